package fr.seltetix.supervisionagent.enrolment.obj_admin;

public class _AliasInfo {

    private String address;
    private String cedex;
    private String city;
    private String country;
    private String fax;
    private String firstname;
    private String fixeNumber;
    private int id;
    private int idalias;
    private String lastname;
    private String mail;
    private String mobileNumber;
    private int status;
    private String title;
    private String zip;

    public String getAddress() {
        return address;
    }

    public String getCedex() {
        return cedex;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getFax() {
        return fax;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getFixeNumber() {
        return fixeNumber;
    }

    public int getId() {
        return id;
    }

    public int getIdalias() {
        return idalias;
    }

    public String getLastname() {
        return lastname;
    }

    public String getMail() {
        return mail;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getZip() {
        return zip;
    }
}

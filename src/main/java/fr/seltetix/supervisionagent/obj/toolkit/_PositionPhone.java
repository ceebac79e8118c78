package fr.seltetix.supervisionagent.obj.toolkit;

public class _PositionPhone {

    private _Address address;
    private int altitude;
    private double angle1;
    private double angle2;
    private long date;
    private int etat;
    private int heading;
    private double latitude;
    private double longitude;
    private String phoneId = "";
    private int radius;
    private int shape;
    private double speed;
    private boolean valid;

    public void setAddress(_Address address) {
        this.address = address;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setAngle1(double angle1) {
        this.angle1 = angle1;
    }

    public void setAngle2(double angle2) {
        this.angle2 = angle2;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setEtat(int etat) {
        this.etat = etat;
    }

    public void setHeading(int heading) {
        this.heading = heading;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}

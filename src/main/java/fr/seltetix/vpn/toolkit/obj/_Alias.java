/*
 * Groups a login identity: an int id, a login, a password, a long rights value, an optional
 * technician and a Vector of users. The constructor creates the user list empty, and add appends
 * to it with no duplicate or null check. getUsers returns that same Vector, so callers can change
 * its contents directly. The other fields stay at Java defaults until their setters run.
 */
package fr.seltetix.vpn.toolkit.obj;

import java.util.Vector;

public class _Alias {
    private int id;
    private String login;
    private long droits;
    private _Technician technician;
    private Vector<_User> users;
    private String password;

    public _Alias() {
        users = new Vector<>();
    }

    public void add(_User user) {
        users.add(user);
    }

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(final String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public long getDroits() {
        return droits;
    }

    public void setDroits(final long droits) {
        this.droits = droits;
    }

    public Vector<_User> getUsers() {
        return users;
    }

    public _Technician getTechnician() {
        return technician;
    }

    public void setTechnician(final _Technician technician) {
        this.technician = technician;
    }

    /**
     * Prints "****" in place of a password that is set and null when none is set, so the password
     * text itself never appears here.
     */
    @Override
    public String toString() {
        return "_Alias [id=" + id + ", login=" + login + ", droits=" + droits + ", technician=" + technician + ", users=" + users
                + ", password=" + (password == null ? null : "****") + "]";
    }
}

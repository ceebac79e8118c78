/*
 * Read-only holder for one entry of the extensions list response. No setter or constructor assigns
 * the fields, so they are filled when a response body is converted, and toString serves for
 * logging.
 */
package fr.seltetix.supervisionagent.ptt.apivodia.obj;

public class Account {
    int id;
    String account;
    int regs;

    public int getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public int getRegs() {
        return regs;
    }

    @Override
    public String toString() {
        return "Account{" +
                "id=" + id +
                ", account='" + account + '\'' +
                ", regs=" + regs +
                '}';
    }
}

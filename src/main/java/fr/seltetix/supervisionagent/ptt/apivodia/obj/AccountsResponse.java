/*
 * Response body type of VodiaService.getUsersList. getAccounts returns the field's own list
 * object, not a copy.
 */
package fr.seltetix.supervisionagent.ptt.apivodia.obj;

import java.util.List;

public class AccountsResponse {
    List<Account> accounts;

    public List<Account> getAccounts() {
        return accounts;
    }

    @Override
    public String toString() {
        return "AccountsResponse{" +
                "accounts=" + accounts +
                '}';
    }
}

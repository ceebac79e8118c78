/*
 * Request body for VodiaService.login, carrying only the sid given to the constructor.
 */
package fr.seltetix.supervisionagent.ptt.apivodia.obj;

public class Session {
    String sid;

    public Session(String sid) {
        this.sid = sid;
    }

}

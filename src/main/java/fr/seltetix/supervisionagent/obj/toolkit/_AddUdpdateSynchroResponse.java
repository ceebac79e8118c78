/*
 * Holds a synchronisation reply as an integer response code and a version key, alongside the table
 * and column name constants for storing such replies. The constructor sets the version key to an
 * empty string rather than null. getVersionKey therefore returns null only after
 * setVersionKey(null).
 */
package fr.seltetix.supervisionagent.obj.toolkit;

public class _AddUdpdateSynchroResponse {

    public static final String ADD_UP_SYNC_TABLE_NAME = "addUpSync";
    public static final String ADD_UP_SYNC_KEY_ID = "addUpSync_id";
    public final static String ADD_UP_SYNC_KEY_RESPONSE = "addUpSync_resp";
    public static final String ADD_UP_SYNC_KEY_VERSIONKEY = "addUpSync_vk";

    public static final String[] ADD_UP_SYNC_COLUMNS = { ADD_UP_SYNC_KEY_ID, ADD_UP_SYNC_KEY_RESPONSE,ADD_UP_SYNC_KEY_VERSIONKEY};

    private int response;

    private String versionKey;



    public _AddUdpdateSynchroResponse() {
        this.response=0;
        this.versionKey="";
    }

    public int getResponse() {
        return response;
    }

    public void setResponse(int response) {
        this.response = response;
    }

    public String getVersionKey() {
        return versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }
}

package fr.seltetix.supervisionagent.ptt.apivodia.obj;

public class Session {

    public Session(String sid) {
    }

}

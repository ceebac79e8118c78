package fr.seltetix.supervisionagent.infos;

public class InfosEntry {

    private String key;
    private String value;

    public InfosEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

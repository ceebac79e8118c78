package fr.seltetix.supervisionagent.ptt.userStatus;

public class UserStatusEntry {
    private String extension;
    private String name;

    public UserStatusEntry(String extension, String name) {
        this.extension = extension;
        this.name = name;
    }

    public String getExtension() {
        return extension;
    }

    public String getName() {
        return name;
    }
}

package fr.seltetix.supervisionagent.ptt.userStatus;

public class UserStatusEntry {
    private String extension;
    private String name;
    private boolean joignable;

    public UserStatusEntry(String extension, String name, boolean joignable) {
        this.extension = extension;
        this.name = name;
        this.joignable = joignable;
    }

    public boolean isJoignable() {
        return joignable;
    }

    public String getExtension() {
        return extension;
    }

    public String getName() {
        return name;
    }
}

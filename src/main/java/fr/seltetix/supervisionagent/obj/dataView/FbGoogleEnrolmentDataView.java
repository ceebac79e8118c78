package fr.seltetix.supervisionagent.obj.dataView;

import java.io.Serializable;

public class FbGoogleEnrolmentDataView implements Serializable {
    private String email;

    public String getEmail() {
        return email;
    }
}

package main.java.com.impavidus.proelp.proelp_users.model.question;

import java.io.File;

/**
 * A file attached to a question (Parse "FileItem"): its local path ("localUrl"), the name shown
 * to the user ("name") and, once uploaded, its remote URL.
 */
public class UploadFileItem extends BaseModelWithId {

    private String localPath;

    private String displayName;

    private File file;

    private String remoteUrl;

    public UploadFileItem() {
    }

    public UploadFileItem(String localPath, String displayName, File file) {
        this.localPath = localPath;
        this.displayName = displayName;
        this.file = file;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public File getFile() {
        return file;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}

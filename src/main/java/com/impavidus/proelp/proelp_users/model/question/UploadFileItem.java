package main.java.com.impavidus.proelp.proelp_users.model.question;

import java.io.File;

/**
 * A file attached to a question (Parse "FileItem"). name holds the local path ("localUrl") and
 * mimeType the name shown to the user ("name").
 */
public class UploadFileItem extends BaseModelWithId {

    private String name;

    private String mimeType;

    private File file;

    private String remoteUrl;

    public UploadFileItem() {
    }

    public UploadFileItem(String localPath, String displayName, File file) {
        this.name = localPath;
        this.mimeType = displayName;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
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

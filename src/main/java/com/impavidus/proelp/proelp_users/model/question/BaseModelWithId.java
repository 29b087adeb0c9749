package main.java.com.impavidus.proelp.proelp_users.model.question;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Base of the models kept as Parse objects. The Parse object id is one field, read and written
 * under three names: title, objectId and userId.
 */
public abstract class BaseModelWithId implements Parcelable {

    private String objectId;

    private Date updatedAt;

    public BaseModelWithId() {
    }

    public String getTitle() {
        return objectId;
    }

    public void setTitle(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectId() {
        return getTitle();
    }

    public void setObjectId(String objectId) {
        setTitle(objectId);
    }

    public String getUserId() {
        return getTitle();
    }

    public void setUserId(String userId) {
        setTitle(userId);
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the id and the date. Subclasses write their own fields after these, and their Parcel
     * constructors call super(in) first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.objectId);
        // A null date is written as -1 and read back as null.
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1);
    }

    protected BaseModelWithId(Parcel in) {
        this.objectId = in.readString();
        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
    }
}

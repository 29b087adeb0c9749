package main.java.com.impavidus.proelp.proelp_users.model.general;

import android.os.Parcel;
import android.os.Parcelable;

import com.parse.ParseUser;

import java.util.Date;

import main.java.com.impavidus.proelp.proelp_users.model.question.BaseModelWithId;

/**
 * User is the base profile model. Its parcel layout follows BaseModelWithId's and is extended in
 * turn by Doctor.
 */
public class User extends BaseModelWithId{

    private String name;

    private String address;

    private String username;

    private long timestamp;

    private String phone;

    private String country;

    private Date birthday;

    private String profilePictureUrl;

    public User() {
    }

    /**
     * Only the id, name, username, birthday and picture URL are filled here. Address, phone and country
     * stay null, and timestamp stays 0.
     */
    public User(ParseUser u){
        setObjectId(u.getObjectId());
        this.name = u.getString("name");
        this.username = u.getEmail();
        // The cast throws ClassCastException if "bday" holds anything other than a Date.
        this.birthday = (Date) u.get("bday");
        this.profilePictureUrl = u.getString("ppUrl");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation
     *
     * @return a bitmask indicating the set of special object types marshaled by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in User(Parcel). Subclasses append their own
        // fields after these.
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.username);
        dest.writeLong(this.timestamp);
        dest.writeString(this.phone);
        dest.writeString(this.country);
        // A null birthday becomes -1, which User(Parcel) turns back into null.
        dest.writeLong(this.birthday != null ? this.birthday.getTime() : -1);
        dest.writeString(this.profilePictureUrl);
    }

    protected User(Parcel in) {
        // The parent's fields must be consumed first, because writeToParcel writes them first.
        super(in);
        this.name = in.readString();
        this.address = in.readString();
        this.username = in.readString();
        this.timestamp = in.readLong();
        this.phone = in.readString();
        this.country = in.readString();
        long tmpBirthday = in.readLong();
        this.birthday = tmpBirthday == -1 ? null : new Date(tmpBirthday);
        this.profilePictureUrl = in.readString();
    }

    public static final Parcelable.Creator<User> CREATOR = new UserParcelCreator();
}

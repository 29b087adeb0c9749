package main.java.com.impavidus.proelp.proelp_users.model.general;

import android.os.Parcel;
import android.os.Parcelable;

import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.Date;

/**
 * Doctor adds speciality, designation and start-of-practice data to User, and extends its parcel
 * layout with four more values.
 */
public class Doctor extends User {

    private String title;

    private String speciality;

    private String designation;

    private Date practicingSince;

    public Doctor() {
    }

    public Doctor(ParseUser parseObject) {
        super(parseObject);

        // Without a "doc" entry, the fields fall back to the label "Doctor" and a practicing date
        // of when this object was built.
        if(parseObject.get("doc") != null) {
            this.speciality = ((ParseObject) parseObject.get("doc")).getString("speciality");
            this.designation = ((ParseObject) parseObject.get("doc")).getString("designation");
            // The cast throws ClassCastException if the stored value is not a Date.
            this.practicingSince = (Date) ((ParseObject) parseObject.get("doc")).get("practicing");
        }else{
            this.speciality = "Doctor";
            this.designation = "Doctor";
            this.practicingSince = new Date();
        }

    }

    public String getSpeciality() {
        return speciality;
    }

    public String getDesignation() {
        return designation;
    }

    public Date getPracticingSince() {
        return practicingSince;
    }

    public void setPracticingSince(Date practicingSince) {
        this.practicingSince = practicingSince;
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
        // User's fields go first, so the Parcel constructor must call super(in) before reading the
        // four Doctor values, in this same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.speciality);
        dest.writeString(this.designation);
        // A null date is written as -1, and the Parcel constructor reads -1 back as null.
        dest.writeLong(this.practicingSince != null ? this.practicingSince.getTime() : -1);
    }

    protected Doctor(Parcel in) {
        // The reads must mirror writeToParcel exactly. Any change to the order or type of a field
        // in either method misaligns every value after it.
        super(in);
        this.title = in.readString();
        this.speciality = in.readString();
        this.designation = in.readString();
        long tmpPracticingSince = in.readLong();
        // -1 is the null marker written by writeToParcel.
        this.practicingSince = tmpPracticingSince == -1 ? null : new Date(tmpPracticingSince);
    }

    public static final Parcelable.Creator<Doctor> CREATOR = new DoctorParcelCreator();
}

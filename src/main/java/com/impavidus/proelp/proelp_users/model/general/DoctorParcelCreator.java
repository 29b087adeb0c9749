/*
 * Serves Doctor.CREATOR. It rebuilds Doctor objects through Doctor(Parcel), which reads fields in
 * the same order that Doctor.writeToParcel wrote them, and it allocates typed Doctor arrays.
 */
package main.java.com.impavidus.proelp.proelp_users.model.general;

import android.os.Parcel;
import android.os.Parcelable;

final class DoctorParcelCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel source) {
        return createDoctor(source);
    }

    public Doctor createDoctor(Parcel source) {
        return new Doctor(source);
    }

    public Object[] newArray(int size) {
        return createDoctorArray(size);
    }

    public Doctor[] createDoctorArray(int size) {
        return new Doctor[size];
    }
}

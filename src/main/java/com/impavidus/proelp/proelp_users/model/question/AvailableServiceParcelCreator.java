/*
 * Rebuilds AvailableService objects from a parcel for the Android Parcelable framework; the
 * untyped createFromParcel and newArray just call the typed methods below.
 */
package main.java.com.impavidus.proelp.proelp_users.model.question;

import android.os.Parcel;
import android.os.Parcelable;

final class AvailableServiceParcelCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel source) {
        return createAvailableService(source);
    }

    public AvailableService createAvailableService(Parcel source) {
        // Reads fields in the order AvailableService.writeToParcel wrote them.
        return new AvailableService(source);
    }

    public Object[] newArray(int size) {
        return createAvailableServiceArray(size);
    }

    public AvailableService[] createAvailableServiceArray(int size) {
        return new AvailableService[size];
    }
}

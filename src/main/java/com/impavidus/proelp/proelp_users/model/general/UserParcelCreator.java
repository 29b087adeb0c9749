/*
 * Serves User.CREATOR. It rebuilds User objects through User(Parcel), which reads fields in the
 * same order that User.writeToParcel wrote them, and it allocates typed User arrays.
 */
package main.java.com.impavidus.proelp.proelp_users.model.general;

import android.os.Parcel;
import android.os.Parcelable;

final class UserParcelCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel source) {
        return createUser(source);
    }

    public User createUser(Parcel source) {
        return new User(source);
    }

    public Object[] newArray(int size) {
        return createUserArray(size);
    }

    public User[] createUserArray(int size) {
        return new User[size];
    }
}

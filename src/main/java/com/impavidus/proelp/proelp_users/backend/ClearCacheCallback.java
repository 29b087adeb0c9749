/*
 * After a Parse logout, wipes the locally cached data, but only when the logout succeeded.
 */
package main.java.com.impavidus.proelp.proelp_users.backend;

import com.parse.LogOutCallback;
import com.parse.ParseException;

final class ClearCacheCallback implements LogOutCallback {

    @Override
    public void done(ParseException e) {
        if(e==null) ParseManager.clearCachedData();
    }
}

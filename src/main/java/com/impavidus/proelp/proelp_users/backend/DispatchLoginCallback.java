/*
 * Logout callback that, on success, opens the dispatch screen through the stored context and then
 * empties the shared DataCache; a failed logout does nothing.
 */
package main.java.com.impavidus.proelp.proelp_users.backend;

import android.content.Context;
import android.content.Intent;

import com.parse.LogOutCallback;
import com.parse.ParseException;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityPEDispatch;

final class DispatchLoginCallback implements LogOutCallback{

    /**
     * Held for the callback's lifetime so it can start the next activity.
     */
    final Context context;
    DispatchLoginCallback(Context context){
        this.context = context;
    }

    @Override
    public void done(ParseException exception) {
        if(exception==null){
            Intent intent = new Intent(context,
                    ActivityPEDispatch.class);
            context.startActivity(intent);
            ParseManager.clearCachedData();
        }
    }
}

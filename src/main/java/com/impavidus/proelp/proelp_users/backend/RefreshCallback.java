package main.java.com.impavidus.proelp.proelp_users.backend;

import com.parse.ab;
import com.parse.gi;

final class RefreshCallback implements ab {

    @Override
    public void a(gi e) {
        if(e==null) ParseManager.dispatchLogin();
    }
}

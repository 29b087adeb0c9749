/*
 * Parse save callback for a CheckoutFragment service record. On success it copies the new object
 * id into the AvailableService and only then saves followUpObject in the background with a
 * CheckoutResultListener, so the two saves happen strictly one after the other.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;
import com.parse.ParseObject;

import main.java.com.impavidus.proelp.proelp_users.model.question.AvailableService;

class ServiceSaveCallback implements SaveCallback {
    final CheckoutFragment owner;
    final AvailableService service;
    final ParseObject parseObject;
    final ParseObject followUpObject;
    ServiceSaveCallback(CheckoutFragment owner, AvailableService service, ParseObject parseObject, ParseObject followUpObject) {
        this.owner = owner;
        this.service = service;
        this.parseObject = parseObject;
        this.followUpObject = followUpObject;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            Log.d(owner.tag, "service save successful");
            service.setServiceId(parseObject.getObjectId());
            followUpObject.saveInBackground(new CheckoutResultListener(this));
        } else {
            // On failure the message is only logged, and the follow-up object is not saved.
            Log.d(owner.tag, e.getMessage());
        }
    }
}

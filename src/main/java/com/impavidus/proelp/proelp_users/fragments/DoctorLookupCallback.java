package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.content.Context;

import com.parse.ParseException;
import com.parse.le;
import com.parse.oz;

import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;

class DoctorLookupCallback implements com.parse.t<oz> {

    final MessagingFragment outer;
    final Context context;
    final TextViewRegular regular;
    final String lookupKey;

    DoctorLookupCallback(MessagingFragment outer, Context context, TextViewRegular doctorName, String
            tag) {
        this.outer = outer;
        this.context = context;
        regular = doctorName;
        lookupKey = tag;
    }

    @Override
    public void a(oz doctor, ParseException e) {
        if (e == null)
            outer.bindDoctor(context, new Doctor(doctor), regular);
        else {
            le<oz> query = oz.a();
            query.c("doc");
            query.a(lookupKey, new DoctorRetryCallback(this));
        }
    }
}

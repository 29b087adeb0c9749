package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.Instant;
import java.util.Calendar;

import static main.java.com.impavidus.proelp.proelp_users.AppTestCase.admin;

/** Server rows of an answered question, written with the master key as the doctors' side would; list helpers. */
final class ChatSeed {
    static final long DAY = 24L * 60 * 60 * 1000;

    /** The list measured and laid out at 480 px wide, so its rows are bound. */
    static RecyclerView laidOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return (RecyclerView) list;
    }

    /** A text view's text without the padding spaces the chat rows add. */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString().replace('\u00a0', ' ').trim();
    }

    static JSONObject ptr(String cls, String id) throws Exception {
        return new JSONObject().put("__type", "Pointer").put("className", cls).put("objectId", id);
    }

    static JSONObject date(long time) throws Exception {
        return new JSONObject().put("__type", "Date").put("iso", Instant.ofEpochMilli(time).toString());
    }

    static String create(String cls, JSONObject body) throws Exception {
        return admin("POST", "classes/" + cls, body).getString("objectId");
    }

    /** A doctor user with a profile (`doc`), practicing for five years; returns the user id. */
    static String doctor(String name, String designation) throws Exception {
        Calendar fiveYears = Calendar.getInstance();
        fiveYears.add(Calendar.YEAR, -5);
        String doc = create("DoctorProfile", new JSONObject().put("designation", designation)
                .put("speciality", "Skin").put("practicing", date(fiveYears.getTimeInMillis())));
        String user = "doc" + System.nanoTime();
        return admin("POST", "users", new JSONObject().put("username", user).put("password", "secret")
                .put("name", name).put("doc", ptr("DoctorProfile", doc))).getString("objectId");
    }

    /** A paid chat follow-up that runs from an hour ago for the given days. */
    static JSONObject paidChat(int days) throws Exception {
        long now = System.currentTimeMillis();
        return new JSONObject().put("type", 1).put("status", 200).put("amount", 179).put("duration", days)
                .put("orderId", "order" + System.nanoTime()).put("time1", date(now - 3600000L))
                .put("time2", date(now + days * DAY));
    }

    /**
     * A question of the patient with the given participants (the patient first) and messages
     * {senderId, text, ...}; services may be null. Returns {question id, conversation id}.
     */
    static String[] question(String patient, String text, String[] participants, String[] messages,
                             JSONObject service) throws Exception {
        JSONArray users = new JSONArray();
        for (String id : participants) {
            users.put(ptr("_User", id));
        }
        JSONArray msgs = new JSONArray();
        for (int i = 0; i < messages.length; i += 2) {
            msgs.put(ptr("message", create("message", new JSONObject().put("senderId", messages[i]).put("text", messages[i + 1]))));
        }
        String conversation = create("conversation", new JSONObject().put("participantUsers", users).put("messages", msgs));
        String base = create("detailsBase", new JSONObject().put("age", "34").put("gender", "Female"));
        String details = create("DoctorQuestionDetails", new JSONObject().put("detailsBase", ptr("detailsBase", base))
                .put("fileList", new JSONArray()));
        JSONObject question = new JSONObject().put("text", text).put("user", ptr("_User", patient))
                .put("status", 0).put("validation", 40000).put("type", "Doctor").put("subType", "Skin")
                .put("doctorDetails", ptr("DoctorQuestionDetails", details))
                .put("conversation", ptr("conversation", conversation));
        if (service != null) {
            question.put("services", new JSONArray().put(ptr("Service", create("Service", service))));
        }
        return new String[]{create("Question", question), conversation};
    }
}

/*
 * Helpers shared across the app: formatting dates, names and labels, reading files into ParseFile,
 * writing Parse fields, merging fetched questions into the cached list and styling toasts. The
 * label and icon lookups search the first group of SpecialtyCatalog through the application
 * context. The date helpers compare against the current time on each call.
 */
package main.java.com.impavidus.proelp.proelp_users.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Patterns;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseFile;
import com.parse.ParseObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.model.general.SpecialtyCatalog;
import main.java.com.impavidus.proelp.proelp_users.model.health.DoctorQuestionDetail;
import main.java.com.impavidus.proelp.proelp_users.model.question.QuestionModel;

public class AppUtils {

    public static final String TAG = "AppUtils";

    public static String testUsername = "qatest";
    public static String extraMessageKey = "extra_msg";

    /**
     * Trims the text before parsing; empty or non-numeric text throws NumberFormatException.
     */
    public static int parseIntFromText(EditText editText){
        return Integer.parseInt(editText.getText().toString().trim());
    }

    public static Typeface getIconTypeface(Context con) {
        return Typeface.createFromAsset(con.getAssets(), "fonts/flaticon.ttf");
    }

    /**
     * Splits a dotted key and concatenates the string resource of each part in order, so "a.b"
     * yields the text of a followed by the text of b. If any part has no resource, getIdentifier
     * gives 0 and getString throws. The whole result then falls back to the "flaticon_doc" string.
     */
    public static String getLocalizedString(Context con, String key) {
        String rv = null;
        try {
            if (key.contains(".")) {
                String[] parts = key.split(Pattern.quote("."));
                for (String part : parts) {
                    if (rv == null) {
                        rv = con.getResources().getString(con.getResources().getIdentifier(part, "string", "com.impavidus.proelp.proelp_users"));
                    } else {
                        rv = rv.concat(con.getResources().getString(con.getResources().getIdentifier(part, "string", "com.impavidus.proelp.proelp_users")));
                    }
                }
            } else {
                rv = con.getResources().getString(con.getResources().getIdentifier(key, "string", "com.impavidus.proelp.proelp_users"));
            }
        } catch (Resources.NotFoundException e) {
            rv = con.getResources().getString(con.getResources().getIdentifier("flaticon_doc", "string", "com.impavidus.proelp.proelp_users"));
        }
        return rv;
    }

    /**
     * Reads the whole file into an array sized from its length and wraps it in a ParseFile. Any
     * exception, such as a missing file, is logged and null is returned, which uploadSingleFile
     * treats as nothing to upload.
     */
    public static ParseFile readFileToParseFile(File file) {
        ParseFile pf = null;
        try {
            InputStream inputStream = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            inputStream.read(bytes);
            inputStream.close();
            pf = new ParseFile(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pf;
    }

    public static boolean isValidPhoneNumber(String number) {
        return Patterns.PHONE.matcher(number).matches();
    }

    /**
     * Takes the first character of each space-separated word, skipping empty pieces from repeated
     * spaces. "Ann  Lee" gives "AL", and null gives "".
     */
    public static String getInitials(String name) {
        String rv = "";
        if (name != null) {
            String parts[] = name.split(" ");
            for (String part : parts) {
                if (!part.isEmpty()) {
                    rv += part.charAt(0);
                }
            }
        }

        return rv;
    }

    @SuppressWarnings("deprecation")
    public static long getYearsSince(Date dob) {
        long rv = 1;
        if (dob != null) {
            Date today = new Date();
            rv = today.getYear() - dob.getYear();
            // A year counts only once its day is reached: one born 30 years ago tomorrow is 29.
            if (today.getMonth() < dob.getMonth() || today.getMonth() == dob.getMonth() && today.getDate() < dob.getDate()) {
                rv--;
            }
        }
        if (rv <= 0) {
            rv = 1;
        }
        return rv;
    }

    /**
     * Buckets the age of date by whole hours t. Under 1 hour gives "a few minutes ago" and under 7
     * gives "t hour(s) ago". From 744 hours it counts 31-day months, so 1500 hours gives "2 months
     * ago". A null date is logged and answered with "Some time back".
     */
    public static String getTimeAgoText(Date date) {
        String s;
        Date now = new Date();
        try {
            long diff = now.getTime() - date.getTime();
            int t = (int) (diff / (60 * 60 * 1000.0));
            if (t < 1) {
                s = "a few minutes ago";
            } else if (t < 7) {
                s = String.valueOf(t) + String.format(" hour%s ago", t > 1 ? "s" : "");
            } else if (t < 31 * 24) {
                // h is the current hour of day, so t < h means the date fell after midnight today.
                // With now at 20:00, t = 10 gives "Today", t = 30 gives "Yesterday" because 30 −
                // 20 < 24, and t = 70 gives ceil(50 / 24) = "3 days ago".
                int h = now.getHours();
                if (t < h) {
                    s = "Today";
                } else if (t - h < 24) {
                    s = "Yesterday";
                } else {
                    int days = (int) Math.ceil((t - h) / 24.0);
                    s = String.format("%d days ago", days);
                }
            } else {
                int month = t / (31 * 24);
                s = String.format("%d month%s ago", month, (month == 1) ? "" : "s");
            }
        } catch (NullPointerException e) {
            Crashlytics.logException(e);
            s = "Some time back";
        }
        return s;
    }

    /**
     * The default label follows the network check. Only the "doctor" and "specialist" tags search
     * the first specialty group's sub items for sector by name, ignoring case, and use the match's
     * description.
     */
    public static String getProfessionLabel(String tag, String sector) {
        String profession = CommonUtils.isKenyaNetwork(PEApplication.getAppContext()) ? "Specialist" : "Doctor";
        if ("doctor".equalsIgnoreCase(tag) || "specialist".equalsIgnoreCase(tag)) {
            for (int i = 0; i < SpecialtyCatalog.getSpecialties(PEApplication.getAppContext()).get(0).getSubItems().size(); i++) {
                if (SpecialtyCatalog.getSpecialties(PEApplication.getAppContext()).get(0).getSubItems().get(i).getName().equalsIgnoreCase(sector)) {
                    profession = SpecialtyCatalog.getSpecialties(PEApplication.getAppContext()).get(0).getSubItems().get(i).getDescription();
                    break;
                }
            }
        }
        return profession;
    }

    /**
     * Matches models by title, so the incoming title must not be null. A match takes only report
     * files, conversation, code, budget and services from the new model and keeps its other cached
     * fields. Without a match the new model is appended.
     */
    public static void mergeQuestionIntoList(ArrayList<QuestionModel> questions, QuestionModel question) {
        for (QuestionModel q : questions) {
            if (question.getTitle().equals(q.getTitle())) {
                DoctorQuestionDetail cachedDetail = (DoctorQuestionDetail) q.getDetail();
                DoctorQuestionDetail newDetail = (DoctorQuestionDetail) question.getDetail();
                cachedDetail.setReportFiles(newDetail.getReportFiles());
                q.setConversation(question.getConversation());
                q.setCode(question.getCode());
                q.setBudget(question.getBudget());
                q.setServices(question.getServices());
                return;
            }
        }
        questions.add(question);
    }

    public static void putIfNotNull(ParseObject obj, String key, Object val) {
        if (val != null) {
            obj.put(key, val);
        }
    }

    /**
     * Uses the same lookup as getProfessionLabel and returns the matching sub item's icon, or ""
     * when nothing matches.
     */
    public static String getSpecialtyIcon(String name) {
        String icon = "";
        for (int i = 0; i < SpecialtyCatalog.getSpecialties(PEApplication.getAppContext()).get(0).getSubItems().size(); i++) {
            if (SpecialtyCatalog.getSpecialties(PEApplication.getAppContext()).get(0).getSubItems().get(i).getName().equalsIgnoreCase(name)) {
                icon = SpecialtyCatalog.getSpecialties(PEApplication.getAppContext()).get(0).getSubItems().get(i).getIcon();
                break;
            }
        }
        return icon;
    }

    /**
     * The result can reach desiredMaxLength + 3 characters: "abcdef" with 3 gives "abc...".
     */
    public static String truncateWithEllipsis(String text, int desiredMaxLength) {
        String truncated = text;
        if (text.length() > desiredMaxLength) {
            truncated = text.substring(0, desiredMaxLength).concat("...");
        }
        return truncated;
    }

    /**
     * Returns the latest of the question's own update time and those of its conversation and
     * doctorDetails. Both pointers must be present with update times. On a tie the question's own
     * date is kept.
     */
    public static Date getLastUpdateDate(ParseObject q) {
        // Three possibile fields decide the update date of a question
        // updatedAt -> Basic
        // conversation -> Conversation updated at
        // deetsUpdatedAt

        Date questionUpdatedDate = q.getUpdatedAt();
        Date finalDate = q.getParseObject("conversation").getUpdatedAt();

        if (questionUpdatedDate.compareTo(finalDate) >= 0) {
            finalDate = questionUpdatedDate;
        }

        Date doctorDeetsUpdatedDate = q.getParseObject("doctorDetails").getUpdatedAt();

        if (finalDate.compareTo(doctorDeetsUpdatedDate) < 0) {
            finalDate = doctorDeetsUpdatedDate;
        }

        return finalDate;
    }

    public static void showStyledToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Text toasts have no view to style on newer platforms: show the plain message then.
        if (toast.getView() == null) {
            toast.show();
            return;
        }
        // Styles the toast with the green shade background, white centred text of size 14 and a
        // bundled font before showing it.
        toast.getView().setBackgroundColor(context.getResources().getColor(R.color.primary_green_shade_4));
        TextView view = (TextView) toast.getView().findViewById(android.R.id.message);
        view.setTextColor(Color.WHITE);
        view.setTextSize(14f);
        view.setPadding(2, 2, 2, 2);
        view.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Proxima-Nova-Semibold.otf"));
        toast.show();
    }

}

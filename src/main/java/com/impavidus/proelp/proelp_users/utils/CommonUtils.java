/*
 * Static helpers for date formatting, network operator country-code checks, share, rate and
 * feedback intents, image downscaling with EXIF rotation into Pictures/ProElp, dialog argument
 * bundles, pricing arithmetic from PricingConfig, and edits to cached QuestionModel conversations
 * mirrored to Parse. The two network checks share a lazily cached TelephonyManager and operator
 * string. Conversation edits change the local model first, then queue server updates through
 * ParseObject pointers and ParseApi calls. Alarms go through AlarmManager with PendingIntents
 * keyed by request code, so scheduling and cancelling one alarm must use the same code.
 */
package main.java.com.impavidus.proelp.proelp_users.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityPaymentOptions;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityPrivacyAndTerms;
import main.java.com.impavidus.proelp.proelp_users.app.CrashLogger;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewIcon;
import main.java.com.impavidus.proelp.proelp_users.dialogs.OneOptionDialog;
import main.java.com.impavidus.proelp.proelp_users.model.messaging.Conversation;
import main.java.com.impavidus.proelp.proelp_users.model.messaging.Message;
import main.java.com.impavidus.proelp.proelp_users.model.question.AvailableService;
import main.java.com.impavidus.proelp.proelp_users.model.question.QuestionModel;
import main.java.com.impavidus.proelp.proelp_users.model.question.UploadFileItem;
import main.java.com.impavidus.proelp.proelp_users.receivers.AlarmReceiver;
import main.java.com.impavidus.proelp.proelp_users.receivers.WaterAlarmReceiver;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.content.PricingConfig;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;

public class CommonUtils {

    /**
     * Site root returned by getBaseUrl unless isKenyaNetwork is true, in which case kenyaBaseUrl
     * is used.
     */
    private static String baseUrl = "http://www.main-site.example/";

    private static String kenyaBaseUrl = "http://www.kenya-site.example/";

    /**
     * Shared by isKenyaNetwork and isIndiaNetwork and fetched from the first Context passed in;
     * networkOperator is kept once it has been read as non-null, so later operator changes in the
     * same process are not seen.
     */
    private static TelephonyManager telephonyManager;
    private static String networkOperator;

    /**
     * Formats with English names and the device's current default time zone; a null date returns
     * the fixed text "12:00" whatever the pattern.
     */
    public static String formatDate(Date date, String format){
        if (date == null){
            return "12:00";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * Same formatting as formatDate but from epoch milliseconds; a long always has a value, so
     * there is no fallback text.
     */
    public static String formatTimestamp(long timestamp, String format){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        return simpleDateFormat.format(new Date(timestamp));
    }

    /**
     * The URL and title travel to the activity as the extras "webview_url" and "webview_title".
     */
    public static void openPrivacyAndTerms(Context context, String url, String title){
        Intent intent = new Intent(context, ActivityPrivacyAndTerms.class);

        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", title);
        context.startActivity(intent);
    }

    /**
     * getNetworkOperator gives the MCC followed by the MNC, so only the first three digits are
     * compared. Example: "63902" becomes "639" and returns true; "310260" becomes "310" and
     * returns false. An empty or non-numeric operator, or no telephony service, yields false.
     */
    public static boolean isKenyaNetwork(Context context){

        if (telephonyManager == null){
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }

        if (telephonyManager != null){
            if (networkOperator == null){
                networkOperator = telephonyManager.getNetworkOperator();
            }
            if (networkOperator != null && networkOperator.length() > 0){
                String mcc = networkOperator;

                // Strings of three characters or fewer are parsed whole, e.g. "63" parses to 63
                // and does not match.
                if (networkOperator.length() > 3){
                    mcc = networkOperator.substring(0, 3);
                }
                try {
                    return Integer.parseInt(mcc) == 639;
                } catch (NumberFormatException ex) {
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Same MCC extraction as isKenyaNetwork, reusing its cached operator, but accepts either 404
     * or 405; e.g. "40445" gives 404 and returns true.
     */
    public static boolean isIndiaNetwork(Context context){
        if (telephonyManager == null) telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null){
            if (networkOperator == null) networkOperator = telephonyManager.getNetworkOperator();

            if (networkOperator != null && networkOperator.length() > 0){
                String mcc = networkOperator;

                if (networkOperator.length() > 3){
                    mcc = networkOperator.substring(0, 3);
                }
                try {
                    int countryCode = Integer.parseInt(mcc);
                    return countryCode == 404 || countryCode == 405;
                } catch (NumberFormatException ex) {
                    return false;
                }
            }


        }
        return false;
    }

    /**
     * Null counts as empty, so callers need no separate null check.
     */
    public static boolean isListEmpty(ArrayList<UploadFileItem> filesList) {
        return filesList == null || filesList.size() == 0;
    }

    /**
     * Tries the market: scheme first; if no installed app resolves it, falls back to the web store
     * page so a browser can handle it instead.
     */
    public static Intent createRateAppIntent(Context context){
        Intent goToMarket;
        String appPackageName = context.getPackageName();
        goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        if (goToMarket.resolveActivity(context.getPackageManager()) == null){
            goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
        }
        return goToMarket;
    }

    /**
     * Hides a visible layout and turns the icon back by 180 degrees, or shows a hidden one and
     * turns it forward by 180, so repeated toggles alternate between two orientations. Rotation
     * uses ViewPropertyAnimator, which needs API 14; below that only the visibility changes.
     */
    public static void toggleLayoutWithRotation(final TextViewIcon view, final LinearLayout toToggle){
        // One-element array so the listener can write the running flag from its callbacks; a new
        // array is made on every call.
        final boolean [] animation_status = {false};

        if (toToggle.getVisibility() == View.VISIBLE && !animation_status[0]){
            toToggle.setVisibility(View.GONE);

            // rotate the icon
            if (Build.VERSION.SDK_INT >= 14){
                view.animate()
                        .rotationBy(-180f)
                        .setDuration(300)
                        .setListener(new CollapseListener(animation_status)).start();
            }
        } else if (!animation_status[0]){
            toToggle.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 14){
                view.animate()
                        .rotationBy(180f)
                        .setDuration(300)
                        .setListener(new ExpandListener(animation_status)).start();
            }
        }
    }

    /**
     * Opens a chooser whose main target is an email-style intent and whose extra entries are one
     * explicit ACTION_SEND intent per app that accepts text/plain. Packages containing "twitter"
     * receive twitterBody, those containing "android.gm" also get the subject and the
     * message/rfc822 type, and every other package gets emailBody.
     */
    public static void shareContent(Context context, String emailBody, String twitterBody){

        final Resources resources = context.getResources();

        Intent email = new Intent();
        email.setAction(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_TEXT, emailBody);
        email.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.share_email_subject));
        email.setType("message/rfc822");

        final PackageManager pm = context.getPackageManager();
        final Intent matchingIntent = new Intent(Intent.ACTION_SEND);
        matchingIntent.setType("text/plain");
        Intent chooser = Intent.createChooser(email, resources.getString(R.string.share_chooser_text));
        // Lists the plain-text share targets; each becomes either the package of the email intent
        // or an extra chooser entry.
        final List<ResolveInfo> receivingApps = pm.queryIntentActivities(matchingIntent, 0);

        List<LabeledIntent> intentList = new ArrayList<>();
        for (int i = 0; i < receivingApps.size(); i++){
            ResolveInfo info = receivingApps.get(i);
            String packageName = info.activityInfo.packageName;
            // A package containing "android.email" is pinned onto the main email intent instead of
            // being added as an extra entry; if several match, the last one wins.
            if (packageName.contains("android.email")){
                email.setPackage(packageName);
            } else {
                //package is not android.email
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, info.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                if (packageName.contains("twitter")){
                    //special case for twitter
                    intent.putExtra(Intent.EXTRA_TEXT, twitterBody);
                } else if (packageName.contains("facebook")){
                    intent.putExtra(Intent.EXTRA_TEXT, emailBody);
                } else if (packageName.contains("mms")) {
                    intent.putExtra(Intent.EXTRA_TEXT, emailBody);
                } else if (packageName.contains("whatsapp")) {
                    intent.putExtra(Intent.EXTRA_TEXT, emailBody);
                } else if (packageName.contains("android.gm")){
                    intent.putExtra(Intent.EXTRA_TEXT, emailBody);
                    intent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.share_email_subject));
                    intent.setType("message/rfc822");
                } else {
                    intent.putExtra(Intent.EXTRA_TEXT, emailBody);
                }
                // Labelled with the app's own name and icon so the chooser entry looks like that
                // app.
                intentList.add(new LabeledIntent(intent, packageName, info.loadLabel(pm), info.icon));
            }
        }
        // convert intentList to Targeted Intent
        Intent[] extraIntent = intentList.toArray(new LabeledIntent[intentList.size()]);
        // Extra intents appear in the chooser alongside the apps that resolve the main email
        // intent.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntent);
        context.startActivity(chooser);
    }

    /**
     * Builds a plain-text mail to the help address; the body is three newlines, then "From:", then
     * the message on its own line when non-empty, e.g. "Hi" gives "\n\n\nFrom:\nHi\n".
     */
    public static Intent createFeedbackEmailIntent(Context context, String feedbackMessage) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        // The intent does not have a URI, so declare the "text/plain" MIME type
        emailIntent.setType("text/plain");

        // Initialize the email message text
        StringBuilder emailMsgContent = new StringBuilder();
        String customerEmailId = context.getString(R.string.help_email_id);

        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{customerEmailId}); // recipients
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[Customer] Feedback");

        emailMsgContent.append("\n\n\nFrom:\n");

        if (feedbackMessage != null && feedbackMessage.length() > 0) {
            emailMsgContent.append(feedbackMessage + "\n");
        }

        emailIntent.putExtra(Intent.EXTRA_TEXT, emailMsgContent.toString());

        // Prefer a Gmail activity when one is installed
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> list = manager.queryIntentActivities(emailIntent, 0);

        ResolveInfo best = null;
        // Scans every resolving activity without stopping, so the last one whose package ends in
        // ".gm" or whose name contains "gmail" is picked; with none, the intent stays implicit and
        // the system chooses.
        for (final ResolveInfo info : list)
            if (info.activityInfo.packageName.endsWith(".gm") ||
                    info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        if (best != null)
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);

        return emailIntent;
    }

    /**
     * Reads an image from a content or file Uri, downsizes it so its shorter side is at most about
     * 600 px, turns it upright from EXIF, and writes a JPEG at quality 72 into Pictures/ProElp
     * named after the Uri's last path segment. Returns null when the bitmap cannot be decoded or
     * an IOException occurs before the file is named.
     */
    public static File saveCompressedImage(Context context, Uri selectedImageUri){
        File myImageFile = null;
        File storageDir;
        try {
            storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + File.separator +
                    "ProElp");
            if (!storageDir.exists())
                storageDir.mkdir();

            InputStream stream = context.getContentResolver().openInputStream(selectedImageUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the dimensions into options and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);
            // The bounds pass uses up this stream, so a second one is opened below for the real
            // decode.
            stream.close();

            int inputImageWidth = options.outWidth;
            int inputImageHeight = options.outHeight;


            int outputImageWidth, outputImageHeight;
            // The shorter side is capped at 600 and the other keeps the aspect ratio. Example:
            // 3000x4000 gives 600x800, 4000x3000 gives 800x600, and 400x300 stays 400x300.
            if (inputImageWidth < inputImageHeight){
                outputImageWidth = inputImageWidth > 600 ? 600 : inputImageWidth;
                outputImageHeight = outputImageWidth * inputImageHeight / inputImageWidth;
            } else {
                outputImageHeight = inputImageHeight > 600 ? 600 : inputImageHeight;
                outputImageWidth = outputImageHeight * inputImageWidth / inputImageHeight;
            }
            // The sample factor is the height ratio rounded up: 4000/800 and 3000/600 both give 5,
            // 300/300 gives 1. BitmapFactory rounds inSampleSize down to a power of two, so 5
            // decodes at one quarter size.
            int scale = (int) Math.ceil((inputImageHeight * 1.0) / (outputImageHeight * 1.0));
            options.inJustDecodeBounds = false;
            options.inSampleSize = scale;

            InputStream stream1 = context.getContentResolver().openInputStream(selectedImageUri);
            Bitmap selectedBitmap = null;
            try {
                selectedBitmap = BitmapFactory.decodeStream(stream1, null, options);
            } catch (OutOfMemoryError e) {
                CrashLogger.logMessage("Image Upload", e.getMessage(), Log.DEBUG);
            }
            stream1.close();

            if (selectedBitmap != null) {
                ExifInterface exif = null;
                try {
                    // A content Uri's path is no file path; the file behind it is read instead.
                    exif = new ExifInterface(getFilePathFromUri(context, selectedImageUri));
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                }
                // images without readable EXIF data are kept unrotated
                int orientation = exif != null
                        ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                        : ExifInterface.ORIENTATION_NORMAL;
                int rotationAngle = 0;
                // Only the 90 and 180 degree tags rotate the image; every other orientation value
                // leaves the angle at 0.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                    rotationAngle = 90;
                else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                    rotationAngle = 180;
                Matrix matrix = new Matrix();
                matrix.postRotate(rotationAngle);
                Bitmap rotatedBitmap = Bitmap.createBitmap(selectedBitmap, 0, 0, selectedBitmap.getWidth(),
                        selectedBitmap.getHeight(), matrix, true);

                // The name is the text after the last slash of the Uri path, so two sources with
                // the same last segment write to the same file, the later replacing the earlier.
                myImageFile = new File(storageDir, File.separator + selectedImageUri.getPath()
                        .substring(selectedImageUri.getPath().lastIndexOf(("/")) + 1));

                // FileOutputStream truncates an existing file, so an earlier image with this name
                // is overwritten.
                if (!myImageFile.exists())
                    myImageFile.createNewFile();
                FileOutputStream out = new FileOutputStream(myImageFile);
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 72, out);
                out.flush();
                out.close();
                // Frees the rotated pixels once they are written; only the File is returned.
                rotatedBitmap.recycle();
            }


        } catch (IOException e) {
            e.printStackTrace();
        }

        return myImageFile;
    }

    /**
     * Path-based twin of saveCompressedImage: decodeFile can read the file twice, so no stream is
     * reopened, and EXIF is read from the same path. Sizing, sampling, rotation, quality and null
     * results follow the same rules as that method.
     */
    public static File saveCompressedImageFromPath(Context context, String myImageFilePath) {
        File myImageFile = null;
        File storageDir;
        try {
            storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + File.separator +
                    "ProElp");
            if (!storageDir.exists())
                storageDir.mkdir();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(myImageFilePath, options);

            int inputImageWidth = options.outWidth;
            int inputImageHeight = options.outHeight;


            int outputImageWidth, outputImageHeight;
            if (inputImageWidth < inputImageHeight){
                outputImageWidth = inputImageWidth > 600 ? 600 : inputImageWidth;
                outputImageHeight = outputImageWidth * inputImageHeight / inputImageWidth;
            } else {
                outputImageHeight = inputImageHeight > 600 ? 600 : inputImageHeight;
                outputImageWidth = outputImageHeight * inputImageWidth / inputImageHeight;
            }
            int scale = (int) Math.ceil((inputImageHeight * 1.0) / (outputImageHeight * 1.0));
            options.inJustDecodeBounds = false;
            options.inSampleSize = scale;


            Bitmap selectedBitmap = null;
            try {
                selectedBitmap = BitmapFactory.decodeFile(myImageFilePath, options);
            } catch (OutOfMemoryError e) {
                CrashLogger.logMessage("Image Upload", e.getMessage(), Log.DEBUG);
            }

            if (selectedBitmap != null) {
                ExifInterface exif = null;
                try {
                    exif = new ExifInterface(myImageFilePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // images without readable EXIF data are kept unrotated
                int orientation = exif != null
                        ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                        : ExifInterface.ORIENTATION_NORMAL;
                int rotationAngle = 0;
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                    rotationAngle = 90;
                else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                    rotationAngle = 180;
                Matrix matrix = new Matrix();
                matrix.postRotate(rotationAngle);
                Bitmap rotatedBitmap = Bitmap.createBitmap(selectedBitmap, 0, 0, selectedBitmap.getWidth(),
                        selectedBitmap.getHeight(), matrix, true);

                // Keeps the source file's own name, so a source that already lies in
                // Pictures/ProElp is written over in place.
                myImageFile = new File(storageDir, File.separator + myImageFilePath
                        .substring(myImageFilePath.lastIndexOf(("/")) + 1));

                if (!myImageFile.exists())
                    myImageFile.createNewFile();
                FileOutputStream out = new FileOutputStream(myImageFile);
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 72, out);
                out.flush();
                out.close();
                rotatedBitmap.recycle();
            }


        } catch (IOException e) {
            e.printStackTrace();
        }

        return myImageFile;
    }

    /**
     * Creates a new empty .jpg in Pictures/ProElp named "ProElp_<type>_<trimmed
     * title>_<yyyyMMdd>_" plus the random digits createTempFile inserts, so two calls on the same
     * day with the same title still get distinct files. A null or empty title leaves an empty
     * segment, e.g. "ProElp_skin__<yyyyMMdd>_...".
     */
    public static File createImageFile(String questionType, String questionTitle) throws IOException{
        String time_stamp;
        if (TextUtils.isEmpty(questionTitle)){
            questionTitle = "";
        }
        time_stamp = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
        String imageFileName = "ProElp_" + questionType + "_" + questionTitle.trim() + "_" + time_stamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + File.separator + "ProElp");
        if (!storageDir.exists())
            storageDir.mkdir();
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * Content Uris are resolved through the MediaStore DATA column of their first row; file Uris
     * give their path directly. A failed query, an empty cursor or any other scheme returns null.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if ("content".equalsIgnoreCase(uri.getScheme())){
            String [] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try{
                cursor = context.getContentResolver().query(uri, projection, null , null, null);
                // getColumnIndexOrThrow throws for a provider without that column, and the catch
                // below turns that into a null result.
                int columnIndex = cursor != null ? cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA) : 0;
                if (cursor != null && cursor.moveToFirst())
                    return cursor.getString(columnIndex);
            } catch (Exception iex) {

            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * Linear search of DataCache.questions by question title, returning the first matching index
     * or -1; each cached question needs a non-null title.
     */
    public static int findIndexByRoomId(String roomId){
        for (int i = 0; i < DataCache.questions.size(); i++){
            QuestionModel model = DataCache.questions.get(i);
            if (model.getTitle().equals(roomId)){
                return i;
            }
        }

        return -1;
    }

    /**
     * Same search, but it matches the title of each question's conversation, so every cached
     * question needs a conversation.
     */
    public static int findIndexByConversationId(String roomId){
        for (int i = 0; i < DataCache.questions.size(); i++){
            QuestionModel model = DataCache.questions.get(i);
            if (model.getConversation().getTitle().equals(roomId)){
                return i;
            }
        }

        return -1;
    }

    /**
     * Packs the two-button dialog arguments under fixed string keys; the id, heading, main text
     * and positive text keys are the same ones newCommonDialog uses.
     */
    public static Bundle createCommonDialogBundle(int id, String headerText, String mainText, String negativeIconText, String negativeText, String positiveIconText, String positiveText){
        Bundle bundle = new Bundle();

        bundle.putInt("id", id);
        bundle.putString("heading_common_dialog", headerText);

        bundle.putString("main_text_common_dialog", mainText);
        bundle.putString("negative_flaticon_common_dialog", negativeIconText);
        bundle.putString("negative_text_common_dialog", negativeText);
        bundle.putString("posiitve_flaticon_common_dialog", positiveIconText);
        bundle.putString("positive_text_common_dialog", positiveText);

        return bundle;
    }

    /**
     * The amount is passed on as text under "amount" without being parsed.
     */
    public static Intent createPaymentOptionsIntent(Context context, String amount){
        Intent intent = new Intent(context, ActivityPaymentOptions.class);
        intent.putExtra("amount", amount);
        return intent;
    }

    /**
     * Converts using the display density and truncates: 16 dp at density 1.5 gives 24, and 15 dp
     * at 1.5 gives 22.
     */
    public static int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Single-button variant that sets the arguments directly on a new OneOptionDialog; no
     * negative-button keys are added.
     */
    public static OneOptionDialog newCommonDialog(int id, String header, String mainText, String positive_text){
        OneOptionDialog fragment = new OneOptionDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("heading_common_dialog", header);
        bundle.putString("main_text_common_dialog", mainText);
        bundle.putString("positive_text_common_dialog", positive_text);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Creates the list lazily so the add never meets null; duplicate services are kept.
     */
    public static void addAvailableService(QuestionModel question, AvailableService availableService){
        if (question.getAvailableServices() == null){
            question.setAvailableServices(new ArrayList<AvailableService>());
        }
        question.getAvailableServices().add(availableService);
    }

    /**
     * Updates every entry with a matching name, not just the first; unlike addAvailableService, it
     * needs the services list to exist already.
     */
    public static void updateServiceByName(QuestionModel question, String serviceName, int newStatus){
        for (int i = 0; i < question.getAvailableServices().size(); i++){
            if (question.getAvailableServices().get(i).getName().equals(serviceName)){
                question.getAvailableServices().get(i).setStatus(newStatus);
            }
        }
    }

    /**
     * True when the configured minimum user version exceeds 43, e.g. 44 returns true and 43
     * returns false.
     */
    public static boolean isNewerThanVersion43(){
        return 43 < PricingConfig.getInstance().getMinVersionUser();
    }

    /**
     * Follow-up rate after its discount, computed by applyDiscount.
     */
    public static int computeFirstSetValue(){
        return applyDiscount(PricingConfig.getInstance().getFollowupRate(), PricingConfig.getInstance().getFollowupDiscount());
    }

    /**
     * Consult rate after its discount, computed by applyDiscount.
     */
    public static int computeSecondSetValue(){
        return applyDiscount(PricingConfig.getInstance().getConsultRate(), PricingConfig.getInstance().getConsultDiscount());
    }

    /**
     * percent is a fraction, and the discount is rounded up before it is subtracted, so the result
     * rounds down. Example: 500 at 0.15 loses 75 and gives 425; 99 at 0.1 loses ceil(9.9)=10 and
     * gives 89.
     */
    public static int applyDiscount(int price, double percent){
        return price - (int) Math.ceil(price * percent);
    }

    /**
     * Gives the next multiple of mul strictly above in: 25 and 10 give 30, while 30 and 10 give
     * 40. Integer division truncates toward zero, so -5 and 10 give 10; a mul of 0 throws
     * ArithmeticException.
     */
    public static long roundUpToMultiple(long in, int mul) {
        return mul * (1 + (in / mul));
    }

    /**
     * Keeps only the current user and the winner among the conversation's participants. Each other
     * participant is moved locally into rejectedUsers, has their messages moved aside, and is
     * dropped from participants; the server conversation then gets the same users added to
     * rejectedUsers and removed from participantUsers. Example: participants [me, A, B] with
     * winner A leave [me, A] and reject B.
     */
    public static void rejectOtherParticipants(QuestionModel model, String winnerDocId) {
        //reject otherParticipants that have not won
        //and add other participants to Conversation.rejectedUsers for record

        //add participant users and rejected users on the parse object
        final String shortId = model.getConversation().getTitle();
        // A pointer built from the conversation title, so its arrays can be edited without
        // fetching the object first.
        final ParseObject conversationParseObject = ParseObject.createWithoutData("conversation", shortId);

        //add to conversation obj
        if (model.getConversation().getRejectedUsers() == null){
            model.getConversation().setRejectedUsers(new ArrayList<String>());
        }

        //find and move other participants
        List<String> participants = model.getConversation().getParticipants();
        List<ParseObject> rejectedParseObjects = new ArrayList<>();
        for (int i = 0; i < participants.size(); i++){
            // Every participant who is neither the logged-in user nor the winner is rejected.
            if (!participants.get(i).equals(ParseApi.getCurrentUserId()) && !participants.get(i).equals(winnerDocId)){
                String rejectedUserId = participants.get(i);
                rejectedParseObjects.add(ParseObject.createWithoutData("_User", rejectedUserId));
                //move from participants to rejectedUsers on the model
                model.getConversation().getRejectedUsers().add(rejectedUserId);

                //move messages for the rejected User
                moveMessagesFromUser(model, rejectedUserId);

                //remove from the participants array
                participants.remove(i);
                // Removal shifts later items left, so the index steps back to check the item now
                // at i.
                i--;
            }
        }

        // Both array edits are queued on the same pointer and sent by a single background save.
        conversationParseObject.addAllUnique("rejectedUsers", rejectedParseObjects);
        conversationParseObject.removeAll("participantUsers", rejectedParseObjects);
        conversationParseObject.saveInBackground();
    }

    /**
     * Copies each message sent by the rejected user into rejectedMessages, removes it from
     * messages while keeping the rest in order, then asks ParseApi to delete that user's messages
     * on the server.
     */
    private static void moveMessagesFromUser(QuestionModel model, String rejectedUserId) {
        //Copies all of the messages from the rejected user, and add them to the rejectedMessages array, then remove the messages from the original array
        Conversation conversation = model.getConversation();
        if (conversation.getRejectedMessages() == null){
            conversation.setRejectedMessages(new ArrayList<Message>());
        }
        for (int i = 0; i < conversation.getMessages().size(); i++){
            Message message = conversation.getMessages().get(i);
            if (message.getSenderId().equals(rejectedUserId)){
                //move message
                Message newMessage = new Message(conversation.getMessages().get(i));
                conversation.getRejectedMessages().add(newMessage);
                conversation.getMessages().remove(i);
                // Steps back after the removal so the next message is not skipped.
                i--;
            }
        }

        ParseApi.deleteMessagesFromUser(conversation.getTitle(), rejectedUserId);
    }

    /**
     * Reports whether any service has status 200; a missing list is replaced by an empty one, so
     * the model always has a services list afterwards.
     */
    public static boolean hasPaidService(QuestionModel model){
        //run through the model and determine if the user has paid for any services.
        boolean hasPaid = false;

        if (model.getAvailableServices() != null){
            for (int i = 0; i < model.getAvailableServices().size(); i++){
                if (model.getAvailableServices().get(i).getStatus() == 200){
                    hasPaid = true;
                    break;
                }
            }
        } else {
            model.setAvailableServices(new ArrayList<AvailableService>());
        }

        return hasPaid;
    }

    /**
     * Relies on the cached operator in isKenyaNetwork, so the choice stays fixed once the operator
     * has been read.
     */
    public static String getBaseUrl(Context context){
        return isKenyaNetwork(context) ? kenyaBaseUrl : baseUrl;
    }

    /**
     * Notifies the participant at index 1, so the conversation needs at least two participants;
     * the recipient is sent as a one-item list under "recipients".
     */
    public static void sendPaymentNotification(QuestionModel questionModel){
        Map<String, Object> params = new HashMap<String, Object>();
        String doctorUserId = questionModel.getConversation().getParticipants().get(1);
        List<String> toSend = new ArrayList<String>();
        toSend.add(doctorUserId);
        params.put("recipients", toSend);
        params.put("message", "A User has paid for your consultation.");
        ParseApi.callCloudFunctionWithObjects("sendNotif", params);
    }

    /**
     * Sends the question's type and subType as string parameters to the sendNotifToDoctors cloud
     * function.
     */
    public static void sendDoctorNotification(QuestionModel questionModel){
        Map<String, String> params = new HashMap<>();
        params.put("subType", questionModel.getSubType());
        params.put("type", questionModel.getType());
        ParseApi.callCloudFunctionWithStrings("sendNotifToDoctors", params);
    }

    /**
     * StateListDrawable uses the first state set that matches, and the empty set matches every
     * state, so the pressed entry must be added first or it would never show.
     */
    public static Drawable createPressedColorDrawable(int color) {
        StateListDrawable bg = new StateListDrawable();
        Drawable colorDrawable = new ColorDrawable(darkenColor(color));
        bg.addState(new int[] {android.R.attr.state_pressed}, colorDrawable);
        bg.addState(new int[] {}, new ColorDrawable(color));
        return bg;
    }

    private static int darkenColor(int color) {
        CrashLogger.logVerbose("Color value", String.valueOf(color));
        // Alpha is kept and each colour channel is scaled to 85% and truncated, e.g. red 200
        // becomes 170 and 255 becomes 216.
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * 0.85f), (int) (Color.green(color) * 0.85f), (int) (Color.blue(color) * 0.85f));
    }

    /**
     * Schedules a one-shot wake-up broadcast to AlarmReceiver at the given epoch-millisecond time,
     * then shows a toast naming the other party.
     */
    public static void createVideoChatAlarm(Context context, long time, String name) {
        AlarmManager alarmmanager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        final Date date = new Date(time);
            // The call time in seconds is the request code, so each call keeps its own alarm; the
            // name is only shown in the toast.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) (time / 1000), alarmIntent, 0);
        try {
            // From API 19, plain set() may be deferred, so setExact keeps the alarm at the call
            // time.
            if (Build.VERSION.SDK_INT >= 19) {
                alarmmanager.setExact(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
            } else {
                alarmmanager.set(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
            }
            AppUtils.showStyledToast(context, "Alarm Set for Video Chat With " + name + " on ProElp.");
        }
        catch (Exception e){
            AppUtils.showStyledToast(context, "i am in commonlib catch");
        }

    }

    /**
     * Repeats daily from time and wakes the device; id is the request code, so each id is its own
     * alarm, and scheduling an existing id again replaces that alarm's schedule.
     */
    public static void scheduleWaterAlarm(Context context, long time, int id) {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, new Intent(context, WaterAlarmReceiver.class), 0);

        try {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, pendingIntent);
        } catch (Exception e){
            AppUtils.showStyledToast(context, "Alarm Not Set.");
        }
    }

    /**
     * Cancels only when the id and the WaterAlarmReceiver intent match those given to
     * scheduleWaterAlarm, because PendingIntents are matched by request code and intent.
     */
    public static void cancelWaterAlarm(Context context, int id){
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, new Intent(context, WaterAlarmReceiver.class), 0);
        alarmManager.cancel(pendingIntent);
        AppUtils.showStyledToast(context, "Alarm Off");
    }
    
    
}

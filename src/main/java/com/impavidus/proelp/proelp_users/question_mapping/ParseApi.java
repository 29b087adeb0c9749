/*
 * Wraps the Parse backend for the user app: reading and writing fields of the current user,
 * syncing the user's questions into the shared DataCache, uploading attachments, sending chat
 * messages and calling cloud functions. Most writes are background saves or cloud calls whose
 * results are ignored or handled by the callback classes in this package, which post to EventBus
 * or save follow-up data. fetchQuestionsForUser and checkKenyaTransaction run their queries
 * synchronously, so they block until the server answers.
 */
package main.java.com.impavidus.proelp.proelp_users.question_mapping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import de.greenrobot.event.EventBus;
import com.parse.ParseCloud;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.items.FlagCountItem;
import main.java.com.impavidus.proelp.proelp_users.backend.ParseManager;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;
import main.java.com.impavidus.proelp.proelp_users.model.health.DoctorQuestionDetail;
import main.java.com.impavidus.proelp.proelp_users.model.messaging.Conversation;
import main.java.com.impavidus.proelp.proelp_users.model.messaging.Message;
import main.java.com.impavidus.proelp.proelp_users.model.question.QuestionModel;
import main.java.com.impavidus.proelp.proelp_users.model.question.UploadFileItem;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.content.DateComparator;
import main.java.com.impavidus.proelp.proelp_users.content.PricingConfig;

public class ParseApi {
    public static ParseUser getCurrentUser() {
        return ParseUser.getCurrentUser();
    }

    /**
     * Returns "" when there is no current user. The first access throws, one fetch is tried, and
     * if that also fails the initial empty value is returned.
     */
    public static String
    getCurrentUserName() {
        String currentUserName = "";
        try {
            currentUserName = getCurrentUser().getString("name");
        } catch (NullPointerException e) {
            Log.d("Api", "Null pointer exception while accessing current user name.  Exception = [" + e + "]");
            try {
                getCurrentUser().fetchIfNeeded();
                currentUserName = getCurrentUser().getString("name");
            } catch (ParseException | NullPointerException e1) {
                Log.d("Api", "Null pointer exception while accessing current user name.  Exception = [" + e1 + "]");
            }
        }
        return currentUserName;
    }

    /**
     * Follows the same fallback as getCurrentUserName, giving "" when no user id can be read.
     */
    public static String getCurrentUserId() {
        String id = "";
        try {
            id = getCurrentUser().getObjectId();
        } catch (NullPointerException e) {
            Log.d("Api", "Null pointer exception while accessing current user id.  Exception = [" + e + "]");
            try {
                getCurrentUser().fetchIfNeeded();
                id = getCurrentUser().getObjectId();
            } catch (ParseException | NullPointerException e1) {
                Log.d("Api", "Null pointer exception while accessing current user id.  Exception = [" + e1 + "]");
            }
        }
        return id;
    }

    public static String getCurrentUserFirstName() {
        // Returns the text before the first space. An empty name gives "" because splitting ""
        // yields one empty element.
        return getCurrentUserName().split(" ")[0];
    }

    /**
     * Refreshes the config and loads top doctors only while the cache has none. It then fetches
     * the current user's questions, including in one round trip the nested objects the mapper
     * reads. Returns false only when the question query fails; a failed user refresh is just
     * logged.
     */
    public static boolean fetchQuestionsForUser(ParseUser user) {
        boolean fetchResult = true;
        fetchAppConfig();
        if (DataCache.doctors.size() < 1) {
            loadTopDoctors();
        }
        ParseQuery query = new ParseQuery<>("Question");
        ParseQuery detailsQuery = new ParseQuery<>("DoctorQuestionDetails");
        // Syncs incrementally: only details updated since the last successful sync match, so an
        // unchanged backend yields no results.
        detailsQuery.whereGreaterThan("updatedAt", DataCache.lastSyncTime);
        query.whereEqualTo("user", getCurrentUser());
        query.include("doctorDetails");
        query.include("doctorDetails.prescriptions");
        query.include("doctorDetails.fileList");
        query.include("doctorDetails.detailsBase");
        query.include("conversation");
        query.include("conversation.messages");
        query.include("conversation.participantUsers");
        query.include("conversation.participantUsers.doc");
        query.include("services");
        query.whereMatchesQuery("doctorDetails", detailsQuery);
        query.setLimit(1000);
        try {
            List<ParseObject> results = query.find();
            Collections.sort(results, new DateComparator());
            if (results.size() > 0) {
                ArrayList<QuestionModel> questionModels = QuestionMapper.toQuestionModels(results);
                // The sync times advance only when at least one model was mapped. Otherwise the
                // next call asks again from the same lastSyncTime.
                if (questionModels != null && questionModels.size() > 0) {
                    for (QuestionModel model : questionModels) {
                        AppUtils.mergeQuestionIntoList(DataCache.questions, model);
                    }
                    DataCache.lastFetchTime = new Date();
                    DataCache.lastUpdateTime = new Date();
                    DataCache.lastSyncTime = new Date();
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            fetchResult = false;
        }
        try {
            // Refreshes the cached user query whatever the outcome of the question query.
            DataCache.userQuery.fetch();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return fetchResult;
    }

    /**
     * Replaces DataCache.doctors with the result of the "getTopDoctors" cloud function and sends a
     * local "top_doctors" broadcast. When isKenyaNetwork is true the cloud call is skipped, so the
     * cache is emptied and the broadcast still goes out. A ParseException skips both the clearing
     * and the broadcast.
     */
    private static void loadTopDoctors() {
        try {
            ArrayList<ParseUser> topDocs = new ArrayList<>();
            if (!CommonUtils.isKenyaNetwork(PEApplication.getAppContext())) {
                topDocs =  (ArrayList<ParseUser>) ParseCloud.callFunction("getTopDoctors", new HashMap<String, String>());
            }
            DataCache.doctors.clear();
            for (ParseUser user : topDocs) {
                DataCache.doctors.add(new Doctor(user));
            }
            Intent broadCastIntent = new Intent("top_doctors");
            broadCastIntent.putExtra("resultCode", Activity.RESULT_OK);
            LocalBroadcastManager.getInstance(PEApplication.getAppContext()).sendBroadcast(broadCastIntent);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills "bday" only when none is stored. The date is now minus (age + 0.5) years of 365 days,
     * so age 30 goes 30.5 × 365 = 11132.5 days back.
     */
    public static void setBirthdayFromAge(int age) {
        if (ParseUser.getCurrentUser().get("bday") == null) {
            long currentTime = System.currentTimeMillis();
            // time from age, offset by half a year
            long birthdate = currentTime - (long)((age + 0.5f) * 365f * 24f * 60f * 60f * 1000f);
            Date date = new Date(birthdate);
            ParseUser.getCurrentUser().put("bday", date);
            ParseUser.getCurrentUser().saveInBackground();
        }
    }

    /**
     * Writes only when the key has no value; an existing value is kept.
     */
    public static void setValueIfAbsent(String key,String value) {
       if(ParseApi.getCurrentUser().get(key)==null){
           ParseApi.setValue(key,value);
       }
    }

    /**
     * Each call starts its own background save of the current user.
     */
    public static void setValue(String key, String value) {
        ParseApi.getCurrentUser().put(key, value);
        ParseApi.getCurrentUser().saveInBackground();
    }

    /**
     * Renders any stored type with String.valueOf; an absent key gives "".
     */
    public static String getStoredValue(String key) {
        if(ParseApi.getCurrentUser().get(key)!=null){
            return String.valueOf(ParseApi.getCurrentUser().get(key));
        } else {
            return "";
        }
    }

    /**
     * Sends a new Msg to parse and submits a notification to all receipient devices
     *
     * @param conversation Message's conversation to submit to
     * @param message      Message to submit
     */
    public static void sendChatMessage(Conversation conversation, Message message) {
        ParseObject messageObject = QuestionMapper.messageToParseObject(message);
        // The conversation title serves as its object id, giving a pointer without fetched data.
        // add() appends the message to its "messages" array, and the callback notifies recipients
        // only after this save succeeds.
        ParseObject conversationObject = ParseObject.createWithoutData("conversation",
                conversation.getTitle());
        conversationObject.add("messages", messageObject);
        conversationObject.saveInBackground(new SubmitMessageCallback(conversation, message));
    }

    public static void logOutToLogin(Context con) {
        ParseManager.logOutToLogin(con);
    }

    public static void uploadQuestionFile(int position, String title, String filePath) {
        File file = new File(filePath);
        // position indexes DataCache.questions, whose detail must be a DoctorQuestionDetail. The
        // item joins the local attachment list before the upload starts, so it shows at once,
        // without a remote URL until FileUploadCallback sets one.
        DoctorQuestionDetail detail = (DoctorQuestionDetail) DataCache.questions.get(position).getDetail();
        UploadFileItem item = new UploadFileItem(filePath, title, file);
        ArrayList<UploadFileItem> items = detail.getAttachments();
        if (items == null) {
            items = new ArrayList<>();
            detail.setAttachments(items);
        }
        items.add(item);
        // Reference to server object
        ParseObject detailObject = ParseObject.createWithoutData("DoctorQuestionDetails", detail.getParseObject().getObjectId());
        uploadSingleFile(item, detailObject);
    }

    /**
     * Does nothing for a null or empty list. Each item still lacking a remote URL is uploaded,
     * which includes items whose earlier upload failed.
     */
    public static void uploadFiles(ParseObject detailObject, ArrayList<UploadFileItem> attachments) {
        if (attachments == null || attachments.size() == 0) {
            return;
        } else {
            for (UploadFileItem attachment : attachments) {
                // An item with a remote URL is on the server already.
                if (attachment.getRemoteUrl() == null) {
                    uploadSingleFile(attachment, detailObject);
                }
            }
        }
    }

    /**
     * Reads the whole file into a ParseFile and prepares a FileItem holding its name and local
     * path. An unreadable file gives null, and then nothing is uploaded or saved. Otherwise the
     * file save runs in the background, reports progress to UploadProgressCallback, and
     * FileUploadCallback links the FileItem to the question details on success.
     */
    private static void uploadSingleFile(UploadFileItem attachment, ParseObject questionDetails) {
        String filename = attachment.getDisplayName();
        File file = attachment.getFile();
        ParseFile parseFile = AppUtils.readFileToParseFile(file);
        // A non-null attachment title is used as the object id of an existing FileItem; a null
        // title creates a new one.
        ParseObject fileObject = createParseObject("FileItem", attachment.getTitle());
        AppUtils.putIfNotNull(fileObject, "name", filename);
        AppUtils.putIfNotNull(fileObject, "localUrl", attachment.getLocalPath());
        if (parseFile != null) {
            parseFile.saveInBackground(new FileUploadCallback(fileObject, parseFile, questionDetails, attachment), new UploadProgressCallback());
        }
    }

    /**
     * A null id gives a new, unsaved object; any other id gives a pointer to that existing object
     * without its data.
     */
    public static ParseObject createParseObject(String className, String id) {
        ParseObject obj = null;
        if (id == null) {
            obj = new ParseObject(className);
        } else {
            obj = ParseObject.createWithoutData(className, id);
        }
        return obj;
    }

    public static void logOutAndClear() {
        ParseManager.logOutAndClear();
    }

    /**
     * Starts from the locally cached config so that a failed fetch still returns one.
     * PricingConfig is reloaded only when a fresh config arrives.
     */
    public static ParseConfig fetchAppConfig() {
        ParseConfig config = ParseConfig.getCurrentConfig();
        try {
            config = ParseConfig.get();
            PricingConfig.reload(config);
        } catch (ParseException e) {
            Log.d("Api", "Parseexcetion in get config. e = [" + e + "]");
        }
        return config;
    }

    /**
     * The returned hash, or "failure" on error, is posted on EventBus together with requestId so
     * the waiting caller can match the answer.
     */
    public static void generatePayuHash(HashMap<String, String> params, String requestId) {
        ParseCloud.callFunctionInBackground("generatePayuHash", params, new PayuHashCallback(requestId));
    }

    public static String getPayuSuccessUrl() {
        return "https://app.example/payu_surl";

    }

    public static String getPayuFailureUrl() {
        return "https://app.example/payu_furl";

    }

    /**
     * Passes no callback, so server errors are not reported back to the app.
     */
    public static void notifyProfessionalAccepted(String qid, String docId) {
        Map<String, String> params = new HashMap<>();
        params.put("conversationId", qid);
        params.put("profId", docId);
        ParseCloud.callFunctionInBackground("acceptedProf", params);
    }

    /**
     * Asks the server to remove the user's messages from the conversation; the result is ignored.
     */
    public static void deleteMessagesFromUser(String conversationId, String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("conversationId", conversationId);
        params.put("userId", userId);
        ParseCloud.callFunctionInBackground("deleteMessagesFromUser", params);
    }

    public static void sendWalletPayment(Map<String, String> paymentSchedule) {
        ParseCloud.callFunctionInBackground("walletPayment", paymentSchedule);
    }

    public static void callCloudFunctionWithObjects(String functionName, Map<String, Object> objectMap) {
        ParseCloud.callFunctionInBackground(functionName, objectMap);
    }

    public static void callCloudFunctionWithStrings(String functionName, Map<String, String> objectMap) {
        ParseCloud.callFunctionInBackground(functionName, objectMap);
    }

    /**
     * Posts a FlagCountItem whose flag is true with probability about one half, with state 1 or 0
     * to match.
     */
    public static void postRandomChoiceEvent(String eventName) {
        boolean flag = Math.random() > 0.5;
        int state = flag ? 1 : 0;
        EventBus.getDefault().post(new FlagCountItem(flag, state));
    }

    /**
     * Looks up the payment with this transaction code. If its status is already 1000, the value
     * this method writes after a first check, it returns -1. Otherwise it marks the payment 1000
     * in the background and returns the amount cut to an int, so "250.75" gives 250. A failed
     * lookup returns 0.
     */
    public static int checkKenyaTransaction(String Token) {
        int verificationStatus = 0;
        ParseQuery query = new ParseQuery("KenyaPayment");
        query.whereEqualTo("transaction_code", Token);
        try {
            ParseObject tranDetails = query.getFirst();
            if (tranDetails != null) {
                if (tranDetails.getInt("status") == 1000) {
                    verificationStatus = -1;
                } else {
                    String amount = tranDetails.getString("transaction_amount");
                    tranDetails.put("status", Integer.valueOf(1000));
                    tranDetails.saveInBackground();
                    verificationStatus = (int) Float.parseFloat(amount);
                }
            }
        } catch (ParseException e) {
            Log.d("Api", "checkTransaction: fetch error");
        }
        return verificationStatus;
    }
}

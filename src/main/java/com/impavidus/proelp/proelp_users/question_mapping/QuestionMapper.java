/*
 * Converts questions between the app's model objects and Parse objects, in both directions. On
 * read, a stored question is turned into a QuestionModel tree: its doctor details, base details,
 * conversation with users and messages, file lists and services. On write, the tree is turned back
 * into linked Parse objects, and Parse objects the model already holds are reused so that a later
 * save updates them rather than adding new rows. saveQuestion caches the model in
 * DataCache.questions, builds the object graph with modelToParseObject and links its parts to the
 * model. It then starts a background save whose QuestionSaveCallback calls fillQuestionFromObject
 * on success, which copies the server ids and dates back into the model.
 */
package main.java.com.impavidus.proelp.proelp_users.question_mapping;

import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import de.greenrobot.event.EventBus;
import main.java.com.impavidus.proelp.proelp_users.app.CrashLogger;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.items.CodeTextItem;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;
import main.java.com.impavidus.proelp.proelp_users.model.general.User;
import main.java.com.impavidus.proelp.proelp_users.model.health.DoctorQuestionDetail;
import main.java.com.impavidus.proelp.proelp_users.model.health.LabeledValue;
import main.java.com.impavidus.proelp.proelp_users.model.health.Prescription;
import main.java.com.impavidus.proelp.proelp_users.model.messaging.Conversation;
import main.java.com.impavidus.proelp.proelp_users.model.messaging.Message;
import main.java.com.impavidus.proelp.proelp_users.model.question.AvailableService;
import main.java.com.impavidus.proelp.proelp_users.model.question.QuestionDetail;
import main.java.com.impavidus.proelp.proelp_users.model.question.QuestionModel;
import main.java.com.impavidus.proelp.proelp_users.model.question.UploadFileItem;

public class QuestionMapper {

    /**
     * Builds the graph, ties each Parse object to its model part, starts the save, and starts the
     * attachment uploads without waiting for the save to finish.
     */
    public static void saveQuestion(QuestionModel q){
        // The contains check stops a repeat save from caching the model twice. New questions go in
        // at index 0, the head of the list.
        if (!DataCache.questions.contains(q))
            DataCache.questions.add(0, q);
        ParseObject questionObject = QuestionMapper.modelToParseObject(q);

        // A new Question object has no object id until its save completes, so this can be null on
        // a first save; the callback reads the ids again once the save is done.
        q.setTitle(questionObject.getObjectId());
        q.getConversation().setObjectId(questionObject.getParseObject("conversation").getObjectId());
        q.setParseObject(questionObject);

        ParseObject detailObject = questionObject.getParseObject("doctorDetails");
        q.getDetail().setParseObject(detailObject);
        questionObject.saveInBackground(new QuestionSaveCallback(q, questionObject));
        // The cast requires the detail to be a DoctorQuestionDetail, or a ClassCastException is
        // thrown after the save has already started.
        ParseApi.uploadFiles(detailObject, ((DoctorQuestionDetail) q.getDetail()).getAttachments());
    }


    /**
     * Called after a successful save. It needs the "doctorDetails" and "conversation" pointers to
     * be set on the object. The object id is stored through setTitle, the creation date through
     * setUpdatedAt, "validation" through setCode and "status" through setBudget.
     */
    public static void fillQuestionFromObject(QuestionModel question, ParseObject parseObject){
        question.setTitle(parseObject.getObjectId());
        question.setUpdatedAt(parseObject.getCreatedAt());

        question.setParseObject(parseObject);
        question.setCode(parseObject.getInt("validation"));
        question.setBudget(parseObject.getInt("status"));

        question.getDetail().setTitle(parseObject.getParseObject("doctorDetails").getObjectId());
        question.getDetail().setUpdatedAt(parseObject.getParseObject("doctorDetails").getCreatedAt());
        question.getDetail().setParseObject(parseObject.getParseObject("doctorDetails"));

        question.getConversation().setObjectId(parseObject.getParseObject("conversation").getObjectId());
        question.getConversation().setUpdatedAt(parseObject.getParseObject("conversation").getCreatedAt());
        // The saved messages give their ids back, so a repeat save updates them.
        List<ParseObject> messageObjs = parseObject.getParseObject("conversation").getList("messages");
        for (int i = 0; messageObjs != null && i < messageObjs.size(); i++) {
            // Matches messages by position. It relies on the model's message list having the same
            // order as the saved list, which conversationToParseObject builds, and at least as
            // many entries.
            question.getConversation().getMessages().get(i).setObjectId(messageObjs.get(i).getObjectId());
        }

        // post a code event for these validation codes
        if(question.getCode()==160000||question.getCode()==80000){
            // The event carries the validation code and the question's object id.
            EventBus.getDefault().post(new CodeTextItem(question.getCode(), question.getTitle()));
        }
    }


    /**
     * A null list gives an empty list. Each element is mapped by toQuestionModel.
     */
    public static ArrayList<QuestionModel> toQuestionModels(List<ParseObject> objects) {
        ArrayList<QuestionModel> questions = new ArrayList<>();
        if(objects!=null){
            for (int i = 0; i < objects.size(); i++) {
                questions.add(toQuestionModel(objects.get(i)));
            }
        }
        return questions;
    }


    /**
     * A null object gives a fresh QuestionModel with nothing copied. Otherwise the object id goes
     * through setTitle, "type" through setText and "subType" through setCategory.
     */
    public static QuestionModel toQuestionModel(ParseObject object) {
        QuestionModel ques = new QuestionModel();
        if (object != null) {
            ques.setTitle(object.getObjectId());
            ques.setUpdatedAt(object.getCreatedAt());
            ques.setParseObject(object);
            ques.setCode(object.getInt("validation"));
            ques.setBudget(object.getInt("status"));
            ques.setQuestionText(object.getString("text"));
            // The "conversationId" string is kept as the description.
            ques.setDescription(object.getString("conversationId"));
            ques.setConversation(toConversation(object.getParseObject("conversation")));
            // The conversation's subject is set to the question's object id.
            ques.getConversation().setSubject(ques.getTitle());
            ques.setText(object.getString("type"));
            ques.setCategory(object.getString("subType"));
            // A missing "services" field becomes an empty list in toAvailableServices.
            ques.setServices(toAvailableServices((ArrayList<ParseObject>) object.get("services")));
            ques.setDetail(toDoctorQuestionDetail(object.getParseObject("doctorDetails")));
        }

        return ques;
    }


    /**
     * A null object gives an empty DoctorQuestionDetail. The attachment and report lists are set
     * only when their stored arrays exist.
     */
    private static DoctorQuestionDetail toDoctorQuestionDetail(ParseObject object){
        DoctorQuestionDetail detail = new DoctorQuestionDetail();

        if(object!=null){
            detail.setParseObject(object);
            detail.setTitle(object.getObjectId());

            // base detail information
            copyBaseDetail(detail, toQuestionDetail(object.getParseObject("detailsBase")));

            detail.setNotes(object.getString("allergies"));
            detail.setBody(object.getString("currentMedications"));
            detail.setSubject(object.getString("moreDetails"));

            // Each stored string is wrapped with a fixed unit label. For example, a
            // "systolicPressure" of "120" becomes LabeledValue("120", "mm Hg") passed to setAge.
            detail.setAge(new LabeledValue(object.getString("systolicPressure"), "mm Hg"));
            detail.setWeight(new LabeledValue(object.getString("diastolicPressure"), "mm Hg"));
            detail.setHeight(new LabeledValue(object.getString("pulse"), "bpm"));
            detail.setBloodPressure(new LabeledValue(object.getString("respiratoryRate"), "bpm"));
            detail.setPulse(new LabeledValue(object.getString("temperature"), "°F"));
            detail.setMedicalHistory(new LabeledValue(object.getString("glucoseNormal"), "mg/dl"));
            detail.setTemperature(new LabeledValue(object.getString("glucosePrePrandial"), "mg/dl"));

            detail.setSugarLevel(new LabeledValue(object.getString("glucosePostPrandial"), "mg/dl"));
            detail.setAllergies(new LabeledValue(object.getString("totalCholesterol"), "mg/dl"));
            detail.setMedications(new LabeledValue(object.getString("ldlCholesterol"), "mg/dl"));
            detail.setSmoking(new LabeledValue(object.getString("hdlCholesterol"), "mg/dl"));
            detail.setAlcohol(new LabeledValue(object.getString("triglycerides"), "mg/dl"));


            ArrayList<UploadFileItem> attachments = new ArrayList<>();
            ArrayList<ParseObject> files = (ArrayList<ParseObject>) object.get("fileList");
            if (files != null) {
                for (int x = 0; x < files.size(); x++) {
                    UploadFileItem item = new UploadFileItem();
                    // fillUploadFileItem needs every file object to have an "image" file.
                    QuestionMapper.fillUploadFileItem(files.get(x), item);
                    attachments.add(item);
                }
                detail.setAttachments(attachments);
            }


            ArrayList<UploadFileItem> reportFiles = new ArrayList<>();
            ArrayList<ParseObject> prescriptionObjects = (ArrayList<ParseObject>) object.get("prescriptions");
            if (prescriptionObjects != null) {
                for (int j = 0; j < prescriptionObjects.size(); j++) {
                    try{
                        // Null entries in the array are skipped.
                        if (prescriptionObjects.get(j) != null){
                            Prescription prescription = new Prescription();
                            QuestionMapper.fillUploadFileItem(prescriptionObjects.get(j), prescription);
                            reportFiles.add(prescription);
                        }
                    } catch (ClassCastException ex){
                        // entries that are not Parse objects are skipped
                    }

                }
                detail.setReportFiles(reportFiles);
            }
        }

        return detail;
    }


    /**
     * Copies the plain base fields into the doctor detail. getHealthInfo is copied into the
     * subject.
     */
    private static void copyBaseDetail(DoctorQuestionDetail detail, QuestionDetail that){
        detail.setTitle(that.getTitle());
        detail.setUpdatedAt(that.getUpdatedAt());
        detail.setWeight(that.getWeight());
        detail.setGenderName(that.getGenderName());
        detail.setHeight(that.getHeight());
        detail.setSubject(that.getHealthInfo());
        detail.setAge(that.getAge());
        detail.setHealthStatus(that.getHealthStatus());
    }


    /**
     * The "age" key is read into setWeight and "weight" into setAge. fillBaseDetail writes them
     * back crossed the same way, so values keep their keys on a round trip.
     */
    private static QuestionDetail toQuestionDetail(ParseObject obj) {
        QuestionDetail detail = new QuestionDetail();

        if (obj != null) {
            detail.setTitle(obj.getObjectId());
            detail.setUpdatedAt(obj.getCreatedAt());
            detail.setWeight(obj.getString("age"));
            detail.setAge(obj.getString("weight"));
            detail.setHeight(obj.getString("height"));
            detail.setGenderName(obj.getString("gender"));
        }
        return detail;
    }


    /**
     * The stored object is reused when the model has one, so a save updates it instead of
     * inserting a new row. If a put throws IllegalArgumentException or NullPointerException, the
     * error is logged at level 4. The object is still returned, holding only the fields put before
     * the failure.
     */
    public static ParseObject modelToParseObject(QuestionModel model){
        ParseObject question;

        if(model.getParseObject()!=null){
            question = model.getParseObject();
        }
        else{
            question = new ParseObject("Question");
        }

        try{
            question.put("text", model.getQuestionText());
            // The owner is set to the current user on each save, so saving another user's loaded
            // question changes its "user".
            question.put("user", ParseApi.getCurrentUser());
            question.put("status", model.getBudget());
            question.put("validation", model.getCode());
            question.put("type", model.getText());
            question.put("subType", model.getCategory());
            // The whole child graph is rebuilt here, so the conversation and messages are written
            // again on each save.
            question.put("doctorDetails", detailToParseObject(model.getDetail()));
            question.put("conversation", conversationToParseObject(model.getConversation()));
        } catch (IllegalArgumentException | NullPointerException ex){
            CrashLogger.logMessage("ParseObject Put",ex.getMessage(), 4);
        }

        return question;
    }


    /**
     * The detail must be a DoctorQuestionDetail or the cast throws. A new object starts with an
     * empty "fileList".
     */
    public static ParseObject detailToParseObject(QuestionDetail mdetail){
        DoctorQuestionDetail detail = (DoctorQuestionDetail) mdetail;
        ParseObject observation;

        if(mdetail.getParseObject()!=null){
            observation = mdetail.getParseObject();
        }
        else{
            observation = new ParseObject("DoctorQuestionDetails");
            AppUtils.putIfNotNull(observation, "fileList", new ArrayList<String>());
        }

        AppUtils.putIfNotNull(observation, "allergies", detail.getNotes());
        AppUtils.putIfNotNull(observation, "currentMedications", detail.getBody());
        AppUtils.putIfNotNull(observation, "moreDetails", detail.getSubject());

        AppUtils.putIfNotNull(observation, "systolicPressure", detail.getAge2().getValue());
        AppUtils.putIfNotNull(observation, "diastolicPressure", detail.getWeight2().getValue());
        AppUtils.putIfNotNull(observation, "pulse", detail.getHeight2().getValue());
        AppUtils.putIfNotNull(observation, "respiratoryRate", detail.getBloodPressure().getValue());
        AppUtils.putIfNotNull(observation, "temperature", detail.getPulse().getValue());
        AppUtils.putIfNotNull(observation, "glucoseNormal", detail.getMedicalHistory().getValue());
        AppUtils.putIfNotNull(observation, "glucosePrePrandial", detail.getTemperature().getValue());
        AppUtils.putIfNotNull(observation, "glucosePostPrandial", detail.getSugarLevel().getValue());
        AppUtils.putIfNotNull(observation, "totalCholesterol", detail.getAllergies().getValue());
        AppUtils.putIfNotNull(observation, "ldlCholesterol", detail.getMedications().getValue());
        AppUtils.putIfNotNull(observation, "hdlCholesterol", detail.getSmoking().getValue());
        AppUtils.putIfNotNull(observation, "triglycerides", detail.getAlcohol().getValue());

        // An existing "detailsBase" is updated in place, which keeps its id and its
        // "profResponders". Otherwise a new one is created.
        ParseObject base = observation.getParseObject("detailsBase");
        if(base==null){
            AppUtils.putIfNotNull(observation, "detailsBase", createBaseDetail(mdetail));
        }
        else{
            AppUtils.putIfNotNull(observation, "detailsBase", fillBaseDetail(mdetail, base));
        }

        return observation;
    }

    /**
     * Returns the same base object it was given, after filling it.
     */
    private static ParseObject fillBaseDetail(QuestionDetail detail, ParseObject base){
        AppUtils.putIfNotNull(base, "age", detail.getWeight());
        AppUtils.putIfNotNull(base, "height", detail.getHeight());
        AppUtils.putIfNotNull(base, "weight", detail.getAge());
        AppUtils.putIfNotNull(base, "gender", detail.getGenderName());
        // A new base starts with an empty "profResponders" list; a stored one keeps its responders.
        if (!base.containsKey("profResponders"))
            AppUtils.putIfNotNull(base, "profResponders", new ArrayList<String>());
        return base;
    }

    private static ParseObject createBaseDetail(QuestionDetail detail){
        // The new base object is of class "detailsBase", the same name as the pointer key.
        ParseObject base = new ParseObject("detailsBase");
        return fillBaseDetail(detail, base);
    }

    /**
     * Builds a new conversation object, or points at the stored one when it was loaded or saved
     * before, so a repeat save updates it. The user and message lists must be non-null.
     */
    public static ParseObject conversationToParseObject(Conversation conversation) {
        ParseObject convObj = ParseApi.createParseObject("conversation", conversation.getObjectId());
        // Participants are written as bare "_User" pointers built from their ids. No user data is
        // copied into them.
        ArrayList<ParseObject> users = new ArrayList<>();
        for (int i = 0; i < conversation.getUsers().size(); i++) {
            users.add(ParseObject.createWithoutData("_User", conversation.getUsers().get(i).getObjectId()));
        }
        AppUtils.putIfNotNull(convObj, "participantUsers", users);
        ArrayList<ParseObject> messages = new ArrayList<>();
        // Messages keep the model's order, which fillQuestionFromObject depends on when it copies
        // ids back by index.
        for (int i = 0; i < conversation.getMessages().size(); i++) {
            messages.add(messageToParseObject(conversation.getMessages().get(i)));
        }
        AppUtils.putIfNotNull(convObj, "messages", messages);
        return convObj;
    }


    /**
     * Only the sender id and text are written. Reusing a known object id makes a repeat save
     * update that message.
     */
    public static ParseObject messageToParseObject(Message message){
        ParseObject messageObj = ParseApi.createParseObject("message", message.getObjectId());
        AppUtils.putIfNotNull(messageObj, "senderId", message.getSenderId());
        AppUtils.putIfNotNull(messageObj, "text", message.getTextBody());
        return messageObj;
    }


    /**
     * A null object gives an empty Conversation. The tags list collects the participants' object
     * ids and is used as a filter for the messages.
     */
    private static Conversation toConversation(ParseObject object) {
        Conversation conversation = new Conversation();
        if (object != null) {
            conversation.setObjectId(object.getObjectId());
            conversation.setDate(object.getCreatedAt());
            conversation.setUsers(new ArrayList<User>());
            conversation.setTags(new ArrayList<String>());

            List<ParseUser> users = object.getList("participantUsers");
            if (users != null) {
                for (int i = 0; i < users.size(); i++) {
                    ParseUser userObj = users.get(i);
                    conversation.getUsers().add(toUser(userObj));
                    conversation.getTags().add(userObj.getObjectId());
                }
            }
            ArrayList<Message> messages = new ArrayList<Message>();
            List<ParseObject> messageObjs = object.getList("messages");
            if (messageObjs != null) {
                for (int i = 0; i < messageObjs.size(); i++) {
                    ParseObject messageObj = messageObjs.get(i);
                    String senderId = messageObj.getString("senderId");

                    // only messages from participants are kept
                    if(conversation.getTags().contains(senderId)){
                        messages.add(toMessage(messageObj, conversation.getObjectId()));
                    }
                }
            }
            conversation.setMessages(messages);

        }
        return conversation;
    }


    /**
     * Builds a Doctor when the user has a "doc" pointer, with practicingSince taken from the
     * pointer's "practicing" date. Otherwise it builds a plain User. Both get the name and object
     * id.
     */
    private static User toUser(ParseUser userObj){
        User user;
        ParseObject doctorObj = userObj.getParseObject("doc");
        if(doctorObj!=null){
            user = new Doctor();
            ((Doctor) user).setPracticingSince(doctorObj.getDate("practicing"));
        }
        else{
            user = new User();
        }

        user.setName(userObj.getString("name"));
        user.setObjectId(userObj.getObjectId());
        return user;
    }


    /**
     * The conversation id comes from the parent conversation rather than from the message object.
     */
    private static Message toMessage(ParseObject object, String conversationId) {
        Message message = new Message();
        message.setObjectId(object.getObjectId());
        message.setCreatedAt(object.getCreatedAt());
        message.setSenderId(object.getString("senderId"));
        message.setTextBody(object.getString("text"));
        message.setConversationId(conversationId);
        return message;
    }


    /**
     * The remote URL comes from the "image" file. An object without that file throws a
     * NullPointerException here.
     */
    public static void fillUploadFileItem(ParseObject object, UploadFileItem item){
        item.setObjectId(object.getObjectId());
        item.setUpdatedAt(object.getCreatedAt());
        item.setLocalPath(object.getString("localUrl"));
        item.setDisplayName(object.getString("name"));
        item.setRemoteUrl(object.getParseFile("image").getUrl());
    }


    /**
     * Always builds a new "Service" object, so saving it inserts a new row. The start and expiry
     * times are epoch milliseconds wrapped in Date objects; for example, 0 becomes the epoch
     * itself.
     */
    public static ParseObject availableServiceToParseObject(AvailableService service){
        ParseObject obj = new ParseObject("Service");

        obj.put("type", service.getServiceType());
        obj.put("amount", service.getPrice());
        obj.put("orderId", (Object) service.getServiceName());
        obj.put("duration", service.getQuantity());
        obj.put("status", service.getStatusCode());
        obj.put("time1", new Date(service.getStartTime()));
        obj.put("time2", new Date(service.getExpiresAt()));
        // "userPreferences" is written only when ids exist.
        if (service.getServiceIds()!=null)
            obj.put("userPreferences", (Object) service.getServiceIds());
        return obj;
    }


    public static ArrayList<AvailableService> toAvailableServices(ArrayList<ParseObject> objects) {
        ArrayList<AvailableService> services = new ArrayList<>();
        if(objects!=null){
            for (int i = 0; i < objects.size(); i++) {
                services.add(toAvailableService(objects.get(i)));
            }
        }
        return services;
    }


    /**
     * "time1" and "time2" must both be present or getTime throws. They are read back as epoch
     * milliseconds, matching availableServiceToParseObject.
     */
    public static AvailableService toAvailableService(ParseObject obj){
        AvailableService item = new AvailableService();
        item.setObjectId(obj.getObjectId());
        item.setUpdatedAt(obj.getCreatedAt());
        item.setServiceType(obj.getInt("type"));
        item.setPrice(obj.getDouble("amount"));
        item.setServiceName(obj.getString("orderId"));
        item.setStatusCode(obj.getInt("status"));
        item.setQuantity(obj.getInt("duration"));
        item.setStartTime(obj.getDate("time1").getTime());
        item.setExpiresAt(obj.getDate("time2").getTime());
        item.setServiceIds(toLongList((List<Object>) obj.get("userPreferences")));
        return item;
    }


    /**
     * Parse returns stored numbers as Integer or Long, so each is widened to Long. A null list
     * stays null.
     */
    private static ArrayList<Long> toLongList(List<Object> values) {
        // A null list stays null.
        if (values == null) {
            return null;
        }
        ArrayList<Long> longs = new ArrayList<>();
        for (Object value : values) {
            // Every entry must be a Number or the cast throws. For example, Integer 7 becomes 7L.
            longs.add(((Number) value).longValue());
        }
        return longs;
    }


    /**
     * Writes each question's detail into its Parse object and saves it in the background.
     */
    public static void mapQuestions(List<QuestionModel> questions) {
        // Only the detail objects are saved, not the questions. Every detail must be a
        // DoctorQuestionDetail, and the saves run in the background without waiting for one
        // another.
        for (QuestionModel question : questions) {
            detailToParseObject(question.getDetail()).saveInBackground();
        }
    }
}

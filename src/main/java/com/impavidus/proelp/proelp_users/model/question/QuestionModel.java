/*
 * Holds a question with its price code, budget, texts, type and sub-type, its conversation,
 * patient detail and bought services. Most of the logic reads the services list: findPaidCall
 * picks a paid video (type 2) or audio (type 4) call that is either waiting for a time or
 * scheduled, and findActiveChat picks a paid chat follow-up (type 1) running now. The public has,
 * is and get methods are thin wrappers over these two searches. Equality and hashing go by the
 * Parse id, and a parcel round-trips through QuestionModel(Parcel).
 */
package main.java.com.impavidus.proelp.proelp_users.model.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import main.java.com.impavidus.proelp.proelp_users.model.messaging.Conversation;

/**
 * A question (Parse "Question"). text holds its type and category its sub-type. A parcel carries
 * the plain fields and the services, not the conversation, the detail or the Parse object.
 */
public class QuestionModel extends BaseModelWithId {

    /**
     * After a parcel round trip this field, conversation and detail are null, since the parcel
     * constructor never sets them.
     */
    private ParseObject parseObject;

    private int code;

    private int budget;

    private String questionText;

    private String description;

    private String text;

    private String category;

    private Conversation conversation;

    private QuestionDetail detail;

    private ArrayList<AvailableService> services;

    public QuestionModel() {
    }

    public QuestionModel(String text) {
        this.questionText = text;
    }

    /**
     * Returns the Parse id, the same value as getTitle, getObjectId and getUserId.
     */
    public String t() {
        return getTitle();
    }

    public void setDate(Date date) {
        setUpdatedAt(date);
    }

    public ParseObject getParseObject() {
        return parseObject;
    }

    public void setParseObject(ParseObject parseObject) {
        this.parseObject = parseObject;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setQuestionPrice(int questionPrice) {
        setCode(questionPrice);
    }

    public int getBudget() {
        return budget;
    }

    public void setBudget(int budget) {
        this.budget = budget;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return getText();
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubType() {
        return getCategory();
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public QuestionDetail getDetail() {
        return detail;
    }

    public void setDetail(QuestionDetail detail) {
        this.detail = detail;
    }

    public ArrayList<AvailableService> getServices() {
        return services;
    }

    public void setServices(List<AvailableService> services) {
        // Copies the given list into a new ArrayList, so later adds or removes on the caller's
        // list do not change this one; the AvailableService objects themselves are shared. Null
        // stays null.
        this.services = services != null ? new ArrayList<AvailableService>(services) : null;
    }

    public ArrayList<AvailableService> getAvailableServices() {
        return getServices();
    }

    public void setAvailableServices(ArrayList<AvailableService> services) {
        setServices(services);
    }

    /**
     * Returns the first paid (status 200) call service of the given type that the doctor has
     * scheduled (a start time is set and the end, if set, is still ahead), or, when scheduled is
     * false, that is still waiting for a time (start time -1).
     */
    private AvailableService findPaidCall(int serviceType, boolean scheduled) {
        if (services == null) {
            return null;
        }
        // The clock is read once per search, so every service in one pass is judged against the
        // same moment.
        long now = System.currentTimeMillis();
        for (AvailableService service : services) {
            if (service.getServiceType() != serviceType || service.getStatusCode() != 200) {
                continue;
            }
            // Only a positive start counts as set, so both -1 and 0 make a call count as waiting.
            boolean hasTime = service.getStartTime() > 0;
            if (!scheduled && !hasTime) {
                return service;
            }
            // Example: start 1000 with expiresAt 0 matches at any time, since a non-positive end
            // means no end; start 1000 with expiresAt 2000 matches while now is below 2000 and is
            // skipped afterwards, and the loop then goes on to later services.
            if (scheduled && hasTime && (service.getExpiresAt() <= 0 || now < service.getExpiresAt())) {
                return service;
            }
        }
        return null;
    }

    public AvailableService getUnlimitedBasicService() {
        // Type 2 is a video call, so this finds a paid video call still waiting for a time.
        return findPaidCall(2, false);
    }

    public boolean hasUnlimitedBasic() {
        return getUnlimitedBasicService() != null;
    }

    public boolean isVideoAwaitingDoctor() {
        return hasUnlimitedBasic();
    }

    public boolean hasCurrentBasic() {
        return findPaidCall(2, true) != null;
    }

    public boolean isVideoScheduled() {
        return hasCurrentBasic();
    }

    /**
     * The start of the scheduled video call, or -1 when there is none.
     */
    public long getVideoCallTime() {
        AvailableService service = findPaidCall(2, true);
        // Only scheduled calls match, and they always have a start above 0, so -1 means there is
        // no scheduled video call.
        return service != null ? service.getStartTime() : -1;
    }

    public Date getActiveBasicValidFrom() {
        // Searches again through getVideoCallTime and wraps the start in milliseconds in a Date.
        return hasCurrentBasic() ? new Date(getVideoCallTime()) : null;
    }

    public AvailableService getUnlimitedPremiumService() {
        return findPaidCall(4, false);
    }

    public boolean hasUnlimitedPremium() {
        return getUnlimitedPremiumService() != null;
    }

    public boolean isAudioAwaitingDoctor() {
        return hasUnlimitedPremium();
    }

    public boolean hasActivePremium() {
        return findPaidCall(4, true) != null;
    }

    public boolean isAudioScheduled() {
        return hasActivePremium();
    }

    /**
     * The start of the scheduled audio call, or -1 when there is none.
     */
    public long getAudioCallTime() {
        AvailableService service = findPaidCall(4, true);
        return service != null ? service.getStartTime() : -1;
    }

    public Date getActivePremiumValidFrom() {
        return hasActivePremium() ? new Date(getAudioCallTime()) : null;
    }

    /**
     * Returns the first paid chat follow-up (type 1) whose period started and has not ended.
     */
    private AvailableService findActiveChat() {
        if (services == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        for (AvailableService service : services) {
            // Example: start 1000 and expiresAt 2000 match from now 1000 up to 1999, and at 2000
            // the period has ended; a service with expiresAt -1 never matches, since now is never
            // below -1.
            if (service.getServiceType() == 1 && service.getStatusCode() == 200
                    && service.getStartTime() <= now && now < service.getExpiresAt()) {
                return service;
            }
        }
        return null;
    }

    public boolean hasAccess() {
        return findActiveChat() != null;
    }

    public Date getAccessEndTime() {
        AvailableService service = findActiveChat();
        // The end is the running chat's expiresAt as a Date, or null when no chat is running.
        return service != null ? new Date(service.getExpiresAt()) : null;
    }

    /**
     * Two questions are equal when they have the same Parse id; a question without an id is equal
     * only to itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also admits subclasses, and the null-id check on this side keeps two id-less
        // questions unequal.
        if (!(o instanceof QuestionModel) || getTitle() == null) {
            return false;
        }
        return getTitle().equals(((QuestionModel) o).getTitle());
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, so equal questions hash alike; questions
        // without an id all hash to 0.
        return getTitle() != null ? getTitle().hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id and date go first; QuestionModel(Parcel) reads in this same order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.code);
        dest.writeInt(this.budget);
        dest.writeString(this.questionText);
        dest.writeString(this.description);
        dest.writeString(this.text);
        dest.writeString(this.category);
        // writeTypedList writes each service through its own writeToParcel, and writes a null list
        // as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.services);
    }

    protected QuestionModel(Parcel in) {
        super(in);
        this.code = in.readInt();
        this.budget = in.readInt();
        this.questionText = in.readString();
        this.description = in.readString();
        this.text = in.readString();
        this.category = in.readString();
        this.services = in.createTypedArrayList(AvailableService.CREATOR);
    }

    public static final Parcelable.Creator<QuestionModel> CREATOR = new QuestionModelParcelCreator();
}

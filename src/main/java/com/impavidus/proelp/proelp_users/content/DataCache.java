/*
 * Holds app-wide data in public static fields that any code can read or replace: fetched
 * questions, three timestamps, settings, contacts, per-meal food entries, doctors and health
 * summaries. Callers read and change the same list instances directly, and clearCache resets only
 * part of this state.
 */
package main.java.com.impavidus.proelp.proelp_users.content;

import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;
import main.java.com.impavidus.proelp.proelp_users.model.general.LimitedText;
import main.java.com.impavidus.proelp.proelp_users.model.health.ImageAttachment;
import main.java.com.impavidus.proelp.proelp_users.model.health.MeasurementEntry;
import main.java.com.impavidus.proelp.proelp_users.model.question.QuestionModel;

public class DataCache {

    public static ArrayList<QuestionModel> questions = new ArrayList<>();

    /**
     * Each timestamp starts at the epoch, so any real fetch, sync or update time compares as later
     * than the starting value.
     */
    public static Date lastFetchTime= new Date(0), lastSyncTime = new Date(0), lastUpdateTime = new Date(0);

    public static HashMap<String, String> settings = new HashMap<>();

    /**
     * Built once when the class loads, as a _User object with a fixed id, and clearCache leaves it
     * in place.
     */
    public static ParseObject userQuery = ParseApi.createParseObject("_User","88XHkx2wvp");

    public static ArrayList<LimitedText> contacts = new ArrayList<>();

    /**
     * The food eaten per meal, and the one of them being edited (selectedItems is reassigned).
     */
    public static ArrayList<MeasurementEntry> selectedItems = new ArrayList<>();
    public static ArrayList<MeasurementEntry> breakfastItems = new ArrayList<>();
    public static ArrayList<MeasurementEntry> lunchItems = new ArrayList<>();
    public static ArrayList<MeasurementEntry> dinnerItems = new ArrayList<>();
    public static ArrayList<MeasurementEntry> beverageItems = new ArrayList<>();
    public static ArrayList<MeasurementEntry> fruitItems = new ArrayList<>();
    public static ArrayList<MeasurementEntry> sweetItems = new ArrayList<>();

    public static ArrayList<Doctor> doctors = new ArrayList<>();
    public static ArrayList<ImageAttachment> healthSummaries = new ArrayList<>();


    /**
     * Assigns new empty containers rather than emptying the old ones, so code still holding the
     * previous questions list or settings map keeps the old contents. Contacts, meal lists,
     * doctors, health summaries and userQuery are not reset.
     */
    public static void clearCache() {
        questions = new ArrayList<>();
        lastFetchTime= new Date(0);
        lastSyncTime = new Date(0);
        lastUpdateTime = new Date(0);
        settings = new HashMap<>();
    }


}

/*
 * Mutable holder for the details of a question put to a doctor: a subject, body and notes, a set
 * of labeled health readings, and two lists of uploaded files. Every field starts null and is
 * filled only through its setter. Getters hand back the stored object itself, so a caller that
 * edits a returned LabeledValue or list also changes this detail.
 */
package main.java.com.impavidus.proelp.proelp_users.model.health;

import java.util.ArrayList;

import main.java.com.impavidus.proelp.proelp_users.model.question.QuestionDetail;
import main.java.com.impavidus.proelp.proelp_users.model.question.UploadFileItem;

public class DoctorQuestionDetail extends QuestionDetail {
    /**
     * Read through getAge2 and written through setAge; the getter's name differs from the
     * setter's.
     */
    private LabeledValue age;
    private LabeledValue medicalHistory;
    /**
     * Weight and height are written by setWeight and setHeight and read by getWeight2 and
     * getHeight2.
     */
    private LabeledValue weight2;
    private LabeledValue height2;
    private LabeledValue bloodPressure;
    private LabeledValue pulse;
    private LabeledValue temperature;
    private LabeledValue sugarLevel;
    private LabeledValue allergies;
    private LabeledValue medications;
    private LabeledValue smoking;
    private LabeledValue alcohol;
    /**
     * Free-text parts of the question, stored as given with no checks.
     */
    private String subject;
    private String body;
    private String notes;
    /**
     * Attachments and report files are separate lists: setting one leaves the other untouched, and
     * neither is copied on set.
     */
    private ArrayList<UploadFileItem> attachments;
    private ArrayList<UploadFileItem> reportFiles;

    /**
     * Returns the age reading stored by setAge, or null before setAge is called.
     */
    public LabeledValue getAge2() {
        return age;
    }

    public void setAge(LabeledValue age) {
        this.age = age;
    }

    public LabeledValue getWeight2() {
        return weight2;
    }

    public void setWeight(LabeledValue weight2) {
        this.weight2 = weight2;
    }

    public LabeledValue getHeight2() {
        return height2;
    }

    public void setHeight(LabeledValue height2) {
        this.height2 = height2;
    }

    public LabeledValue getBloodPressure() {
        return bloodPressure;
    }

    public void setBloodPressure(LabeledValue bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public LabeledValue getPulse() {
        return pulse;
    }

    public void setPulse(LabeledValue pulse) {
        this.pulse = pulse;
    }

    public LabeledValue getTemperature() {
        return temperature;
    }

    public void setTemperature(LabeledValue temperature) {
        this.temperature = temperature;
    }

    public LabeledValue getSugarLevel() {
        return sugarLevel;
    }

    public void setSugarLevel(LabeledValue sugarLevel) {
        this.sugarLevel = sugarLevel;
    }

    public LabeledValue getAllergies() {
        return allergies;
    }

    public void setAllergies(LabeledValue allergies) {
        this.allergies = allergies;
    }

    public LabeledValue getMedications() {
        return medications;
    }

    public void setMedications(LabeledValue medications) {
        this.medications = medications;
    }

    public LabeledValue getSmoking() {
        return smoking;
    }

    public void setSmoking(LabeledValue smoking) {
        this.smoking = smoking;
    }

    public LabeledValue getAlcohol() {
        return alcohol;
    }

    public void setAlcohol(LabeledValue alcohol) {
        this.alcohol = alcohol;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Returns the live attachments list rather than a copy, or null if none was set.
     */
    public ArrayList<UploadFileItem> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<UploadFileItem> attachments) {
        this.attachments = attachments;
    }

    public void setMedicalHistory(LabeledValue medicalHistory) {
        this.medicalHistory = medicalHistory;
    }

    public LabeledValue getMedicalHistory() {
        return medicalHistory;
    }

    /**
     * Returns the live report list, so additions made by the caller change this detail directly.
     */
    public ArrayList<UploadFileItem> getReportFiles() {
        return reportFiles;
    }

    public void setReportFiles(ArrayList<UploadFileItem> reportFiles) {
        this.reportFiles = reportFiles;
    }
}

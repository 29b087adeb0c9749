/*
 * Holds the patient details attached to a question: weight, age and height kept as strings, gender
 * as a name, health info and status, the length and weight units, and the ParseObject they came
 * from. The int setters turn numbers into decimal strings, so setAge(42) stores "42" and getAge
 * returns it as text. writeToParcel is inherited, so only the id and update date travel in a
 * parcel.
 */
package main.java.com.impavidus.proelp.proelp_users.model.question;

import com.parse.ParseObject;

import main.java.com.impavidus.proelp.proelp_users.model.general.Gender;
import main.java.com.impavidus.proelp.proelp_users.model.health.LengthUnit;
import main.java.com.impavidus.proelp.proelp_users.model.health.WeightUnit;

/**
 * The patient's base details of a question (Parse "detailsBase"). The callers keep the age under
 * weight and the weight under age, on the reading side and on the writing side alike.
 */
public class QuestionDetail extends BaseModelWithId {

    /**
     * Kept only in memory beside the copied fields; the inherited writeToParcel does not write it.
     */
    private ParseObject parseObject;

    private String weight;

    private String age;

    private String height;

    private String genderName;

    private String healthInfo;

    private String healthStatus;

    private LengthUnit lengthUnit;

    private WeightUnit weightUnit;

    public QuestionDetail() {
    }

    public ParseObject getParseObject() {
        return parseObject;
    }

    public void setParseObject(ParseObject parseObject) {
        this.parseObject = parseObject;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWeight(int weight) {
        this.weight = String.valueOf(weight);
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Gives the same string form as the String overload, so both setters feed the one age field.
     */
    public void setAge(int age) {
        this.age = String.valueOf(age);
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHeight(int height) {
        this.height = String.valueOf(height);
    }

    public String getGenderName() {
        return genderName;
    }

    public void setGenderName(String genderName) {
        this.genderName = genderName;
    }

    /**
     * Stores the constant's name, "male" or "female".
     */
    public void setGender(Gender gender) {
        // A null gender throws a NullPointerException here, since name() is called on it.
        setGenderName(gender.name());
    }

    public String getHealthInfo() {
        return healthInfo;
    }

    public String getHealthStatus() {
        return healthStatus;
    }

    public void setHealthStatus(String healthStatus) {
        this.healthStatus = healthStatus;
    }

    public void setLengthUnit(LengthUnit lengthUnit) {
        this.lengthUnit = lengthUnit;
    }

    public void setWeightUnit(WeightUnit weightUnit) {
        this.weightUnit = weightUnit;
    }
}

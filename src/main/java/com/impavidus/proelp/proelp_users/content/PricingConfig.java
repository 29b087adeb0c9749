/*
 * Holds pricing and consultation values read from a Parse config, with a second set of values used
 * when CommonUtils.isKenyaNetwork reports true. One shared instance is built lazily from the
 * current cached config, and reload can swap it for a new one. Most getters check the network on
 * every call and return the Kenya field or the default field, so the same instance can answer
 * differently if the network changes. The minimum version and the payment-free flag have no
 * regional variant.
 */
package main.java.com.impavidus.proelp.proelp_users.content;

import com.parse.ParseConfig;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;

public class PricingConfig {

    /**
     * The shared instance stays null until getInstance or reload first sets it.
     */
    private static  PricingConfig instance;

    private int unpaidRate;
    private int consultRate;
    private double consultDiscount;
    private int consultTime;
    private int followupDays;
    private int followupMessages;
    private int followupRate;
    private double followupDiscount;
    private int minVersionUser;
    private boolean allowedWithoutPayment;
    private int newQuestionPrice;
    private int audioConsultRate;
    private double audioConsultDiscount;
    private int audioConsultTime;

    private int kenyaUnpaidRate;
    private int kenyaNewQuestionPrice;
    private int kenyaConsultRate;
    private double kenyaConsultDiscount;
    private int kenyaConsultTime;
    private int kenyaFollowupDays;
    private int kenyaFollowupRate;
    private double kenyaFollowupDiscountValue;
    private int kenyaAudioConsultRate;
    private double kenyaAudioConsultDiscount;
    private int kenyaAudioConsultTime;

    /**
     * Values are copied into fields here, so a newer config takes effect only when reload builds a
     * new instance.
     */
    private void loadFrom(ParseConfig pc) {
        unpaidRate = pc.getInt("unpaid_rate");
        consultRate = pc.getInt("consult_rate");
        consultDiscount = pc.getDouble("consult_discount");
        consultTime = pc.getInt("consult_time");
        audioConsultRate = pc.getInt("audio_consult_rate");
        audioConsultDiscount = pc.getDouble("audio_consult_discount");
        audioConsultTime = pc.getInt("consult_time");
        followupDays = pc.getInt("followup_days");
        followupMessages = pc.getInt("followup_messages");
        followupRate = pc.getInt("followup_rate");
        followupDiscount = pc.getDouble("followup_discount");
        minVersionUser = pc.getInt("min_version_user");
        allowedWithoutPayment = pc.getBoolean("allowed_without_payment");
        newQuestionPrice = pc.getInt("new_question_price");

        kenyaUnpaidRate = pc.getInt("kenya_unpaid_rate");
        kenyaNewQuestionPrice = pc.getInt("kenya_new_question_price");
        kenyaConsultRate = pc.getInt("kenya_consult_rate");
        kenyaConsultDiscount = pc.getDouble("kenya_consult_discount");
        kenyaConsultTime = pc.getInt("kenya_consult_time");
        kenyaAudioConsultRate = pc.getInt("kenya_audio_consult_rate");
        kenyaAudioConsultDiscount = pc.getDouble("kenya_audio_consult_discount");
        kenyaAudioConsultTime = pc.getInt("kenya_consult_time");
        kenyaFollowupRate = pc.getInt("kenya_followup_rate");
        kenyaFollowupDiscountValue  = pc.getDouble("kenya_followup_discount");
        kenyaFollowupDays = pc.getInt("kenya_followup_days");
    }

    public PricingConfig(ParseConfig pc) {
       loadFrom(pc);
    }

    /**
     * Builds the instance from ParseConfig.getCurrentConfig() on first use and then returns the
     * same object until reload replaces it. Code that kept an older reference still sees the old
     * values.
     */
    public static PricingConfig getInstance() {
        if(instance == null) {
            instance = new PricingConfig(ParseConfig.getCurrentConfig());
        }
        return instance;
    }


    /**
     * Like the other regional getters, this asks CommonUtils.isKenyaNetwork with the application
     * context on each call and returns the Kenya field when the answer is true, otherwise the
     * default field.
     */
    public double getFollowupDiscount() {
        if (CommonUtils.isKenyaNetwork(PEApplication.getAppContext())) {
            return kenyaFollowupDiscountValue;
        } else {
            return followupDiscount;
        }
    }

    public int getUnpaidRate() {
        if (CommonUtils.isKenyaNetwork(PEApplication.getAppContext())) {
            return kenyaUnpaidRate;
        } else {
            return unpaidRate;
        }
    }

    public int getConsultRate() {
        if (CommonUtils.isKenyaNetwork(PEApplication.getAppContext())) {
            return kenyaConsultRate;
        } else {
            return consultRate;
        }
    }

    public double getConsultDiscount() {
        if (CommonUtils.isKenyaNetwork(PEApplication.getAppContext())) {
            return kenyaConsultDiscount;
        } else {
            return consultDiscount;
        }
    }

    public int getConsultTime() {
        if (CommonUtils.isKenyaNetwork(PEApplication.getAppContext())) {
            return kenyaConsultTime;
        } else {
            return consultTime;
        }
    }

    public int getFollowupDays() {
        if (CommonUtils.isKenyaNetwork(PEApplication.getAppContext())) {
            return kenyaFollowupDays;
        } else {
            return followupDays;
        }
    }

    public int getFollowupRate() {
        if (CommonUtils.isKenyaNetwork(PEApplication.getAppContext())) {
            return kenyaFollowupRate;
        } else {
            return followupRate;
        }
    }

    /**
     * Returns the same value in both regions, because only the default key is loaded.
     */
    public int getMinVersionUser() {
        return minVersionUser;
    }

    /**
     * A null config is ignored and the current instance, which may still be null, is kept.
     * Otherwise a fresh instance serves every later getInstance call.
     */
    public static void reload(ParseConfig pc) {
        if (pc != null) {
            instance = new PricingConfig(pc);
        }
    }

    public boolean isAllowedWithoutPayment() {
        return allowedWithoutPayment;
    }

    public int getNewQuestionPrice() {
        if (CommonUtils.isKenyaNetwork(PEApplication.getAppContext())) {
            return kenyaNewQuestionPrice;
        } else {
            return newQuestionPrice;
        }
    }


    public int getAudioConsultRate() {
        if (CommonUtils.isKenyaNetwork(PEApplication.getAppContext())) {
            return kenyaAudioConsultRate;
        } else {
            return audioConsultRate;
        }    }

    public double getAudioConsultDiscount()  {
        if (CommonUtils.isKenyaNetwork(PEApplication.getAppContext())) {
            return kenyaAudioConsultDiscount;
        } else {
            return audioConsultDiscount;
        }
    }

    public int getAudioConsultTime() {
        if (CommonUtils.isKenyaNetwork(PEApplication.getAppContext())) {
            return kenyaAudioConsultTime;
        } else {
            return audioConsultTime;
        }    }

}

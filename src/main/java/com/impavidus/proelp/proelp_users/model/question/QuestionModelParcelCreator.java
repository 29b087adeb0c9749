/*
 * Rebuilds QuestionModel objects, services included, from a parcel for the Android Parcelable
 * framework; the untyped createFromParcel and newArray just call the typed methods below.
 */
package main.java.com.impavidus.proelp.proelp_users.model.question;

import android.os.Parcel;
import android.os.Parcelable;

final class QuestionModelParcelCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel source) {
        return createQuestionModel(source);
    }

    public QuestionModel createQuestionModel(Parcel source) {
        return new QuestionModel(source);
    }

    public Object[] newArray(int size) {
        return createQuestionModelArray(size);
    }

    public QuestionModel[] createQuestionModelArray(int size) {
        return new QuestionModel[size];
    }
}

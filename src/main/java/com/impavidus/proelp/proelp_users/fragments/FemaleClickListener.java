/*
 * Click handler that sets the owner's shared questionDetail gender to female; together with
 * MaleClickListener, the last tap decides the stored value.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.model.general.Gender;

class FemaleClickListener implements View.OnClickListener{
    final QuestionDetailsFragment owner;
    FemaleClickListener(QuestionDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.questionDetail.setGender(Gender.female);
    }
}

/*
 * Click handler that sets the owner's shared questionDetail gender to male; together with
 * FemaleClickListener, the last tap decides the stored value.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.model.general.Gender;

class MaleClickListener implements View.OnClickListener{
    final QuestionDetailsFragment owner;
    MaleClickListener(QuestionDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.questionDetail.setGender(Gender.male);
    }
}

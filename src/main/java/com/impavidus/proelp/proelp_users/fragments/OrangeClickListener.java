/*
 * Click handler for the orangeButton payment option in a CheckoutFragment dialog. It highlights
 * orangeButton, resets the other two buttons and rewrites summaryText, the same way the other two
 * payment listeners do. Colors and strings are read through owner.context, so that context must be
 * set when the tap happens.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.View;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewMedium;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;

class OrangeClickListener implements View.OnClickListener {
    final CheckoutFragment owner;
    final TextViewMedium mpesaButton;
    final TextViewMedium airtelButton;
    final TextViewMedium orangeButton;
    final TextViewRegular summaryText;
    OrangeClickListener(CheckoutFragment owner, TextViewMedium mpesaButton, TextViewMedium airtelButton, TextViewMedium orangeButton, TextViewRegular summaryText) {
        this.owner = owner;
        this.mpesaButton = mpesaButton;
        this.airtelButton = airtelButton;
        this.orangeButton = orangeButton;
        this.summaryText = summaryText;
    }

    @Override
    public void onClick(View v) {
        mpesaButton.setBackgroundColor(owner.context.getResources().getColor(R.color.background));
        airtelButton.setBackgroundColor(owner.context.getResources().getColor(R.color.background));
        orangeButton.setBackgroundColor(owner.context.getResources().getColor(R.color.primary_green_tint_1));
        // Unlike the other two options, no trailing string resource is added, so the text ends
        // with the amount and KES, for example the prefix followed by 500KES.
        summaryText.setText(
                owner.context.getResources().getString(R.string.transaction_dialog_text_for_orange)+
                        owner.getPaymentAmount() +
                        "KES"
        );
    }
}

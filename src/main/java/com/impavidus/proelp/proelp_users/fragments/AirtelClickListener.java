/*
 * Click handler for the airtelButton payment option in a CheckoutFragment dialog: it highlights
 * airtelButton, returns mpesaButton and orangeButton to the plain background and rewrites
 * summaryText. MpesaClickListener and OrangeClickListener do the same for their own buttons on the
 * same views, so the three work as one selection group.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.View;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewMedium;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;

class AirtelClickListener implements View.OnClickListener {
    final CheckoutFragment owner;
    final TextViewMedium mpesaButton;
    final TextViewMedium airtelButton;
    final TextViewMedium orangeButton;
    final TextViewRegular summaryText;
    AirtelClickListener(CheckoutFragment owner, TextViewMedium mpesaButton, TextViewMedium airtelButton, TextViewMedium orangeButton, TextViewRegular summaryText) {
        this.owner = owner;
        this.mpesaButton = mpesaButton;
        this.airtelButton = airtelButton;
        this.orangeButton = orangeButton;
        this.summaryText = summaryText;
    }

    @Override
    public void onClick(View v) {
        mpesaButton.setBackgroundColor(owner.context.getResources().getColor(R.color.background));
        airtelButton.setBackgroundColor(owner.context.getResources().getColor(R.color.primary_green_tint_1));
        orangeButton.setBackgroundColor(owner.context.getResources().getColor(R.color.background));
        // The amount and the literal KES are joined with no space, so if getPaymentAmount gives
        // 500 the middle reads 500KES; any spacing has to come from the two string resources.
        summaryText.setText(
                owner.context.getResources().getString(R.string.transaction_dialog_text_for_airtel)+
                        owner.getPaymentAmount() +
                        "KES"+
                        owner.context.getResources().getString(R.string.transaction_dialog_text_for_airtel_)
        );
    }
}

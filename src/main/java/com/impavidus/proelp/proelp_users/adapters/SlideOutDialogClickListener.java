/*
 * Dialog button handler built by DeleteWaterEntryLongClickListener: it reports the entry's
 * position and volume view to the WaterAdapter callback, slides the entry's layout out to the
 * right with the platform animation, then dismisses the dialog.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class SlideOutDialogClickListener implements DialogInterface.OnClickListener {
    final DeleteWaterEntryLongClickListener outer;
    SlideOutDialogClickListener(DeleteWaterEntryLongClickListener outer) {
        this.outer = outer;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.outer.adapter.callback.onVolumeSelected(this.outer.position, this.outer.item.volume);
        Animation animation = AnimationUtils.loadAnimation(outer.adapter.context, android.R.anim.slide_out_right);
        this.outer.item.layout.startAnimation(animation);
        dialogInterface.dismiss();
    }
}

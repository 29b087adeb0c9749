package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class SlideOutDialogClickListener implements DialogInterface.OnClickListener {
    final DeleteMessageLongClickListener outer;
    SlideOutDialogClickListener(DeleteMessageLongClickListener outer) {
        this.outer = outer;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        this.outer.adapter.callback.onVolumeSelected(this.outer.position, this.outer.item.volume);
        Animation animation2 = AnimationUtils.loadAnimation(outer.adapter.context, android.R.anim.slide_out_right);
        this.outer.item.layout.startAnimation(animation2);
        dialogInterface.dismiss();
    }
}

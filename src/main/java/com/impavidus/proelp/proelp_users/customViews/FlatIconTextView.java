package main.java.com.impavidus.proelp.proelp_users.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;

/**
 * Icon in the icon font; its text is a flaticon_* glyph string.
 */
public class FlatIconTextView extends TextView {

    public FlatIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout editor cannot read the app's assets.
        if (!isInEditMode()) {
            setTypeface(AppUtils.getIconTypeface(context));
        }
    }
}

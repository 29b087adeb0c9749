package main.java.com.impavidus.proelp.proelp_users.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;

/**
 * Icon in the icon font, e.g. the expand arrow that CommonUtils.toggleLayoutWithRotation turns.
 */
public class TextViewIcon extends TextView {

    public TextViewIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout editor cannot read the app's assets.
        if (!isInEditMode()) {
            setTypeface(AppUtils.getIconTypeface(context));
        }
    }
}

package main.java.com.impavidus.proelp.proelp_users.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input field for short codes. It keeps the default typeface and is only inflated from layouts.
 */
public class EditTextMedium extends EditText {

    public EditTextMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package main.java.com.impavidus.proelp.proelp_users.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input field for free text. It keeps the default typeface and is only inflated from layouts.
 */
public class EditTextRegular extends EditText {

    public EditTextRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

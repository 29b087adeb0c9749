package main.java.com.impavidus.proelp.proelp_users.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view for secondary text such as times and descriptions. It keeps the default typeface and is only inflated from layouts.
 */
public class TextViewLight extends TextView {

    public TextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

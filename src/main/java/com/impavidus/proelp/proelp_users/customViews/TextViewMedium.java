package main.java.com.impavidus.proelp.proelp_users.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view for headings and buttons. It keeps the default typeface and is only inflated from layouts.
 */
public class TextViewMedium extends TextView {

    public TextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

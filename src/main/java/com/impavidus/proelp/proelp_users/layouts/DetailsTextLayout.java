/*
 * Builds a horizontal row from an inflated layout, holding a title text and an input field that
 * are both filled from the DetailsText styled attributes set in XML. Callers read the trimmed
 * input with getInputText and prefill it with setInputText.
 */
package main.java.com.impavidus.proelp.proelp_users.layouts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.customViews.EditTextLight;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewLight;

/**
 * Displays a title for the input and the corresponding input area
 *
 */
public class DetailsTextLayout extends LinearLayout {


    private  EditTextLight detailEditText;

    /**
     * Leading and trailing whitespace is removed, so input made only of spaces reads as an empty
     * string.
     */
    public String getInputText() {
        return detailEditText.getText().toString().trim();
    }

    public void setInputText(String text) {
        detailEditText.setText(text);
    }

    /**
     * Inflation must come first, because setupTitle and setupDetail look up the child views it
     * adds. detailEditText stays null until setupDetail runs.
     */
    public DetailsTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        setupTitle(context, attrs);
        setupDetail(context, attrs);
        setupListeners();
    }

    private void setupListeners() {

    }

    private void setupTitle(Context context, AttributeSet attrs) {
        final TextViewLight titleText = (TextViewLight) findViewById(R.id.titleText);
        // Index 0 of R.styleable.DetailsText is the title and index 1 the hint. If an attribute is
        // not set, the text is null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DetailsText);
        String s = a.getString(0);
        a.recycle();
        titleText.setText(s);
    }

    private void setupDetail(Context context, AttributeSet attrs) {
        detailEditText = (EditTextLight) findViewById(R.id.detailText);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DetailsText);
        String s = a.getString(1);
        a.recycle();
        // If the hint attribute is missing, the hint is null and the field shows no hint.
        detailEditText.setHint(s);
    }

    private void inflateLayout(Context context) {
        setOrientation(HORIZONTAL);
        setVerticalGravity(Gravity.CENTER_VERTICAL);
        // The inflated children are attached to this layout, so they follow its horizontal,
        // vertically centred arrangement.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.details_text_layout,this);
    }
}

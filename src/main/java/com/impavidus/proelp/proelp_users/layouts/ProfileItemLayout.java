/*
 * Shows one profile entry: a name label and an editable value field. The name, the initial value
 * and the input type come from the ProfileItemLayout styled attributes. bindViews pushes the
 * stored name, value and input type into the views, and each setter calls it again.
 */
package main.java.com.impavidus.proelp.proelp_users.layouts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.customViews.EditTextLight;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewLight;

/**
 * Shows profile items - used in profile page
 *
 */
public class ProfileItemLayout extends FrameLayout {


    private EditTextLight valueEdit;
    TypedArray styledAttributes;
    String itemNameText;
    String itemValueText;
    private int inputType;

    /**
     * This constructor neither inflates the layout nor binds the views.
     */
    public ProfileItemLayout(Context context) {
        super(context);
    }

    public ProfileItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        // Styleable index 0 is the input type (0 when unset), 1 is the item name and 2 is the
        // initial value.
        styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ProfileItemLayout);
        itemNameText = styledAttributes.getString(1);
        itemValueText = styledAttributes.getString(2);
        inputType = styledAttributes.getInt(0, 0);
        bindViews();
    }

    /**
     * Writes all three stored values every time, so any setter call also resets the value field to
     * itemValueText and drops what was typed since. For example, after the user types a new value,
     * setItemNameText puts the old one back.
     */
    private void bindViews() {
        final TextViewLight nameText = (TextViewLight) findViewById(R.id.profile_page_item_name);
        nameText.setText(itemNameText);
        valueEdit = (EditTextLight) findViewById(R.id.profile_page_item_value);
        valueEdit.setText(itemValueText);
        valueEdit.setInputType(inputType);

    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.profile_page_item,this);
    }

    public ProfileItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
        styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ProfileItemLayout);
        itemNameText = styledAttributes.getString(1);
        itemValueText = styledAttributes.getString(2);
        inputType = styledAttributes.getInt(0, 0);
        bindViews();
    }

    public String getItemNameText() {
        return itemNameText;
    }

    /**
     * Reads the edit field trimmed, which can differ from itemValueText once the user has typed.
     */
    public String getItemValueText() {
        return valueEdit.getText().toString().trim();
    }

    public void setItemNameText(String itemNameText) {
        this.itemNameText = itemNameText;
        bindViews();
    }

    public void setItemValueText(String itemValueText) {
        this.itemValueText = itemValueText;
        bindViews();
    }

    public EditTextLight getEditText() {
        return valueEdit;
    }
}

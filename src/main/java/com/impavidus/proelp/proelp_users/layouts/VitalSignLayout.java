/*
 * Shows a horizontal row with a title, a field for typing a measurement and a unit label, all
 * filled from the VitalSignLayout styled attributes in the two-argument constructor. Index 0 gives
 * the title, index 1 the normal value used in the hint, and index 2 the unit, which is also kept
 * in unitStr.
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
 * Shows a text view and a measurement that can be typed.
 *
 */
public class VitalSignLayout extends LinearLayout {

    /**
     * After construction, titleView and titleStr refer to the unit label and unit text, because
     * setupUnit reuses both fields.
     */
    private TextViewLight titleView;
    private String titleStr;
    private EditTextLight valueEdit;
    private String itemValue;
    private String unitStr;

    public String getUnitStr() {
        return unitStr;
    }

    /**
     * Only changes the field; the unit label on screen keeps the attribute value.
     */
    public void setUnitStr(String unitStr) {
        this.unitStr = unitStr;
    }

    /**
     * Returns the same text as getInputText, but without trimming.
     */
    public String getItemValue() {
        return valueEdit.getText().toString();
    }

    /**
     * Only stores the string; the field on screen changes through setInputText.
     */
    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public String getInputText() {
        return valueEdit.getText().toString().trim();
    }

    public void setInputText(String text) {
        valueEdit.setText(text);
    }

    public VitalSignLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        setupTitle(context, attrs);
        setupDetail(context, attrs);
        unitStr = setupUnit(context,attrs);
        setupListeners();
    }

    private void setupListeners() {

    }

    private void setupTitle(Context context, AttributeSet attrs) {
        titleView = (TextViewLight) findViewById(R.id.titleText);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VitalSignLayout);
        titleStr = a.getString(0);
        titleView.setText(titleStr);
    }


    private String setupUnit(Context context, AttributeSet attrs) {
        titleView = (TextViewLight) findViewById(R.id.signUnit);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VitalSignLayout);
        titleStr = a.getString(2);
        titleView.setText(titleStr);
        return titleStr;
    }

    private void setupDetail(Context context, AttributeSet attrs) {
        valueEdit = (EditTextLight) findViewById(R.id.signDetail);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VitalSignLayout);
        String s = a.getString(1);
        // A normal-value attribute of 36.5 gives the hint "Normal 36.5". If the attribute is
        // missing, string concatenation gives "Normal null".
        String hintText = "Normal" + " " + s;
        valueEdit.setHint(hintText);
    }

    private void inflateLayout(Context context) {
        setOrientation(HORIZONTAL);
        setVerticalGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.vital_signs_layout,this);
    }

}

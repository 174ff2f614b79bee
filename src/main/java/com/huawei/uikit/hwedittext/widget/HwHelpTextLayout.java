/*
 * A LinearLayout that pairs an edit field with a help line, built from one of twelve layout
 * resources chosen by two styled attributes: shape mode (four branches) and widget style (three
 * branches). The constructor first wraps the context in the component theme. It then reads
 * attributes into fields, inflates the chosen layout, and copies the stored hint, text, help and
 * help appearance into the child views it finds by id. After construction, the getters and setters
 * forward straight to those child views rather than to the fields.
 */
package com.huawei.uikit.hwedittext.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.huawei.uikit.hwedittext.R;
import com.huawei.uikit.hwresources.utils.HwWidgetCompat;
import com.huawei.uikit.hwresources.utils.HwWidgetInstantiator;

/**
 * HwHelpTextLayout
 */
public class HwHelpTextLayout extends LinearLayout {
    /**
     * Default handed to getCurrentType in instantiate when resolving which class to create.
     */
    private static final int DEFAULT_TYPE = 3;

    private CharSequence hint;

    private CharSequence text;

    private CharSequence help;

    private int helpTextAppearance;

    /**
     * Set once in loadAttributes and read by the constructor to pick the layout family.
     */
    protected HwShapeMode mHwShapMode;

    private HwWidgetStyle widgetStyle;

    private EditText editText;

    private TextView helpTextView;

    /**
     * Constructor
     *
     * @param context context
     */
    public HwHelpTextLayout(Context context) {
        this(context, null);
    }

    /**
     * Constructor
     *
     * @param context context
     * @param attrs attrs
     */
    public HwHelpTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwHelpTextStyle);
    }

    /**
     * Constructor
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public HwHelpTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The wrapped context reaches super, so getContext on the next line already carries the
        // component theme when attributes are resolved.
        super(wrapWithTheme(context, defStyleAttr), attrs, defStyleAttr);
        loadAttributes(super.getContext(), attrs, defStyleAttr);
        int bubbleID;
        int bubbleDrakID;
        int bubbleTranslucentID;

        // Any mode other than BUBBLE, LINEAR or WHITE falls through to the space layouts.
        if (mHwShapMode == HwShapeMode.BUBBLE) {
            bubbleID = R.layout.hwedittext_help_text_layout_bubble;
            bubbleDrakID = R.layout.hwedittext_help_text_layout_bubble_dark;
            bubbleTranslucentID = R.layout.hwedittext_help_text_layout_bubble_translucent;
        } else if (mHwShapMode == HwShapeMode.LINEAR) {
            bubbleID = R.layout.hwedittext_help_text_layout_linear;
            bubbleDrakID = R.layout.hwedittext_help_text_layout_linear_dark;
            bubbleTranslucentID = R.layout.hwedittext_help_text_layout_linear_translucent;
        } else if (mHwShapMode == HwShapeMode.WHITE) {
            bubbleID = R.layout.hwedittext_help_text_layout_bubble_white;
            bubbleDrakID = R.layout.hwedittext_help_text_layout_bubble_white_dark;
            bubbleTranslucentID = R.layout.hwedittext_help_text_layout_bubble_white_translucent;
        } else {
            bubbleID = R.layout.hwedittext_help_text_layout_space;
            bubbleDrakID = R.layout.hwedittext_help_text_layout_space_dark;
            bubbleTranslucentID = R.layout.hwedittext_help_text_layout_space_translucent;
        }
        // Must run after loadAttributes, because both widgetStyle and the values applied to the
        // children come from it.
        inflateForStyle(bubbleID, bubbleDrakID, bubbleTranslucentID);
    }

    private static Context wrapWithTheme(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr, R.style.Theme_Emui_HwEditText);
    }

    private void inflateLayout(int layoutID) {
        // Passing this as root attaches the inflated views as children of this layout.
        inflate(getContext(), layoutID, this);
        editText = findViewById(R.id.hwedittext_edit);
        // If the layout lacks this id, the field stays null and the stored hint and text are not
        // applied.
        if (editText != null) {
            editText.setHint(hint);
            editText.setText(text);
        }
        helpTextView = findViewById(R.id.hwedittext_text_assist);
        if (helpTextView != null) {
            helpTextView.setText(help);
            // helpTextAppearance is 0 when the attribute is absent, since that is the default
            // passed to getResourceId.
            TextViewCompat.setTextAppearance(helpTextView, helpTextAppearance);
        }
    }

    /**
     * inflate for different Style lay out
     *
     * @param light layout for the light style
     * @param dark layout for the dark style
     * @param translucent layout for the translucent style
     */
    private void inflateForStyle(int light, int dark, int translucent) {
        // Any style other than LIGHT or DARK selects the translucent layout.
        if (widgetStyle == HwWidgetStyle.LIGHT) {
            inflateLayout(light);
        } else if (widgetStyle == HwWidgetStyle.DARK) {
            inflateLayout(dark);
        } else {
            inflateLayout(translucent);
        }
    }

    /**
     * load attributes
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Values resolve from the XML attrs first, then the theme attribute defStyleAttr, then the
        // Widget_Emui_HwHelpTextLayout style.
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.HwHelpTextLayout, defStyleAttr,
                R.style.Widget_Emui_HwHelpTextLayout);
        int hwShapeModeIndex = attr.getInt(R.styleable.HwHelpTextLayout_hwShapeMode, 0);
        // The integer is used as an ordinal into values(), so the default 0 picks the first
        // constant. An index past the last constant throws ArrayIndexOutOfBoundsException.
        mHwShapMode = HwShapeMode.values()[hwShapeModeIndex];
        int widgetStyleIndex = attr.getInt(R.styleable.HwHelpTextLayout_hwWidgetStyle, 0);
        widgetStyle = HwWidgetStyle.values()[widgetStyleIndex];
        hint = attr.getString(R.styleable.HwHelpTextLayout_hwHint);
        text = attr.getString(R.styleable.HwHelpTextLayout_hwText);
        help = attr.getString(R.styleable.HwHelpTextLayout_hwHelp);
        helpTextAppearance =
                attr.getResourceId(R.styleable.HwHelpTextLayout_hwHelpTextAppearance, 0);
        // Recycled only after every value has been copied out, since a TypedArray must not be read
        // after recycle.
        attr.recycle();
    }

    /**
     * instantiate HwHelpTextLayout
     *
     * @param context context
     * @return the instantiate result
     */
    public static HwHelpTextLayout instantiate(Context context) {
        // Asks HwWidgetInstantiator for a class name derived from this class and the current type,
        // then instantiates it. Any result that is not an HwHelpTextLayout yields null.
        Object realLayout = HwWidgetInstantiator.instantiate(context, HwWidgetInstantiator
                .getDeviceClassName(context, HwHelpTextLayout.class,
                        HwWidgetInstantiator.getCurrentType(context, DEFAULT_TYPE, 1)),
                        HwHelpTextLayout.class);
        if (realLayout instanceof HwHelpTextLayout) {
            return (HwHelpTextLayout) realLayout;
        }
        return null;
    }

    /**
     * get EditText
     *
     * @return EditText
     */
    public EditText getEditText() {
        return editText;
    }

    /**
     * get help text
     *
     * @return the text
     */
    public CharSequence getHelp() {
        // Reads the live view, so the result reflects setHelp calls rather than the help field
        // captured during construction.
        return helpTextView.getText();
    }

    /**
     * get hint text
     *
     * @return the text
     */
    public CharSequence getHint() {
        return editText.getHint();
    }

    /**
     * get text
     *
     * @return the text
     */
    public CharSequence getText() {
        // Returns the EditText's current content, including user edits, not the text attribute
        // read at construction.
        return editText.getText();
    }

    /**
     * get help text view
     *
     * @return the view
     */
    public TextView getTextView() {
        return helpTextView;
    }

    @Override
    protected void onFinishInflate() {
        // Only delegates to super; the children are inflated in the constructor, not here.
        super.onFinishInflate();
    }

    /**
     * set the help text
     *
     * @param text the text
     */
    public void setHelp(CharSequence text) {
        // Updates only the view; the help field keeps its constructor value.
        helpTextView.setText(text);
    }

    /**
     * set the hint text
     *
     * @param text the text
     */
    public void setHint(CharSequence text) {
        editText.setHint(text);
    }

    /**
     * set the text
     *
     * @param text the text
     */
    public void setText(CharSequence text) {
        editText.setText(text);
    }
}

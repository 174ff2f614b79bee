package com.huawei.uikit.hwradiobutton.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.huawei.uikit.hwradiobutton.R;
import com.huawei.uikit.hwresources.utils.HwWidgetCompat;
import com.huawei.uikit.hwresources.utils.HwWidgetInstantiator;

/**
 * HwRadioButton is a custom hwradiobutton, which get the instance of HwRadioButton.
 */
public class HwRadioButton extends RadioButton {
    private static final int WIDGET_TYPE = 15;

    /**
     * Instantiates a new HwRadioButton
     *
     * @param context The application environment
     */
    public HwRadioButton(Context context) {
        this(context, null);
    }

    /**
     * The constructor used when the widget is created
     *
     * @param context The application environment
     * @param attrs The set of attributes
     */
    public HwRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwRadioButtonStyle);
    }

    /**
     * The constructor used when the application creates the widget
     *
     * @param context The application environment
     * @param attrs The set of attributes
     * @param defStyleAttr The default style to apply to this button. If 0, no style will be applied
     */
    public HwRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // The wrapped context goes to super, so the base RadioButton resolves its attributes
        // against that theme, with Theme_Emui_HwRadioButton as the fallback style.
        super(wrapThemeContext(context, defStyleAttr), attrs, defStyleAttr);
        // setDefaultFocusHighlightEnabled exists only from API 26; calling it on older releases
        // would fail at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setDefaultFocusHighlightEnabled(false);
        }
    }

    private static Context wrapThemeContext(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr, R.style.Theme_Emui_HwRadioButton);
    }

    /**
     * Get the instance of HwRadioButton.
     *
     * @param context The application environment
     * @return HwRadioButton The instance of HwRadioButton
     */
    public static HwRadioButton instantiate(Context context) {
        String className = HwWidgetInstantiator.getDeviceClassName(context, HwRadioButton.class,
            HwWidgetInstantiator.getCurrentType(context, WIDGET_TYPE, 1));
        Object object = HwWidgetInstantiator.instantiate(context, className, HwRadioButton.class);
        // Returns null whenever the created object is not an HwRadioButton, including when nothing
        // was created, so callers must check for null.
        if (object instanceof HwRadioButton) {
            return (HwRadioButton) object;
        } else {
            return null;
        }
    }
}

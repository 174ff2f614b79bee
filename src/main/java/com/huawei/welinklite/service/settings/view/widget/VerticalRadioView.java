/*
 * A settings row that pairs a title and optional content text with an HwRadioButton, inflated from
 * a layout whose parts are found by tag. The constructors read the raw android:title and
 * android:text attributes and resolve resource references into strings. A click on the row toggles
 * the button, and VerticalRadioViewGroup listens on that button to enforce single selection.
 * Whether content is shown decides the container's minimum height: 64 dp with content, 48 dp
 * without.
 */
package com.huawei.welinklite.service.settings.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.AppSettingUtils;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.huawei.welinknow.R;

public class VerticalRadioView extends RelativeLayout {
    private TextView titleView;
    private TextView contentView;
    private HwRadioButton radioButton;
    private RelativeLayout contentContainer;
    private View dividerView;

    public VerticalRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public VerticalRadioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Returns "" when attrs is null and the raw value otherwise, which is null when the attribute
     * is absent. A reference such as "@" followed by a decimal id is parsed and resolved with
     * getString. If the part after "@" is not a number, the warning is logged and the raw string
     * is returned.
     */
    private String getAttributeString(Context context, AttributeSet attrs, String key) {
        String value = "";
        if (attrs == null) {
            return value;
        }
        value = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", key);
        if (!TextUtils.isEmpty(value) && value.startsWith("@")) {
            try {
                value = context.getString(Integer.parseInt(SafeString.substring(value, 1)));
            } catch (NumberFormatException e) {
                AppStoreLogger.warn("VerticalRadioView", "getAttributeString(...) NumberFormatException");
            }
        }
        return value;
    }

    private void initView(Context context, AttributeSet attrs) {
        Object sysService = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (sysService instanceof LayoutInflater) {
            ((LayoutInflater) sysService).inflate(R.layout.ae1, this);
            ScreenUiHelper.applyPaddingInsetsToChild(this, R.id.be5);
            // Tag lookups return null when the layout lacks that tag, which is why later steps
            // check titleView, contentView and dividerView.
            titleView = findViewWithTag("title");
            contentView = findViewWithTag("content");
            radioButton = findViewWithTag("radionbutton");
            contentContainer = findViewById(R.id.btj);
            dividerView = findViewWithTag("divider");
            ScreenUiHelper.applyPaddingInsets(dividerView);
            String title = getAttributeString(context, attrs, "title");
            String content = getAttributeString(context, attrs, "text");
            if (contentView != null) {
                contentView.setText(AppSettingUtils.replaceWifiName(content));
                // Blank or missing content hides the content line and uses the 48 dp minimum;
                // otherwise the container gets 64 dp.
                if (content == null || content.trim().isEmpty()) {
                    contentView.setVisibility(View.GONE);
                    if (contentContainer != null) {
                        contentContainer.setMinimumHeight(UiHelper.dpToPx(getContext(), 48));
                    }
                } else if (contentContainer != null) {
                    contentContainer.setMinimumHeight(UiHelper.dpToPx(getContext(), 64));
                }
            }
            if (titleView != null) {
                titleView.setText(title);
                // The row listener is installed only when a title view exists. Because
                // RadioButton.toggle only ever checks an unchecked button, clicking a row that is
                // already selected changes nothing.
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (radioButton != null && radioButton.isEnabled()) {
                            radioButton.toggle();
                        }
                    }
                });
            }
        }
    }

    public HwRadioButton getButton() {
        return radioButton;
    }

    /**
     * Same rule as at construction: non-blank text shows the line at 64 dp, and null or whitespace
     * hides it at 48 dp.
     */
    public void setContent(CharSequence text) {
        if (text != null && !text.toString().trim().isEmpty()) {
            contentView.setText(AppSettingUtils.replaceWifiName(text.toString()));
            contentView.setVisibility(View.VISIBLE);
            if (contentContainer != null) {
                contentContainer.setMinimumHeight(UiHelper.dpToPx(getContext(), 64));
            }
        } else {
            contentView.setVisibility(View.GONE);
            if (contentContainer != null) {
                contentContainer.setMinimumHeight(UiHelper.dpToPx(getContext(), 48));
            }
        }
    }

    public void setDividerVisibility(int visibility) {
        if (dividerView != null) {
            dividerView.setVisibility(visibility);
        }
    }

    /**
     * Disables the row and the button together; with the button disabled, a row click no longer
     * toggles it.
     */
    public void setEnable(boolean enable) {
        setClickable(enable);
        radioButton.setEnabled(enable);
        radioButton.setClickable(enable);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}

/*
 * Edit text with a clear icon that appears only while the field has focus and holds text, and that
 * empties the field when tapped. Focus and text-change callbacks, both registered on the view
 * itself, toggle the icon through setClearIconVisible, and onTouchEvent tests each finger release
 * against the icon's area. The icon sits on the left when LocaleTextUtil.isDefaultLocale is true
 * and on the right otherwise, and the touch test checks the same side.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.uikit.hwedittext.widget.HwEditText;

public class ClearEditText extends HwEditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable clearIcon;
    private boolean focused;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Takes the right compound drawable if one was set, else the bundled selector; its bounds
        // must be set here because setCompoundDrawables draws a drawable with its current bounds.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(DrawableResources7.sns_cancel_selector);
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
        // Text changed without focus, such as by setText before the user enters the field, leaves
        // the icon hidden.
        if (focused) {
            setClearIconVisible(!TextUtils.isEmpty(paramEditable));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2,
                                  int paramInt3) {
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        focused = hasFocus;
        setClearIconVisible(hasFocus && !TextUtils.isEmpty(getText()));
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2,
                              int paramInt3) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        if (clearIcon != null) {
            int action = paramMotionEvent.getAction();
            if (action == MotionEvent.ACTION_UP) {
                boolean isClearAreaTouched;
                int touchX = (int) paramMotionEvent.getX();
                // getTotalPaddingLeft and getTotalPaddingRight include the compound drawable and
                // its gap, so the left test spans the outer padding as well as the icon, while the
                // right test stops before the right padding.
                if (LocaleTextUtil.isDefaultLocale(AppContext2.getAppContext())) {
                    isClearAreaTouched = touchX > 0 && touchX < getTotalPaddingLeft();
                } else {
                    isClearAreaTouched =
                        touchX > getWidth() - getTotalPaddingRight() && touchX < getWidth()
                            - getPaddingRight();
                }
                if (isClearAreaTouched) {
                    int intrinsicHeight = clearIcon.getBounds().height();
                    int touchY = (int) paramMotionEvent.getY();
                    // The icon is taken as vertically centred in the full view height; a release
                    // above or below its rows is ignored.
                    int startY = (getHeight() - intrinsicHeight) / 2;
                    boolean isVerticallyTouched = touchY > startY && touchY < startY + intrinsicHeight;
                    if (isVerticallyTouched) {
                        // Clearing fires afterTextChanged, which hides the icon while focused; the
                        // event still goes to super below.
                        setText("");
                    }
                }
            }
        }
        return super.onTouchEvent(paramMotionEvent);
    }

    public void setClearIconVisible(boolean visible) {
        // The side not used for the icon is always set to null, while the top and bottom drawables
        // are kept.
        Drawable icon = visible ? clearIcon : null;
        if (LocaleTextUtil.isDefaultLocale(AppContext2.getAppContext())) {
            setCompoundDrawables(icon, getCompoundDrawables()[1],
                null, getCompoundDrawables()[3]);
        } else {
            setCompoundDrawables(null, getCompoundDrawables()[1],
                icon, getCompoundDrawables()[3]);
        }
    }
}

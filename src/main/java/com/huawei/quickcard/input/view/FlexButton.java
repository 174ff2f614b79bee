/*
 * Button for card input that applies a default look, dims its background while pressed and reports
 * attach, detach, screen and visibility changes to an optional exposure tracker. Each lifecycle
 * hook does nothing until setExposureManager supplies a tracker. A value given to setValue becomes
 * the button label, while name and change callbacks are accepted but not stored.
 */
package com.huawei.quickcard.input.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.appgallery.quicknotekit.QuickCardTouchHelper;
import com.huawei.appgallery.quicknotekit.ExposureAware;
import com.huawei.appgallery.quicknotekit.QuickCardDrawables;
import com.huawei.appgallery.quicknotekit.TextViewRenderer;
import com.huawei.appgallery.quicknotekit.ViewVisibilityTracker;
import com.huawei.quickcard.utils.ResourceUtils;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

public class FlexButton extends HwButton implements ChangeCallbackHost, NamedValueHost, ExposureAware {
    /**
     * Null until setExposureManager runs, and every tracker call below checks for null first.
     */
    private ViewVisibilityTracker exposureManager;

    public FlexButton(Context context) {
        super(context);
    }

    public FlexButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FlexButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
    }

    /**
     * Sets 15sp text and a 128 by 70 pixel minimum. TextView and View
     * keep separate minimums, so both setters are called.
     */
    public void applyDefaultStyle() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        setTextColor(ResourceUtils.parseColor("rgba(0,0,0,0.87)"));
        setMinWidth(128);
        setMinimumWidth(128);
        setMinHeight(70);
        setMinimumHeight(70);
        setAllCaps(false);
        setBackgroundResource(QuickCardDrawables.quick_card_input_default_button);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Super runs first in both the attach and detach hooks, so the tracker is told only after
        // the base view has finished attaching or detaching.
        if (this.exposureManager != null) {
            this.exposureManager.resumeTracking(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.exposureManager != null) {
            this.exposureManager.pauseTracking(this);
        }
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        if (this.exposureManager != null) {
            this.exposureManager.updateThreshold(this, screenState);
        }
    }

    /**
     * ACTION_DOWN dims the background to alpha 178, about 70 percent, and claims the event.
     * ACTION_UP and ACTION_CANCEL restore 255. Moves keep the dimmed state.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Super runs first so the base button still handles clicks and its own pressed state, and
        // the alpha change is applied on top of that.
        boolean handled = super.onTouchEvent(motionEvent);
        Drawable background = getBackground();
        if (background != null) {
            int action = motionEvent.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    background.setAlpha(255);
                }
            } else {
                background.setAlpha(178);
                handled = true;
            }
        }
        // The non-short-circuit | always calls QuickCardTouchHelper, even when the event is
        // already handled. The result is true if either part handled it.
        return handled | QuickCardTouchHelper.onTouchEvent(this, motionEvent);
    }

    @Override
    public void onVisibilityChanged(View view, int visibility) {
        if (this.exposureManager != null) {
            // Forwards both the changed view and its new visibility to the tracker's
            // setMinDuration.
            this.exposureManager.setMinDuration(this, view, visibility);
        }
    }

    @Override
    public void setChangeCallback(TextViewRenderer callback) {
    }

    @Override
    public void setExposureManager(ViewVisibilityTracker viewVisibilityTracker) {
        this.exposureManager = viewVisibilityTracker;
    }

    @Override
    public void setName(String name) {
    }

    @Override
    public void setValue(String value) {
        // The value is shown as the label, so setValue("OK") shows OK on the button.
        setText(value);
    }
}

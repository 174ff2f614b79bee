/*
 * Check box for card input that reports each checked-state change to a render callback, together
 * with its name and value, and forwards lifecycle events to an optional exposure tracker.
 * setupChangeListener must run before any change event is sent. setName and setValue only store
 * strings that the listener reads later. setHostViewChecked lets the host change the state, which
 * then goes through the same listener.
 */
package com.huawei.quickcard.input.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.huawei.appgallery.quicknotekit.QuickCardTouchHelper;
import com.huawei.appgallery.quicknotekit.ExposureAware;
import com.huawei.appgallery.quicknotekit.TextViewRenderer;
import com.huawei.appgallery.quicknotekit.ViewVisibilityTracker;
import com.huawei.uikit.phone.hwcheckbox.widget.HwCheckBox;

import java.util.HashMap;
import java.util.Map;

public class FlexCheckBox extends HwCheckBox implements CheckedStateHost, ChangeCallbackHost, NamedValueHost, ExposureAware {
    private TextViewRenderer changeCallback;
    private ViewVisibilityTracker exposureManager;
    /**
     * Read each time an event fires, so setName or setValue called after setupChangeListener still
     * affects later events.
     */
    private String name;
    private String value;

    public FlexCheckBox(Context context) {
        super(context);
    }

    public FlexCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FlexCheckBox(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Replaces any earlier OnCheckedChangeListener on this view. The map holds checked, name,
     * value and text, with text and value both carrying the stored value. Example: unchecking a
     * box named agree with value yes sends checked false, name agree, value yes, text yes. With no
     * callback set the change is dropped.
     */
    public void setupChangeListener() {
        setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Map<String, Object> hashMap = new HashMap<>(4);
                hashMap.put("checked", Boolean.valueOf(isChecked));
                hashMap.put("name", FlexCheckBox.this.name);
                hashMap.put("value", FlexCheckBox.this.value);
                hashMap.put("text", FlexCheckBox.this.value);
                if (FlexCheckBox.this.changeCallback != null) {
                    FlexCheckBox.this.changeCallback.render(FlexCheckBox.this, hashMap);
                }
            }
        });
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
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

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Both handlers always run, because | does not short-circuit.
        return super.onTouchEvent(motionEvent) | QuickCardTouchHelper.onTouchEvent(this, motionEvent);
    }

    @Override
    public void onVisibilityChanged(View view, int visibility) {
        if (this.exposureManager != null) {
            this.exposureManager.setMinDuration(this, view, visibility);
        }
    }

    @Override
    public void setChangeCallback(TextViewRenderer callback) {
        this.changeCallback = callback;
    }

    @Override
    public void setExposureManager(ViewVisibilityTracker viewVisibilityTracker) {
        this.exposureManager = viewVisibilityTracker;
    }

    @Override
    public void setHostViewChecked(boolean flag) {
        // CompoundButton calls the change listener only when the state actually changes, so
        // repeating the current state sends no event.
        setChecked(flag);
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }
}

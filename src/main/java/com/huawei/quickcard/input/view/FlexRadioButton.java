/*
 * A radio button for card input that groups itself with other buttons by a shared name instead of
 * by a parent view, and reports each new selection to a renderer callback. Name, value and
 * callback are set from outside. After bindCheckListener, each check looks up the radio group map
 * in the card root view's properties, unchecks the button that held that name, stores itself
 * there, and then passes its name and value to the callback. Exposure hooks forward attach,
 * detach, visibility and screen state to an optional tracker, and touch events go to both the base
 * button and a shared touch helper.
 */
package com.huawei.quickcard.input.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.huawei.appgallery.quicknotekit.ExposureAware;
import com.huawei.appgallery.quicknotekit.QuickCardTouchHelper;
import com.huawei.appgallery.quicknotekit.TextViewRenderer;
import com.huawei.appgallery.quicknotekit.ViewVisibilityTracker;
import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.CardHost;
import com.huawei.quickcard.utils.CardPropertyUtils;
import com.huawei.quickcard.utils.CardViewUtils;
import com.huawei.uikit.phone.hwradiobutton.widget.HwRadioButton;

import java.util.HashMap;
import java.util.Map;

/**
 * FlexInput Radio Button.
 */
public class FlexRadioButton extends HwRadioButton
    implements HostViewCheckable, ChangeCallbackHost, NamedValueHost, ExposureAware {

    /**
     * Group key: updateGroupSelection treats every button under the same card root with this name
     * as one group.
     */
    private String name;

    /**
     * Sent as both "text" and "value" in the change arguments.
     */
    private String value;

    /**
     * Rendered only when this button becomes checked; while it is null, no notification is made.
     */
    private TextViewRenderer changeCallback;

    /**
     * Optional; every hook below that uses it does nothing while it is null.
     */
    private ViewVisibilityTracker exposureManager;

    public FlexRadioButton(Context context) {
        super(context);
    }

    public FlexRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Unchecks the previously checked button with the same name and records this one.
    private void updateGroupSelection() {
        // If the card context, host or root view is missing, the method ends without touching the
        // group map, and the button then acts as an ungrouped radio.
        CardContext cardContext = CardViewUtils.getCardContext(this);
        if (cardContext == null) {
            return;
        }
        CardHost cardHost = cardContext.getCardHost();
        if (cardHost == null) {
            return;
        }
        ViewGroup container = cardHost.getRootViewGroup();
        if (container == null) {
            return;
        }
        // The map lives in the root view's properties, so every button under that root shares it,
        // and it holds one entry per name.
        Map<String, Object> properties = CardPropertyUtils.getProperties(container).getRadioGroupMap();
        Object value = properties.get(name);
        if (value instanceof HostViewCheckable) {
            HostViewCheckable checkable = (HostViewCheckable) value;
            // Returning here keeps a button that is checked again from unchecking itself.
            if (checkable == this) {
                return;
            }
            // If the old holder is a FlexRadioButton with a bound listener, this runs that
            // listener with false, which returns before any callback, so only the new selection
            // reports.
            checkable.setHostViewChecked(false);
        }
        // Example: checking B after A under the name "size" unchecks A and replaces the "size"
        // entry with B.
        properties.put(name, this);
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void setChangeCallback(TextViewRenderer callback) {
        this.changeCallback = callback;
    }

    /**
     * Grouping and callbacks only work after this is called, and it replaces any listener set on
     * this button before.
     */
    public void bindCheckListener() {
        setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The group is updated before the callback, so the previous button is already
                    // unchecked when the renderer is notified.
                    if (isChecked) {
                        updateGroupSelection();
                    }
                    if (changeCallback == null || !isChecked) {
                        return;
                    }
                    // "text" and "value" both carry the value field, so there is no separate
                    // label.
                    Map<String, Object> args = new HashMap<>(3);
                    args.put("name", name);
                    args.put("text", value);
                    args.put("value", value);
                    changeCallback.render(FlexRadioButton.this, args);
                }
            });
    }

    @Override
    public void setHostViewChecked(boolean choice) {
        // This goes through setChecked, so a real state change also runs the bound listener and
        // its group update.
        setChecked(choice);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
    }

    @Override
    public void setExposureManager(ViewVisibilityTracker exposureManager) {
        this.exposureManager = exposureManager;
    }

    @Override
    public void onScreenStateChanged(int screenStatus) {
        if (exposureManager != null) {
            exposureManager.updateThreshold(this, screenStatus);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (exposureManager != null) {
            exposureManager.resumeTracking(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (exposureManager != null) {
            exposureManager.pauseTracking(this);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (exposureManager != null) {
            exposureManager.setMinDuration(this, changedView, visibility);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The non-short-circuit OR makes the helper see every event even when the base button
        // already handled it; the result is true if either one handled it.
        boolean controlRet = super.onTouchEvent(event);
        boolean helperRet = QuickCardTouchHelper.onTouchEvent(this, event);
        return controlRet | helperRet;
    }
}

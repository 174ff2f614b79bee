/*
 * A vertical LinearLayout that makes its HwRadioButton children mutually exclusive, like
 * RadioGroup, whether they are direct children or wrapped in VerticalRadioView.
 * HierarchyChangeRelay attaches the shared CheckedChangeRelay to each added button and detaches it
 * on removal, then forwards to any listener the caller set. When a button's state changes, the
 * relay unchecks the previously checked id, records the new id and calls the RadioCheckedListener.
 * The ignoreCheckChange flag stops the group's own unchecking from re-entering the relay.
 * Accessibility reports the group as a RadioGroup.
 */
package com.huawei.welinklite.service.settings.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.uikit.phone.hwradiobutton.widget.HwRadioButton;

import java.util.concurrent.atomic.AtomicInteger;

public class VerticalRadioViewGroup extends LinearLayout implements RadioGroupMarker {
    private RadioCheckedListener checkedChangeCallback;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * -1 means no button is checked.
     */
    private int checkedId = -1;
    private HierarchyChangeRelay hierarchyListener;
    /**
     * Set to true only while the group changes buttons itself, so the relay skips the events that
     * causes.
     */
    private boolean ignoreCheckChange = false;

    public static class LayoutParams extends android.widget.LinearLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            if (a.hasValue(widthAttr)) {
                this.width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                // A missing width or height defaults to WRAP_CONTENT instead of failing.
                this.width = WRAP_CONTENT;
            }
            if (a.hasValue(heightAttr)) {
                this.height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                this.height = WRAP_CONTENT;
            }
        }
    }

    public VerticalRadioViewGroup(Context context) {
        super(context);
        // Only this constructor forces vertical orientation; with attributes, the orientation
        // comes from XML.
        setOrientation(LinearLayout.VERTICAL);
        initListeners();
    }

    public VerticalRadioViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    private void initListeners() {
        this.checkedChangeListener = new CheckedChangeRelay();
        this.hierarchyListener = new HierarchyChangeRelay();
        // Installed on super so that the overridden setOnHierarchyChangeListener below cannot
        // replace the relay; a caller's listener becomes its delegate instead.
        super.setOnHierarchyChangeListener(this.hierarchyListener);
    }

    private void setRadioChecked(int radioButtonId, boolean checked) {
        // findViewById searches the whole subtree, so buttons nested in a VerticalRadioView are
        // found; a missing id or a non-HwRadioButton is ignored.
        View extraButton = findViewById(radioButtonId);
        if (extraButton != null && (extraButton instanceof HwRadioButton)) {
            ((HwRadioButton) extraButton).setChecked(checked);
        }
    }

    /**
     * Called before the child is attached, so a button that arrives already checked takes the
     * selection. For example, inflating A checked and then B checked unchecks A and leaves
     * checkedId on B.
     */
    private void setButtonChecked(HwRadioButton button) {
        if (button.isChecked()) {
            this.ignoreCheckChange = true;
            if (this.checkedId != -1) {
                setRadioChecked(this.checkedId, false);
            }
            this.ignoreCheckChange = false;
            setCheckedStatusById(button.getId());
        }
    }

    /**
     * Stores the id and then notifies the callback, if one is set, with the stored id.
     */
    private void setCheckedStatusById(int checkedId) {
        this.checkedId = checkedId;
        if (this.checkedChangeCallback != null) {
            this.checkedChangeCallback.onCheckedIdChanged(this, this.checkedId);
        }
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        if (child instanceof HwRadioButton) {
            setButtonChecked((HwRadioButton) child);
        } else if (child instanceof VerticalRadioView) {
            setButtonChecked(((VerticalRadioView) child).getButton());
        } else {
            AppStoreLogger.debug("VerticalRadioViewGroup", "not match");
        }
        // The relay is attached to the child only during super.addView, through onChildViewAdded.
        super.addView(child, index, params);
    }

    @Override
    protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected android.widget.LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public int getCheckedRadioButtonId() {
        return this.checkedId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // After inflation the recorded selection is checked again without triggering the relay,
        // and the callback fires once more with that id.
        if (this.checkedId != -1) {
            this.ignoreCheckChange = true;
            setRadioChecked(this.checkedId, true);
            this.ignoreCheckChange = false;
            setCheckedStatusById(this.checkedId);
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(RadioGroup.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(RadioGroup.class.getName());
    }

    public void setOnCheckedChangeListener(RadioCheckedListener listener) {
        this.checkedChangeCallback = listener;
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        this.hierarchyListener.delegate = listener;
    }

    static {
        new AtomicInteger(1);
    }

    private class HierarchyChangeRelay implements OnHierarchyChangeListener {
        private OnHierarchyChangeListener delegate;

        private HierarchyChangeRelay() {
        }

        /**
         * Buttons without an id get a generated one, because the group tracks the selection by id
         * through findViewById.
         */
        private void setupChild(View child) {
            if (child.getId() == View.NO_ID) {
                child.setId(View.generateViewId());
            } else {
                AppStoreLogger.debug("VerticalRadioViewGroup", "need not set id");
            }
            ((HwRadioButton) child).setOnCheckedChangeListener(VerticalRadioViewGroup.this.checkedChangeListener);
        }

        @Override
        public void onChildViewAdded(View parent, View child) {
            // Direct buttons and the inner button of a VerticalRadioView are wired; other children
            // are only logged, and the caller's delegate is notified in every case.
            if (parent == VerticalRadioViewGroup.this && (child instanceof HwRadioButton)) {
                setupChild(child);
            } else if (parent != VerticalRadioViewGroup.this || !(child instanceof VerticalRadioView)) {
                AppStoreLogger.debug("VerticalRadioViewGroup", "not match");
            } else {
                setupChild(((VerticalRadioView) child).getButton());
            }
            if (this.delegate != null) {
                this.delegate.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            RadioButton radionButton;
            // Clearing the listener stops a removed button from changing the group's selection.
            if (parent == VerticalRadioViewGroup.this && (child instanceof HwRadioButton)) {
                radionButton = (HwRadioButton) child;
                radionButton.setOnCheckedChangeListener(null);
            } else if (parent != VerticalRadioViewGroup.this || !(child instanceof VerticalRadioView)) {
                AppStoreLogger.debug("VerticalRadioViewGroup", "need not remove");
            } else {
                radionButton = ((VerticalRadioView) child).getButton();
                radionButton.setOnCheckedChangeListener(null);
            }
            if (this.delegate != null) {
                this.delegate.onChildViewRemoved(parent, child);
            }
        }
    }

    private class CheckedChangeRelay implements CompoundButton.OnCheckedChangeListener {
        private CheckedChangeRelay() {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Reacts to any change the group did not make itself, without looking at isChecked.
            // For example, checking B while A holds checkedId sets the flag, unchecks A (its event
            // is skipped), clears the flag, then records B and notifies.
            if (!VerticalRadioViewGroup.this.ignoreCheckChange) {
                VerticalRadioViewGroup.this.ignoreCheckChange = true;
                if (VerticalRadioViewGroup.this.checkedId != -1) {
                    VerticalRadioViewGroup.this.setRadioChecked(VerticalRadioViewGroup.this.checkedId, false);
                }
                VerticalRadioViewGroup.this.ignoreCheckChange = false;
                VerticalRadioViewGroup.this.setCheckedStatusById(buttonView.getId());
            }
        }
    }
}

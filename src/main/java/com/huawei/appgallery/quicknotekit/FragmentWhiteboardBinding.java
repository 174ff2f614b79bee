/*
 * Keeps the whiteboard views in step with a WhiteboardViewModel and a click handler. setItem and
 * setListener store the value, raise a dirty bit and request a rebind. executeBindings then takes
 * and clears the bits, observes the item's three booleans again so that their changes come back
 * through onFieldChange, and sets visibility and click listeners. Only bits that are set cause
 * work. The constructor ends with invalidateAll, so the first pass applies everything even before
 * any item or listener is set.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.fragment.WhiteboardFragment;
import com.huawei.uikit.hwimagebutton.widget.HwImageButton;

/**
 * Binding of the whiteboard page. The start button is shown until annotating starts, then the
 * annotation toolbar; the back button folds the tool list in and out (annotationMode), and the
 * color list follows colorPickerVisible. Dirty bits: 1, 2 and 4 are the item's three observable
 * fields, 8 the item, 16 the listener and 32 a full rebind.
 */
public class FragmentWhiteboardBinding extends WhiteboardBinding {
    /**
     * There are no included layouts, so mapBindings finds only plain views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Starting with every bit set makes hasPendingBindings true until the first pass, before the
     * constructor narrows it to 32.
     */
    private long mDirtyFlags = -1L;

    /**
     * Created once on first need and then reused. A new listener only changes the target, so the
     * view keeps the same click listener object.
     */
    private StartAnnotationListener startAnnotationListener;

    private ToggleAnnotationModeListener toggleAnnotationModeListener;

    /**
     * Forwards a click to the fragment's startAnnotation.
     */
    public static class StartAnnotationListener implements View.OnClickListener {
        private WhiteboardFragment.AnnotationActions value;

        /**
         * Returns null for a null handler, so no listener is installed.
         */
        public StartAnnotationListener setValue(WhiteboardFragment.AnnotationActions value) {
            this.value = value;
            // A null result lets executeBindings clear the view's click listener instead of
            // installing one with no target.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // value is never null here, because setValue only hands this object out for a non-null
            // handler.
            value.startAnnotation();
        }
    }

    /**
     * Forwards a click to the fragment's toggleAnnotationMode.
     */
    public static class ToggleAnnotationModeListener implements View.OnClickListener {
        private WhiteboardFragment.AnnotationActions value;

        public ToggleAnnotationModeListener setValue(WhiteboardFragment.AnnotationActions value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            value.toggleAnnotationMode();
        }
    }

    public FragmentWhiteboardBinding(DataBindingComponent bindingComponent, View root) {
        // The 7 is the number of view slots; index 0 is the root and 1 to 6 are the views passed
        // to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, null));
    }

    private FragmentWhiteboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed fields, local ids 0 to 2, which matches the
        // updateRegistration calls.
        super(bindingComponent, root, 3
            , (HwImageButton) bindings[2]
            , (RecyclerView) bindings[4]
            , (HwImageButton) bindings[5]
            , (RelativeLayout) bindings[1]
            , (RecyclerView) bindings[3]
            , (LinearLayout) bindings[6]
            );
        ((FrameLayout) bindings[0]).setTag(null);
        // Clearing the tags removes the markers that mapBindings used to locate these views.
        this.toolbarLayout.setTag(null);
        this.backButton.setTag(null);
        this.thumbnailList.setTag(null);
        this.participantList.setTag(null);
        this.toolButton.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(WhiteboardViewModel item) {
        this.item = item;
        synchronized(this) {
            // Bit 8 makes the next pass recompute visibility and observe the new item's fields.
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setListener(WhiteboardFragment.AnnotationActions listener) {
        this.listener = listener;
        synchronized(this) {
            mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the three registered fields count. A change is accepted only as a whole-field
        // notify (BR._all), which is what ObservableBoolean.set sends.
        if (localFieldId < 0 || localFieldId > 2 || fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            // For example, a change to annotationMode (id 1) sets bit 2.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives during binding
            // sets fresh bits and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WhiteboardViewModel item = this.item;
        WhiteboardFragment.AnnotationActions listener = this.listener;
        if ((dirtyFlags & (1 | 2 | 4 | 8 | 32)) != 0) {
            ObservableBoolean annotating = item == null ? null : item.annotating;
            ObservableBoolean annotationMode = item == null ? null : item.annotationMode;
            ObservableBoolean colorPickerVisible = item == null ? null : item.colorPickerVisible;
            // Registering a null field stops observing the old one. With no item, all three values
            // read false.
            updateRegistration(0, annotating);
            updateRegistration(1, annotationMode);
            updateRegistration(2, colorPickerVisible);
            // When annotating is true, the start button is hidden and the toolbar is shown; when
            // it is false or there is no item, the reverse holds.
            boolean isAnnotating = annotating != null && annotating.get();
            this.toolButton.setVisibility(isAnnotating ? View.GONE : View.VISIBLE);
            this.toolbarLayout.setVisibility(isAnnotating ? View.VISIBLE : View.GONE);
            this.thumbnailList.setVisibility(
                annotationMode != null && annotationMode.get() ? View.VISIBLE : View.GONE);
            this.participantList.setVisibility(
                colorPickerVisible != null && colorPickerVisible.get() ? View.VISIBLE : View.GONE);
        }
        // Only a listener change (16) or a full rebind (32) touches the click handlers.
        if ((dirtyFlags & (16 | 32)) != 0) {
            StartAnnotationListener startListener = null;
            ToggleAnnotationModeListener toggleListener = null;
            if (listener != null) {
                if (startAnnotationListener == null) {
                    startAnnotationListener = new StartAnnotationListener();
                }
                startListener = startAnnotationListener.setValue(listener);
                if (toggleAnnotationModeListener == null) {
                    toggleAnnotationModeListener = new ToggleAnnotationModeListener();
                }
                toggleListener = toggleAnnotationModeListener.setValue(listener);
            }
            // A null listener removes the click handling from both buttons.
            this.toolButton.setOnClickListener(startListener);
            this.backButton.setOnClickListener(toggleListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. Bit 32 alone already satisfies both branches of
            // executeBindings.
            mDirtyFlags = 32;
        }
        requestRebind();
    }
}

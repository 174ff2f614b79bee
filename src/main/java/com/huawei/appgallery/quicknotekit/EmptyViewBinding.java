/*
 * Binds the view model's empty-tips LiveData text to the title text view of an empty-state layout.
 * Three dirty bits drive rebinding: 0x1 means the LiveData value changed, 0x2 means the view model
 * was replaced, and 0x4 means everything was invalidated. executeBindings takes and clears the
 * bits under the object lock, re-registers the LiveData in slot 0 and sets the text if any bit was
 * set. onFieldChange sets bit 0x1 when the registered LiveData reports a change.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class EmptyViewBinding extends QuickNoteFooterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the view with ll_empty_view to index 2 of the three-slot bindings array; index 0 is the
     * root scroll view and index 1 is the title.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_empty_view, 2);
    }

    /**
     * Starting at -1 makes every bit set, so hasPendingBindings is true before the first bind; the
     * constructor then narrows it to 0x4.
     */
    private long dirtyFlags = -1;

    public EmptyViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private EmptyViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[2], (NestedScrollView) bindings[0], (HwTextView) bindings[1]
        );
        // Clears the tags that mapBindings used to locate these views.
        this.scrollView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside the mask 7 checked in executeBindings, so the next bind rereads the
            // text.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LogicDetailViewModel courseListViewModel = this.viewModel;
        String courseListViewModelComLiveDa = null;
        // Mask 7 covers all three dirty bits. For example, after only setViewModel the flags are
        // 0x2, and 0x2 & 7 = 2, so the text is rebound.
        long courseListViewModelComLiveDaFBugF1 = dirtyFlags & 7L;

        if (courseListViewModelComLiveDaFBugF1 != 0) {
            LiveData<String> courseListViewModeComLiveData = null;

            if (courseListViewModel != null) {
                // read courseListViewModel.getEmptyTipsText()
                courseListViewModeComLiveData = courseListViewModel.getEmptyTipsText();
            }
            // Registers the LiveData under local id 0, the id onFieldChange switches on, so later
            // value changes reach onChangeLiveData.
            updateLiveDataRegistration(0, courseListViewModeComLiveData);

            if (courseListViewModeComLiveData != null) {
                // read courseListViewModel.getEmptyTipsText().getValue()
                courseListViewModelComLiveDa = courseListViewModeComLiveData.getValue();
            }
        }
        // batch finished
        if (courseListViewModelComLiveDaFBugF1 != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.titleText, courseListViewModelComLiveDa);
        }
    }

    @Override
    public void setViewModel(LogicDetailViewModel viewModel) {
        // The model is stored before the dirty bit is set, so a bind triggered by requestRebind
        // reads the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLiveData((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLiveData(androidx.lifecycle.MutableLiveData<String> localLiveData, int fieldId) {
        // Only a whole-object change marks the binding dirty; any other field id returns false and
        // triggers no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}

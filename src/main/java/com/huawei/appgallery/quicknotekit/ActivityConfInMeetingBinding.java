package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ViewPagerIndicator;

/**
 * Binding of the in-meeting screen: the page pager, its indicator, the container the controller
 * bars are put in and the included hand-up view. The layout has no variables, so a pass only runs
 * the included binding.
 */
public class ActivityConfInMeetingBinding extends ViewPagerBinding {
    /**
     * The hand-up layout is included as the first child of the controller container (slot 3), which
     * puts the controller bars after it, and its binding goes to slot 4.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(3, new String[] {"layout_hand_up_view"}, new int[] {4},
            new int[] {R.layout.layout_hand_up_view});
    }

    /**
     * Starts as -1, so hasPendingBindings reports true until the first executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityConfInMeetingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, null));
    }

    private ActivityConfInMeetingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[3]
            , (ItemLayoutBinding) bindings[4]
            , (ViewPagerIndicator) bindings[2]
            , (ViewPager2) bindings[1]
            );
        ((FrameLayout) bindings[0]).setTag(null);
        this.frameContainer.setTag(null);
        this.indicator.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(includedBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return includedBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

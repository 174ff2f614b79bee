/*
 * Abstract data-binding class for a content stream screen: it holds three of the views given to
 * its constructor as public fields for callers, and leaves to a subclass how a
 * ClassStreamViewModel is bound.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.appgallery.teamservice.stream.view.ContentRecyclerView;
import com.huawei.appgallery.teamservice.stream.viewmodel.ClassStreamViewModel;
import com.huawei.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;
import com.huawei.uikit.phone.hwfloatingbutton.widget.HwFloatingButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ContentStreamBinding extends ViewDataBinding {

    public final RelativeLayout relativeContainer;


    public final LinearLayout linearContainer;

    public final HwTextView titleText;

    /**
     * Holds the bound model for the subclass; this class never assigns it, so it stays null until
     * a subclass's setViewModel stores one.
     */
    protected ClassStreamViewModel viewModel;

    /**
     * Only relativeLayout, linearLayout and textView are kept; the remaining view arguments reach
     * this constructor but no field, and obj, view and i go to ViewDataBinding unchanged.
     */
    protected ContentStreamBinding(Object obj, View view, int i, View view2, ContentRecyclerView recyclerView, HwSwipeRefreshLayout swipeRefreshLayout,
                                   HwFloatingButton floatingButton, RelativeLayout relativeLayout, LinearLayout linearLayout, HwTextView textView, FrameLayout frameLayout) {
        super(obj, view, i);
        this.relativeContainer = relativeLayout;
        this.linearContainer = linearLayout;
        this.titleText = textView;
    }

    public abstract void setViewModel(ClassStreamViewModel classStreamViewModel);
}

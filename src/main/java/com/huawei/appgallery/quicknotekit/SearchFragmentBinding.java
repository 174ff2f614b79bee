/*
 * Abstract data-binding base for a search screen, exposing its recycler view, root layout,
 * empty-state text, search view and container as final fields assigned once in the constructor.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;
import com.huawei.uikit.phone.hwsearchview.widget.HwSearchView;

public abstract class SearchFragmentBinding extends ViewDataBinding {
    public final HwRecyclerView recyclerView;
    public final RelativeLayout rootLayout;
    public final TextView emptyView;
    public final HwSearchView searchView;
    public final FrameLayout container;

    /**
     * Hands bindingComponent, root and localFieldCount to ViewDataBinding, then stores the views.
     * The parameter order differs from the field order, with container passed before searchView.
     */
    protected SearchFragmentBinding(Object bindingComponent, View root, int localFieldCount, HwRecyclerView recyclerView, RelativeLayout rootLayout, FrameLayout container, HwScrollbarView scrollbarView, HwSearchView searchView, TextView textView, TextView emptyView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.emptyView = emptyView;
        this.container = container;
        this.searchView = searchView;
    }
}

/*
 * Abstract data-binding class for a quick-note list layout that exposes the empty-state text,
 * recycler view, scrollbar view and summary text as final fields. A subclass passes the inflated
 * views to the constructor, which forwards the binding component, root view and observed-field
 * count to ViewDataBinding and stores the four exposed views.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;

public abstract class QuickNoteListBinding extends ViewDataBinding {

    public final TextView emptyText;

    public final HwRecyclerView recyclerView;

    public final HwScrollbarView scrollbarView;

    public final AppCompatTextView summaryText;

    protected QuickNoteListBinding(Object bindingComponent, View root, int localFieldCount, TextView emptyText, ImageView emptyCreate, ImageView emptyManual, LinearLayout emptyRecent, HwRecyclerView recyclerView, RelativeLayout scrollBar, HwScrollbarView scrollbarView, LinearLayout textToolLayout, AppCompatTextView summaryText) {
        super(bindingComponent, root, localFieldCount);
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.scrollbarView = scrollbarView;
        this.summaryText = summaryText;
    }
}

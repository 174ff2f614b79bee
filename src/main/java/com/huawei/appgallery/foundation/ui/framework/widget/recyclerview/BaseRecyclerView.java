/*
 * A RecyclerView that keeps lists of header and footer views. Whenever either list is non-empty,
 * it wraps the caller's adapter in HeaderFooterAdapter so those views appear before and after the
 * caller's items. The two lists are handed to the wrapper by reference, so both classes read and
 * change the same lists. Wrapping can happen in setAdapter, or later in addFooterView when the
 * first footer arrives after a plain adapter was set.
 */
package com.huawei.appgallery.foundation.ui.framework.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;

public class BaseRecyclerView extends HwRecyclerView {
    /**
     * The adapter actually installed in the superclass: either the caller's adapter or a
     * HeaderFooterAdapter around it.
     */
    private RecyclerView.Adapter currentAdapter;
    /**
     * The same list object is held by the wrapping adapter, which reads from it and removes
     * entries from it.
     */
    private ArrayList<FixedViewInfo> footers = new ArrayList<>();
    private ArrayList<FixedViewInfo> headers = new ArrayList<>();
    /**
     * Only ever increases, so footer view types stay unique even after footers are removed.
     */
    private int addedFooterCount = 0;

    /**
     * Callback shape that reports scroll state changes and the visible range: first item, visible
     * count and total count.
     */
    public interface OnScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BaseRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Only builds the wrapper. The caller must still pass currentAdapter to super.setAdapter for
     * it to take effect.
     */
    private void wrapAdapter() {
        this.currentAdapter = new HeaderFooterAdapter(this.currentAdapter, this.headers, this.footers);
    }

    /**
     * Matches by object identity, not equals, and removes only the first match. It returns right
     * after remove, so the cached size is never used on the shrunken list. Nothing happens if the
     * view is absent.
     */
    private void removeFromList(View view, ArrayList<FixedViewInfo> arrayList) {
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            if (arrayList.get(i).getView() == view) {
                arrayList.remove(i);
                return;
            }
        }
    }

    public boolean hasFooters() {
        return !this.footers.isEmpty();
    }

    public boolean hasHeaders() {
        return !this.headers.isEmpty();
    }

    public void addFooterView(View view) {
        // Full width and content height, so each footer fills a row across the list.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        FixedViewInfo fixedViewInfo = new FixedViewInfo();
        fixedViewInfo.setView(view);
        // Footer view types are 20000 plus the number of footers added before, for example 20000
        // then 20001, so a removed footer's type is never given to another footer.
        fixedViewInfo.setViewType(this.addedFooterCount++ + 20000);
        this.footers.add(fixedViewInfo);
        RecyclerView.Adapter adapter = this.currentAdapter;
        if (adapter != null) {
            // A plain adapter was set while no headers or footers existed. It is wrapped and
            // reinstalled now so the new footer gets a position.
            if (!(adapter instanceof HeaderFooterAdapter)) {
                wrapAdapter();
                super.setAdapter(this.currentAdapter);
            }
            // The wrapper shares the footers list, so a full refresh is enough for it to count the
            // new footer.
            this.currentAdapter.notifyDataSetChanged();
        }
    }

    public void removeFooterView(View view) {
        if (!this.footers.isEmpty()) {
            RecyclerView.Adapter adapter = this.currentAdapter;
            // The wrapper holds this same list, so its removeFooter already deletes the entry. The
            // refresh runs only if a match was found.
            if ((adapter instanceof HeaderFooterAdapter) && ((HeaderFooterAdapter) adapter).removeFooter(view)) {
                this.currentAdapter.notifyDataSetChanged();
            }
            // Covers the case where no wrapper is installed; if the wrapper already removed the
            // entry, this finds nothing for that entry.
            removeFromList(view, this.footers);
        }
    }

    public int getFooterCount() {
        return this.footers.size();
    }

    public int getHeaderCount() {
        return this.headers.size();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Wrapping is decided now. If there are no headers or footers yet, the adapter goes in
        // unwrapped until addFooterView wraps it.
        if (hasHeaders() || hasFooters()) {
            this.currentAdapter = new HeaderFooterAdapter(adapter, this.headers, this.footers);
        } else {
            this.currentAdapter = adapter;
        }
        super.setAdapter(this.currentAdapter);
    }
}

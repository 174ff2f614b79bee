/*
 * Lets an ordinary RecyclerView adapter show fixed header and footer views around its items.
 * Headers and footers are kept in two lists of FixedViewInfo. Once either list is non-empty,
 * setAdapter or a later add call wraps the plain adapter in a HeaderFooterAdapter that holds those
 * same list objects. Because the lists are shared, adding to them after wrapping only needs a
 * notifyDataSetChanged on the wrapper.
 */
package com.huawei.appgallery.applistfragment.ui.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

public class BaseRecyclerView extends HwRecyclerView {
    /**
     * Handed by reference to every HeaderFooterAdapter created here, so changes to these lists
     * change what the wrapper shows.
     */
    private ArrayList<FixedViewInfo> footerViews;
    private ArrayList<FixedViewInfo> headerViews;
    /**
     * Holds either the caller's adapter or the HeaderFooterAdapter around it; setAdapter and
     * wrapAdapter both replace it.
     */
    private RecyclerView.Adapter adapter;

    public interface ScrollListener {
        public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        public void onScrollStateChanged(RecyclerView recyclerView, int state);
    }

    public BaseRecyclerView(Context context) {
        super(context);
        footerViews = new ArrayList();
        headerViews = new ArrayList();
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerViews = new ArrayList();
        headerViews = new ArrayList();
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footerViews = new ArrayList();
        headerViews = new ArrayList();
    }

    private void wrapAdapter() {
        // Called only while adapter is not yet a HeaderFooterAdapter, so a wrapper never ends up
        // wrapping another wrapper.
        adapter = new HeaderFooterAdapter(adapter, headerViews, footerViews);
        super.setAdapter(adapter);
    }

    /**
     * Matches by identity, not equals, and removes only the first match; the break stops the loop
     * right after the list is changed, so the iterator is not advanced over a modified list.
     */
    private void removeFromList(View view, ArrayList<FixedViewInfo> data) {
        Iterator iterator = data.iterator();
        while (iterator.hasNext()) {
            FixedViewInfo info = (FixedViewInfo) iterator.next();
            if (info.view == view) {
                data.remove(info);
                break;
            }
        }
    }

    // Treats a null view or a missing header list as already added, so nothing gets added.
    private boolean isHeaderView(View view) {
        if (view != null && headerViews != null) {
            int i = 0;
            for (int size = headerViews.size(); i < size; ++i) {
                if (headerViews.get(i).view == view) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public boolean hasFooterViews() {
        return !footerViews.isEmpty();
    }

    public boolean hasHeaderViews() {
        return !headerViews.isEmpty();
    }

    public void addFooterView(View view) {
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        FixedViewInfo info = new FixedViewInfo();
        info.view = view;
        // Footer view types start at 20000 and follow list order, so the third footer gets 20002;
        // HeaderFooterAdapter maps that range back to a list index.
        info.viewType = 20000 + footerViews.size();
        footerViews.add(info);
        // With no adapter yet, the view is only stored; setAdapter wraps later because the footer
        // list is no longer empty.
        if (adapter != null) {
            if (!(adapter instanceof HeaderFooterAdapter)) {
                wrapAdapter();
            }

            adapter.notifyDataSetChanged();
        }

    }

    public void addHeaderView(View view) {
        if (view != null) {
            // A view already in the header list, compared by identity, is not added a second time.
            if (!isHeaderView(view)) {
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                FixedViewInfo info = new FixedViewInfo();
                info.view = view;
                // Header types use the 10000 range, so the first header gets 10000 and the second
                // 10001.
                info.viewType = 10000 + headerViews.size();
                headerViews.add(info);
                if (adapter != null) {
                    if (!(adapter instanceof HeaderFooterAdapter)) {
                        wrapAdapter();
                    }

                    adapter.notifyDataSetChanged();
                }

            }
        }
    }

    public void removeFooterView(View footView) {
        if (!footerViews.isEmpty()) {
            boolean res = false;
            // The wrapper shares footerViews, so removeFooter already drops the entry from this
            // same list and the refresh runs only if a match was found.
            if (adapter instanceof HeaderFooterAdapter) {
                res = ((HeaderFooterAdapter) adapter).removeFooter(footView);
                if (res) {
                    adapter.notifyDataSetChanged();
                }
            }

            // When the adapter was never wrapped, this is the only removal, and no refresh is
            // needed because footers were not being shown.
            removeFromList(footView, footerViews);
        }
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Wraps only when fixed views exist. Otherwise the adapter is used as is, and a later add
        // call wraps it and hands the wrapper to the list.
        if (hasHeaderViews() || hasFooterViews()) {
            this.adapter = new HeaderFooterAdapter(adapter, headerViews, footerViews);
        } else {
            this.adapter = adapter;
        }

        // The list always receives this.adapter, so the field and the displayed adapter stay the
        // same object.
        super.setAdapter(this.adapter);
    }
}

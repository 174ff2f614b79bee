// Stand-in for the UI kit's com.huawei.uikit.hwscrollbarview.widget.HwScrollbarHelper (not served): binds a
// HwScrollbarView to a list so that its thumb follows the list's scrolling.
package com.huawei.uikit.hwscrollbarview.widget;

import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

public final class HwScrollbarHelper {
    private HwScrollbarHelper() {
    }

    public static boolean bindRecyclerView(RecyclerView recyclerView, HwScrollbarView scrollbarView) {
        if (recyclerView == null || scrollbarView == null) {
            return false;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                scrollbarView.onScrollChanged(view.computeVerticalScrollRange(),
                        view.computeVerticalScrollExtent(), view.computeVerticalScrollOffset());
            }
        });
        return true;
    }

    public static boolean bindListView(AbsListView listView, HwScrollbarView scrollbarView) {
        if (listView == null || scrollbarView == null) {
            return false;
        }
        listView.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) ->
                scrollbarView.onScrollChanged(listView.getCount(), listView.getChildCount(),
                        listView.getFirstVisiblePosition()));
        return true;
    }
}

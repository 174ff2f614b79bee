/*
 * Combines a vertical RecyclerView, a FastSearchBar index, an overlay TextView for the current
 * letter and an optional bottom blank view into one layout, wired together once at construction.
 * The bar is given the list and the overlay. Scroll events from the list go to a
 * FastSearchScrollListener built with this view and the bar. When the adapter is a
 * DataChangeSource, this view registers itself so that data changes rebuild the bar's letter map.
 * onScroll and onScrollStateChanged keep the highlighted letter and the overlay in step with the
 * first visible item.
 */
package com.huawei.sns.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsModeHelper;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionAdapter;

import java.util.List;

/**
 * 自定义的SideBar侧滑联系人快速搜索列表.
 *
 */
public class FastSearchRecycleView extends RelativeLayout
        implements DataChangeListener, AbsListView.OnScrollListener {
    /**
     * Last state given to onScrollStateChanged; the starting 0 matches SCROLL_STATE_IDLE.
     */
    private int scrollState = 0; // 标识 ListView 的滚动状态

    private RecyclerView recycleView;

    private RecyclerView.Adapter adapter;

    private FastSearchBar searchBar;

    private DataChangeSource adapterCallback;

    private boolean hasBottomBlank = true;

    private View blankView;

    private Context context;

    private View.OnScrollChangeListener scrollChangeListener = null;

    public FastSearchRecycleView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public FastSearchRecycleView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.context = ctx;
        initViews(ctx);
    }

    private void initViews(Context context) {
        // Inflates into this layout, so the ids below are found among this view's children.
        View rl = RelativeLayout.inflate(context,
                SnsLayoutRes.sns_fastsearch_listview, this);
        recycleView = (RecyclerView) rl.findViewById(ResourceIds27.fastsearch_recycleview);
        recycleView.addItemDecoration(new FastSearchItemDecoration(this.context));
        searchBar = (FastSearchBar) rl.findViewById(ResourceIds27.sns_fast_search_bar);
        // The bar scrolls through the list's LinearLayoutManager, which is set further down in
        // this method, before the view can be touched.
        searchBar.setView(recycleView);
        recycleView.addOnScrollListener(new FastSearchScrollListener(this, searchBar));
        TextView overlay = (TextView) rl.findViewById(ResourceIds27.fastscroll_textview);
        overlay.setTypeface(Typeface.DEFAULT_BOLD);
        searchBar.setOverlay(overlay);
        // The listener returns false, so each touch still reaches FastSearchBar.onTouchEvent.
        searchBar.setOnTouchListener(getOntTouchListener());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        overlay.setBackgroundResource(EmuiHelper.isNovaTheme(this.context)
                ? DrawableResources7.sns_alphaindexer_pop_bg_nova_emui
                : DrawableResources7.sns_alphaindexer_pop_bg_emui);

        blankView = rl.findViewById(ResourceIds27.sns_blank);
        refreshBlank();
        // Forwards to the field rather than to a fixed listener, so setScrollChangeListener can
        // swap or clear the target at any time.
        recycleView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollChangeListener != null) {
                    scrollChangeListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                }
            }
        });

    }

    private void updateLetter(String letter) {
        // A null letter falls back to "#", the first label of both label sets.
        if (null == letter) {
            searchBar.setCurrentLabel("#");
        } else {
            searchBar.setCurrentLabel(letter);
        }
    }

    private void refreshBlank() {
        if (null == blankView) {
            HwsnsLogger.warn("FastSearchView refreshBlank", "blankview is null");
            return;
        }

        // The blank shows only when setHasBottomBlank allows it, outside simple mode and on EMUI
        // 11 or later; otherwise it is removed from layout.
        if (hasBottomBlank && !SnsModeHelper.isSimpleMode(context) && EmuiHelper.isEmui11OrLater()) {
            blankView.setVisibility(View.VISIBLE);
        } else {
            blankView.setVisibility(View.GONE);
        }
    }

    private static OnTouchListener getOntTouchListener() {
        return (v, event) -> false;
    }

    /**
     * scrollToTop
     */
    public void scrollToTop() {
        if (recycleView != null) {
            recycleView.smoothScrollToPosition(0);
        }
    }

    /**
     * onDataChanged当前有可以更新的东西，那就是搜索栏的索引
     *
     * @param data 更新的数据
     * @param flag 数据来源
     */
    @Override
    public void onDataChanged(List<User> data, boolean flag) {
        searchBar.refreshLetters();
    }

    /**
     * 隐藏搜索显示条
     */
    public void hideSearchBar() {
        if (null != searchBar) {
            searchBar.setVisibility(View.GONE);
        }
    }

    /**
     * hideKeyboard.
     */
    public void hideKeyboard() {
        // Casts the context to Activity, so this view must be created with an Activity context;
        // nothing happens when no view has focus.
        if (((Activity) this.context).getCurrentFocus() != null
                && ((Activity) this.context).getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) ((Activity) this.context)
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) this.context).getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * unregisterAdapterListener
     */
    public void unregisterAdapterListener() {
        if (null != adapterCallback) {
            adapterCallback.unregisterDataChangeListener(this);
        }
    }

    /**
     * 显示搜索条.
     */
    public void showSearchBar() {
        if (null != searchBar) {
            searchBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新搜索条.
     */
    public void refreshSearchBar() {
        searchBar.refreshLetters();
    }

    public RecyclerView.Adapter getAdapter() {
        return recycleView.getAdapter();
    }

    /**
     * get the position of the first visible item.
     *
     * @return first visible item position, or 0 if unavailable
     */
    public int getFirstVisiblePosition() {
        if (recycleView != null) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
            if (null != layoutManager) {
                // 0 is the fallback only when there is no list or layout manager; the manager
                // itself reports RecyclerView.NO_POSITION when nothing is laid out.
                return layoutManager.findFirstVisibleItemPosition();
            }
        }
        return 0;
    }

    public RecyclerView getRecycleView() {
        return this.recycleView;
    }

    public FastSearchBar getSearchBar() {
        return searchBar;
    }

    /**
     * onScroll.
     *
     * @param view view
     * @param firstVisibleItem firstVisibleItem
     * @param visibleItemCount visibleItemCount
     * @param totalItemCount totalItemCount
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (null == searchBar) {
            return;
        }
        // Only positions where a section starts have a letter, so the bar changes when a section's
        // first item reaches the top and stays put in between.
        String text = searchBar.getLetterForPosition(getFirstVisiblePosition());
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // 如果是滑动状态,则设置popview可见，并更新第一个可见项名字作为popview text
        if ((scrollState == SCROLL_STATE_FLING) && (searchBar.getVisibility() == View.VISIBLE)) {
            searchBar.showOverlay(text);
            updateLetter(text);
        }
        // Repeating the update is harmless, because setCurrentLabel returns early when the label
        // has not changed.
        updateLetter(text);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                searchBar.hideOverlay();
                this.scrollState = SCROLL_STATE_IDLE;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                this.scrollState = SCROLL_STATE_TOUCH_SCROLL;
                break;
            case SCROLL_STATE_FLING:
                // A fling closes the soft keyboard and clears any overlay left from the bar;
                // onScroll may show it again while the fling continues.
                hideKeyboard();
                searchBar.hideOverlay();
                this.scrollState = SCROLL_STATE_FLING;
                break;

            default:
                HwsnsLogger.debug("sns", "do nothing.");
                break;
        }
    }

    /**
     * setAdapter.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        recycleView.setAdapter(adapter);
        // Only this overload stores the adapter and registers for data changes; a FunctionAdapter
        // argument resolves to the more specific overload below and is not registered.
        if (adapter instanceof DataChangeSource) {
            adapterCallback = ((DataChangeSource) adapter);
            adapterCallback.registerDataChangeListener(this);
        }
    }

    /**
     * set adapter
     */
    public void setAdapter(FunctionAdapter adapter) {
        // Sets the adapter without registering a data listener or updating the adapter field, so
        // the bar's letters change only through refreshSearchBar.
        recycleView.setAdapter(adapter);
    }

    /**
     * 设置是否有底部空白.
     *
     * @param hasBottomBlank flag.
     */
    public void setHasBottomBlank(boolean hasBottomBlank) {
        this.hasBottomBlank = hasBottomBlank;
        refreshBlank();
    }

    /**
     * add padding top to the search bar.
     */
    public void setPaddingTop(int paddingTop) {
        // Each call adds to the bar's top padding instead of replacing it.
        searchBar.setPaddingTop(paddingTop);
    }

    /**
     * set ScrollChangeListener.
     */
    public void setScrollChangeListener(View.OnScrollChangeListener onScrollChangeListener) {
        this.scrollChangeListener = onScrollChangeListener;

    }

    /**
     * setStrategy.
     */
    public void setStrategy(TagCountProvider strategy) {
        searchBar.setStrategy(strategy);
    }
}

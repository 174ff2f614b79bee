/*
 * Adds pull-to-refresh on top of PullUpListView. When an adapter is set, a HeaderView is inserted.
 * While the list sits at its first position, the header grows by half of the finger's downward
 * travel, and on release it either triggers LoadingListener.onRefresh or collapses. Collapse and
 * settle animations run through the inherited scroller, and computeScroll feeds the scroller's
 * current Y into setHeaderVisibleHeight, which also scales and fades the header content.
 * headerHeight is the height the header rests at while refreshing: HeaderLayoutEndListener
 * measures it after the header's layout, the parent's SavedState keeps it across saves, and
 * startPullDownRefresh needs it above zero.
 */
package com.huawei.appgallery.applistfragment.ui.widget.listview;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.AppListFragmentType;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.UiHelper;

import java.lang.ref.WeakReference;

public class PullDownListView extends PullUpListView {

    /**
     * -1 means no touch is being tracked. onTouchEvent then seeds it from the next event, so the
     * first move of a gesture gives a zero delta.
     */
    private float lastTouchY = -1;
    /**
     * resetHeaderHeight sets this to 0 and hideHeaderView sets it to 1. computeScroll treats both
     * values the same way.
     */
    private int headerAction;
    private HeaderView headerView;
    /**
     * Height in pixels that the header rests at while a refresh runs. It stays 0 until the
     * layout-end listener measures it or a saved state restores it.
     */
    private int headerHeight;
    private boolean hideHeaderView = false;
    private boolean autoPullDownRefresh = false;
    private boolean supportDownRefresh = true;
    private HeaderLayoutListener headerLayoutListener;
    /**
     * Tracks whether addHeaderView has been called since the header height was last set to zero.
     */
    private boolean headerShown = false;

    public PullDownListView(Context context) {
        super(context);
    }

    public PullDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullDownListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Skipped when setHideHeaderView(true) was called before setAdapter. The header starts
     * invisible, and its layout-end listener captures supportDownRefresh as it is at this moment.
     */
    private void initHeaderView(Context context) {
        if (!isHideHeaderView()) {
            headerView = new HeaderView(context);
            headerView.setILayoutEndListener(new HeaderLayoutEndListener(this, supportDownRefresh));
            headerView.setVisibility(LinearLayout.INVISIBLE);
            addHeaderView(headerView);
        }
    }

    /**
     * The header is always made visible, but the refresh flag is raised and onRefresh called only
     * when a LoadingListener is set.
     */
    private void triggerRefresh() {
        if (headerView != null && headerView.getVisibility() != LinearLayout.VISIBLE) {
            headerView.setVisibility(LinearLayout.VISIBLE);
        }
        if (loadingListener != null) {
            setmPullRefreshing(true);
            loadingListener.onRefresh();
        }
    }

    /**
     * A refresh starts only if the pull went past headerHeight. For example, with headerHeight
     * 120, a release at 150 px refreshes and a release at 100 px just collapses the header.
     */
    private void finishPullDown() {
        if (headerView != null && headerView.getVisibleHeight() > headerHeight && !isPullRefreshing()) {
            triggerRefresh();
        }
        resetHeaderHeight();
    }

    /**
     * Maps pull distance in dp to header alpha: 0 below 16, rising linearly to 1 at 64 and above.
     * For example, 40 dp gives (40-16)/48 = 0.5.
     */
    private float calcHeaderAlpha(int deltaPullDownDistance) {
        if (deltaPullDownDistance < 16) {
            return 0.0f;
        }
        float calcScale = ((float) (deltaPullDownDistance - 16)) / 48.0f;
        return  (calcScale > 1.0f) ? 1.0f : calcScale;
    }

    /**
     * Animates the header over 300 ms. It goes to headerHeight when a refresh is running and the
     * header is taller, otherwise to 0. A running refresh with the header at or below headerHeight
     * is left alone. A missing header or a zero height only clears the refresh flag.
     */
    private void resetHeaderHeight() {
        if (headerView == null) {
            AppListFragmentType.INSTANCE.error("PullDownListView", "resetHeaderHeight, headerView == null");
            setmPullRefreshing(false);
            return;
        }
        int height = headerView.getVisibleHeight();
        if (height == 0) {
            setmPullRefreshing(false);
            AppListFragmentType.INSTANCE.warn("PullDownListView", "resetHeaderHeight, height == 0");
            return;
        }
        if (isPullRefreshing() && height <= headerHeight) {
            AppListFragmentType.INSTANCE.warn("PullDownListView", "resetHeaderHeight, height <= this.headerHeight: height = " + height);
            return;
        }

        // Example: while refreshing, with headerHeight 120 and height 200, the scroll goes from
        // 200 by -80. When not refreshing, it goes from 200 by -200.
        int finalHeight = 0;
        if (isPullRefreshing()) {
            if (height > headerHeight) {
                finalHeight = headerHeight;
            }
        }
        headerAction = 0;
        setTranslationY(-1);
        scroller.startScroll(0, height, 0, finalHeight - height, 300);
        invalidate();
        setTranslationY(0);
    }

    /**
     * Progress-bar scale: 0 below 16 dp, 0.5 at 16 dp, rising to 1 at 64 dp. For example, 40 dp
     * gives 24*0.5/48 + 0.5 = 0.75.
     */
    private float calcHeaderScale(int deltaPullDownDistance) {
        if (deltaPullDownDistance < 16) {
            return 0.0f;
        }
        float deltaScale = (deltaPullDownDistance - 16) * 0.5f / 48.0f + 0.5f;
        return (deltaScale > 1.0f) ? 1.0f : deltaScale;
    }

    /**
     * Collapses the header from its current height to 0 over duration ms. A header that is already
     * at zero height starts no animation.
     */
    private void hideHeaderView(int duration) {
        if (headerView == null) {
            AppListFragmentType.INSTANCE.error("PullDownListView", "hideHeaderView, headerView == null");
            return;
        }
        int height = headerView.getVisibleHeight();
        if (height == 0) {
            return;
        }

        headerAction = 1;
        scroller.startScroll(0, height, 0, -height, duration);
    }

    /**
     * offset is added to the current visible height, so successive move events accumulate. The
     * header is made visible first, because it starts out INVISIBLE.
     */
    private void updateHeaderHeight(int offset) {
        if (headerView == null) {
            AppListFragmentType.INSTANCE.warn("PullDownListView", "updateHeaderHeight, headerView == null");
            setmPullRefreshing(false);
            return;
        }

        if (headerView.getVisibility() != LinearLayout.VISIBLE) {
            headerView.setVisibility(LinearLayout.VISIBLE);
        }

        int originalHeight = offset + headerView.getVisibleHeight();
        setHeaderVisibleHeight(originalHeight);
    }

    /**
     * Single path for header height from both touch and the scroller. Pixels are converted to dp
     * for the scale and alpha curves, and the height itself is applied last.
     */
    private void setHeaderVisibleHeight(int height) {
        if (headerView == null) {
            AppListFragmentType.INSTANCE.error("PullDownListView", "headerView is null.");
            return;
        }
        // A zero height only clears headerShown. The next nonzero height calls addHeaderView again
        // and sets the flag.
        if (height == 0) {
            if (headerShown) {
                headerShown = false;
            }
        } else {
            if (!headerShown) {
                addHeaderView(headerView);
                headerShown = true;
            }
        }

        int pullDownDistance = UiHelper.pxToDp(getContext(), (float) height);
        AppListFragmentType.INSTANCE.debug("PullDownListView", "pullDownDistance is:" + pullDownDistance);

        float scaleOfHeaderContent;
        float alphaScale;
        scaleOfHeaderContent = calcHeaderScale(pullDownDistance);
        alphaScale = calcHeaderAlpha(pullDownDistance);

        headerView.setProgressBarSize(scaleOfHeaderContent, scaleOfHeaderContent);

        AppListFragmentType.INSTANCE.debug("PullDownListView", "-----setAlpha4HeaderContent,alphaScale is:" +
                alphaScale + ",scale is:" + scaleOfHeaderContent);
        this.headerView.setAlphaOfHeaderContent(alphaScale);
        headerView.setVisibleHeight(height);
    }

    /**
     * The accelerating interpolator makes collapses start slowly and speed up. This is called from
     * the parent's init during construction.
     */
    @Override
    protected Scroller createScroller(Context context) {
        return new Scroller(context, new AccelerateInterpolator(1.5f));
    }

    /**
     * Runs from the parent constructor, before this class's field initializers. It must therefore
     * not read or set this class's fields, such as supportDownRefresh.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * 收起header
     */
    public void hideHeader() {
        hideHeaderView(300);
    }

    public boolean isHideHeaderView() {
        return hideHeaderView;
    }

    /**
     * With pull-down on, each frame while the scroller runs writes its Y into the header height
     * and posts another invalidate until the scroll finishes. The parent's computeScroll is used
     * only when pull-down is off.
     */
    @Override
    public void computeScroll() {
        if (!supportDownRefresh) {
            super.computeScroll();
            return;
        }
        if (scroller.computeScrollOffset()) {
            if (headerAction == 0 || headerAction == 1) {
                setHeaderVisibleHeight(scroller.getCurrY());
                postInvalidate();
            }
        }
    }

    /**
     * 下拉刷新
     */
    public void startPullDownRefresh() {
        // Needs a measured headerHeight. If no refresh is running, it shows the header at full
        // height and refreshes. If the flag is set but the header has collapsed to 0, it clears
        // the flag so a later call can start a refresh.
        if (!supportDownRefresh) {
            return;
        }

        if (headerHeight <= 0) {
            AppListFragmentType.INSTANCE.error("PullDownListView", "startPullDownRefresh, headerHeight = " + headerHeight);
            return;
        }

        /* 尚未开始下拉刷新 */
        if (!isPullRefreshing()) {
            /* 触发刷新操作 */
            setHeaderVisibleHeight(headerHeight);
            triggerRefresh();
        } else if (headerView != null && headerView.getVisibleHeight() == 0) {
            setmPullRefreshing(false);
        }
    }

    /**
     * The parent restores its own part first. headerHeight is then read back from the same
     * SavedState that onSaveInstanceState filled.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        if (state instanceof SavedState) {
            SavedState s = (SavedState) state;
            headerHeight = s.getHeaderHeight();
            invalidate();
        }
    }

    /**
     * The parent builds the SavedState, and headerHeight is added to it so the header size
     * survives recreation without a new measurement.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        if (superState instanceof SavedState) {
            SavedState s = (SavedState) superState;
            s.setHeaderHeight(headerHeight);
        }
        return superState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!supportDownRefresh) {
            return super.onTouchEvent(event);
        }

        // Seeds the tracker when a gesture reaches this view without an ACTION_DOWN.
        if (lastTouchY == -1) {
            lastTouchY = event.getRawY();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getRawY() - lastTouchY;
                lastTouchY = event.getRawY();
                // Grows the header only for downward moves, while the first visible position is 0
                // and no refresh runs. Halving the delta makes the header trail the finger, e.g. a
                // 40 px move adds 20 px.
                if (getFirstVisiblePosition() == 0 && (deltaY > 0) && (!isPullRefreshing())) {
                    updateHeaderHeight((int) (deltaY / 2));
                }
                break;
            // Any other action, such as ACTION_UP or ACTION_CANCEL, ends the gesture. The tracker
            // is cleared and the header either refreshes or settles.
            default:
                lastTouchY = -1;
                finishPullDown();
                break;
        }
        // Every event still reaches the parent, so normal list scrolling continues alongside the
        // header growth.
        return super.onTouchEvent(event);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Header creation comes after the parent's adapter and footer setup. Each call creates a
        // new HeaderView unless the header is hidden.
        super.setAdapter(adapter);
        initHeaderView(getContext());
    }

    public void setAutoPullDownRefresh(boolean autoPullDownRefresh) {
        this.autoPullDownRefresh = autoPullDownRefresh;
    }

    public void setHeaderLayoutListener(HeaderLayoutListener headerLayoutListener) {
        this.headerLayoutListener = headerLayoutListener;
    }

    /**
     * Hide header view, no more pull down refresh feature
     *
     * @param key is hide
     */
    public void setHideHeaderView(boolean key) {
        this.hideHeaderView = key;
    }

    /**
     * Set the loading tips text
     *
     * @param arg loading tips text
     */
    public void setLoadingTips(String arg) {
        if (!TextUtils.isEmpty(arg) && headerView != null) {
            headerView.setLoadingTips(arg);
        }
    }

    /**
     * Turning pull-down on removes overscroll. Turning it off restores overscroll and hides the
     * header with GONE. A layout-end listener already attached keeps the value captured in
     * initHeaderView.
     */
    public void setSupportDownRefresh(boolean supportDownRefresh) {
        this.supportDownRefresh = supportDownRefresh;
        if (this.supportDownRefresh) {
            setOverScrollMode(OVER_SCROLL_NEVER);
            enableOverScroll(false);
        } else {
            setOverScrollMode(OVER_SCROLL_ALWAYS);
            if (headerView != null) {
                headerView.setVisibility(GONE);
            }
        }

    }

    /**
     * Runs after the header's layout. It measures headerHeight, collapses the header, then either
     * starts an automatic refresh or notifies headerLayoutListener. The list is held through a
     * WeakReference, so the header's listener does not keep it reachable.
     */
    private static class HeaderLayoutEndListener implements HeaderView.LayoutEndListener {

        private WeakReference<PullDownListView> listViewRef;
        private boolean enabled = true;

        public HeaderLayoutEndListener(PullDownListView listView, boolean enabled) {
            listViewRef = new WeakReference<>(listView);
            this.enabled = enabled;
        }

        @Override
        public void onLayoutEnd() {
            if (!enabled) {
                return;
            }
            if (null == listViewRef) {
                AppListFragmentType.INSTANCE.error("PullDownListView", "HeaderLayoutEnd, run, listViewRef == null");
                return;
            }
            PullDownListView listView = listViewRef.get();
            if (null == listView) {
                AppListFragmentType.INSTANCE.error("PullDownListView", "HeaderLayoutEnd, run, listView == null");
                return;
            }

            // If headerHeight is still 0 or less after this, the method stops, and neither the
            // auto refresh nor the listener fires.
            initHeaderHeight(listView);

            if (listView.headerHeight <= 0) {
                AppListFragmentType.INSTANCE.error("PullDownListView", "HeaderLayoutEnd, run, listView.headerHeight == 0");
                return;
            }

            // Auto refresh takes the place of the headerLayoutListener callback, so only one of
            // the two runs.
            if (listView.autoPullDownRefresh) {
                listView.startPullDownRefresh();
                return;
            }
            if (null != listView.headerLayoutListener) {
                listView.headerLayoutListener.onLayoutEnd();
            }
        }

        /**
         * 初始化header height
         *
         * @param listView PullDownListView
         */
        private void initHeaderHeight(PullDownListView listView) {
            listView.headerHeight = listView.headerView.getHeight();

            // A measured height of 1 px or less, or a scroller still animating, means the
            // measurement cannot be used. The dimension resource is used instead, in its big-font
            // variant when fontScale is above 1.
            if (listView.headerHeight <= 1 || !listView.scroller.isFinished()) {
                // 获取headerview默认高度
                listView.headerHeight = (int) (
                        listView.getContext().getResources().getConfiguration().fontScale > 1 ?
                                listView.getResources().getDimension(DimenRes.applistfrg_list_header_height_big_font)
                                :
                                listView.getResources().getDimension(DimenRes.applistfrg_list_header_height));

                AppListFragmentType.INSTANCE.info("PullDownListView",
                        "initHeaderInfo, default,headerHeight = " + listView.headerHeight);
            }
            // Collapses the header to 0 over 1 ms, so it stays hidden until the user pulls it
            // down.
            listView.hideHeaderView(1);
        }
    }

    public interface HeaderLayoutListener {
        void onLayoutEnd();
    }
}

/*
 * Coordinates a collapsible header and a scrollable content view by scrolling this whole layout
 * vertically between 0 and maxScrollY, which is the header's max height minus its min height.
 * bindHeaderAndContent wires the pair. Nested scrolls from the first dragged child are taken in
 * onNestedPreScroll until the header is collapsed or, going down, until the child is at its top.
 * Every position change passes through scrollTo, which clamps it. onScrollChanged turns scrollY
 * into fractions for the listeners that drive the header, and once no child is still dragging,
 * startResetAnimation settles the layout at the expanded or collapsed position depending on which
 * side of collapseScrollY it lies.
 */
package com.huawei.welinklite.framework.widget.nestedscrolling;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.huawei.appgallery.foundation.ui.framework.cardframe.controller.ResourcesHelper;

import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.DimenIds;
import com.huawei.uikit.hwcommon.anim.HwCubicBezierInterpolator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用的顶层嵌套滑动的layout
 */
public class NestedScrollingLayout extends LinearLayout implements NestedScrollingParent2, NestedScrollOffset {

    private static final String TAG = "NestedScrollingLayout";

    /**
     * Default settle animation length in milliseconds, as passed to ValueAnimator.setDuration.
     */
    private static final long COLLAPSE_ANIMATION_DURATION = 250;

    /**
     * Position bands derived from scrollY in getCurrentScrollState; startResetAnimation settles
     * OVER_SCROLL and PENDING_EXPAND to normalScrollY, settles PENDING_COLLAPSE to maxScrollY, and
     * leaves the other states where they are.
     */
    public enum ScrollState {

        /*
        * overscroll状态
        * */
        OVER_SCROLL,

        /*
        * 展开状态
        * */
        EXPAND,

        /*
        * 中间状态，位于展开和收拢分界之前，松手后回到展开
        * */
        PENDING_EXPAND,


        /*
        * 中间状态，位于展开和收拢分界之后，松手后回到收拢
        * */
        PENDING_COLLAPSE,

        /*
        * 收拢状态，
        * */
        COLLAPSE,

        /*
        * 未知状态，作为初始化值
        * */
        UN_KNOWN
    }

    /**
     * 头部
     */
    private CollapsibleHeader header;

    /**
     * 内容部分
     */
    private View contentView;

    /**
     * 监听展开和收拢之间的滑动进度
     */
    private NormalScrollListener normalScrollListener;

    /**
     * 监听列表被下拉状态
     */
    private OverScrollListener overScrollListener;

    /**
     * 展开状态对应的scrollY
     */
    private int normalScrollY = -1;

    /**
     * 展开和收拢的分界scrollY，默认最大值的一半，可以设置
     */
    private int collapseScrollY = -1;

    /**
     * 收拢状态对应的scrollY，即最大scrollY
     */
    private int maxScrollY = -1;

    /**
     * 最后一次滑动的Y的位置
     */
    private int lastScrollY = normalScrollY;

    /**
     * 记录拦截滑动事件的child节点
     */
    private List<View> draggedChildren = new ArrayList<>();

    /**
     * 回弹动画的插值
     */
    private Interpolator releaseAnimationInterpolator;

    /**
     * 当前的回弹动画长度
     */
    private long collapseAnimationDuration = COLLAPSE_ANIMATION_DURATION;

    /*
    * 回弹动画
    * */
    private ValueAnimator releaseAnimator;

    /**
     * 事件传递
     */
    private DispatchTouchListener dispatchEventListener;

    /*
    * 滑动处理
    * */
    private NestedScrollingParentHelper nestedScrollingHelper = new NestedScrollingParentHelper(this);

    public void setCollapseAnimationDuration(long collapseAnimationDuration) {
        this.collapseAnimationDuration = collapseAnimationDuration;
    }

    /**
     * The value is replaced by maxScrollY / 2 each time getCurrentScrollState runs, so it lasts
     * only until the next state check.
     */
    public void setCollapseScrollY(int collapseScrollY) {
        this.collapseScrollY = collapseScrollY;
    }

    /**
     * Once a header is bound, refreshMaxScrollY recomputes this from the header before most uses,
     * so a value set here holds only while no header is bound.
     */
    public void setMaxScrollY(int maxScrollY) {
        this.maxScrollY = maxScrollY;
    }

    /**
     * bindHeaderAndContent replaces this listener, the interpolator and the scroll bounds, so
     * values set through these setters before binding are overwritten.
     */
    public void setNormalScrollListener(NormalScrollListener normalListener) {
        this.normalScrollListener = normalListener;
    }

    /**
     * lastScrollY is reset too, so onScrollChanged measures its band crossings from the new
     * expanded position.
     */
    public void setNormalScrollY(int normalScrollY) {
        this.normalScrollY = normalScrollY;
        this.lastScrollY = this.normalScrollY;
    }

    public void setOnDispatchEventListener(DispatchTouchListener listener) {
        dispatchEventListener = listener;
    }

    public void setOverScrollListener(OverScrollListener overListener) {
        this.overScrollListener = overListener;
    }

    public void setReleaseAnimationInterpolator(Interpolator releaseAnimationInterpolator) {
        this.releaseAnimationInterpolator = releaseAnimationInterpolator;
    }

    /**
     * Fraction of the way from normalScrollY back up to 0: with normalScrollY 100 and y 40 it
     * gives (100 - 40) / 100 = 0.6. It returns 0 when normalScrollY is 0, which is what
     * bindHeaderAndContent sets.
     */
    private float getCollapseFraction(int y) {
        if (normalScrollY == 0) {
            return 0.0F;
        }
        return 1.0F * (normalScrollY - y) / normalScrollY;
    }

    /**
     * Maps a pull-down distance to header progress. With yDelta at or below zero the result is 1
     * unless the layout sits at normalScrollY, where it is 0. For a positive yDelta the result is
     * 1 when the layout is fully collapsed. Otherwise it is -yDelta / maxDistance, capped at -1
     * once yDelta reaches maxDistance or when the dimension resolves to 0. Example: maxDistance
     * 300 and yDelta 150 while not collapsed gives -0.5.
     */
    private float getDownDragFraction(float yDelta) {
        float dragFraction;

        refreshMaxScrollY();

        int maxDistance = ResourcesHelper.getScaledResources(getContext()).getDimensionPixelSize(DimenIds.nested_down_max_distance);

        if (yDelta <= 0.0F) {

            if (getScrollY() != normalScrollY) {
                dragFraction = 1.0f;
            } else {
                dragFraction = 0.0F;
            }

        } else {
            if (yDelta >= maxDistance && maxDistance != 0) {

                if (getScrollY() != maxScrollY) {
                    dragFraction = -1.0f;
                } else {
                    dragFraction = 1.0f;
                }

            } else if (maxDistance != 0) {

                if (getScrollY() != maxScrollY) {
                    dragFraction = -yDelta / maxDistance;
                } else {
                    dragFraction = 1.0f;
                }

            } else if (getScrollY() != maxScrollY) {
                dragFraction = -1.0f;
            } else {
                dragFraction = 1.0f;
            }
        }
        return dragFraction;
    }

    /**
     * Classifies scrollY after first rewriting collapseScrollY to half of the freshly refreshed
     * maxScrollY. With normalScrollY 0 and maxScrollY 200: 0 is EXPAND, 1 to 99 is PENDING_EXPAND,
     * 100 to 199 is PENDING_COLLAPSE and 200 is COLLAPSE. OVER_SCROLL needs a positive
     * normalScrollY, and a scrollY outside every band stays UN_KNOWN.
     */
    private ScrollState getCurrentScrollState() {
        ScrollState currentScrollState;

        refreshMaxScrollY();

        // 初始化收拢y，以和展开y的一半的位置为界
        collapseScrollY = maxScrollY / 2;

        currentScrollState = ScrollState.UN_KNOWN;
        int currentScrollY = getScrollY();

        if (currentScrollY >= 0 && currentScrollY < normalScrollY) {
            //header已经被拉伸
            currentScrollState = ScrollState.OVER_SCROLL;

        } else if (currentScrollY == normalScrollY) {
            //header已经展示完整
            currentScrollState = ScrollState.EXPAND;


        } else if (currentScrollY > normalScrollY && currentScrollY < collapseScrollY) {
            //header处于展开和收拢之间，并且接近展开状态

            currentScrollState = ScrollState.PENDING_EXPAND;


        } else if (currentScrollY >= collapseScrollY && currentScrollY < maxScrollY) {
            //header处于展开和收拢之间，并且接近收拢状态

            currentScrollState = ScrollState.PENDING_COLLAPSE;

        } else if (currentScrollY == maxScrollY) {
            //header已经收拢完整，只显示部分的header

            currentScrollState = ScrollState.COLLAPSE;
        }

        return currentScrollState;
    }

    private boolean isAnimating() {
        if (releaseAnimator == null) {
            return false;
        }
        return releaseAnimator.isRunning();
    }

    private void init() {
    }

    private void cancelReleaseAnimation() {
        if (releaseAnimator != null) {
            releaseAnimator.cancel();
        }
    }

    /**
     * Keeps maxScrollY in step with the header's current heights, which can change after layout;
     * without a header the last set value is kept.
     */
    private void refreshMaxScrollY() {
        if (header != null) {
            maxScrollY = header.getMaxHeight() - header.getMinHeight();
        }
    }

    /**
     * Animates scrollY to the nearer end once no child is dragging. With maxScrollY 200, a release
     * at 80 goes back to normalScrollY and a release at 120 goes on to 200. EXPAND, COLLAPSE and
     * UN_KNOWN positions need no animation.
     */
    private void startResetAnimation() {

        refreshMaxScrollY();

        /*
        * 根据手指释放时的滑动状态决定回弹目标
        * */
        ScrollState currentScrollState = getCurrentScrollState();

        if (currentScrollState == ScrollState.EXPAND ||
                currentScrollState == ScrollState.COLLAPSE) {
            //当前滑动处于收拢或展开状态
            return;
        }

        int currentScrollY = getScrollY();
        int targetScrollY = 0;

        if (currentScrollState == ScrollState.OVER_SCROLL ||
                currentScrollState == ScrollState.PENDING_EXPAND) {

            targetScrollY = normalScrollY;
        } else if (currentScrollState == ScrollState.PENDING_COLLAPSE) {
            targetScrollY = maxScrollY;
        } else {
            return;
        }

        // A reset that arrives while one is already running is dropped rather than restarting from
        // the current position.
        if (isAnimating()) {
            AppLogger2.error(TAG, "doResetAnimation,mIsAnimating");
            return;
        }

        AppLogger2.info(TAG, "doResetAnimation,currentScrollState:" + currentScrollState + ",scrollY:" + getScrollY());

        // The animator is rebuilt on each reset so that its start value is the scrollY at release.
        releaseAnimator = ValueAnimator.ofInt(currentScrollY, targetScrollY);
        releaseAnimator.setDuration(collapseAnimationDuration);

        if (releaseAnimationInterpolator != null) {
            releaseAnimator.setInterpolator(releaseAnimationInterpolator);
        }

        releaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object currentValue = animation.getAnimatedValue();

                if (currentValue == null) {
                    AppLogger2.warning(TAG, "onAnimationUpdate animatedValue is null");
                    return;
                }

                // setScrollY goes through the overridden scrollTo, so animated values are clamped
                // and each frame reaches onScrollChanged and the header listeners.
                NestedScrollingLayout.this.setScrollY((Integer) currentValue);
            }
        });

        releaseAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

                AppLogger2.info(TAG, "onAnimationStart:" + "scrollY:" + getScrollY());
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

                AppLogger2.info(TAG, "onAnimationRepeat:" + "scrollY:" + getScrollY());
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                AppLogger2.info(TAG, "onAnimationEnd:" + "scrollY:" + getScrollY());
            }

            @Override
            public void onAnimationCancel(Animator animation) {

                AppLogger2.info(TAG, "onAnimationCancel:" + "scrollY:" + getScrollY());
            }
        });

        releaseAnimator.start();
    }

    /**
     * Sizes the content to this layout's height minus the header's min height, so that when
     * scrolled to maxScrollY the content fills everything below the collapsed header. A ListView
     * is sized through its parent view instead. The method skips while this layout has no height
     * or the target view has no layout params.
     */
    private void updateContentHeight() {
        int headerMinHeight = header.getMinHeight();
        int selfHeight = getHeight();
        if (selfHeight == 0) {
            return;
        }

        int contentHeight = selfHeight - headerMinHeight;

        View heightControlView = contentView;
        if (contentView instanceof ListView && contentView.getParent() instanceof View) {
            heightControlView = (View) contentView.getParent();
        }
        ViewGroup.LayoutParams layoutParams = heightControlView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // Writing only a changed height matters: setLayoutParams requests another layout, and
        // onLayout calls back into this method, so equal heights end that cycle.
        if (layoutParams.height != contentHeight) {
            layoutParams.height = contentHeight;
            heightControlView.setLayoutParams(layoutParams);
        }

    }

    public NestedScrollingLayout(Context context) {
        this(context, null);
    }

    public NestedScrollingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedScrollingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean isScrolled() {
        // True whenever the layout is scrolled down from the top at all, including positions
        // between 0 and a positive normalScrollY.
        return getScrollY() > 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            AppLogger2.error(TAG, "dispatchTouchEvent, ACTION_DOWN");
            if (dispatchEventListener != null) {
                dispatchEventListener.onDispatchTouchDown();
            }
        }
        // Returning true reports the event as handled without passing it on, so children never see
        // those pointer actions.
        if (ev.getPointerCount() > 1 && ev.getActionIndex() >= 1) {
            // 屏蔽多点触摸时第二个手指的下压、抬起、移动动作
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getNestedScrollAxes() {
        // Returns the axes the helper recorded in onNestedScrollAccepted.
        return nestedScrollingHelper.getNestedScrollAxes();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // updateContentHeight dereferences both, so nothing is sized until bindHeaderAndContent
        // has run.
        if (header == null || contentView == null) {
            return;
        }

        updateContentHeight();
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        AppLogger2.info(TAG, "onNestedFling:velocityY:" + velocityY + ",scrollY:" + getScrollY() + "consumed:" + consumed);
        return false;
    }

    /**
     * Returning true claims the fling, so the target does not fling itself. That happens for any
     * target other than the first dragged child and for targets that are not a RecyclerView. It
     * also happens for a positive velocityY while the state is EXPAND, PENDING_EXPAND or
     * OVER_SCROLL, which leaves the position to the settle animation. Otherwise the RecyclerView
     * flings normally.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {

        int currentScrollY = getScrollY();
        ScrollState currentScrollState = getCurrentScrollState();

        AppLogger2.info(TAG, "onNestedPreFling,target:" + target + "velocityY:" + velocityY + ",scrollY:" + currentScrollY
                + ",mDraggedChildList:" + draggedChildren + ", velocityX:" + velocityX + ", ScrollState:" + currentScrollState
                + ", mNormalScrollY:" + normalScrollY + ", mCollapseScrollY:" + collapseScrollY);

        boolean result = false;

        if (getListItem(draggedChildren, 0) != target) {
            result = true;
            return result;
        }

        if (!(target instanceof RecyclerView)) {
            result = true;
            return result;
        }

        if ((currentScrollState == ScrollState.EXPAND
                || currentScrollState == ScrollState.PENDING_EXPAND
                || currentScrollState == ScrollState.OVER_SCROLL)
                && velocityY > 0) {
            result = true;
            return result;
        }

        AppLogger2.info(TAG, "onNestedPreFling,canScrollDown:" + target.canScrollVertically(-1) + ",canScrollUp:" + target.canScrollVertically(1));
        return result;
    }

    /**
     * Only the first view in draggedChildren can move this layout; a scroll from any other target
     * is swallowed whole by reporting both dx and dy as consumed.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        AppLogger2.info(TAG, "onNestedPreScroll,target:" + target + ",type:" + type + ",mDraggedChildList:" + draggedChildren);

        refreshMaxScrollY();

        if (getListItem(draggedChildren, 0) != target) {
            consumed[0] = dx;
            consumed[1] = dy;
            return;
        }

        // Upward finger movement (positive dy) is taken while the header is not fully collapsed.
        boolean upConsumed = dy > 0 && getScrollY() < maxScrollY;
        // Downward movement is taken only while this layout is scrolled and the target is already
        // at its top, so the list returns to its top before the header starts expanding.
        boolean downConsumed = false;

        if (target instanceof RecyclerView
                && ((RecyclerView) target).getLayoutManager() instanceof LinearLayoutManager) {
            // 若是recycler，以滑动偏移判断列表是否已到顶部
            downConsumed = dy < 0 && getScrollY() > 0 && !(((RecyclerView) target).computeVerticalScrollOffset() > 0);
        } else {
            // -1 表示检查target是否还能向顶部滚动
            downConsumed = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        }


        // The whole dy is reported as consumed even when the clamp in scrollTo moves fewer pixels.
        // For example, dy 30 at scrollY 190 with maxScrollY 200 moves 10, and the child does not
        // scroll in that step.
        if (upConsumed || downConsumed) {

            scrollBy(0, dy);

            consumed[1] = dy;

        }
    }

    /**
     * Scroll left over by the child is ignored, so this layout moves only in the pre-scroll phase.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        AppLogger2.info(TAG, "onNestedScroll.");
    }

    /**
     * Records the target so that onNestedPreScroll and onNestedPreFling can treat the first one as
     * the driving child; a target already listed is not added again.
     */
    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        AppLogger2.info(TAG, "onNestedScrollAccepted:child" + child + ",mDraggedChildList:" + draggedChildren);

        if (!draggedChildren.contains(target)) {
            draggedChildren.add(target);
        }

        nestedScrollingHelper.onNestedScrollAccepted(child, target, axes, type);
    }

    /**
     * Translates the new scrollY into listener callbacks. Within 0 to normalScrollY the overscroll
     * listener gets getCollapseFraction, and entering that band from above first sends the normal
     * listener (0, 0) so the header returns to its expanded look. Above normalScrollY the normal
     * listener gets toScrollFraction and the distance past normalScrollY, and leaving the lower
     * band sends the overscroll listener 0.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        int currentScrollY = getScrollY();

        if (currentScrollY >= 0 && currentScrollY <= normalScrollY) {
            //over scroll
            if (lastScrollY > normalScrollY && normalScrollListener != null) {
                normalScrollListener.onNormalScroll(0.0f, 0);
            }

            if (overScrollListener != null) {


                float collapseFraction = getCollapseFraction(currentScrollY);

                overScrollListener.onOverScroll(collapseFraction);
            }
        }

        if (currentScrollY > normalScrollY) {

            if (lastScrollY <= normalScrollY && overScrollListener != null) {
                overScrollListener.onOverScroll(0.0f);
            }

            if (normalScrollListener != null) {
                float scrollFraction = toScrollFraction(currentScrollY);


                normalScrollListener.onNormalScroll(scrollFraction, currentScrollY - normalScrollY);
            }
        }

        // lastScrollY is updated only after the callbacks, because the crossing checks above
        // compare against the previous position.
        lastScrollY = currentScrollY;
    }

    /**
     * Accepts only touch-driven (type 0) scrolls whose axes equal SCROLL_AXIS_VERTICAL exactly, so
     * non-touch scrolls from the child never reach the pre-scroll handling. A running settle
     * animation is cancelled first so the finger takes over from the current position.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        AppLogger2.info(TAG, "onStartNestedScroll:" + "child:" + child + ",target:" + target + ",axes:" + axes + ",type:" + type);

        boolean result = false;

        if (type == 0) {

            if (isAnimating()) {
                cancelReleaseAnimation();
            }

            if (axes == View.SCROLL_AXIS_VERTICAL) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        AppLogger2.info(TAG, "onStopNestedScroll");
    }

    /**
     * Removes the view from draggedChildren and, once none remains, starts the settle animation;
     * the helper is told last so that the recorded axes are cleared.
     */
    @Override
    public void onStopNestedScroll(View child, int type) {
        int currentScrollY = getScrollY();

        draggedChildren.remove(child);

        AppLogger2.info(TAG, "onStopNestedScroll:" + "type:" + type + ",target:" + child
                .getClass().getName() + ",currentScrollY:" + currentScrollY);

        if (isCollectionEmpty(draggedChildren)) {
            //所有child停止滑动后，按照当前滑动状态决定回弹方向

            startResetAnimation();
        }

        nestedScrollingHelper.onStopNestedScroll(child, type);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {

            AppLogger2.info(TAG, "onTouchEvent,move.");

        }

        return super.onTouchEvent(event);
    }

    /**
     * Every scroll, including scrollBy and setScrollY, ends up here and is clamped to 0 through
     * maxScrollY using a freshly refreshed bound. An unchanged y returns early, so no
     * onScrollChanged fires.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (y < 0) {
            y = 0;
        }

        refreshMaxScrollY();

        if (y > maxScrollY) {
            y = maxScrollY;
        }

        if (y == getScrollY()) {
            return;
        }
        super.scrollTo(x, y);
    }

    /**
     * Fraction of the way from normalScrollY to maxScrollY: normalScrollY 0, maxScrollY 200 and
     * scrollY 50 give 0.25.
     */
    private float toScrollFraction(int scrollY) {
        return 1.0F * (scrollY - normalScrollY) / (maxScrollY - normalScrollY);
    }

    public interface DispatchTouchListener {

        void onDispatchTouchDown();
    }

    /**
     * progress is the fraction between normalScrollY and maxScrollY, and scrollY is the distance
     * past normalScrollY; both are 0 when the layout returns into the overscroll band.
     */
    public interface NormalScrollListener {
        void onNormalScroll(float progress, int scrollY);
    }

    /**
     * progress is getCollapseFraction of the current scrollY, and 0 when the layout leaves the
     * overscroll band.
     */
    public interface OverScrollListener {
        void onOverScroll(float progress);
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return null == collection || collection.isEmpty();
    }

    /**
     * A null or empty list or an out-of-range index gives null, which onNestedPreScroll and
     * onNestedPreFling then compare against the target.
     */
    public static <T> T getListItem(List<T> list, int index) {
        if (!isCollectionEmpty(list) && index >= 0 && index < list.size()) {
            return list.get(index);
        }

        return null;
    }

    /**
     * Binds only when headerView implements CollapsibleHeader and scrollableView is non-null;
     * otherwise it returns and leaves the layout unbound. It overwrites the scroll bounds,
     * interpolator and normal listener.
     */
    public void bindHeaderAndContent(View headerView, View scrollableView) {
        if (!(headerView instanceof CollapsibleHeader) || scrollableView == null) {
            return;
        }

        this.header = (CollapsibleHeader) headerView;
        this.contentView = scrollableView;

        // Pull-down drags from content that reports them go straight to the header through
        // getDownDragFraction, without changing scrollY.
        if (contentView instanceof ScrollDownListenable) {
            ((ScrollDownListenable) contentView).setScrollDownListener(new ScrollDownCallback() {

                @Override
                public void onDragStart() {

                }

                @Override
                public void onDragProgress(float yDelta) {
                    if (null != header) {
                        header.applyScrollProgress(getDownDragFraction(yDelta));
                    }

                }

                @Override
                public void onDragEnd() {

                }
            });
        }

        int headerMinHeight = header.getMinHeight();
        // The header may not be laid out yet, so this bound can be provisional; refreshMaxScrollY
        // recomputes it before later uses.
        int maxScrollY = header.getMaxHeight() - headerMinHeight;

        setMaxScrollY(maxScrollY);
        setCollapseScrollY(maxScrollY / 2);
        setNormalScrollY(0);
        setReleaseAnimationInterpolator(new HwCubicBezierInterpolator(0.2f, 0.0f, 0.2f, 1.0f));

        // One-shot listener: on the first layout change it puts the layout back at the top and
        // then removes itself.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                setScrollY(0);
                removeOnLayoutChangeListener(this);
            }
        });

        setNormalScrollListener(new NormalScrollListener() {
            @Override
            public void onNormalScroll(float progress, int scrollY) {
                header.applyScrollProgress(progress);
            }
        });

        // Only a parent present at bind time gets this one-shot listener, which re-sizes the
        // content after that parent's next layout.
        ViewParent viewParent = getParent();
        if (viewParent instanceof ViewGroup) {
            final ViewGroup parent = (ViewGroup) viewParent;
            parent.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    parent.removeOnLayoutChangeListener(this);
                    updateContentHeight();
                }
            });
        }

    }
}

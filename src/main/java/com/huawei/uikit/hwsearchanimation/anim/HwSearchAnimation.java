/*
 * Moves a search view between a resting place and an open place under either a toolbar or an
 * appbar, either with Android animators or as an instant jump, while the list below it is scrolled
 * or re-padded so its content follows. getAnimator builds an AnimatorSet that plays a value
 * animator for the search view together with an alpha animator for the toolbar or appbar, and
 * records it in openAnimator or closeAnimator; setStatusWithoutAnimator and onConfigurationChanged
 * cancel those and apply the end state directly. In appbar mode the search and back views are
 * moved into the appbar's grandparent while open and returned on close, and the appbar controller
 * is driven through reflection; toolbar mode moves no views. RecyclerView lists are handled
 * through reflective handles resolved once in a static initializer, while AbsListView lists are
 * used directly. The in-progress flags and the stored animators together keep a second animation
 * from being built while one is pending or running.
 */
package com.huawei.uikit.hwsearchanimation.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.SearchView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Expanding and collapsing SearchView.
 */
public class HwSearchAnimation {
    private static final String TAG = "HwSearchAnimation";
    /**
     * Milliseconds. OPEN_DURATION is the value animator's length per search-view height of travel,
     * and also the total length on close; CLOSE_DURATION is the fade length, fixed on open and
     * scaled by travel on close.
     */
    private static final int OPEN_DURATION = 150;
    private static final int CLOSE_DURATION = 100;
    /**
     * The mask is faded to this fraction of the back button's alpha, so a fully shown back button
     * gives the mask 0.2.
     */
    private static final float BACK_VIEW_ALPHA = 0.2f;
    private static final int MIN_LIST_ITEMS = 2;

    // get unspecified measure spec
    private static final int UNSPECIFIED_MEASURE_SPEC =
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    /**
     * Reflective handles for the androidx RecyclerView and its linear and staggered layout
     * managers, filled once by the static block; a null layout-manager class means that kind is
     * not recognised, and the RecyclerView paths check the class before invoking its methods.
     */
    private static Class RECYCLER_VIEW_CLASS = null;
    private static Class STAGGERED_LAYOUT_MANAGER_CLASS = null;
    private static Class LINEAR_LAYOUT_MANAGER_CLASS = null;
    private static Method getLayoutManagerMethod = null;
    private static Method getItemCountMethod = null;
    private static Method findViewByPositionMethod = null;
    private static Method findLastVisiblePositionMethod = null;
    private static Method staggeredGetItemCountMethod = null;
    private static Method staggeredFindViewByPositionMethod = null;
    private static Method findLastVisiblePositionsMethod = null;
    private static Method getSpanCountMethod = null;
    /**
     * When true, closing targets the cached appbarHeight and the controller is told to expand and
     * to permit collapse; when false, computeTranslationY works from the current translation and
     * those controller calls are skipped.
     */
    boolean appbarExpandable = true;
    View searchView;
    View backButton;
    View listView;
    View appbarView;
    View toolbarView;
    View maskView;
    private AnimationParams animationParams;
    private ExpandableViewCallBack appbarCallback;
    /**
     * Host groups the back button and search view are moved into while open in appbar mode;
     * getHostViewGroup returns these once they are set.
     */
    private ViewGroup backHostGroup;
    private ViewGroup searchHostGroup;
    /**
     * Parents the views had before bringToRootFront moved them; set only when a move actually
     * happened, so restoring goes back to the first recorded parent.
     */
    private ViewGroup backOldParent;
    private ViewGroup searchOldParent;
    /**
     * Scrollbar states saved by toggleScrollBars when it hides them, used to turn back on only
     * those that were on.
     */
    private boolean savedHorizontalScrollBarEnabled;
    private boolean savedVerticalScrollBarEnabled;
    private boolean savedFastScrollEnabled;
    /**
     * Top padding the list gets when an open finishes, applied in onOpenAnimationEnd; computed in
     * onOpenAnimationStart and, for the instant appbar open, again in openSearchViewWithOffset.
     */
    private int listPaddingTop = 0;
    /**
     * Appbar height cached by initAppbarHeight; written only while it is still 0.
     */
    int appbarHeight = 0;
    private boolean initialized = false;
    /**
     * Set while an animator or an instant jump is being built or applied; isAnimationRunning
     * treats either as busy, so getAnimator returns null meanwhile.
     */
    private boolean openingInProgress = false;
    private boolean closingInProgress = false;
    /**
     * How far the list has been shifted along with the search view, clamped below at
     * -maxScrollOffset by scrollListWithSearchView; updateScrollBounds resets it to 0 for opening
     * or to -maxScrollOffset for closing.
     */
    private float listScrollOffset = 0;
    private float maxScrollOffset = 0;
    /**
     * Activity found through the list's context, cached by isActivityInactive after the first
     * successful lookup.
     */
    private Activity activity = null;
    private AnimationCallBack animationCallBack = null;
    /**
     * Decided once in initViews; true only for a RecyclerView that is not an AbsListView, and only
     * when the reflective handles resolved.
     */
    private boolean isRecyclerView = false;
    boolean transformTogetherEnabled = false;
    /**
     * Last animators handed out by getAnimator; their isRunning blocks new animations, and
     * setStatusWithoutAnimator cancels them.
     */
    private Animator openAnimator;
    private Animator closeAnimator;

    static {
        // RecyclerView and LinearLayoutManager are looked up together; a missing class or method
        // lands in a catch that nulls only LINEAR_LAYOUT_MANAGER_CLASS, leaving any handles that
        // had already resolved.
        try {
            RECYCLER_VIEW_CLASS = Class.forName("androidx.recyclerview.widget.RecyclerView");
            getLayoutManagerMethod = RECYCLER_VIEW_CLASS.getMethod("getLayoutManager");

            LINEAR_LAYOUT_MANAGER_CLASS =
                    Class.forName("androidx.recyclerview.widget.LinearLayoutManager");
            getItemCountMethod = LINEAR_LAYOUT_MANAGER_CLASS.getMethod("getItemCount");
            findViewByPositionMethod = LINEAR_LAYOUT_MANAGER_CLASS.getMethod(
                "findViewByPosition", int.class
            );
            findLastVisiblePositionMethod =
                    LINEAR_LAYOUT_MANAGER_CLASS.getMethod("findLastVisibleItemPosition");
        } catch (ClassNotFoundException classNotFoundException) {
            LINEAR_LAYOUT_MANAGER_CLASS = null;
            Log.w(TAG, "fail to get LinearLayoutManager class and name: ClassNotFound");
        } catch (NoSuchMethodException noSuchMethodException) {
            LINEAR_LAYOUT_MANAGER_CLASS = null;
            Log.w(TAG, "fail to get LinearLayoutManager class and name: NoSuchMethod");
        }
        // The staggered lookup has its own try, so a failure here leaves linear support intact,
        // and a linear failure does not stop this lookup.
        try {
            STAGGERED_LAYOUT_MANAGER_CLASS = Class
                    .forName("androidx.recyclerview.widget.StaggeredGridLayoutManager");
            staggeredGetItemCountMethod = STAGGERED_LAYOUT_MANAGER_CLASS.getMethod("getItemCount");
            staggeredFindViewByPositionMethod = STAGGERED_LAYOUT_MANAGER_CLASS.getMethod(
                "findViewByPosition",
                int.class
            );
            findLastVisiblePositionsMethod = STAGGERED_LAYOUT_MANAGER_CLASS.getMethod(
                "findLastVisibleItemPositions",
                int[].class
            );
            getSpanCountMethod = STAGGERED_LAYOUT_MANAGER_CLASS.getMethod("getSpanCount");
        } catch (ClassNotFoundException classNotFoundException) {
            STAGGERED_LAYOUT_MANAGER_CLASS = null;
            Log.w(TAG, "fail to get StaggeredGridLayoutManager class and name: ClassNotFound");
        } catch (NoSuchMethodException noSuchMethodException) {
            STAGGERED_LAYOUT_MANAGER_CLASS = null;
            Log.w(TAG, "fail to get StaggeredGridLayoutManager class and name: NoSuchMethod");
        }
    }

    /**
     * Constructor
     *
     * @param toolbar toolbar
     * @param animationParams animation params
     */
    public HwSearchAnimation(View toolbar, AnimationParams animationParams) {
        // Toolbar mode: appbarView and appbarCallback stay null, so getAnimator and
        // setStatusWithoutAnimator take the toolbar paths. initialized becomes true only when the
        // params hold a search view and a back button.
        this.animationParams = animationParams;
        this.toolbarView = toolbar;
        this.listView = animationParams.getList();
        this.initialized = initViews();
    }

    /**
     * Constructor
     *
     * @param controller the controller of appbar
     * @param appbarView appbar view
     * @param animationParams animation params
     */
    public HwSearchAnimation(Object controller, View appbarView,
        AnimationParams animationParams) {
        this.animationParams = animationParams;
        this.listView = animationParams.getList();
        this.appbarView = appbarView;
        // Returning early leaves initialized false, so getAnimator returns null and
        // onConfigurationChanged and setStatusWithoutAnimator do nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Log.e(TAG, "HwSearchAnimation: sdk version is small than LOLLIPOP.");
            return;
        }
        // Exact class-name comparison, so only those two classes are accepted and subclasses are
        // not; the controller's methods are then resolved by reflection, and a failed lookup also
        // leaves the instance uninitialized.
        if ("huawei.android.widget.appbar.HwExpandedAppbarController".equals(
            controller.getClass().getName())
            && "huawei.android.widget.appbar.HwAppBarLayout".equals(appbarView.getClass().getName())) {

            this.appbarCallback = new ExpandableViewCallBack(controller);
            if (!this.appbarCallback.isMethodsAvailable()) {
                Log.e(TAG, "HwSearchAnimation: fail to get appbar callback");
                return;
            }
        } else {
            Log.e(TAG, "HwSearchAnimation: object is not appbar");
            return;
        }
        this.initialized = initViews();
    }

    /**
     * Get the target translation of the search view.
     *
     * @param translationY Default translation.
     * @return Search translation.
     */
    private float computeTranslationY(int translationY) {
        // With appbarExpandable the cached full appbar height is the target. Otherwise the current
        // translation decides: 0, or anything below translationY, gives translationY, and anything
        // else gives its negation; e.g. translationY 168 with translation -56 gives 168, with
        // translation 200 gives -200.
        if (this.appbarExpandable) {
            return this.appbarHeight;
        }
        float transY = searchView.getTranslationY();
        if (Float.compare(transY, 0f) == 0) {
            return translationY;
        }
        if (transY < translationY) {
            return translationY;
        }
        return -transY;
    }

    /**
     * Get top or bottom.
     *
     * @param view View
     * @param dir State of upward and downward.
     * @return Top or bottom
     */
    private int getViewEdge(View view, int dir) {
        // Integer.MIN_VALUE marks a missing view; adjustListPadding skips its work when the
        // measured edge has that value.
        if (view == null) {
            return Integer.MIN_VALUE;
        }
        // A negative dir measures the bottom edge, paired with the last child from getEdgeChild;
        // otherwise the top edge of the first child.
        if (dir < 0) {
            return view.getBottom();
        } else {
            return view.getTop();
        }
    }

    /**
     * Animations combination shell
     *
     * @param translationY Height of the search view.
     * @param listPaddingTop Translation distance of the search view.
     * @param valueAnimator ValueAnimator.
     * @param isExpand Whether is opening.
     * @return Composite animations.
     */
    private Animator buildPlayTogetherAnimator(int translationY, int listPaddingTop, Animator valueAnimator,
        boolean isExpand) {
        // The appbar fade and the search view's value animator start together; the first argument
        // is the search height and the second the travel distance, the order
        // createTranslationAnimator expects.
        AnimatorSet animatorSet = new AnimatorSet();
        Animator appbarAnimator = createTranslationAnimator(appbarView, translationY, listPaddingTop, isExpand);
        animatorSet.playTogether(appbarAnimator, valueAnimator);
        if (isExpand) {
            addOpenListener(animatorSet, valueAnimator);
            this.openAnimator = animatorSet;
            // The flag only covers the build; from here isAnimationRunning relies on
            // openAnimator.isRunning().
            this.openingInProgress = false;
            return this.openAnimator;
        } else {
            addAnimationListener(animatorSet, valueAnimator);
            // As on the open side, the close animator's isRunning takes over from the flag once
            // the set exists.
            this.closingInProgress = false;
            this.closeAnimator = animatorSet;
            return this.closeAnimator;
        }
    }

    /**
     * Create translation animation.
     *
     * @param view View.
     * @param translationY Height of the search view.
     * @param listPaddingTop Translation distance of the search view.
     * @param isExpand Whether it is opening.
     * @return Animator.
     */
    private Animator createTranslationAnimator(View view, int translationY, int listPaddingTop, boolean isExpand) {
        // Here translationY is the search height and listPaddingTop the travel distance; a
        // non-positive height gives no animator.
        if (translationY <= 0) {
            return null;
        }
        int duration = CLOSE_DURATION;
        // totalDuration matches the value animator's length from createValueAnimator. On close the
        // fade lasts listPaddingTop*CLOSE_DURATION/translationY and is delayed by the difference,
        // so both end together: height 48 and travel 96 give total 300, fade 200 and delay 100 ms.
        // On open the fade is a fixed 100 ms from the start.
        int totalDuration = listPaddingTop * OPEN_DURATION / translationY;
        float startValue = 0;
        float endValue = 1;
        // Opening fades from 1 to 0 and closing from 0 to 1; the update listener receives these
        // values for the given view.
        if (isExpand) {
            startValue = 1;
            endValue = 0;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.addUpdateListener(new AlphaUpdateListener(this, view));
        if (!isExpand) {
            duration = listPaddingTop * CLOSE_DURATION / translationY;
            animator.setStartDelay(totalDuration - duration);
        }
        Interpolator interpolator =
                AnimationUtils.loadInterpolator(view.getContext(), android.R.interpolator.fast_out_slow_in);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Get the target view.
     *
     * @param viewGroup View group
     * @param dir State of upward and downward.
     * @return View.
     */
    private View getEdgeChild(ViewGroup viewGroup, int dir) {
        // Returns null for an empty group, which getViewEdge turns into Integer.MIN_VALUE.
        int childCount = viewGroup.getChildCount();
        if (childCount <= 0) {
            return null;
        }
        View edgeChildView;
        if (dir < 0) {
            edgeChildView = viewGroup.getChildAt(childCount - 1);
        } else {
            edgeChildView = viewGroup.getChildAt(0);
        }
        return edgeChildView;
    }

    /**
     * Among the staggered manager's last visible positions, one per span, picks the attached view
     * whose bottom is lowest on screen; positions without a view are skipped, and a reflective
     * failure returns the best found so far, possibly null.
     */
    private View findLastViewByPositions(Object layoutManager, int[] positions) {
        if (staggeredFindViewByPositionMethod == null) {
            return null;
        }
        View lastView = null;
        try {
            for (int position : positions) {
                Object view = staggeredFindViewByPositionMethod.invoke(layoutManager, position);
                if (!(view instanceof View)) {
                    continue;
                }
                if (lastView == null || lastView.getBottom() < ((View) view).getBottom()) {
                    lastView = (View) view;
                }
            }
        } catch (IllegalAccessException illegalAccessException) {
            Log.e(TAG, "getLastViewByPositionForStaggerLayoutManager failed to invoke: IllegalAccess");
        } catch (InvocationTargetException invocationTargetException) {
            Log.e(TAG, "getLastViewByPositionForStaggerLayoutManager failed to invoke : InvocationTarget");
        }
        return lastView;
    }

    /**
     * Instant close in appbar mode, used by setStatusWithoutAnimator; distance is the search
     * view's translation at that moment.
     */
    private void collapseAppbar(float distance) {
        this.closingInProgress = true;
        onCancelAnimationStart();
        setViewsAlpha(this.maskView, this.backButton, 0.0F);
        setSearchMarginStart(this.searchView, 0.0F);
        // The list is shifted back only when the search view had moved. updateScrollBounds sets
        // listScrollOffset to -maxScrollOffset; a translation beyond that scrolls from the offset
        // to 0, otherwise from the translation by the remainder. With maxScrollOffset 56,
        // translation -100 calls scrollListWithSearchView(-56, 0, ...) and the list moves 56;
        // translation -30 passes end -26, a move of 30.
        if (distance != 0) {
            updateScrollBounds((float) this.searchView.getHeight(), false);
            float listScrollOffsetDelta = this.listScrollOffset;
            if (distance < listScrollOffsetDelta) {
                scrollListWithSearchView(listScrollOffsetDelta, 0.0F, 0.0F, false);
            } else {
                listScrollOffsetDelta = listScrollOffsetDelta - distance;
                scrollListWithSearchView(distance, listScrollOffsetDelta, 0.0F, false);
            }
        }
        this.searchView.setTranslationY(0.0F);
        setAppbarExpanded(true, false);
        setAlphaRecursively(this.appbarView, 1.0F);
        setPermitCollapse(true);
        onCancelAnimationEnd();
        notifyExtendEnable(false);
        this.closingInProgress = false;
    }

    private void translateSearchView(float top, float targetTop) {
        float translateYDelta = top - targetTop;
        float translationY = this.searchView.getTranslationY();
        this.searchView.setTranslationY(translationY + translateYDelta);
    }

    /**
     * In appbar mode maxScrollOffset is the appbar's minimum visible height if that is below
     * heightDelta, else the appbar bottom if that is below it, else heightDelta; e.g. heightDelta
     * 56 with a minimum visible height of 40 gives 40. In toolbar mode it is the toolbar's
     * measured height.
     */
    private void updateScrollBounds(float heightDelta, boolean permitCollapse) {
        if (this.appbarView != null) {
            int appbarBottom = getAppbarBottom();
            float searchViewHeight = getSearchViewHeight();
            if (searchViewHeight < heightDelta) {
                this.maxScrollOffset = searchViewHeight;
            } else if (appbarBottom < heightDelta){
                this.maxScrollOffset = appbarBottom;
            } else {
                this.maxScrollOffset = heightDelta;
            }
        } else {
            this.maxScrollOffset = this.toolbarView.getMeasuredHeight();
        }
        // Opening starts from 0 and moves toward -maxScrollOffset; closing starts at
        // -maxScrollOffset and moves back toward 0.
        this.listScrollOffset = permitCollapse ? 0.0F : -this.maxScrollOffset;
    }

    private void scrollListByOffset(int paddingTop, int padding, float searchViewHeight) {
        // When the list's padding is already above the paddingTop read earlier and the move is
        // positive, adjustListPadding runs later through a posted CacheLocator instead of now;
        // scrollListWithSearchView reaches this branch after it has just set the padding to the
        // search height.
        if (paddingTop < this.listView.getPaddingTop() && padding > paddingTop) {
            listView.post(new CacheLocator(this, padding, searchViewHeight));
        } else {
            adjustListPadding(listView, padding, searchViewHeight);
        }
    }

    void expandAppbarTo(int appbarHeight, boolean needExpand) {
        // Asks the appbar controller, through its reflective expand method, to take the given
        // height; does nothing in toolbar mode.
        if (this.appbarCallback != null) {
            this.appbarCallback.expand(appbarHeight, needExpand);
        }
    }

    /**
     * Animation monitor.
     *
     * @param animatorSet Composite animations.
     * @param valueAnimator ValueAnimator.
     */
    private void addAnimationListener(Animator animatorSet, Animator valueAnimator) {
        // The cancel listener is attached to the whole set, so it sees the set's end or cancel
        // rather than the value animator's own.
        animatorSet.addListener(new CancelAnimatorListener(this));
    }

    void setSearchMarginStart(View view, float marginStart) {
        // The margin is truncated to int; params that are not MarginLayoutParams are replaced by
        // MarginLayoutParams built from them, and setLayoutParams asks for a new layout.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        marginLayoutParams.setMarginStart((int) marginStart);
        view.setLayoutParams(marginLayoutParams);
    }

    /**
     * Set list top padding.
     *
     * @param listView List view.
     * @param dir State of upward and downward.
     * @param searchViewHeight Search view's height.
     */
    void adjustListPadding(View listView, int dir, float searchViewHeight) {
        // dir is a signed pixel amount. The edge child is measured before and after scrolling the
        // list by it, and any part the list could not scroll is absorbed by changing the top
        // padding. E.g. dir 40 with the first child's top at 10 both before and after gives delta
        // 40, so the padding grows by 40, capped at searchViewHeight.
        View view = getEdgeChild((ViewGroup) listView, dir);
        int before = getViewEdge(view, dir);
        scrollViewBy(listView, dir);
        int after = getViewEdge(view, dir);
        if (after != Integer.MIN_VALUE && after - before != dir) {
            int delta = before - after + dir;
            if (delta == 0) {
                return;
            }
            int paddingTop = listView.getPaddingTop() + delta;
            // Shrinking: if the first item sits above the current padding, the padding is first
            // lowered to that item's top so the reduction starts from where content begins; the
            // result never goes below 0.
            if (dir < 0) {
                int distance = getFirstItemTop(listView);
                if (distance != Integer.MIN_VALUE && distance < listView.getPaddingTop()) {
                    setListPaddingTop(distance);
                    paddingTop = distance + delta;
                }
                if (paddingTop <= 0) {
                    paddingTop = 0;
                }
            } else if (paddingTop >= searchViewHeight) {
                paddingTop = (int) searchViewHeight;
            }
            int listViewPaddingDelta = paddingTop - listView.getPaddingTop();
            setListPaddingTop(paddingTop);
            // Only growth continues: the list is then scrolled by the padding change through
            // scrollViewBy; a RecyclerView first gets layout() with its current bounds, while an
            // AbsListView gets the scroll through a posted ListScrollRunnable.
            if (dir < 0) {
                return;
            }
            if (this.isRecyclerView) {
                listView.layout(listView.getLeft(), listView.getTop(), listView.getRight(),
                        listView.getBottom());
                scrollViewBy(listView, listViewPaddingDelta);
            } else {
                listView.post(new ListScrollRunnable(this, listView, listViewPaddingDelta));
            }
        }
    }

    private void restoreViewPositions(View backView, View searchView) {
        // After moveBackToOldParent the search view's top is offset to 0 and the back button is
        // shifted by the same amount, keeping the two aligned until the next layout pass.
        searchView.setTranslationY(0.0F);
        backView.setTranslationY(0.0F);
        moveBackToOldParent(backView, this.backOldParent);
        moveBackToOldParent(searchView, this.searchOldParent);
        // Ensure the views go back to the correct position
        int searchTop = -searchView.getTop();
        searchView.offsetTopAndBottom(searchTop);
        backView.offsetTopAndBottom(searchTop);
    }

    void setViewsAlpha(View maskView, View backView, float value) {
        // The mask is optional; the back button is not checked for null and must be present, as
        // initViews requires.
        if (maskView != null) {
            float newAlpha = BACK_VIEW_ALPHA * value;
            maskView.setAlpha(newAlpha);
        }
        backView.setAlpha(value);
    }

    /**
     * Back to oldParent.
     *
     * @param view View.
     * @param oldParent Old parent.
     */
    private void moveBackToOldParent(View view, ViewGroup oldParent) {
        // Reverses bringToRootFront: the view is offset by the horizontal gap between its current
        // parent and oldParent and moved up by the appbar bottom, reparented, and given a top
        // margin of 0; e.g. an appbar bottom of 168 shifts it up 168. Nothing happens when it
        // already sits in oldParent or its parent is not a group.
        ViewParent parent = view.getParent();
        if (oldParent == null || !(parent instanceof ViewGroup)) {
            Log.e(TAG, "backToOldViewParent: mSearchHostBack is null, or view parent is invalid.");
            return;
        }
        ViewGroup parentViewGroup = (ViewGroup) parent;
        if (parentViewGroup == oldParent) {
            return;
        }
        int[] viewScreenLocation = new int[2];
        int[] oldParentScreenLocation = new int[2];
        int appbarBottom = getAppbarBottom();
        parentViewGroup.getLocationOnScreen(viewScreenLocation);
        oldParent.getLocationOnScreen(oldParentScreenLocation);
        oldParentScreenLocation[1] = viewScreenLocation[1] + appbarBottom;
        view.offsetLeftAndRight(viewScreenLocation[0] - oldParentScreenLocation[0]);
        view.offsetTopAndBottom(viewScreenLocation[1] - oldParentScreenLocation[1]);
        parentViewGroup.removeView(view);
        oldParent.addView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        } else {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        }
        marginLayoutParams.topMargin = 0;
        view.setLayoutParams(marginLayoutParams);
        oldParent.requestLayout();
        oldParent.invalidate();
    }

    private void toggleScrollBars(View listView, boolean hasScrollBar, boolean canScroll) {
        // canScroll true saves the current fast-scroll and scrollbar states and turns them off;
        // false turns back on those saved as on. Calls must pair up: a restore without an earlier
        // save uses whatever was saved last, initially false.
        if (listView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) listView;
            if (canScroll) {
                this.savedFastScrollEnabled = absListView.isFastScrollEnabled();
                if (this.savedFastScrollEnabled) {
                    absListView.setFastScrollEnabled(false);
                }
            } else if (this.savedFastScrollEnabled) {
                absListView.setFastScrollEnabled(true);
            }
        }
        if (listView == null) {
            return;
        }
        if (canScroll) {
            this.savedVerticalScrollBarEnabled = listView.isVerticalScrollBarEnabled();
            if (this.savedVerticalScrollBarEnabled) {
                listView.setVerticalScrollBarEnabled(false);
            }
            this.savedHorizontalScrollBarEnabled = listView.isHorizontalScrollBarEnabled();
            if (this.savedHorizontalScrollBarEnabled) {
                listView.setHorizontalScrollBarEnabled(false);
            }
        } else {
            if (this.savedVerticalScrollBarEnabled) {
                listView.setVerticalScrollBarEnabled(true);
            }
            if (this.savedHorizontalScrollBarEnabled) {
                listView.setHorizontalScrollBarEnabled(true);
            }
        }
    }

    private void setAppbarExpanded(boolean canExpand, boolean needExpand) {
        // Skipped in toolbar mode and when appbarExpandable is false.
        if (this.appbarCallback != null && this.appbarExpandable) {
            this.appbarCallback.setExpanded(canExpand, needExpand);
        }
    }

    private boolean initViews() {
        // The search view and back button are required; mask and list may be null, which the null
        // checks on maskView and listView elsewhere allow. Views are read from the params only
        // here and in the constructors, so later AnimationParams setter calls do not reach this
        // instance.
        if (this.animationParams == null) {
            return false;
        }
        this.searchView = this.animationParams.getSearchView();
        if (this.searchView == null) {
            return false;
        }
        this.backButton = this.animationParams.getBackButton();
        if (this.backButton == null) {
            return false;
        }
        this.maskView = this.animationParams.getMask();
        this.isRecyclerView = isRecyclerViewMode();
        return true;
    }

    /**
     * Set search translation
     *
     * @param translationY SearchView left border offset.
     * @param percentageValue Target translation.
     * @return boolean
     */
    boolean setSearchTranslation(int translationY, float percentageValue) {
        // -translationY is the upper limit. From above it the new value is applied and clamped,
        // returning true only when clamped; at or past it the value is applied as is and true
        // returned. E.g. translationY 56, current -20 and value -70 give -56 and true.
        float searchTranY = this.searchView.getTranslationY();
        if (searchTranY > -translationY) {
            this.searchView.setTranslationY(percentageValue);
            float trans = this.searchView.getTranslationY();
            if (trans <= -translationY) {
                 this.searchView.setTranslationY(-translationY);
                 return true;
            }
            return false;
        } else {
            this.searchView.setTranslationY(percentageValue);
            return true;
        }
    }

    /**
     * Check the searchheight and translationY.
     *
     * @param startMarginStart MarginStart of start.
     * @param searchHeight SearchView height.
     * @param translationY Translation Y.
     * @return Whether both parameters are valid.
     */
    private boolean checkAnimatorInput(int startMarginStart, int searchHeight, int translationY) {
        // The target margin must be positive, the search view must have height, and translationY
        // must be negative; getAppbarOpenAnimator passes the negated appbar bottom, so this fails
        // when the appbar's bottom is not below its parent's top.
        if (startMarginStart <= 0) {
            Log.e(TAG, "checkAnimatorInput: fail to get search view's target MarginStart.");
            return false;
        } else if (searchHeight <= 0 || translationY >= 0) {
            Log.e(TAG, "checkAnimatorInput: searchHeight or dstTranslationY is invalid.");
            return false;
        }
        return true;
    }

    private boolean hasMoreContent(int visiblePosition, int itemCount, View lastVisibleView, View listView) {
        // More content when the last visible position is not the last item, or when the last
        // visible view reaches past the list's bottom padding; e.g. position 9 of 10 items with a
        // bottom of 620 in a 600-high list without bottom padding gives true.
        boolean hasMoreContent = visiblePosition < itemCount - 1;
        if (!hasMoreContent && lastVisibleView != null) {
            hasMoreContent = lastVisibleView.getBottom() > listView.getHeight() - listView.getPaddingBottom();
        }
        return hasMoreContent;
    }

    private boolean canScrollDown(View listView)
    {
        // For AbsListView, items beyond the last child mean more content; otherwise the last
        // child's bottom is compared with the content bottom. A list without an adapter, or of
        // another type, cannot scroll down.
        if (this.isRecyclerView) {
            return canScrollDownRecyclerView(listView);
        } else if (listView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) listView;
            Adapter adapter = absListView.getAdapter();
            if (adapter == null) {
                return false;
            }
            int childCount = absListView.getChildCount();
            boolean canScrollDown = absListView.getFirstVisiblePosition() + childCount < adapter.getCount();
            if (!canScrollDown && childCount > 0) {
                View lastChild = absListView.getChildAt(childCount - 1);
                if (lastChild != null) {
                    canScrollDown = lastChild.getBottom() > absListView.getHeight() - absListView.getPaddingBottom();
                }
            }
            return canScrollDown;
        }
        return false;
    }

    private boolean checkSearchViewState(boolean compareWithZero) {
        // Needs a laid-out search view. For opening (compareWithZero) the margin start must be 0,
        // and params without margins pass; for closing the appbar height must be cached and the
        // margin start non-zero, else focus is dropped and the check fails.
        ViewGroup.LayoutParams lp = this.searchView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginlp = null;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            marginlp = (ViewGroup.MarginLayoutParams) lp;
        }

        if (this.searchView.getHeight() <= 0) {
            return false;
        }

        if (compareWithZero) {
            if ((marginlp != null) && (marginlp.getMarginStart() != 0)) {
                return false;
            }
        } else {
            if (this.appbarHeight <= 0) {
                return false;
            }
            if ((marginlp == null) || (marginlp.getMarginStart() == 0)) {
                this.searchView.clearFocus();
                return false;
            }
        }

        return true;
    }

    final int getAppbarExpandedStatus() {
        // Without a controller this is 0, the value of STATE_COLLAPSED.
        if (this.appbarCallback != null) {
            return this.appbarCallback.getExpandedStatus();
        }
        return 0;
    }

    /**
     * Create ValueAnimator
     *
     * @param child Animation object.
     * @param searchHeight SearchView height.
     * @param translationY Translation distance of the search view.
     * @param paramBoolean Whether to open.
     * @return Animator.
     */
    private ValueAnimator createValueAnimator(View child, int searchHeight, int translationY, boolean paramBoolean) {
        // Duration is |translationY*OPEN_DURATION/searchHeight| in whole milliseconds, e.g. travel
        // 112 over height 56 gives 300 ms; opening runs 0 to 1 and closing 1 to 0.
        if (searchHeight <= 0) {
            return null;
        }
        Context context = child.getContext();
        int distance = Math.abs((translationY * OPEN_DURATION / searchHeight));
        ValueAnimator animator;
        if (paramBoolean) {
            animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        } else {
            animator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
        }
        Interpolator interpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in);
        animator.setInterpolator(interpolator);
        animator.setDuration(distance);
        return animator;
    }

    private ViewGroup bringToRootFront(View paramView, ViewGroup paramViewGroup) {
        // Moves the view into the host as its last child, so it draws above the host's other
        // children. It is offset by the horizontal gap between its old parent and the host and
        // down by the appbar bottom, then its current top is stored as topMargin. Returns the old
        // parent, or null when nothing moved, which attachViewsToHost uses to keep the first
        // recorded parent.
        if ((paramViewGroup == null) || (paramView == null)) {
            Log.e(TAG, "bringToRootFront view is null");
            return null;
        }
        ViewParent viewParent = paramView.getParent();
        if (!(viewParent instanceof ViewGroup)) {
            Log.e(TAG, "bringToRootFront: view's parent is not ViewGroup");
            return null;
        }
        ViewGroup viewParentGroup = (ViewGroup) viewParent;
        if (paramViewGroup == viewParentGroup) {
            return null;
        }

        int[] arrayOfInt1 = new int[2];
        int[] arrayOfInt2 = new int[2];
        int appbarBottom = getAppbarBottom();
        viewParentGroup.getLocationOnScreen(arrayOfInt1);
        paramViewGroup.getLocationOnScreen(arrayOfInt2);
        arrayOfInt1[1] = (arrayOfInt2[1] + appbarBottom);
        paramView.offsetLeftAndRight(arrayOfInt1[0] - arrayOfInt2[0]); paramView  .offsetTopAndBottom(arrayOfInt1[1] - arrayOfInt2[1]);

        viewParentGroup.removeView(paramView);
        paramViewGroup.addView(paramView);

        ViewGroup.LayoutParams localLayoutParams = paramView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginlp;
        if (!(localLayoutParams instanceof ViewGroup.MarginLayoutParams)) {
            marginlp = new ViewGroup.MarginLayoutParams(localLayoutParams);
        } else {
            marginlp = (ViewGroup.MarginLayoutParams) localLayoutParams;
        }

        marginlp.topMargin = paramView.getTop(); paramView.setLayoutParams(marginlp);
        return viewParentGroup;
    }

    private void openSearchViewWithOffset(float paramFloat) {
        // Instant open in appbar mode; paramFloat is the search view's translation when
        // setStatusWithoutAnimator was called.
        this.openingInProgress = true;
        int searchHeight = this.searchView.getHeight();
        int appbarBottom = getAppbarBottom();
        int resHeight = 0;
        // An appbar that has not been laid out, with bottom 0, is measured unspecified to get a
        // height; that height survives only if the search view also has no height.
        if (appbarBottom == 0) {
            this.appbarView.measure(UNSPECIFIED_MEASURE_SPEC, UNSPECIFIED_MEASURE_SPEC);
            resHeight = this.appbarView.getMeasuredHeight();
        }
        int targetY = 0;
        // A search view with no height is measured instead and the list is not shifted; targetY
        // stays 0.
        if (searchHeight == 0) {
            searchView.measure(UNSPECIFIED_MEASURE_SPEC, UNSPECIFIED_MEASURE_SPEC);
            searchHeight = this.searchView.getMeasuredHeight();
        } else {
            resHeight = getSearchViewHeight();
            ViewParent parent = this.searchView.getParent();
            // Choosing targetY: translation 0 while already hosted stays 0; a hosted view above
            // -searchHeight, or any view at or beyond it, keeps its translation; otherwise, as for
            // a view not yet moved to the host, it goes to minus the appbar bottom.
            if (Float.compare(paramFloat, 0.0F) == 0 && parent == this.searchHostGroup) {
                targetY = 0;
            } else if (((paramFloat > -searchHeight) && (parent == this.searchHostGroup))
                    || !(paramFloat > -searchHeight)) {
                targetY = (int)paramFloat;
            } else {
                targetY = -appbarBottom;
            }
            float start = paramFloat;
            float end = -searchHeight;
            float frac = 1.0F;
            // Percentage 1 treats this as a finished open, so the scroll bounds are not reset
            // before the list follows to -searchHeight.
            scrollListWithSearchView(start, end, frac, true);
        }
        updateBackViewPosition(targetY);
        if (isAppbarActived()) {
            setPermitCollapse(false);
        }
        // onOpenAnimationStart computes its own listPaddingTop, so the value here is set after it:
        // e.g. search height 56 and minimum visible height 40 give 16, and a shorter search view
        // gives 0.
        onOpenAnimationStart();
        if (searchHeight < resHeight) {
            this.listPaddingTop = 0;
        } else {
            this.listPaddingTop = (searchHeight - resHeight);
        }
        // The padding grows immediately only when the list's current top padding is smaller than
        // the target.
        if ((this.listPaddingTop > 0) && (this.listView != null) && (this.listView.getPaddingTop() < this.listPaddingTop)) {
            scrollListByOffset(0, this.listPaddingTop, searchHeight);
        }
        notifyExtendEnable(true);
        int marginStart = getSearchMarginStart();
        setSearchMarginStart(this.searchView, marginStart);
        this.searchView.setTranslationY(targetY);
        setViewsAlpha(this.maskView, this.backButton, 1.0F);
        setAlphaRecursively(this.appbarView, 0.0F);
        // The appbar is resized to resHeight only when that differs from its current bottom.
        if (resHeight != appbarBottom) {
            expandAppbarTo(resHeight, false);
        }
        setPermitCollapse(false);
        onOpenAnimationEnd();
        this.openingInProgress = false;
    }

    private void updateBackViewPosition(int percentageValue) {
        // The back button starts fully transparent but visible, so later alpha changes from
        // setViewsAlpha or the animators make it appear.
        setBackViewPosition(this.searchView.getY(), percentageValue);
        this.backButton.setAlpha(0.0F);
        this.backButton.setVisibility(View.VISIBLE);
    }

    private void addOpenListener(Animator animatorSet, Animator valueAnimator) {
        // Caches the appbar height, which computeTranslationY later uses as the close target,
        // before attaching the open listener to the whole set.
        if (this.appbarView != null) {
            initAppbarHeight();
        }
        animatorSet.addListener(new OpenAnimatorListener(this));
    }

    void setAlphaRecursively(View paramView, float paramFloat) {
        // Only one level: each direct child of a group gets the alpha and the group's own alpha is
        // left alone; a plain view gets it directly.
        if ((paramView instanceof ViewGroup)) {
            ViewGroup localViewGroup = (ViewGroup) paramView;
            int i = localViewGroup.getChildCount();
            for (int j = 0; j < i; j++) {
                View localView = localViewGroup.getChildAt(j);
                if (localView != null) {
                    localView.setAlpha(paramFloat);
                }
            }
            return;
        }
        paramView.setAlpha(paramFloat);
    }

    void scrollViewBy(View paramView, int paramInt) {
        // The amount is negated, so a positive value moves the items down, through scrollListBy
        // for AbsListView and scrollBy for RecyclerView; other view types are left alone.
        int i = -paramInt;
        if ((paramView instanceof AbsListView)) {
            ((AbsListView)paramView).scrollListBy(i);
        } else if (this.isRecyclerView) {
            paramView.scrollBy(0, i);
        }
    }

    private void attachViewsToHost(View view1, View searchVew) {
        // Both hosts resolve to the appbar's grandparent on the first call and to the cached
        // groups afterwards; old parents are recorded only when a view actually moved.
        this.searchHostGroup = getHostViewGroup(searchVew);
        this.backHostGroup = getHostViewGroup(view1);
        ViewGroup searechNeewParent = bringToRootFront(searchVew, this.searchHostGroup);
        if (searechNeewParent != null) {
            this.searchOldParent = searechNeewParent;
        }

        ViewGroup backNewParent = bringToRootFront(view1, this.backHostGroup);
        if (backNewParent != null) {
            this.backOldParent = backNewParent;
        }
    }

    void setPermitCollapse(boolean paramFloat) {
        // Forwards to the controller's setActived method through reflection; skipped in toolbar
        // mode or when appbarExpandable is false.
        if ((this.appbarCallback != null) && (this.appbarExpandable)) {
            this.appbarCallback.setPermitCollapse(paramFloat);
        }
    }

    private boolean canScrollDownRecyclerView(View listView) {
        int lastViewPosition;
        int itemCount;
        View childViewByPosition = null;
        String exception = "canScrollDown failed to invoke recyclerview : InvocationTarget";
        try {
            // getLayoutManagerMethod is non-null here because isRecyclerView is only true when it
            // resolved.
            Object layoutManager = getLayoutManagerMethod.invoke(listView);
            if (LINEAR_LAYOUT_MANAGER_CLASS != null && LINEAR_LAYOUT_MANAGER_CLASS.isInstance(layoutManager)) {
                Object itemCountObject = getItemCountMethod.invoke(layoutManager);
                Object findLastVisiblePositionObject = findLastVisiblePositionMethod.invoke(layoutManager);
                if (!(itemCountObject instanceof Integer) || !(findLastVisiblePositionObject instanceof Integer)) {
                    return false;
                }
                itemCount = (Integer) itemCountObject;
                lastViewPosition = (Integer) findLastVisiblePositionObject;
                Object layoutObject = findViewByPositionMethod.invoke(layoutManager, lastViewPosition);
                if (layoutObject instanceof View) {
                    childViewByPosition = (View) layoutObject;
                }
            } else if (STAGGERED_LAYOUT_MANAGER_CLASS != null && STAGGERED_LAYOUT_MANAGER_CLASS.isInstance(layoutManager)) {
                    // Staggered: an array sized by span count receives each span's last visible
                    // position; the largest after sorting is the last position, and
                    // findLastViewByPositions picks the lowest view among them. A span count of 0
                    // returns false before the array is made.
                    Object staggeredItemCountObject = staggeredGetItemCountMethod.invoke(layoutManager);
                    Object spanCountObject = getSpanCountMethod.invoke(layoutManager);
                    if (!(staggeredItemCountObject instanceof Integer) || !(spanCountObject instanceof Integer) || (Integer) spanCountObject <= 0) {
                        return false;
                    }
                    int spanCount = (Integer) spanCountObject;
                    itemCount = (Integer) staggeredItemCountObject;
                    int[] findLastVisibleItemPositions = null;
                    Object findLastVisiblePositionsObject =
                        findLastVisiblePositionsMethod.invoke(layoutManager, (Object) new int[spanCount]);
                    if (findLastVisiblePositionsObject instanceof int[]) {
                        findLastVisibleItemPositions = (int[]) findLastVisiblePositionsObject;
                    }

                    if (findLastVisibleItemPositions == null || findLastVisibleItemPositions.length == 0) {
                        return false;
                    }

                    Arrays.sort(findLastVisibleItemPositions);
                    lastViewPosition = findLastVisibleItemPositions[findLastVisibleItemPositions.length - 1];
                    childViewByPosition = findLastViewByPositions(layoutManager, findLastVisibleItemPositions);
            } else {
                return false;
            }
            // A negative position, as for an empty list, means there is nothing to scroll.
            if (lastViewPosition < 0 || itemCount < 0) {
                return false;
            } else {
                return hasMoreContent(lastViewPosition, itemCount, childViewByPosition, listView);
            }
        } catch (IllegalAccessException illegalAccessException) {
            exception = "canScrollDown failed to invoke recyclerview: IllegalAccess";
        } catch (InvocationTargetException invocationTargetException) {
        }

        // Both reflective failures end here; the message defaults to the InvocationTarget text
        // unless IllegalAccess replaced it.
        Log.e(TAG, exception);
        return false;
    }

    private int getSearchViewHeight() {
        // The controller's minimum visible appbar height, falling back to the search view's height
        // when there is no controller or it reports 0.
        int i = 0;
        if (this.appbarCallback != null) {
            i = this.appbarCallback.getAppbarMinVisibleHeight();
        }
        if ((i == 0) && (this.searchView != null)) {
            i = this.searchView.getHeight();
        }
        return i;
    }

    /**
     * Get the activity from the view.
     *
     * @param view View.
     * @return Activity.
     */
    private Activity getActivity(View view) {
        if (view == null) {
            Log.e(TAG, "getActivity: view is null");
            return null;
        } else {
            // Walks base contexts until an Activity appears; a chain ending in a non-wrapper
            // context gives null.
            Context context = view.getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }

                context = ((ContextWrapper)context).getBaseContext();
            }

            return null;
        }
    }

    private void setListPaddingTop(int paddingTop) {
        // Changes only the top padding, and skips the call when nothing would change or there is
        // no list.
        if ((this.listView == null) || (this.listView.getPaddingTop() == paddingTop)) {
            return;
        }
        int paddingLeft = this.listView.getPaddingLeft();
        int paddingRight = this.listView.getPaddingRight();
        int paddingBottom = this.listView.getPaddingBottom();
        this.listView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    void notifyExtendEnable(boolean isExpand) {
        if (this.animationCallBack != null) {
            this.animationCallBack.setSearchViewExtendEnable(isExpand);
        }
    }

    private int getAppbarBottom() {
        // Bottom edge of the appbar in its parent's coordinates; it needs appbarView, and only
        // appbar-mode paths call it.
        return this.appbarView.getHeight() + this.appbarView.getTop();
    }

    /**
     * Get list top.
     *
     * @param listView List view.
     * @return Top.
     */
    private int getFirstItemTop(View listView) {
        // Integer.MIN_VALUE when the first item is not on screen or cannot be found;
        // adjustListPadding then keeps the current padding as its base.
        if (this.isRecyclerView) {
            return getRecyclerFirstItemTop(listView);
        }
        if (listView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) listView;
            if (absListView.getFirstVisiblePosition() != 0) {
                return Integer.MIN_VALUE;
            }
            int childCount = absListView.getChildCount();
            if (childCount > 0) {
                View childAt = absListView.getChildAt(0);
                return childAt == null ? Integer.MIN_VALUE : childAt.getTop();
            }
        }
        return Integer.MIN_VALUE;
    }

    private int getRecyclerFirstItemTop(View paramView) {
        // The first row of a staggered grid holds positions 0 up to spanCount-1, so the topmost
        // attached view among them is taken.
        String str = "getFirstItemViewTopRecyclerView failed to invoke recyclerview : InvocationTarget";
        try {
            Object layoutManager = getLayoutManagerMethod.invoke(paramView);
            if ((LINEAR_LAYOUT_MANAGER_CLASS != null) && (LINEAR_LAYOUT_MANAGER_CLASS.isInstance(layoutManager))) {
                Object firstItemObject = findViewByPositionMethod.invoke(layoutManager, 0);
                if ((firstItemObject instanceof View)) {
                    return ((View)firstItemObject).getTop();
                }
                return Integer.MIN_VALUE;
            }
            if ((STAGGERED_LAYOUT_MANAGER_CLASS != null) && (STAGGERED_LAYOUT_MANAGER_CLASS.isInstance(layoutManager))) {
                int spanCount = (Integer) getSpanCountMethod.invoke(layoutManager);
                View topView = null;
                for (int position = 0; position < spanCount; position++)
                {
                    Object itemObject = staggeredFindViewByPositionMethod.invoke(layoutManager, position);
                    if ((itemObject instanceof View))
                    {
                        View itemView = (View)itemObject;
                        if ((topView == null) || (topView.getTop() > itemView.getTop())) {
                            topView = itemView;
                        }
                    }
                }
                if (topView != null) {
                    return topView.getTop();
                }
                return Integer.MIN_VALUE;
            }
            return Integer.MIN_VALUE;
        }
        catch (IllegalAccessException illegalAccessException)
        {
            str = "getFirstItemViewTopRecyclerView failed to invoke recyclerview: IllegalAccess";
        }
        catch (InvocationTargetException invocationTargetException)
        {
        }
        Log.e(TAG, str);
        return Integer.MIN_VALUE;
    }

    private Animator getAppbarCloseAnimator() {
        // Requires an open search view (non-zero margin start) and a cached appbar height. E.g.
        // appbarExpandable with appbarHeight 168 and search height 56 gives a 450 ms value
        // animator from 1 to 0, played with the appbar fading back in over its last 300 ms.
        this.closingInProgress = true;
        initAppbarHeight();
        if (!this.initialized || !checkSearchViewState(false)) {
            Log.e(TAG, "getBelowAppBarCancelAnimator: input params is illegal.");
            this.closingInProgress = false;
            return null;
        }
        int currentMarginStart = getCurrentMarginStart();
        int currentSearchHeight = this.searchView.getHeight();
        int translationY = getAppbarBottom();
        float targetTranslationY = computeTranslationY(translationY);
        int translationYWithLeftAppbar = (int) targetTranslationY;
        ValueAnimator lastAnimator = createValueAnimator(
            this.searchView, currentSearchHeight, translationYWithLeftAppbar, false);
        lastAnimator.addUpdateListener(new AppbarCancelUpdateListener(
            this, targetTranslationY, currentMarginStart, translationY));
        return buildPlayTogetherAnimator(currentSearchHeight, translationYWithLeftAppbar, lastAnimator, false);
    }

    private Animator getAppbarOpenAnimator() {
        // Requires a closed search view (margin start 0). appbarBottom holds the negated bottom,
        // so the search view travels up by the appbar's bottom: bottom 168 with search height 56
        // gives a 450 ms value animator, with the appbar fading out over the first 100 ms.
        this.openingInProgress = true;
        if (!this.initialized || !checkSearchViewState(true)) {
            Log.e(TAG, "getBelowAppBarOpenAnimator: input params is illegal.");
            this.openingInProgress = false;
            return null;
        }
        int appbarBottom = -getAppbarBottom();
        // The back button is placed and made visible at alpha 0 before the input checks run.
        updateBackViewPosition(appbarBottom);
        int currentMarginStart = getSearchMarginStart();
        int currentSearchHeight = this.searchView.getHeight();
        int distance = getSearchViewHeight();
        if (!checkAnimatorInput(currentMarginStart, currentSearchHeight, appbarBottom)) {
            this.openingInProgress = false;
            return null;
        }

        ValueAnimator animator = createValueAnimator(searchView, currentSearchHeight, -appbarBottom, true);
        animator.addUpdateListener(new AppbarOpenUpdateListener(
            this, currentMarginStart, appbarBottom, currentSearchHeight, distance));

        return buildPlayTogetherAnimator(currentSearchHeight, -appbarBottom, animator, true);
    }

    private boolean isActivityInactive(View view) {
        // Without a reachable Activity the list counts as active, and the lookup is tried again on
        // the next call.
        if (this.activity == null) {
            this.activity = getActivity(view);
        }

        if (this.activity != null) {
            if (this.activity.isFinishing()) {
                Log.w(TAG, "isActivityInactive: Activity is finishing");
                return true;
            }

            if (this.activity.isDestroyed()) {
                Log.w(TAG, "isActivityInactive: Activity is destroy");
                return true;
            }
        }

        return false;
    }

    private Animator getToolbarCloseAnimator() {
        // Only a fully open search view qualifies: its translation must equal minus the toolbar
        // height, else focus is dropped and null returned. Toolbar height 56 and search height 56
        // give a 150 ms value animator from 1 to 0 and a 100 ms toolbar fade delayed by 50 ms.
        this.closingInProgress = true;
        int currentSearchHeight = this.searchView.getHeight();
        if ((int) this.searchView.getTranslationY() != -this.toolbarView.getHeight() || currentSearchHeight <= 0) {
            this.searchView.clearFocus();
            Log.e(TAG, "getBelowToolbarCancelAnimator: SearchView's translation is not match the condition.");
            this.closingInProgress = false;
            return null;
        }

        int currentMarginStart = getCurrentMarginStart();
        float translationY = this.searchView.getTranslationY();
        ValueAnimator lastAnimator = createValueAnimator(
            this.searchView, currentSearchHeight, (int) -translationY, false);
        lastAnimator.addUpdateListener(new ToolbarCancelUpdateListener(
            this, currentMarginStart, translationY));
        AnimatorSet animatorSet = new AnimatorSet();
        Animator animator = createTranslationAnimator(
            this.toolbarView, currentSearchHeight, (int) -translationY, false);
        animatorSet.playTogether(animator, lastAnimator);
        addAnimationListener(animatorSet, lastAnimator);
        this.closingInProgress = false;
        this.closeAnimator = animatorSet;
        return animatorSet;
    }

    private Animator getToolbarOpenAnimator() {
        // The search view must be as wide as the toolbar and have height, and the back button must
        // have a width; the travel then equals the search height, so the value animator always
        // lasts 150 ms and the toolbar fades over its first 100 ms.
        this.openingInProgress = true;
        int currentSearchHeight = this.searchView.getHeight();
        if (this.searchView.getWidth() != this.toolbarView.getWidth() || currentSearchHeight <= 0) {
            Log.e(TAG, "getBelowToolbarOpenAnimator: search's width is not equal to toolbar's.");
            this.openingInProgress = false;
            return null;
        }

        int currentMarginStart = getSearchMarginStart();
        float translationY = (float) -this.toolbarView.getHeight();
        if (currentMarginStart <= 0 || Float.compare(translationY, 0.0F) >= 0) {
            Log.e(TAG, "getBelowToolbarOpenAnimator: fail to get the animator values.");
            this.openingInProgress = false;
            return null;
        }

        updateBackViewPosition((int) translationY);
        ValueAnimator animator = createValueAnimator(
            this.searchView, currentSearchHeight, currentSearchHeight, true);
        animator.addUpdateListener(new ToolbarOpenUpdateListener(
            this, currentMarginStart, translationY));
        AnimatorSet animatorSet = new AnimatorSet();
        Animator openAnimator = createTranslationAnimator(
            this.toolbarView, currentSearchHeight, currentSearchHeight, true);
        animatorSet.playTogether(openAnimator, animator);
        addOpenListener(animatorSet, animator);
        this.openingInProgress = false;
        this.openAnimator = animatorSet;
        return animatorSet;
    }

    private int getCurrentMarginStart() {
        // The margin start now applied, or 0 when it is not positive or the params have no
        // margins; it is passed to the close update listeners.
        ViewGroup.LayoutParams lp = this.searchView.getLayoutParams();
        if ((lp instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams)lp;
            if (m.getMarginStart() > 0) {
                return m.getMarginStart();
            }
        }
        return 0;
    }

    private void initAppbarHeight() {
        // Only the first non-zero height is kept; later calls leave the cache unchanged even if
        // the appbar resizes.
        if ((this.appbarView == null) || (!this.initialized)) {
            Log.e(TAG, "initAppbarInfo: instantiation is failed.");
            return;
        }
        if (this.appbarHeight == 0) {
            this.appbarHeight = this.appbarView.getHeight();
        }
    }

    private boolean isRecyclerViewMode() {
        // AbsListView is checked first, so such a list always takes the direct path even when the
        // reflective handles exist.
        if ((this.listView instanceof AbsListView)) {
            return false;
        }
        if ((RECYCLER_VIEW_CLASS == null) || (getLayoutManagerMethod == null)) {
            return false;
        }
        return RECYCLER_VIEW_CLASS.isInstance(this.listView);
    }

    final boolean isAppbarActived() {
        // Without a controller the appbar counts as active.
        if (this.appbarCallback != null) {
            return this.appbarCallback.isActived();
        }
        return true;
    }

    private boolean isAnimationRunning() {
        // Busy while a flag is set during a build or an instant jump, or while either stored
        // animator is running.
        if ((this.openingInProgress) || (this.closingInProgress)) {
            return true;
        }

        if ((this.openAnimator != null) && (this.openAnimator.isRunning())) {
            return true;
        }

        if ((this.closeAnimator != null) && (this.closeAnimator.isRunning())) {
            return true;
        }

        return false;
    }

    private void resetSearchViewClosed() {
        // Instant close in toolbar mode: the list is scrolled back from the current translation to
        // 0 as the start of a close (percentage 0), which also resets the scroll bounds.
        this.closingInProgress = true;
        onCancelAnimationStart();
        setViewsAlpha(this.maskView, this.backButton, 0.0F);
        setSearchMarginStart(this.searchView, 0.0F);
        float y = this.searchView.getTranslationY();
        scrollListWithSearchView(y, 0.0F, 0.0F, false);
        this.searchView.setTranslationY(0.0F);
        setAlphaRecursively(this.toolbarView, 1.0F);
        notifyExtendEnable(false);
        onCancelAnimationEnd();
        this.closingInProgress = false;
    }

    private void resetSearchViewOpen() {
        // Instant open in toolbar mode. The toolbar is measured unspecified so its height is known
        // even before layout; the search view goes to minus that height and the list follows as a
        // finished open.
        this.openingInProgress = true;
        this.toolbarView.measure(UNSPECIFIED_MEASURE_SPEC, UNSPECIFIED_MEASURE_SPEC);
        int negativeHeight = -this.toolbarView.getMeasuredHeight();
        updateBackViewPosition(negativeHeight);
        onOpenAnimationStart();
        notifyExtendEnable(true);
        float translationY = this.searchView.getTranslationY();
        scrollListWithSearchView(translationY, negativeHeight, 1.0F, true);
        int startOffset = getSearchMarginStart();
        setSearchMarginStart(this.searchView, (float)startOffset);
        this.searchView.setTranslationY((float)negativeHeight);
        setViewsAlpha(this.maskView, this.backButton, 1.0F);
        setAlphaRecursively(this.toolbarView, 0.0F);
        onOpenAnimationEnd();
        this.openingInProgress = false;
    }

    /**
     * Get animator
     *
     * @param isOpen Whether is opening.
     * @return Animator.
     */
    public Animator getAnimator(boolean isOpen) {
        // Returns null when uninitialized, while another animation is being built or running, or
        // when the chosen builder rejects the current state; starting the returned animator is
        // left to the caller.
        if (!this.initialized) {
            Log.e(TAG, "getAnimator: has not initialized.");
            return null;
        }
        if (isAnimationRunning()) {
            Log.w(TAG, "getAnimator: isRunning.");
            return null;
        }
        if (this.appbarView != null) {
            if (isOpen) {
                return getAppbarOpenAnimator();
            } else {
                return getAppbarCloseAnimator();
            }
        }

        if (isOpen) {
            return getToolbarOpenAnimator();
        } else {
            return getToolbarCloseAnimator();
        }
    }

    /**
     * Get host view group.
     *
     * @param view View.
     * @return Host view group.
     */
    protected ViewGroup getHostViewGroup(View view) {
        // Cached hosts come first; otherwise the appbar's grandparent, or null when that is not a
        // ViewGroup. It needs appbarView, so it serves appbar mode only.
        if ((view == this.searchView) && (this.searchHostGroup != null)) {
            return this.searchHostGroup;
        }

        if ((view == this.backButton) && (this.backHostGroup != null)) {
            return this.backHostGroup;
        }

        ViewParent parent = this.appbarView.getParent();
        Object objParent = parent != null ? parent.getParent(): null;
        if (!(objParent instanceof ViewGroup)) {
            Log.e(TAG, "getHostViewGroup: parent is not a instance of ViewGroup");
            return null;
        }

        return (ViewGroup) objParent;
    }

    /**
     * Get search margin start.
     *
     * @return Margin start.
     */
    protected int getSearchMarginStart() {
        // The back button's width is the search view's open indent, taken from the first positive
        // of: layout width (MATCH_PARENT and WRAP_CONTENT are negative and skipped), laid-out
        // width, unspecified measured width.
        if (this.backButton == null) {
            Log.e(TAG, "getSearchMarginStart mBackView is null");
            return 0;
        }

        int width = this.backButton.getLayoutParams().width;
        if (width > 0) {
            return width;
        }

        int buttonWidth = this.backButton.getWidth();
        if (buttonWidth > 0) {
            return buttonWidth;
        }

        this.backButton.measure(UNSPECIFIED_MEASURE_SPEC, UNSPECIFIED_MEASURE_SPEC);
        buttonWidth = this.backButton.getMeasuredWidth();
        if (buttonWidth > 0) {
            return buttonWidth;
        }

        return 0;
    }

    public boolean isAppbarExpandable() {
        return this.appbarExpandable;
    }

    public boolean isTransformTogetherEnabled() {
        return this.transformTogetherEnabled;
    }

    /**
     * Reset when cancelled.
     * The back Button is hidden; The width of the searchView is set to 0 Keyboard shut down; Reset ListView gap.
     */
    protected void onCancelAnimationEnd() {
        // Also restores the scrollbars hidden by onCancelAnimationStart and puts the list's top
        // padding back to the search height; in appbar mode the views then return to their old
        // parents.
        this.backButton.setVisibility(View.INVISIBLE);
        this.searchView.clearFocus();
        ViewGroup.LayoutParams lp = this.searchView.getLayoutParams();
        if ((lp instanceof ViewGroup.MarginLayoutParams)) {
            ((ViewGroup.MarginLayoutParams)lp).setMarginStart(0);
            this.searchView.setLayoutParams(lp);
        }
        toggleScrollBars(this.listView, false, false);
        if ((this.listView != null) && (this.listView.getPaddingTop() != this.searchView.getHeight())) {
            setListPaddingTop(this.searchView.getHeight());
        }
        if (this.appbarView != null) {
            restoreViewPositions(this.backButton, this.searchView);
        }
    }

    /**
     * Operation when cancel animation starts.
     */
    protected void onCancelAnimationStart() {
        // Hides the list's scrollbars and fast scroll, saving their states for
        // onCancelAnimationEnd to restore.
        toggleScrollBars(this.listView, false, true);
    }

    /**
     * Refresh the searchView status when the screen rotate.
     */
    public void onConfigurationChanged() {
        if (!this.initialized) {
            return;
        }
        // A running open animator means open; otherwise a non-zero margin start means open; a
        // running close animator overrides both to closed. The state is then applied instantly,
        // which also cancels running animators.
        boolean isOpen = this.openAnimator != null && this.openAnimator.isRunning();
        if (!isOpen) {
            ViewGroup.LayoutParams layoutParams = this.searchView.getLayoutParams();
            if ((layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
                if (marginLayoutParams.getMarginStart() == 0) {
                    isOpen = false;
                } else {
                    isOpen = true;
                }
            }
        }
        if ((this.closeAnimator != null) && (this.closeAnimator.isRunning())) {
            isOpen = false;
        }
        setStatusWithoutAnimator(isOpen);
    }

    /**
     * Recovery after opening animation ends
     */
    protected void onOpenAnimationEnd() {
        // Restores the scrollbars hidden by onOpenAnimationStart and applies the padding computed
        // there or in openSearchViewWithOffset.
        toggleScrollBars(this.listView, true, false);
        if (this.listView != null && this.listView.getPaddingTop() != this.listPaddingTop) {
            setListPaddingTop(this.listPaddingTop);
        }
    }

    /**
     * Operation before opening animation.
     */
    protected void onOpenAnimationStart() {
        // Hides the list's scrollbars, shows the back button and, in appbar mode, moves both views
        // into the host before the padding is worked out.
        toggleScrollBars(this.listView, true, true);
        this.backButton.setVisibility(View.VISIBLE);
        if (this.appbarView != null) {
            attachViewsToHost(this.backButton, this.searchView);
        }
        int searchHeight = this.searchView.getHeight();
        // The padding covers the part of the search view beyond the appbar's minimum visible
        // height; in toolbar mode getSearchViewHeight is the search height itself, so this is 0.
        this.listPaddingTop = (searchHeight - getSearchViewHeight());
        // clear list padding if the bounds are invalid
        if ((this.listPaddingTop < 0) || (this.listPaddingTop >= searchHeight)) {
            this.listPaddingTop = 0;
        }
        // Only a real SearchView is focused, and only when it does not already have focus.
        if (this.searchView instanceof SearchView && !searchView.hasFocus()) {
            searchView.requestFocus();
        }
    }

    /**
     * Scroll list offset when searchView scrolling.
     *
     * @param start Start position of searchView.
     * @param end End position of searchView.
     * @param percentage Percentage of Animation execution.
     * @param scrollAble Scroll Able.
     */
    protected void scrollListWithSearchView(float start, float end, float percentage, boolean scrollAble) {
        // start and end are search-view translations; the list is shifted by the change in
        // listScrollOffset toward end, through scrollListByOffset.
        if (this.listView == null || isActivityInactive(this.listView)) {
            return;
        }
        float searchHeight = this.searchView.getHeight();
        // Percentage 0 marks the start of a move, when the bounds and listScrollOffset are reset.
        if (Float.compare(percentage, 0F) == 0) {
            updateScrollBounds(searchHeight, scrollAble);
        }
        int listViewPaddingTop = this.listView.getPaddingTop();
        // At the start of a close, a list that can still scroll down first gets its top padding
        // set to the search height.
        boolean needsSetListPadding = !scrollAble && listViewPaddingTop != searchHeight
                && Float.compare(percentage, 0F) == 0 && canScrollDown(this.listView);
        if (needsSetListPadding) {
            setListPaddingTop((int) searchHeight);
        }
        if (!(this.listView instanceof AbsListView) && !this.isRecyclerView) {
            return;
        }
        // Already at the target offset, so nothing moves.
        if (Float.compare(this.listScrollOffset, end) == 0) {
            return;
        }
        // Opening: the target is end clamped at -maxScrollOffset, and only whole-pixel changes
        // move the list. E.g. with maxScrollOffset 56 from offset 0, end -30 shifts by -30 and a
        // later end -80 by a further -26.
        if (scrollAble) {
            if ((end > start) || (start > -searchHeight)) {
                float targetOffset = (end >= -this.maxScrollOffset) ? end : -this.maxScrollOffset;
                int offsetDelta = (int) (targetOffset - this.listScrollOffset);
                if (offsetDelta == 0) {
                    return;
                }
                this.listScrollOffset = this.listScrollOffset + offsetDelta;
                scrollListByOffset(listViewPaddingTop, offsetDelta, searchHeight);
            }
        } else if (end > -this.maxScrollOffset) {
            float targetOffset = -this.maxScrollOffset;
            if (!(start < targetOffset)) {
                targetOffset = end;
            }
            int offsetDelta = (int) (targetOffset - this.listScrollOffset);
            if (offsetDelta != 0) {
                this.listScrollOffset = this.listScrollOffset + offsetDelta;
                scrollListByOffset(listViewPaddingTop, offsetDelta, searchHeight);
            }
        }
    }

    public void setAnimationCallBack(AnimationCallBack animationCallBack) {
        this.animationCallBack = animationCallBack;
    }

    public void setAppbarExpandable(boolean appbarExpandable) {
        this.appbarExpandable = appbarExpandable;
    }

    /**
     * updateBackViewPosition passes the search view's y and a target translation; being protected,
     * subclasses can place the back button differently.
     */
    protected void setBackViewPosition(float offset, float translationY) {
        this.backButton.setY(offset);
        this.backButton.setTranslationY(translationY);
    }

    /**
     * Set it without animation.
     *
     * @param isOpen Whether is opening.
     */
    public void setStatusWithoutAnimator(boolean isOpen) {
        if (!this.initialized) {
            return;
        }
        // The translation is read before cancelling. Each constructor sets only one of appbarView
        // and toolbarView, so one of the branches below applies.
        float translationY = this.searchView.getTranslationY();
        if ((this.openAnimator != null) && (this.openAnimator.isRunning())) {
            this.openAnimator.cancel();
        }
        if ((this.closeAnimator != null) && (this.closeAnimator.isRunning())) {
            this.closeAnimator.cancel();
        }
        if (this.appbarView != null) {
            if (isOpen) {
                openSearchViewWithOffset(translationY);
            } else {
                collapseAppbar(translationY);
            }
        }
        if (this.toolbarView != null) {
            if (isOpen) {
                resetSearchViewOpen();
            } else {
                resetSearchViewClosed();
            }
        }
    }

    public void setTransformTogetherEnabled(boolean transformTogetherEnabled) {
        this.transformTogetherEnabled = transformTogetherEnabled;
    }

    /**
     * Operations expected from the appbar controller; ExpandableViewCallBack maps each to a public
     * method found by reflection, with setPermitCollapse going to setActived.
     */
    private interface AppBarCallBack {
        public static final int STATE_ACTIVE = 2;
        public static final int STATE_COLLAPSED = 0;
        public static final int STATE_EXPANDED = 1;

        public void expand(int appbarHeight, boolean needExpand);

        public int getAppbarMinVisibleHeight();

        public int getExpandedStatus();

        public boolean isActived();

        public void setExpanded(boolean canExpand, boolean needExpand);

        public void setPermitCollapse(boolean needExpand);
    }

    /**
     * Bundle of views handed to the constructors; the search view and back button are required,
     * mask and list may be null.
     */
    public static class AnimationParams {
        private View backButton;
        private View holder;
        private View list;
        private View mask;
        private View searchView;

        public AnimationParams(View searchView, View mask, View holder, View backButton, View list) {
            this.searchView = searchView;
            this.mask = mask;
            this.holder = holder;
            this.backButton = backButton;
            this.list = list;
        }

        public View getBackButton() {
            return this.backButton;
        }

        public View getHolder() {
            return this.holder;
        }

        public View getList() {
            return this.list;
        }

        public View getMask() {
            return this.mask;
        }

        public View getSearchView() {
            return this.searchView;
        }

        public void setBackButton(View button) {
            this.backButton = button;
        }

        public void setHolder(View holder) {
            this.holder = holder;
        }

        public void setList(View list) {
            this.list = list;
        }

        public void setMask(View mask) {
            this.mask = mask;
        }

        public void setSearchView(View searchView) {
            this.searchView = searchView;
        }
    }

    /**
     * Told true by the instant open paths and false by the instant close paths of
     * setStatusWithoutAnimator.
     */
    public interface AnimationCallBack {
        public void setSearchViewExtendEnable(boolean enable);
    }

    /**
     * Wraps the appbar controller object; each operation is a reflective call that does nothing,
     * or returns a default, when its method was not found or the call fails.
     */
    private class ExpandableViewCallBack implements HwSearchAnimation.AppBarCallBack {
        private Method expandMethod = null;
        private Method getExpandedStatusMethod = null;
        private Method getMinVisibleHeightMethod = null;
        private Method isActivedMethod = null;
        private boolean isMethodsAvailable = true;
        private Method setActivedMethod = null;
        private Method setExpandedMethod = null;
        private Object target;

        ExpandableViewCallBack(Object expandableView)
        {
            this.target = expandableView;
            initCallbackMethods();
        }

        /**
         * Methods are resolved in order; the first missing one stops the lookup, leaves it and the
         * later ones null, and marks the callback unavailable so the appbar constructor gives up.
         */
        private void initCallbackMethods() {
            try {
                Class expandHandler = target.getClass();

                setExpandedMethod = expandHandler.getMethod("setExpanded", new Class[]{
                        Boolean.TYPE, Boolean.TYPE
                });
                getExpandedStatusMethod = expandHandler.getMethod("getExpandedStatus");
                setActivedMethod = expandHandler.getMethod("setActived", new Class[]{
                        Boolean.TYPE
                });
                isActivedMethod = expandHandler.getMethod("isActived");
                expandMethod = expandHandler.getMethod("expand", new Class[]{
                        Integer.TYPE, Boolean.TYPE
                });
                getMinVisibleHeightMethod = expandHandler.getMethod("getMinVisibleHeight");
            } catch (NoSuchMethodException e) {
                Log.e(TAG, "ExpandableViewCallBack: get method failed.");
                isMethodsAvailable = false;
            }
        }

        @Override
        public void expand(int appbarHeight, boolean needExpand) {
            if (expandMethod == null) {
                return;
            }

            try {
                // The boxed arguments match the primitive int and boolean parameters looked up
                // above.
                expandMethod.invoke(target, new Object[]{appbarHeight, needExpand});
            } catch (IllegalAccessException illegalAccessException) {
                Log.e(TAG, "expand: invoke failed. IllegalAccess");
            } catch (InvocationTargetException invocationTargetException) {
                Log.e(TAG, "expand: invoke failed. InvocationTarget");
            }
        }

        @Override
        public int getAppbarMinVisibleHeight() {
            if (getMinVisibleHeightMethod == null) {
                return 0;
            }

            try {
                // A non-Integer result or a reflective failure gives 0, which getSearchViewHeight
                // treats as having no minimum.
                Object objHeight = getMinVisibleHeightMethod.invoke(target, new Object[0]);
                if ((objHeight instanceof Integer)) {
                    return ((Integer)objHeight).intValue();
                }
                return 0;
            } catch (IllegalAccessException illegalAccessException) {
                Log.e(TAG, "getAppbarMinVisibleHeight: invoke method failed. IllegalAccess");
            } catch (InvocationTargetException invocationTargetException) {
                Log.e(TAG, "getAppbarMinVisibleHeight: invoke method failed. InvocationTarget.");
            }
            return 0;
        }

        @Override
        public int getExpandedStatus() {
            if (this.getExpandedStatusMethod == null) {
                return 0;
            }
            try {
                // Any reflective failure gives 0.
                Object statusObject = this.getExpandedStatusMethod.invoke(this.target, new Object[0]);
                return ((Integer)statusObject).intValue();
            } catch (IllegalAccessException illegalAccessException) {
                Log.e(TAG, "getExpandedStatus: invoke failed. IllegalAccess");
            } catch (InvocationTargetException invocationTargetException) {
                Log.e(TAG, "getExpandedStatus: invoke failed. InvocationTarget");
            }
            return 0;
        }

        @Override
        public boolean isActived()
        {
            // A missing method, a non-Boolean result or a failure all count as active.
            if (this.isActivedMethod == null) {
                return true;
            }
            try {
                Object isActivedObject = isActivedMethod.invoke(this.target, new Object[0]);
                if ((isActivedObject instanceof Boolean)) {
                    return ((Boolean)isActivedObject).booleanValue();
                }
                return true;
            } catch (IllegalAccessException illegalAccessException) {
                Log.e(TAG, "isActived: invoke method failed. IllegalAccess");
            } catch (InvocationTargetException invocationTargetException) {
                Log.e(TAG, "isActived: invoke method failed. InvocationTarget.");
            }
            return true;
        }

        public boolean isMethodsAvailable() {
            return this.isMethodsAvailable;
        }

        @Override
        public void setExpanded(boolean canExpand, boolean needExpand) {
            if (this.setExpandedMethod == null) {
                return;
            }
            try {
                setExpandedMethod.invoke(this.target, new Object[]{
                        Boolean.valueOf(canExpand), Boolean.valueOf(needExpand) });
            } catch (IllegalAccessException illegalAccessException) {
                Log.e(TAG, "setExpanded: invoke failed. IllegalAccess");
            } catch (InvocationTargetException invocationTargetException) {
                Log.e(TAG, "setExpanded: invoke failed. InvocationTarget");
            }
        }

        @Override
        public void setPermitCollapse(boolean needExpand) {
            if (this.setActivedMethod == null) {
                return;
            }
            try {
                // Invokes the controller's setActived with the given flag.
                setActivedMethod.invoke(this.target, new Object[]{needExpand});
            } catch (IllegalAccessException illegalAccessException) {
                Log.e(TAG, "setPermitCollapse: invoke method failed. IllegalAccess");
            } catch (InvocationTargetException invocationTargetException) {
                Log.e(TAG, "setPermitCollapse: invoke method failed. InvocationTarget.");
            }
        }
    }
}

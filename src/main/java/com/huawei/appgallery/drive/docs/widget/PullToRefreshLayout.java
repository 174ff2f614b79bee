/*
 * Wraps two children, a header at index 0 and a list at index 1 that must be an XListView, and
 * lets the user drag the list down, or up when allowed, with growing resistance. When pull refresh
 * is enabled, dispatchTouchEvent turns finger movement into pullDownDistance or pullUpDistance,
 * and onLayout shifts both children by their sum. Release picks the next state and may call the
 * OnRefreshListener. A RefreshTimer then posts a message every 5 ms to updateHandler, which steps
 * the offsets back toward 0 or keeps the header open while refreshing. finishRefresh restarts that
 * animation so the header closes.
 */
package com.huawei.appgallery.drive.docs.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ViewIds11;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义下拉刷新控件
 *
 */
public class PullToRefreshLayout extends RelativeLayout {
    private TextView headerText;

    private View headerView;

    private View contentView; // Content View，就是被包裹在里面的子view

    /**
     * State values as the code moves them: 0 at rest, 1 pulled past refreshDistance, 2 after
     * release in 1 with the listener called, 3 pushed past loadMoreDistance and 0 again after
     * release in 3, 4 for loading, which no release enters,
     * and 5 set by finishRefresh until the offset returns to 0.
     */
    private int state = 0;

    /**
     * Downward drag offset in pixels, from 0 to the view's measured height; positive values push
     * the content down.
     */
    public float pullDownDistance = 0;

    /**
     * Upward drag offset, kept at zero or below, down to minus the measured height.
     */
    private float pullUpDistance = 0;

    /**
     * Y of the previous event, so each move adds only the change since the last one.
     */
    private float lastY;

    /**
     * Pull needed to enter state 1; each onLayout replaces it with the measured height of the
     * header's first child, so 200 applies only before the first layout.
     */
    private float refreshDistance = 200;

    private float loadMoreDistance = 200;

    /**
     * Pixels taken off the offset per timer tick; recomputed each tick from the current offset.
     */
    public float moveSpeed = 8;

    private boolean initialized = false;

    private View headerContent;

    private RefreshTimer refreshTimer;

    /**
     * Set when the user drags during refreshing or loading; while true, the timer does not stop at
     * the refresh or load distance.
     */
    private boolean holdingPosition = false;

    private float downY;

    /**
     * 0 while one pointer is tracked; a second pointer sets -1 so the next move is skipped and
     * lastY resynced, avoiding a jump.
     */
    private int activePointer;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * Divisor applied to finger movement; 2 at rest and rising with the offset.
     */
    private float dragRatio = 2.0F;

    private OnRefreshListener refreshListener;

    private boolean pullRefreshEnabled = false;

    /**
     * Flipped when a drag crosses zero: pulling down past 0 allows pulling up and back; each touch
     * down resets them to down-only.
     */
    private boolean canPullDown = true;

    private boolean canPullUp = false;

    public PullToRefreshLayout(Context context) {
        super(context);
        initTimer(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTimer(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTimer(context);
    }

    /**
     * Switches between rest and targetState around threshold. Example with threshold 200: distance
     * 250 in state 0 becomes targetState; 150 in targetState or 5 becomes 0; exactly 200 ends in
     * targetState because the first branch sets 0 and the second then sets it again.
     */
    private void updateStateByDistance(float distance, float threshold, int targetState) {
        if (distance <= threshold) {
            if (state == targetState || state == 5) {
                setState(0);
            }
        }

        if (distance >= threshold && state == 0) {
            int nextState = targetState;
            setState(nextState);
        }
    }

    /**
     * Entering state 2 also makes the header content visible so the refreshing header shows.
     */
    private void setState(int nextState) {
        state = nextState;
        if (state == 2) {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    private void initTimer(Context context) {
        // updateHandler is a field initializer, which runs before the constructor body, so it is
        // already set here; it is bound to the Looper of the thread creating the view.
        refreshTimer = new RefreshTimer(updateHandler);
    }

    /**
     * 中间处理方法，根据手势移动的方向和距离，调整header和footer的位移，然后停止滑动事件，交给父容器继续处理
     *
     * @param event 触摸事件
     */
    private void handleMove(MotionEvent event) {
        if (activePointer == 0) {
            // 是否处于下拉状态
            boolean pullingDown = pullDownDistance > 0
                    || (((XListView) contentView).isAtTop() && canPullDown && state != 4);

            // A pull down continues while an offset exists, or starts only when the list reports
            // being at its top, pulling down is allowed and no load is running.
            if (pullingDown) {
                // Finger movement divided by dragRatio; clampPullDown then keeps it between 0 and
                // the height.
                pullDownDistance += (event.getY() - lastY) / dragRatio;
                clampPullDown();
            } else {

                // 是否处于上拉状态
                boolean pullingUp = pullUpDistance < 0
                        || (((XListView) contentView).isAtBottom() && canPullUp && state != 2);

                if (pullingUp) {
                    moveFooter(event);
                } else {

                    // 重置标记
                    resetDragFlags();
                }
            }
        } else {
            activePointer = 0;
        }

        // lastY is resynced even on the skipped move; the next dragRatio is 2 + 2*tan(pi/2 *
        // offset / height), so 2 at rest and 4 at half the height, where a 40 px finger move adds
        // only 10 px.
        lastY = event.getY();

        // 根据下拉距离改变比例
        dragRatio = (float)(2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight()
                * (pullDownDistance + Math.abs(pullUpDistance))));
        // onLayout reads the distances, so any offset needs a new layout.
        if (pullDownDistance > 0 || pullUpDistance < 0) {
            requestLayout();
        }
        // State follows whichever offset is active; the up offset is negated before comparing with
        // loadMoreDistance.
        if (pullDownDistance > 0) {
            updateStateByDistance(pullDownDistance, refreshDistance, 1);
        } else if (pullUpDistance < 0) {
            updateStateByDistance(-pullUpDistance, loadMoreDistance, 3);
        }

        // 对应在Action_move时需要对移动的距离，event进行把控。防止在表格中纵向的点击被拦截处理。看起来是屏蔽，实际上
        // 看具体的动作限定。
        if (pullDownDistance + Math.abs(pullUpDistance) > 8 && state != 2) {
            // Once the combined offset passes 8 px, except while refreshing, the event passed on
            // to children becomes a cancel, so a row press in the list is dropped instead of
            // becoming a click.
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
    }

    /**
     * 处理松手时的状态
     */
    private void handleRelease() {
        // Releasing beyond a threshold clears holdingPosition so the timer can again stop at the
        // refresh distance.
        if (pullDownDistance > refreshDistance || -pullUpDistance > loadMoreDistance) {
            // 正在刷新时，往下拉释放后下拉头不隐藏
            holdingPosition = false;
        }
        // A release in state 3 starts no load and returns to 0; a release in state 1 enters
        // refreshing and notifies the listener before the animation starts.
        if (state == 3) {
            setState(0);
        } else if (state == 1) {
            setState(2);
            // 刷新操作
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        }
        // Every release, whatever the state, starts the timer that animates the offset back.
        startTimer();
    }

    private void moveFooter(MotionEvent event) {
        // Same resistance as pulling down; reaching 0 from below hands control back to pulling
        // down.
        pullUpDistance += (event.getY() - lastY) / dragRatio;

        if (pullUpDistance > 0) {
            pullUpDistance = 0;
            canPullDown = true;
            canPullUp = false;
        }
        if (pullUpDistance < -getMeasuredHeight()) {
            pullUpDistance = -getMeasuredHeight();
        }
        if (state == 4) {
            holdingPosition = true;
        }
    }

    private void startTimer() {
        refreshTimer.startTimer(5);
    }

    /**
     * Runs once per timer tick on the handler's thread: recomputes moveSpeed (8 at rest, 13 at
     * half the height), steps the active offset toward 0, and applies the stops below.
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            moveSpeed = (float)(8 + 5 * Math.tan(Math.PI / 2 / getMeasuredHeight()
                    * (pullDownDistance + Math.abs(pullUpDistance))));
            if (!holdingPosition) {
                // While refreshing or loading and not holding, the timer stops once the offset is
                // back around its threshold, so the header or footer stays visible.
                if (state == 2) {
                    if (pullDownDistance <= refreshDistance) {
                        pullDownDistance = refreshDistance;
                        refreshTimer.stopTimer();
                    }
                } else if (state == 4) {
                    if (-pullUpDistance <= loadMoreDistance) {
                        pullUpDistance = -loadMoreDistance;
                        refreshTimer.stopTimer();
                    }
                }
            }
            if (pullDownDistance > 0) {
                pullDownDistance -= moveSpeed;
            } else if (pullUpDistance < 0) {
                pullUpDistance += moveSpeed;
            }
            // Overshooting 0 clamps the offset, returns the state to 0 unless refreshing or
            // loading (state 5 from finishRefresh ends here), and stops the timer.
            if (pullDownDistance < 0) {
                pullDownDistance = 0;
                if (state != 2 && state != 4) {
                    setState(0);
                }
                refreshTimer.stopTimer();
                requestLayout();
            }
            if (pullUpDistance > 0) {
                pullUpDistance = 0;
                if (state != 2 && state != 4) {
                    setState(0);
                }
                refreshTimer.stopTimer();
                requestLayout();
            }

            // 刷新layout，由于刷新涉及到较少的layoutView，所以刷新性能影响有限
            requestLayout();

            // 完成一轮刷新后直接终止刷新事件
            if (pullDownDistance + Math.abs(pullUpDistance) == 0) {
                refreshTimer.stopTimer();
            }
        }
    };

    private void initHeaderViews() {
        headerContent = headerView.findViewById(ViewIds11.xlistview_header_content);
        headerText = (TextView)headerView.findViewById(ViewIds11.xheader_text);
    }

    private void resetDragFlags() {
        canPullDown = true;
        canPullUp = false;
    }

    /**
     * Below 0 the downward offset is clamped and control passes to pulling up; above the measured
     * height it is capped; dragging during refresh sets holdingPosition.
     */
    private void clampPullDown() {
        if (pullDownDistance < 0) {
            pullDownDistance = 0;
            canPullDown = false;
            canPullUp = true;
        }
        if (pullDownDistance > getMeasuredHeight()) {
            pullDownDistance = getMeasuredHeight();
        }
        if (state == 2) {
            holdingPosition = true;
        }
    }

    /**
     * Ends refreshing: state 5 is not 2, so the handler no longer stops near refreshDistance and
     * slides the header to 0, where the state becomes 0.
     */
    public void finishRefresh() {
        setState(5);
        startTimer();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With pull refresh off, events pass straight through and no offset changes.
        if (!pullRefreshEnabled) {
            return super.dispatchTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                // A new touch halts any running animation so the finger takes over from the
                // current offset.
                refreshTimer.stopTimer();
                activePointer = 0;
                resetDragFlags();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleRelease();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                activePointer = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);

                break;
            default:
                break;
        }

        // Children always get the event afterwards, possibly rewritten to a cancel by handleMove.
        return super.dispatchTouchEvent(event);
    }

    public int getVisibleHeight() {
        return (int)pullDownDistance;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (pullRefreshEnabled) {
            findViewById(ViewIds11.xlistview_header_content).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are looked up once, on the first layout; the header must be a ViewGroup whose
        // first child sets the refresh distance.
        if (!initialized) {
            headerView = getChildAt(0);
            contentView = getChildAt(1);
            initialized = true;
            initHeaderViews();
        }

        refreshDistance = ((ViewGroup)headerView).getChildAt(0).getMeasuredHeight();

        // Both children move by the combined offset with the header directly above the content.
        // Example: pullDownDistance 120 puts the content top and the header's bottom edge at 120.
        headerView.layout(0, (int)(pullDownDistance + pullUpDistance) - headerView.getMeasuredHeight(),
                headerView.getMeasuredWidth(), (int)(pullDownDistance + pullUpDistance));
        contentView.layout(0, (int)(pullDownDistance + pullUpDistance),
                contentView.getMeasuredWidth(),
                (int)(pullDownDistance + pullUpDistance) + contentView.getMeasuredHeight());
        if (pullRefreshEnabled) {
            if (headerContent.getVisibility() != View.VISIBLE) {
                headerContent.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 设置是否隐藏提示文本
     *
     * @param visibility 可见状态
     */
    public void setHintTextViewVisibility(int visibility) {
        if (headerText != null) {
            headerText.setVisibility(visibility);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setPullRefreshEnable(boolean enabled) {
        pullRefreshEnabled = enabled;
        // Before the first layout the header is not looked up yet, so only the flag is stored and
        // onLayout shows the header later.
        if (headerContent == null) {
            return;
        }
        headerContent.setVisibility(pullRefreshEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * One Timer thread runs a repeating task that posts an empty message to the handler, so the
     * distance updates run on the handler's thread rather than the timer's.
     */
    static class RefreshTimer {
        private Handler handler;

        private Timer timer;

        private ScheduledMessageTask task;

        static class ScheduledMessageTask extends TimerTask {
            private Handler handler;

            public ScheduledMessageTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                handler.obtainMessage().sendToTarget();
            }
        }

        public RefreshTimer(Handler handler) {
            this.handler = handler;
            timer = new Timer();
        }

        /**
         * Cancels only the task; the Timer and its thread stay for later starts.
         */
        public void stopTimer() {
            if (task != null) {
                task.cancel();
                task = null;
            }
        }

        /**
         * Any running task is cancelled first, so at most one is scheduled; the new one fires at
         * once and then every delayMillis ms.
         */
        public void startTimer(long delayMillis) {
            if (task != null) {
                task.cancel();
                task = null;
            }
            task = new ScheduledMessageTask(handler);
            timer.schedule(task, 0, delayMillis);
        }
    }
}

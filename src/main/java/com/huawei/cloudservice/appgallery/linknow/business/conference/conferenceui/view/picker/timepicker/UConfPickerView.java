/*
 * Draws a vertical wheel of strings centred on the selected entry, with text size and alpha
 * shrinking with distance from the centre. Touch moves add to scrollOffset, and once it passes
 * half an item height the selected index changes (or the list rotates when loop is set) while the
 * offset is pulled back by one item height. On release a Timer task posts a message every
 * millisecond to a Handler holding the view weakly, and that Handler runs updateScroll to settle
 * the offset and report the selection to OnSelectListener. The conf_today string acts as a stop
 * for scrolling toward earlier entries, and release() cancels the Timer thread.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.picker.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.quicknotekit.ConfColorRes;
import com.huawei.appgallery.quicknotekit.ConfStringRes;
import com.huawei.cloudservice.mediasdk.common.Logger;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 构建Android上数据滚轮的载体
 */
public class UConfPickerView extends View {
    private Paint textPaint;

    private int accentColor;

    private int secondaryColor;

    /**
     * Quarter of the measured height; drawItem treats this distance from the centre as the point
     * where the size ratio reaches zero.
     */
    private float radius;

    private float centerX;

    private float centerY;

    /**
     * Extra text size added at the centre on top of maxTextSize, scaled by drawItem's ratio.
     */
    private float textSizeDelta;

    /**
     * Vertical spacing between rows, set in onMeasure as 3.2 times maxTextSize.
     */
    private float itemHeight;

    /**
     * Half of itemHeight: the drag offset at which the selection moves by one item.
     */
    private float maxOffset;

    /**
     * Vertical shift of the centred item in pixels; positive when dragged down, which is toward
     * earlier entries.
     */
    private float scrollOffset;

    private float lastTouchY;

    private int selectedIndex;

    /**
     * When true, the conf_today stop checks the entry after the selected one instead of the
     * selected one itself.
     */
    private boolean fromNext = false;

    private float maxTextSize;

    /**
     * setDataList keeps the caller's list itself, and the rotate methods change it in place.
     */
    private List<String> dataList = new ArrayList<String>();

    private OnSelectListener listener;

    private boolean canScroll = true;

    /**
     * When true, moving past either end rotates the list instead of changing selectedIndex.
     */
    private boolean loop = false;

    private Timer timer = new Timer();

    private TimerTask scrollTask;

    /**
     * Handler created with the looper of the thread that builds the view; updateScroll runs there,
     * not on the Timer thread.
     */
    private Handler handler = new ViewHandler(this);

    private Context context;

    public UConfPickerView(Context context, AttributeSet attributes) {
        super(context, attributes);
        this.context = context;
        initPaint();
    }

    public void setIsmCanScrollTrom(boolean canScrollTrom) {
        fromNext = canScrollTrom;
    }

    public void setDataList(List<String> data) {
        // A null or empty list is ignored and the previous list stays; a new list resets selection
        // to 0 but leaves scrollOffset as it was.
        if (data != null && !data.isEmpty()) {
            dataList = data;
            selectedIndex = 0;
            invalidate();
        }
    }

    public String getDataContext() {
        // Throws if the list is empty, which is how dataList starts.
        return dataList.get(selectedIndex);
    }

    public int getDataIndex() {
        return selectedIndex;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void release() {
        // Teardown order: drop the listener and pending messages, cancel the running task, then
        // stop the Timer thread itself.
        listener = null;
        handler.removeCallbacksAndMessages(null);
        stopScrollTask();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 设置索引
     */
    public void setSelectedIndex(int targetIndex, Dialog dialog) {
        // Indexes at or past the end are ignored; the dialog is used only for the null log.
        if (targetIndex >= dataList.size()) {
            return;
        }
        if (dialog == null) {
            Logger.e(UConfPickerView.class.getSimpleName(), "dialog null");
        }
        selectedIndex = targetIndex;
        // A negative index counts up to 0, rotating once per step in loop mode: for -2 the last
        // two items move to the front and the index ends at 0. Without loop the rotation does
        // nothing and only the index climbs to 0.
        if (targetIndex < 0) {
            for (int j = targetIndex; j < 0; j++) {
                rotatePrevious();
                selectedIndex++;
            }
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When scrolling is disabled, this returns false without dispatching, so the view gets no
        // touch events.
        return canScroll && super.dispatchTouchEvent(event);
    }

    @Override
    public CharSequence getContentDescription() {
        // Accessibility text: the selected entry followed by the two-finger swipe hint string.
        StringBuilder sb = new StringBuilder();
        sb.append(getDataContext());
        sb.append(
            context.getString(ConfStringRes.conf_barrier_free_two_fingers_slip));
        return sb.toString();
    }

    /**
     * 绘制滚轮上的一个数据
     */
    private void drawItem(Canvas canvas, int defaultTextColor, float offsetY, String item) {
        if (TextUtils.isEmpty(item)) {
            return;
        }
        // Size ratio is 1 − (offset/radius)², clamped at 0. With radius 100 and offset 50 the
        // ratio is 0.75 and alpha is 101 + 120 = 221. At or beyond the radius, size is maxTextSize
        // and alpha is 120.
        float ratio = 1f - (float) Math.pow(offsetY / radius, 2.0);
        ratio = ratio < 0f ? 0f : ratio;
        textPaint.setTextSize(maxTextSize + textSizeDelta * ratio);
        textPaint.setColor(defaultTextColor);
        textPaint.setAlpha((int) (ratio * 135) + 120);
        // 计算文本的竖直高度，让其居中绘制
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Subtracting half of top+bottom moves the baseline so the glyphs are centred vertically
        // on centerY+offsetY.
        float baselineY = centerY + offsetY - (metrics.top + metrics.bottom) / 2f;
        canvas.drawText(item, centerX, baselineY, textPaint);
    }

    /**
     * 控制Touch的action move，然后进行对应有效数据的切换
     *
     */
    private void handleMove(MotionEvent event) {
        float nowTouchY = event.getY();
        // Only one step is taken per event, so a jump bigger than itemHeight leaves the offset
        // past the bound and the next move steps again.
        scrollOffset += nowTouchY - lastTouchY;
        if (scrollOffset > maxOffset) {
            // A true result blocks the move; on the conf_today stop it also leaves lastTouchY
            // unchanged and skips the redraw.
            if (scrollPrevious(nowTouchY)) {
                return;
            }
        } else if (scrollOffset < -maxOffset) {
            if (scrollNext(nowTouchY)) {
                return;
            }
        }
        lastTouchY = nowTouchY;
        invalidate();
    }

    private boolean scrollPrevious(float nowTouchY) {
        // Dragging down shows earlier entries, and the conf_today entry (or the one after it, when
        // fromNext is set) stops it.
        if (!fromNext) {
            String text = dataList.get(selectedIndex);
            if (text.equals(context.getString(ConfStringRes.conf_today))) {
                return true;
            }
        } else {
            String text = selectedIndex + 1 < dataList.size() ? dataList.get(selectedIndex + 1) : "";
            if (text.equals(context.getString(ConfStringRes.conf_today))) {
                return true;
            }
        }
        // At the first item without loop the offset is not clamped; only lastTouchY advances, and
        // the release animation brings the offset back.
        if (!loop && selectedIndex == 0) {
            lastTouchY = nowTouchY;
            invalidate();
            return true;
        }
        if (!loop) {
            selectedIndex--;
        } else {
            rotatePrevious();
        }
        // Keeps the picture steady: with itemHeight 60 an offset of 35 (> 30) moves the index back
        // one and becomes −25.
        scrollOffset -= itemHeight;
        return false;
    }

    private boolean scrollNext(float nowTouchY) {
        // At the last item without loop the move is blocked the same way as at the first item.
        if (!loop && (selectedIndex == dataList.size() - 1)) {
            lastTouchY = nowTouchY;
            invalidate();
            return true;
        }
        if (!loop) {
            selectedIndex++;
        } else {
            rotateNext();
        }
        scrollOffset += itemHeight;
        return false;
    }

    private void initPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        // Centre alignment makes drawText's x coordinate the middle of the text, so centerX
        // centres every row.
        textPaint.setTextAlign(Paint.Align.CENTER);
        accentColor = ContextCompat.getColor(context, ConfColorRes.conf_text_accent_color_blue);
        secondaryColor = ContextCompat.getColor(context, ConfColorRes.emui_color_text_secondary);
    }

    /**
     * 更新滚动
     */
    private void updateScroll() {
        // Runs once per handler message. An offset under 1000 snaps to 0, and the listener is told
        // only when a settle task was running. Larger offsets move 1000 toward zero per tick.
        if (Math.abs(scrollOffset) < 1000f) {
            scrollOffset = 0f;
            if (scrollTask != null) {
                stopScrollTask();
                if (listener != null && selectedIndex < dataList.size()) {
                    listener.onItemSelected(this, dataList.get(selectedIndex), selectedIndex);
                }
            }
        } else {
            if (scrollOffset > 0) {
                scrollOffset -= 1000;
                if (!fromNext) {
                    // When moving back toward a conf_today stop, the step is applied but the
                    // redraw is skipped.
                    if (selectedIndex < dataList.size() && dataList.get(selectedIndex)
                        .equals(context.getString(ConfStringRes.conf_today))) {
                        return;
                    }
                } else {
                    if (selectedIndex < dataList.size() && dataList.get(selectedIndex + 1)
                        .equals(context.getString(ConfStringRes.conf_today))) {
                        return;
                    }
                }
            } else {
                scrollOffset += 1000;
            }
        }
        invalidate();
    }

    private void rotateNext() {
        if (!loop || dataList.isEmpty()) {
            return;
        }
        // The selected index stays the same, so the entry shown there changes: [a,b,c] becomes
        // [b,c,a] and index 0 now shows b.
        String firstItem = dataList.get(0);
        dataList.remove(0);
        dataList.add(firstItem);
    }

    private void rotatePrevious() {
        if (!loop || dataList.isEmpty()) {
            return;
        }
        // Mirror of rotateNext: [a,b,c] becomes [c,a,b], so the previous entry slides into the
        // selected slot.
        String lastItem = dataList.get(dataList.size() - 1);
        dataList.remove(dataList.size() - 1);
        dataList.add(0, lastItem);
    }

    private static class ViewHandler extends Handler {
        /**
         * Weak reference so queued messages do not keep a detached view alive; messages that
         * arrive after it is collected are ignored.
         */
        private WeakReference<UConfPickerView> viewRef;

        private ViewHandler(UConfPickerView view) {
            viewRef = new WeakReference<UConfPickerView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            UConfPickerView view = viewRef.get();
            if (view == null) {
                return;
            }
            view.updateScroll();
        }
    }

    private static class ScrollTask extends TimerTask {
        private WeakReference<Handler> handlerRef;

        private ScrollTask(Handler handler) {
            handlerRef = new WeakReference<Handler>(handler);
        }

        @Override
        public void run() {
            // Runs on the Timer thread and only posts message 0, so updateScroll runs on the
            // handler's looper thread.
            Handler handler = handlerRef.get();
            if (handler == null) {
                return;
            }
            handler.sendEmptyMessage(0);
        }
    }

    public interface OnSelectListener {
        /**
         * Called from updateScroll once a release has fully settled.
         */
        void onItemSelected(View view, String selectedItem, int selectedIndex);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerX = getMeasuredWidth() / 2f;
        radius = getMeasuredHeight() / 4f;
        centerY = getMeasuredHeight() / 2f;

        // Example: height 400 gives radius 100, centerY 200, bigTextHeight 40, maxTextSize 28,
        // textSizeDelta 12, itemHeight 89.6 and maxOffset 44.8.
        float bigTextHeight = BigDecimal.valueOf(getMeasuredHeight())
            .multiply(BigDecimal.valueOf(0.10f))
            .floatValue();
        // 文字大小随距中心的距离在 maxTextSize 与 bigTextHeight 之间变化
        maxTextSize = bigTextHeight * 0.7f;
        textSizeDelta = bigTextHeight - maxTextSize;

        itemHeight = maxTextSize * 3.2f;
        maxOffset = itemHeight / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An out-of-range index draws nothing.
        if (selectedIndex >= dataList.size()) {
            return;
        }
        // If the next entry is conf_today, the selection moves onto it and the view redraws, so
        // the wheel never rests on the entry just before it.
        if (selectedIndex + 1 < dataList.size() && TextUtils.equals(
            getResources().getString(ConfStringRes.conf_today),
            dataList.get(selectedIndex + 1))) {
            selectedIndex++;
            invalidate();
            return;
        }
        // 将文本绘制到中间
        drawItem(canvas, accentColor, scrollOffset, dataList.get(selectedIndex));
        // 填充当前页面上侧的文本
        for (int i = 1; i <= selectedIndex; i++) {
            drawItem(canvas, secondaryColor, scrollOffset - i * itemHeight, dataList.get(selectedIndex - i));
        }
        // 填充当前页面下侧的文本
        for (int i = 1; i < (dataList.size() - selectedIndex); i++) {
            drawItem(canvas, secondaryColor, scrollOffset + i * itemHeight, dataList.get(selectedIndex + i));
        }
    }

    /**
     * 执行用户触控事件
     * 按下：暂停时钟，更新lastTouchY
     * 移动：更新scrollOffset，使滚轮滚动，并更新lastTouchY
     * 放开：scrollOffset逐步减小至0
     *
     * @param event 触控事件
     * @return 是否成功处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch halts any settle animation so the finger takes over from the current
                // offset.
                stopScrollTask();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
            case MotionEvent.ACTION_UP:
                // A near-zero offset snaps straight to 0 without starting the task, so the
                // listener is not called.
                if (Math.abs(scrollOffset) < 0.01) {
                    scrollOffset = 0f;
                } else {
                    stopScrollTask();
                    scrollTask = new ScrollTask(handler);
                    // Period of 1 ms with no delay; each tick posts one updateScroll through the
                    // handler.
                    timer.schedule(scrollTask, 0, 1);
                }
                break;
            default:
                break;
        }
        // Always true, so the view receives the whole gesture after ACTION_DOWN.
        return true;
    }

    /**
     * 停止滚动
     */
    private void stopScrollTask() {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (timer != null) {
            // purge drops cancelled tasks from the timer's queue.
            timer.purge();
        }
    }
}

/*
 * Gallery that advances itself every 5 seconds while it is attached, visible and focused, and
 * pauses while the user touches it. The attach, touch and visibility callbacks call
 * startAutoScroll or stopAutoScroll. These share the stopped and scheduled flags with one Runnable
 * posted on one Handler. Each run moves one item and posts itself again, until advanceItem reports
 * there is nothing to do.
 */
package com.huawei.welinklite.framework.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.LayoutUtils;

import java.lang.reflect.Field;

public class BannerGallery extends Gallery {
    private final Handler handler = new Handler();
    private boolean supportImmerse = false;
    private int itemCount = 0;
    /**
     * stopped gates advanceItem. scheduled keeps at most one autoScrollTask pending, because
     * scheduleNext posts only when it is false.
     */
    private boolean stopped = true;
    private boolean scheduled = false;
    private MotionEventer motionEventer;
    private boolean rightToLeft = false;
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared first so scheduleNext below can post again. Sound effects are
            // off during the move, so automatic advances make no click sound. A false result ends
            // the loop until startAutoScroll is called again.
            BannerGallery.this.scheduled = false;
            BannerGallery.this.setSoundEffectsEnabled(false);
            boolean advanced = BannerGallery.this.advanceItem();
            BannerGallery.this.setSoundEffectsEnabled(true);
            if (advanced) {
                BannerGallery.this.scheduleNext(this);
            }
        }
    };

    public BannerGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.rightToLeft = LayoutUtils.isLayoutRtl(context);
        reduceFlingSensitivity();
    }

    private void scheduleNext(Runnable runnable) {
        if (!this.scheduled) {
            this.scheduled = true;
            // Example: startAutoScroll at time t posts the task for t+5000 ms. A second start
            // before it runs finds scheduled true and posts nothing.
            this.handler.postDelayed(runnable, 5000);
        }
    }

    private boolean isShownToUser() {
        // 0 is View.VISIBLE. All three checks must pass, so a banner in an unfocused window or
        // under a hidden parent does not advance.
        return hasWindowFocus() && getVisibility() == 0 && isShown();
    }

    private void reduceFlingSensitivity() {
        // Writes two private Gallery fields by reflection, scaled by screen density: at density
        // 3.0 they become 75 and 120. If a field cannot be found or set, the error is logged and
        // any field not yet written keeps its default.
        float f = getResources().getDisplayMetrics().density;
        Class<?> superclass = BannerGallery.class.getSuperclass();
        try {
            Field declaredField = superclass.getDeclaredField("mFlingDistance");
            declaredField.setAccessible(true);
            declaredField.setInt(this, (int) (f * 25.0f));
            Field declaredField2 = superclass.getDeclaredField("mMinimumVelocity");
            declaredField2.setAccessible(true);
            declaredField2.setInt(this, (int) (f * 40.0f));
        } catch (Exception unused) {
            AppLogger2.error("BannerGallery", "field error : Exception");
        }
    }

    private void startAutoScroll() {
        this.stopped = false;
        scheduleNext(this.autoScrollTask);
    }

    private void stopAutoScroll() {
        this.stopped = true;
        this.scheduled = false;
        // Removing the callback cancels a pending run, so a stop takes effect before the next
        // 5-second tick.
        this.handler.removeCallbacks(this.autoScrollTask);
    }

    private boolean advanceItem() {
        if (this.stopped) {
            return false;
        }
        // The count is re-read on every tick so adapter changes are picked up. With zero or one
        // item the loop stops.
        this.itemCount = getCount();
        if (this.itemCount <= 1) {
            return false;
        }
        if (!isShownToUser()) {
            return false;
        }
        // On the last item the gallery jumps back to 0 without animating. Otherwise it nudges the
        // scroll and sends a DPAD_LEFT or DPAD_RIGHT key, matching RTL or LTR order.
        try {
            if (getSelectedItemPosition() + 1 >= this.itemCount) {
                setSelection(0);
            } else if (this.rightToLeft) {
                onScroll(null, null, -2.0f, 0.0f);
                onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
            } else {
                onScroll(null, null, 2.0f, 0.0f);
                onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
            }
        } catch (IllegalArgumentException unused) {
            AppLogger2.error("BannerGallery", "transNextItem() IllegalArgumentException");
        }
        // True is returned even after an IllegalArgumentException, so one failed step does not end
        // the auto-scroll loop.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        // Key codes 21 and 22 are DPAD_LEFT and DPAD_RIGHT, so a finger moving right steps to the
        // previous item. Super's fling handling is not called, so one fling moves at most one
        // item.
        onKeyDown(motionEvent2.getX() > motionEvent.getX() ? 21 : 22, null);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sound effects are off only for this call, so key steps from flings or auto-scroll play
        // no click.
        setSoundEffectsEnabled(false);
        boolean onKeyDown = super.onKeyDown(keyCode, event);
        setSoundEffectsEnabled(true);
        return onKeyDown;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // DOWN and MOVE pause auto-scroll while the user drags. UP or CANCEL restarts it, with
        // scheduled cleared so a fresh 5-second wait is posted.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            stopAutoScroll();
            if (supportImmerse && this.motionEventer != null) {
                this.motionEventer.onTouchStart();
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            this.scheduled = false;
            startAutoScroll();
            if (supportImmerse && this.motionEventer != null) {
                this.motionEventer.onTouchEnd();
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    protected void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        if (visibility == 0) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    public void setMotionEventer(MotionEventer motionEventer2) {
        this.motionEventer = motionEventer2;
    }

    public void setSupportImmerse(boolean supportImmerse) {
        this.supportImmerse = supportImmerse;
    }


    public interface MotionEventer {
        void onTouchStart();

        void onTouchEnd();
    }

}

package com.huawei.welinklite.framework.startevents.startupflow.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.quicknotekit.ActivityUtil;

/**
 * A full-screen guide overlay laid over the activity: it dims the screen with the background
 * colour, marks the target view with the selected colour and shows the content view, whose own
 * layout places its bubbles against the target. While shown it takes every touch; a tap calls the
 * click listener.
 */
public class GuiView extends RelativeLayout {
    /**
     * Where the content lies against the target view.
     */
    public enum Direction {
        TOP,
        BOTTOM,
        CENTER_TOP,
        CENTER_BOTTOM
    }

    /**
     * The outline drawn around the target view.
     */
    public enum MyShape {
        RECTANGULAR
    }

    /**
     * Called when the overlay is tapped.
     */
    public interface OnClickCallback {
        void onClick();
    }

    protected View anchorView;

    protected View tipView;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF targetRect = new RectF();

    private final int[] location = new int[2];

    private int backgroundColor;

    private int selectedBackgroundColor;

    private boolean translucent;

    private Direction direction = Direction.BOTTOM;

    private MyShape shape = MyShape.RECTANGULAR;

    private int radius;

    private OnClickCallback onClickCallback;

    private ViewGroup rootView;

    private boolean cancelable;

    public GuiView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void setOnclickListener(OnClickCallback callback) {
        this.onClickCallback = callback;
    }

    /**
     * Adds the overlay to the root view set on the builder, else to the window of the target's
     * activity; without either nothing is shown.
     */
    public void show() {
        Activity activity = ActivityUtil.findActivity(getContext());
        if ((activity == null && rootView == null) || getParent() != null) {
            return;
        }
        if (tipView != null && tipView.getParent() == null) {
            addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        ViewGroup decorView = rootView != null ? rootView : (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!translucent) {
            canvas.drawColor(backgroundColor);
        }
        if (anchorView == null || shape != MyShape.RECTANGULAR) {
            return;
        }
        anchorView.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        getLocationOnScreen(location);
        float rectLeft = left - location[0];
        float rectTop = top - location[1];
        targetRect.set(rectLeft, rectTop, rectLeft + anchorView.getWidth(), rectTop + anchorView.getHeight());
        paint.setColor(selectedBackgroundColor);
        canvas.drawRoundRect(targetRect, radius, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (cancelable) {
            dismiss();
        }
        if (onClickCallback != null) {
            onClickCallback.onClick();
        }
        return true;
    }

    /**
     * Collects the settings of one overlay. newGuide builds a plain guide, newTips a GuiViewTips.
     */
    public static class Builder {
        private final GuiView guiView;

        private Builder(GuiView guiView) {
            this.guiView = guiView;
        }

        public static Builder newGuide(Context context) {
            return new Builder(new GuiView(context));
        }

        public static Builder newTips(Context context) {
            return new Builder(new GuiViewTips(context));
        }

        /**
         * The view the overlay is added to, instead of the activity's window.
         */
        public Builder setRootView(ViewGroup rootView) {
            guiView.rootView = rootView;
            return this;
        }

        /**
         * A cancelable overlay goes away when tapped.
         */
        public Builder setCancelable(boolean cancelable) {
            guiView.cancelable = cancelable;
            return this;
        }

        public Builder setTargetView(View targetView) {
            guiView.anchorView = targetView;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            guiView.backgroundColor = color;
            return this;
        }

        public Builder setSelectedBackgroundColorRes(int colorResId) {
            guiView.selectedBackgroundColor = ContextCompat.getColor(guiView.getContext(), colorResId);
            return this;
        }

        /**
         * A translucent overlay leaves the screen undimmed.
         */
        public Builder setTranslucent(boolean isTranslucent) {
            guiView.translucent = isTranslucent;
            return this;
        }

        public Builder setContentView(View contentView) {
            guiView.tipView = contentView;
            return this;
        }

        public Builder setDirection(Direction direction) {
            guiView.direction = direction;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guiView.shape = shape;
            return this;
        }

        public Builder setRadius(int radius) {
            guiView.radius = radius;
            return this;
        }

        public GuiView build() {
            return guiView;
        }
    }
}

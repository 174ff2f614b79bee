package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;

/**
 * Builds and shows a PopupWindow. A subclass sets its size and content (init or setContentView, or in prepareShow),
 * finds its views in initView and bindView, and may work out a missing size in measureSize. It is placed against an
 * anchor by a vertical gravity (0 centre, 1 above, 2 below, 3 top edges aligned, 4 bottom edges aligned) and a
 * horizontal gravity (0 centre, 1 to the left, 2 to the right, 3 left edges aligned, 4 right edges aligned), then
 * moved by an offset. While it shows, the window behind it can be dimmed.
 *
 * @param <T> the subclass, returned by the setters for chaining
 */
public abstract class PopupBuilder<T extends PopupBuilder<T>> {
    protected Context context;

    protected int width;

    protected int height;

    private int configuredWidth;

    private int configuredHeight;

    private int layoutId;

    private View contentView;

    private PopupWindow popupWindow;

    private boolean focusable = true;

    private boolean outsideTouchable = true;

    private boolean modal;

    private boolean clippingEnabled = true;

    private boolean dimEnabled = true;

    private float sizeRatio;

    private int animationStyle = -1;

    private float dimAmount;

    private int dimColor = Color.BLACK;

    private ColorDrawable dimDrawable;

    private boolean dismissing;

    /**
     * Takes the content from a layout, inflated when the popup is built.
     */
    public T init(Context context, int layoutId, int width, int height) {
        this.context = context;
        this.layoutId = layoutId;
        setSize(width, height);
        return self();
    }

    public T setContentView(View contentView, int width, int height) {
        this.contentView = contentView;
        this.context = contentView.getContext();
        setSize(width, height);
        return self();
    }

    public T setFocusable(boolean focusable) {
        this.focusable = focusable;
        return self();
    }

    public T setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return self();
    }

    /**
     * Whether the window is kept inside the screen.
     */
    public T setClippingEnabled(boolean clippingEnabled) {
        this.clippingEnabled = clippingEnabled;
        return self();
    }

    /**
     * Whether the window behind is dimmed by the dim amount at all.
     */
    public T setDimEnabled(boolean dimEnabled) {
        this.dimEnabled = dimEnabled;
        return self();
    }

    /**
     * A touch outside closes the popup.
     */
    public T setCancelOnTouchOutside(boolean cancel) {
        this.outsideTouchable = cancel;
        return self();
    }

    /**
     * A modal popup takes the focus, so key events and the back key go to it first.
     */
    public T setModal(boolean modal) {
        this.modal = modal;
        return self();
    }

    /**
     * A ratio above 0 makes the height that share of the screen height.
     */
    public T setSizeRatio(float sizeRatio) {
        this.sizeRatio = sizeRatio;
        return self();
    }

    public T setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        if (popupWindow != null) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        return self();
    }

    /**
     * The window style: its enter and exit animations.
     */
    public T setStyle(int style) {
        return setAnimationStyle(style);
    }

    /**
     * How much the window behind dims while the popup shows, from 0 (not at all) to 1.
     */
    public T setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return self();
    }

    public T setBackgroundAlpha(float alpha) {
        return setDimAmount(alpha);
    }

    /**
     * The colour the window behind is dimmed with.
     */
    public T setBackgroundColor(int color) {
        this.dimColor = color;
        return self();
    }

    /**
     * Creates the window: prepareShow, the content, initView, bindView, measureSize, then the window's settings.
     */
    public T build() {
        initConfig();
        prepareShow();
        if (contentView == null && context != null && layoutId != 0) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
        }
        initView();
        if (contentView != null) {
            initView(contentView, self());
            bindView(contentView, self());
        }
        measureSize();
        if (sizeRatio > 0 && context != null) {
            height = (int) (UiHelper.getScreenHeight(context) * sizeRatio);
        }
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setFocusable(focusable || modal);
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setClippingEnabled(clippingEnabled);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        popupWindow.setOnDismissListener(this::onWindowDismissed);
        return self();
    }

    public View getContentView() {
        return contentView;
    }

    public View findView(int viewId) {
        return contentView == null ? null : contentView.findViewById(viewId);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Shows the popup against the anchor by gravity (Gravity constants) and offset, as
     * PopupWindow.showAsDropDown does.
     */
    public void show(View anchor, int xOffset, int yOffset, int gravity) {
        if (!canShow(anchor)) {
            return;
        }
        dimBehind();
        popupWindow.showAsDropDown(anchor, xOffset, yOffset, gravity);
    }

    /**
     * Shows the popup against the anchor by the vertical and horizontal gravities of this class, then moves it by
     * the offset.
     */
    public void show(View anchor, int verticalGravity, int horizontalGravity, int xOffset, int yOffset) {
        showAt(anchor, verticalGravity, horizontalGravity, xOffset, yOffset);
    }

    public void showAt(View anchor, int verticalGravity, int horizontalGravity, int xOffset, int yOffset) {
        if (!canShow(anchor)) {
            return;
        }
        dimBehind();
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = width > 0 ? width : contentView.getMeasuredWidth();
        int popupHeight = height > 0 ? height : contentView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0] + horizontalOffset(horizontalGravity, anchor.getWidth(), popupWidth) + xOffset;
        int y = location[1] + verticalOffset(verticalGravity, anchor.getHeight(), popupHeight) + yOffset;
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    public void showAtLocation(View anchor, int verticalGravity, int horizontalGravity, int xOffset, int yOffset) {
        showAt(anchor, verticalGravity, horizontalGravity, xOffset, yOffset);
    }

    /**
     * Shows the popup in the window of the given view, placed by gravity (Gravity constants) and offset, as
     * PopupWindow.showAtLocation does.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!canShow(parent)) {
            return;
        }
        dimBehind();
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Brings the size back to the one configured, so that measureSize works out a missing one again.
     */
    public void reset() {
        width = configuredWidth;
        height = configuredHeight;
        measureSize();
        if (popupWindow != null) {
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
        }
    }

    /**
     * Closes the popup; the close counts as confirmed (onConfirm), while a touch outside or the back key counts as
     * cancelled (onCancel).
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            dismissing = true;
            popupWindow.dismiss();
        }
    }

    /**
     * Sets the window's settings (focus, touches, dimming, animation) before the window is created.
     */
    protected void initConfig() {
    }

    /**
     * Sets up the size and content before the window is created.
     */
    protected void prepareShow() {
    }

    /**
     * Sets up the popup's own state before its views are found.
     */
    protected void initView() {
    }

    protected void initView(View contentView, T popup) {
    }

    protected void bindView(View contentView, T popup) {
    }

    /**
     * Works out a width or height that is not set.
     */
    protected void measureSize() {
    }

    protected void onDismiss() {
    }

    protected void onDismissed() {
    }

    protected void onCancel() {
    }

    protected void onConfirm() {
    }

    protected void onUnbind() {
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    private void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        this.configuredWidth = width;
        this.configuredHeight = height;
    }

    private boolean canShow(View anchor) {
        if (popupWindow == null || anchor == null || contentView == null) {
            return false;
        }
        return !(anchor.getContext() instanceof Activity) || !((Activity) anchor.getContext()).isFinishing();
    }

    private static int horizontalOffset(int gravity, int anchorWidth, int popupWidth) {
        switch (gravity) {
            case 1:
                return -popupWidth;
            case 2:
                return anchorWidth;
            case 3:
                return 0;
            case 4:
                return anchorWidth - popupWidth;
            default:
                return (anchorWidth - popupWidth) / 2;
        }
    }

    private static int verticalOffset(int gravity, int anchorHeight, int popupHeight) {
        switch (gravity) {
            case 1:
                return -popupHeight;
            case 2:
                return anchorHeight;
            case 3:
                return 0;
            case 4:
                return anchorHeight - popupHeight;
            default:
                return (anchorHeight - popupHeight) / 2;
        }
    }

    private void dimBehind() {
        if (dimDrawable != null || !dimEnabled || dimAmount <= 0 || !(context instanceof Activity)) {
            return;
        }
        ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        dimDrawable = new ColorDrawable(dimColor);
        dimDrawable.setBounds(0, 0, decorView.getWidth(), decorView.getHeight());
        dimDrawable.setAlpha((int) (255 * Math.min(dimAmount, 1f)));
        decorView.getOverlay().add(dimDrawable);
    }

    private void onWindowDismissed() {
        if (dimDrawable != null && context instanceof Activity) {
            ViewGroupOverlay overlay = ((ViewGroup) ((Activity) context).getWindow().getDecorView()).getOverlay();
            overlay.remove(dimDrawable);
            dimDrawable = null;
        }
        onDismiss();
        onDismissed();
        if (dismissing) {
            onConfirm();
        } else {
            onCancel();
        }
        dismissing = false;
        onUnbind();
    }
}

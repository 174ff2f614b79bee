/*
 * Builds and drives a popup: callers set the content view and flags on PopupWindowBuilder, call
 * create(), then show and dismiss through the wrapper, which forwards each call to the single
 * PopupWindow made in its constructor. Settings are read only once, at creation, so builder
 * changes made after create() do not reach a window already built.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Wraps a PopupWindow built by {@link PopupWindowBuilder}: the content view wraps its size, and
 * focus, outside touch and the dismiss listener are taken from the builder.
 */
public class CustomPopWindow {

    private final PopupWindow popupWindow;

    /**
     * Private, so create() is the only way in; the window sizes itself to its content, and a null
     * dismiss listener is skipped rather than passed on.
     */
    private CustomPopWindow(PopupWindowBuilder builder) {
        popupWindow = new PopupWindow(builder.contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(builder.focusable);
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
        if (builder.onDismissListener != null) {
            popupWindow.setOnDismissListener(builder.onDismissListener);
        }
    }

    /**
     * Returns the same window every time, so changes made on it apply to what show and dismiss act
     * on.
     */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * x and y are offsets from the spot gravity picks within parent's window, as
     * PopupWindow.showAtLocation defines them.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Collects the settings of a pop window. The window itself takes its context from the view.
     */
    public static class PopupWindowBuilder {
        private View contentView;

        /**
         * Left unset, this stays false, so the popup does not take focus.
         */
        private boolean focusable;

        private boolean outsideTouchable;

        private PopupWindow.OnDismissListener onDismissListener;

        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View view) {
            this.contentView = view;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        /**
         * Each call builds a new window from the current settings, so one builder can make
         * several.
         */
        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}

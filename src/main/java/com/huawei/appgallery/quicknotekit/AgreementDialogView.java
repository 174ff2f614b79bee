/*
 * Shows a dialog's content inside the host activity. setContentView2 adds the view full-size to
 * the activity's content and gives it and the window decor the subbg color. It also swaps the
 * window callback for a wrapper that offers key-up events to the listener first. The window
 * changes are deferred with view.post and made only once the view has a ViewGroup parent, and
 * windowChanged records that they happened so dismiss restores exactly what was captured. Call
 * setContentView2 once before dismiss, because a second call would capture the already replaced
 * background and callback as the originals.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.huawei.appgallery.agreementimpl.impl.protocol.dialog.DialogCallback;

/**
 * Shows dialog content as an overlay on the host activity's own window instead of a separate
 * dialog window. dismiss undoes the window changes made in setContentView2.
 */
public class AgreementDialogView implements DialogView {

    /**
     * The content view added by setContentView2; dismiss removes it from whatever parent it has at
     * that point.
     */
    private View view;
    private Activity activity;
    private DialogCallback.KeyUpListener listener;
    /**
     * Captured even when listener is null, in which case the callback is never replaced and
     * restoring it changes nothing.
     */
    private Window.Callback originalCallback;
    private Drawable originalBackground;
    /**
     * Set only inside the posted runnable, so dismiss restores nothing if that runnable has not
     * run yet or returned early.
     */
    private boolean windowChanged;

    AgreementDialogView(Activity activity, DialogCallback.KeyUpListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void setContentView2(View view) {
        // -1 is MATCH_PARENT for both width and height, so the view covers the whole content area.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        activity.addContentView(view, layoutParams);
        view.setBackgroundColor(activity.getResources().getColor(AgreementColorResources.emui_color_subbg));
        this.view = view;
        // Posted so the window changes run after the current message; if dismiss removes the view
        // before then, the parent check below fails and the window is left untouched.
        view.post(() -> {
            if (!(view.getParent() instanceof ViewGroup)) {
                return;
            }
            windowChanged = true;
            originalBackground = getWindow().getDecorView().getBackground();
            // The decor gets the same color as the view, so the area behind the overlay matches
            // it.
            getWindow().getDecorView().setBackground(new ColorDrawable(activity.getResources().getColor(AgreementColorResources.emui_color_subbg)));
            originalCallback = getWindow().getCallback();
            if (listener != null) {
                // The activity itself is the delegate, since Activity implements Window.Callback;
                // every call except key-up handling passes straight through to it.
                getWindow().setCallback(new WindowCallbackWrapper(listener, activity));
            }
        });
    }

    @Override
    public void dismiss() {
        // Removal works for any ViewGroup parent, not only the activity's content frame.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        // Restores the state captured in setContentView2 and drops the references so they are not
        // held after dismissal.
        if (windowChanged) {
            // Cleared first so a second dismiss skips the restore.
            windowChanged = false;
            getWindow().getDecorView().setBackground(originalBackground);
            originalBackground = null;

            getWindow().setCallback(originalCallback);
            originalCallback = null;
        }
    }

    @Override
    public Window getWindow() {
        // Always the host activity's window, which both setContentView2 and dismiss modify.
        return activity.getWindow();
    }

    /**
     * Forwards every Window.Callback method to the delegate unchanged, except dispatchKeyEvent.
     */
    private static class WindowCallbackWrapper implements Window.Callback {

        private Window.Callback delegate;
        private DialogCallback.KeyUpListener listener;

        WindowCallbackWrapper(DialogCallback.KeyUpListener listener, Window.Callback delegate) {
            this.listener = listener;
            this.delegate = delegate;
        }

        @Override
        public boolean dispatchGenericMotionEvent(MotionEvent event) {
            return delegate.dispatchGenericMotionEvent(event);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // Only ACTION_UP events are offered to the listener; down and other actions go
            // straight to the delegate. If onKeyUp returns true, the up event is consumed and the
            // delegate never sees it.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (listener.onKeyUp(event.getKeyCode(), event)) {
                    return true;
                }
            }

            // Reached for non-up events and for up events the listener declined.
            return delegate.dispatchKeyEvent(event);
        }

        @Override
        public boolean dispatchKeyShortcutEvent(KeyEvent event) {
            return delegate.dispatchKeyShortcutEvent(event);
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
            return delegate.dispatchPopulateAccessibilityEvent(event);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            return delegate.dispatchTouchEvent(event);
        }

        @Override
        public boolean dispatchTrackballEvent(MotionEvent event) {
            return delegate.dispatchTrackballEvent(event);
        }

        @Override
        public void onActionModeFinished(ActionMode mode) {
            delegate.onActionModeFinished(mode);
        }

        @Override
        public void onActionModeStarted(ActionMode mode) {
            delegate.onActionModeStarted(mode);
        }

        @Override
        public void onAttachedToWindow() {
            delegate.onAttachedToWindow();
        }

        @Override
        public void onContentChanged() {
            delegate.onContentChanged();
        }

        @Override
        public boolean onCreatePanelMenu(int featureId, Menu menu) {
            return delegate.onCreatePanelMenu(featureId, menu);
        }

        @Override
        public View onCreatePanelView(int featureId) {
            return delegate.onCreatePanelView(featureId);
        }

        @Override
        public void onDetachedFromWindow() {
            delegate.onDetachedFromWindow();
        }

        @Override
        public boolean onMenuItemSelected(int featureId, MenuItem item) {
            return delegate.onMenuItemSelected(featureId, item);
        }

        @Override
        public boolean onMenuOpened(int featureId, Menu menu) {
            return delegate.onMenuOpened(featureId, menu);
        }

        @Override
        public void onPanelClosed(int featureId, Menu menu) {
            delegate.onPanelClosed(featureId, menu);
        }

        @Override
        public boolean onPreparePanel(int featureId, View v, Menu menu) {
            return delegate.onPreparePanel(featureId, v, menu);
        }

        @Override
        public boolean onSearchRequested() {
            return delegate.onSearchRequested();
        }

        @Override
        public boolean onSearchRequested(SearchEvent searchEvent) {
            return delegate.onSearchRequested(searchEvent);
        }

        @Override
        public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
            delegate.onWindowAttributesChanged(attrs);
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            delegate.onWindowFocusChanged(hasFocus);
        }

        @Override
        public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
            return delegate.onWindowStartingActionMode(callback);
        }

        @Override
        public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
            return delegate.onWindowStartingActionMode(callback, type);
        }
    }
}

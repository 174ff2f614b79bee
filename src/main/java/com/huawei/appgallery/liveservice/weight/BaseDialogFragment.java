/*
 * A base for bottom-anchored dialog fragments. onCreate applies a title-less bottom-dialog style,
 * and subclasses call setupWindow to pin the window to the bottom edge at full width. show guards
 * against a saved FragmentManager state and swallows IllegalStateException, and toggle builds on
 * show and dismissDialog to flip visibility. setHalfHeight lets a subclass size a root view to
 * half the display height.
 */
package com.huawei.appgallery.liveservice.weight;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.LiveServiceLogger;
import com.huawei.appgallery.quicknotekit.StyleIds4;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Call this once the dialog's window exists. It logs and returns without changes if either the
     * window or the context is missing. Clearing the decor view's default padding lets
     * MATCH_PARENT really span the screen width. The height wraps its content, and gravity keeps
     * the window at the bottom.
     */
    protected void setupWindow(Window window) {
        if (window == null || getContext() == null) {
            LiveServiceLogger.INSTANCE.error("BaseDialogFragment", "window or context is null");
            return;
        }

        setCancelable(true);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        // In small-screen mode a windowAnimations value of 0 sets no animation resource, so the
        // dialog appears without the style's slide.
        if (ScreenUiHelper.isSmallScreenMode(getActivity())){
            layoutParams.windowAnimations = 0;
        }
        window.setAttributes(layoutParams);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager.isStateSaved()) {
            LiveServiceLogger.INSTANCE.error("BaseDialogFragment", "FragmentManager is  is destroyed");
            return;
        }
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            LiveServiceLogger.INSTANCE.error("BaseDialogFragment", "show dialog error ");
        }
    }

    /**
     * Dismisses when a dialog exists and is showing; otherwise calls show, which has the
     * state-saved guard.
     */
    public void toggle(FragmentManager manager, String tag) {
        if (getDialog() != null && isDialogShowing()) {
            dismissDialog();
        } else {
            show(manager, tag);
        }
    }

    public void dismissDialog() {
        dismiss();
    }

    public boolean isDialogShowing() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * Precondition: rootView already has layout params, because only their height field is
     * overwritten. For example, a heightPixels of 2340 gives 1170. Nothing happens once the
     * fragment is detached from its activity.
     */
    protected void setHalfHeight(View rootView) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int halfHeight = (int) (outMetrics.heightPixels * 0.5);
        rootView.getLayoutParams().height = halfHeight;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, so it is called here in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, StyleIds4.liveServiceBottomDialog);
    }
}

/*
 * Dialog fragment shown at the bottom of the screen with a single button that ends the app.
 * onCreateView inflates the layout, onViewCreated wires up the button, and onActivityCreated sizes
 * and places the window once the dialog exists.
 */
package com.huawei.welinklite.framework.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;

import com.huawei.appgallery.quicknotekit.WeLinkComponentUtils;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.welinknow.R;

public class StopServicesNoticeDialog extends DialogFragment {
    private void applyWindowLayout() {
        // Skips all layout when getDialog() returns null or the fragment has no activity.
        if (getDialog() != null && getActivity() != null) {
            // A touch outside the dialog does not close it.
            getDialog().setCanceledOnTouchOutside(false);
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            // The width is 90% of the screen width, for example 972px on a 1080px-wide screen. The
            // window sits 40dp above the bottom edge, with its height wrapping its content.
            params.width = (int) (((double) ScreenUiHelper.getDisplayMetrics(getContext()).widthPixels) * 0.9d);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.y = UiHelper.dpToPx(getActivity(), 40);
            window.setAttributes(params);
        }
    }

    private void bindExitButton(View view) {
        // The click dismisses the dialog and calls WeLinkComponentUtils.changeHomeCountry before
        // System.exit(0) ends the process, so nothing after the exit call runs.
        view.findViewById(R.id.l8).setOnClickListener(v -> {
            dismiss();
            WeLinkComponentUtils.changeHomeCountry();
            System.exit(0);
        });
    }

    /**
     * Dismisses only when a dialog exists and is on screen.
     */
    public void dismissIfShowing() {
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Layout is applied here, when getDialog() can already return the dialog whose window is
        // changed.
        applyWindowLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pr, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindExitButton(view);
    }
}

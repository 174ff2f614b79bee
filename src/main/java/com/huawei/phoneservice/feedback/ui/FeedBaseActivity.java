package com.huawei.phoneservice.feedback.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the feedback media pages: inflates the page layout, runs the init hooks in the order
 * view, data, listener, and shows one alert dialog at a time with a view the page supplies.
 */
public abstract class FeedBaseActivity extends FragmentActivity {
    private AlertDialog alertDialog;

    protected abstract int getLayoutResId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * Ids of the views whose size follows the window (wide screens, multi-window); none by default.
     */
    protected int[] getAutoAdjustViewIds() {
        return new int[0];
    }

    /**
     * The view that shows the page title, when the page has one.
     */
    public TextView getTitleView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initView();
        initData();
        initListener();
    }

    /**
     * Shows the view in an alert dialog, replacing one that is still open.
     */
    public void showAlertDialog(View view) {
        if (isFinishing()) {
            return;
        }
        dismissAlertDialog();
        alertDialog = new AlertDialog.Builder(this).setView(view).create();
        alertDialog.show();
    }

    public void dismissAlertDialog() {
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        dismissAlertDialog();
        super.onDestroy();
    }
}

/*
 * Lets the user pick between two mode layouts on a titled page. Tapping the left layout only
 * updates the two selection images. Tapping the right layout opens a confirmation dialog.
 * Confirming dismisses any media call dialog, stores the simplified_mode and
 * full_to_simplified_mode flags as true, then logs out and restarts; cancelling leaves everything
 * unchanged.
 */
package com.huawei.welinklite.service.settings.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.ui.framework.activity.BaseActivity;
import com.huawei.appgallery.mediacallui.widget.MediaCallDialogs;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appmarket.support.account.LogoutUtils;
import com.huawei.welinknow.R;

/**
 * 简洁模式与全功能模式切换页面
 *
 */
public class ModeSwitchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Selection marks for the left and right options; only updateModeSelection(true) changes their
     * images.
     */
    private ImageView imageSelectedLeft;
    private ImageView imageSelectedRight;
    private RelativeLayout layoutSelectedLeft;
    private RelativeLayout layoutSelectedRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa);
        ScreenUiHelper.applyPaddingInsets(getWindow().getDecorView().getRootView());
        initView();
    }

    protected void initView() {
        initTitle(getString(R.string.b8k));
        setTitleBackgroundColor(getResources().getColor(R.color.emui_color_subbg));
        getTitleBar().applyStyle(R.color.emui_color_subbg, R.color.emui_color_subbg);
        imageSelectedLeft = findViewById(R.id.ath);
        imageSelectedRight = findViewById(R.id.atj);
        layoutSelectedLeft = findViewById(R.id.btu);
        layoutSelectedRight = findViewById(R.id.btv);
        // Both layouts share this activity as their listener, and onClick tells them apart by
        // reference.
        layoutSelectedLeft.setOnClickListener(this);
        layoutSelectedRight.setOnClickListener(this);
    }

    private void showSimplifiedConfirm() {
        HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
        builder.setTitle(getString(R.string.b8u));
        builder.setContent(getResources().getString(R.string.b8v));
        builder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment dialogFragment) {
                super.onConfirmClicked(dialogFragment);
                MediaCallDialogs.dismissDialog();
                // Both flags are written before logoutAndRestart is called below.
                IsFlagStore.getInstance().putBoolean("simplified_mode", true);
                AppLogger2.info("SetBaseServiceActivity", " start simplified_mode ");
                IsFlagStore.getInstance().putBoolean("full_to_simplified_mode", true);
                LogoutUtils.logoutAndRestart();
            }

            @Override
            public void onCancelClicked(HwDialogFragment dialogFragment) {
                // Cancelling only runs the default handling; no flag is written and no restart
                // happens.
                super.onCancelClicked(dialogFragment);
            }
        });
        final HwDialogFragment fragment = builder.build();
        fragment.show(getFragmentManager(), "SetBaseServiceActivity");
    }

    @Override
    public void onClick(View view) {
        if (view == layoutSelectedLeft) {
            updateModeSelection(true);
        } else if (view == layoutSelectedRight) {
            updateModeSelection(false);
        }
    }

    private void updateModeSelection(boolean isSimplifiedMode) {
        // True, from the left layout, swaps the two images; false, from the right layout, leaves
        // the images as they are and only shows the dialog.
        if (isSimplifiedMode) {
            imageSelectedLeft.setImageResource(R.drawable.au2);
            imageSelectedRight.setImageResource(R.drawable.au3);
        } else {
            showSimplifiedConfirm();
        }
    }

}

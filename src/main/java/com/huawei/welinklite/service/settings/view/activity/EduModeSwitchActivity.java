/*
 * Shows the mode switch page, which is bound through data binding to a view model that also
 * receives every activity result. A button press first checks for organization info. If that info
 * is present, a confirm-only dialog that cannot be cancelled is shown and the mode does not
 * change. Otherwise ModeSwitchUtil.isSpecialServiceType picks the path. The special case verifies
 * the user first, either through the HMS check or through a lite account sign-in that applies
 * service type 35 on success. The other case applies service type 69 at once. Each applied switch
 * is reported as an analytics event.
 */
package com.huawei.welinklite.service.settings.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.huawei.appmarket.support.account.AccountCallback;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.foundation.ui.framework.activity.BaseActivity;
import com.huawei.appgallery.quicknotekit.AccountLiteManagerHelper;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.ContentBinding;
import com.huawei.appgallery.quicknotekit.EduModeSwitchViewModel;
import com.huawei.appgallery.quicknotekit.HmsAvailability;
import com.huawei.appgallery.quicknotekit.ModeSwitchUtil;
import com.huawei.appgallery.quicknotekit.MultiUserOption;
import com.huawei.appgallery.quicknotekit.ParentPasswordUtils2;
import com.huawei.appgallery.quicknotekit.ServiceTypeManager;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.welinknow.R;

import java.util.LinkedHashMap;

/**
 * 模式切换页面
 *
 */
public class EduModeSwitchActivity extends BaseActivity {

    private static final String TAG = "EduModeSwitchActivity";

    private EduModeSwitchViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        super.onCreate(savedInstanceState);
        ContentBinding binding = DataBindingUtil.setContentView(this, R.layout.n6);
        // The view model is created before bindData so the layout binds to a ready instance, and
        // onActivityResult uses it without a null check.
        viewModel = new EduModeSwitchViewModel(getApplication());
        binding.bindData(viewModel);
        ScreenUiHelper.applyPaddingInsets(getWindow().getDecorView().getRootView());
        initView();
    }

    /**
     * 初始化标题栏
     *
     */
    private void initTitleBar() {
        this.initTitle(getString(R.string.b8l));
        this.setTitleBackgroundColor(this.getResources().getColor(R.color.emui_color_subbg));
        this.getTitleBar().applyStyle(R.color.emui_color_subbg, R.color.emui_color_subbg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the view model after the base class has handled it.
        viewModel.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 受限时弹框提醒，否则切换模式
     *
     */
    public void buttonClick(View v) {
        if (MultiUserOption.hasOrgInfo()) {
            HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
            builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
            builder.setContent(getString(R.string.arj));
            builder.setEventListener(new DialogListener() {
                @Override
                public void onButtonsInited(HwTextView cancelButton, HwTextView confirmButton) {
                    super.onButtonsInited(cancelButton, confirmButton);
                    // The confirm button text is replaced once the dialog's buttons have been
                    // created.
                    confirmButton.setText(EduModeSwitchActivity.this.getString(R.string.b0o));
                }

                @Override
                public void onConfirmClicked(HwDialogFragment fragment) {
                    // Confirming only closes the dialog; the mode stays unchanged because
                    // buttonClick has already returned.
                    fragment.dismiss();
                }
            });
            // Not cancelable, so back presses and outside touches do not close the dialog.
            builder.setCancelable(false);
            HwDialogFragment dialogFragment = builder.build();
            dialogFragment.show(getFragmentManager(), TAG);
            return;
        }

        if (ModeSwitchUtil.isSpecialServiceType()) {
            verifyPasswordAndSwitch();
        } else {
            ServiceTypeManager.applyServiceType(69, true);
            reportModeSwitch(69);
        }
    }

    protected void initView() {
        initTitleBar();
    }

    private void verifyPasswordAndSwitch() {
        if (HmsAvailability.isHmsEnabled()) {
            // With HMS enabled, verification is handed to ParentPasswordUtils2, and nothing is
            // applied or reported in this method.
            ParentPasswordUtils2.checkHmsInstalled(this);
        } else {
            AccountLiteManagerHelper.signInLite(this, new AccountCallback() {
                @Override
                public void onSuccess(String imgUrl) {
                    AppLogger2.info(TAG, "check pwd success & start linknow mode");
                    ServiceTypeManager.applyServiceType(35, true);
                    reportModeSwitch(35);
                }

                @Override
                public void onResult(int errorCode, String message) {
                    // On failure nothing is applied or reported; only a log line is written.
                    AppLogger2.info(TAG, "check UserPassword Result failure");
                }
            });
        }
    }

    private void reportModeSwitch(int mode) {
        LinkedHashMap<String, String> bi = new LinkedHashMap<>();
        // Mode 35 reports "1"; any other value, for example 69 from buttonClick, reports "2".
        bi.put("mode_switch", mode == 35 ? "1" : "2");
        AnalyticsUtils.reportEventWithParams("660010102", bi);
    }
}

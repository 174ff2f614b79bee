/*
 * An activity screen that shows the account is signed in on a pad or PC, named by the
 * "LogoutDevice" intent extra, and lets the user sign that device out. onCreate parses the extra
 * into deviceCategory, fills in the texts and registers with the MultiLoginDevicesHelper
 * singleton. Through onChanged it keeps deviceLoggedOut in step with the online-device list. The
 * button opens a confirmation dialog whose confirm action calls logoutDevice, and success returns
 * result code 2 and finishes. The back control also returns 2 once the device has gone offline,
 * and onDestroy dismisses the dialog and unregisters.
 */
package com.huawei.sns.ui.conversation;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.MultiLoginDevicesHelper;
import com.huawei.appgallery.quicknotekit.NetworkUtils2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.hms.imsnssdk.api.message.base.SubDeviceCategory;
import com.huawei.sns.logic.im.ImListener;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.widget.ActionBarUtils;

import java.util.Locale;

/**
 * Shows that the account is logged in on a PC or pad and lets the user log that device out.
 */
public class ComputerLoginExitActivity extends SNSBaseActivity implements ImListener {

    /**
     * Parsed in onCreate before initView runs; texts and the dialog message are set only for PAD
     * and PC, so any other value leaves the layout defaults and a null message.
     */
    private SubDeviceCategory deviceCategory;

    /**
     * Built on the first showExitDialog call and reused on later calls; onDestroy dismisses it and
     * sets it back to null.
     */
    private AlertDialog exitDialog;

    /**
     * Written only by onChanged, so it stays false until the helper first reports a change; true
     * means the device is no longer online.
     */
    private boolean deviceLoggedOut = false;

    /**
     * Must run before initView, because initView and showExitDialog both branch on deviceCategory.
     */
    private void applyDisplaySideMode() {
        String logoutDevice = getIntent().getStringExtra("LogoutDevice");
        deviceCategory = SubDeviceCategory.parse(logoutDevice);
    }

    /**
     * Logs the selected device out, unless there is no network or it is already offline.
     */
    private void initServices() {
        // The network check comes before the offline check, so with no network the user sees the
        // no-network toast even if the device is already offline.
        if (!NetworkUtils2.isConnectNet2(this)) {
            ToastUtils2.showActivityToastRes(this, SnsResource.sns_no_network);
            return;
        }

        // A device that onChanged found offline is not logged out again; the user gets a
        // retry-later toast instead.
        if (deviceLoggedOut) {
            ToastUtils2.showToastRes(AppContext2.getAppContext(), SnsResource.sns_try_again_later);
            return;
        }

        MultiLoginDevicesHelper.getInstance().logoutDevice(this, deviceCategory,
            new MultiLoginDevicesHelper.LoginStateCallback() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        // Result code 2 tells the caller the device was logged out;
                        // ExitClickListener sets the same code when the device went offline while
                        // this screen was open.
                        setResult(2, null);
                        finish();
                    } else {
                        ToastUtils2.showToastRes(AppContext2.getAppContext(),
                            SnsResource.sns_try_again_later);
                    }
                }
            });
    }

    private void setupActionBar() {
        // Action bar
        ActionBar actionBar = getActionBar();
        // Without an action bar, or when VersionInfo.isHoneycomb() is false, no back control is
        // installed.
        if (actionBar == null || !VersionInfo.isHoneycomb()) {
            return;
        }
        // A known EMUI version other than 5.0 gets the standard up arrow with an empty title; all
        // other cases get the custom title bar with the back drawable. Both use ExitClickListener,
        // so back behaves the same either way.
        if (EmuiHelper.isEmuiVersionKnown() && !EmuiHelper.isEmui50()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            setupActionBarTitle(actionBar, "", new ExitClickListener());
        } else {
            ActionBarUtils.setupTitleBar(actionBar, this, false, null,
                null, getDrawable(DrawableResources7.back), null,
                new ExitClickListener(), null,
                getColor(ColorRes3.emui_color_subbg));
        }
    }

    private void showExitDialog() {
        if (exitDialog == null) {
            String msg = null;
            int exit = SnsResource.sns_confirm;
            if (deviceCategory == SubDeviceCategory.PAD) {
                msg = getResources().getString(
                    SnsResource.sns_export_exit_on_pad);
            } else if (deviceCategory == SubDeviceCategory.PC) {
                msg = getResources().getString(
                    SnsResource.sns_export_exit_on_pc);
            }
            String language = Locale.getDefault().getLanguage();
            // For an Arabic default locale the confirm button uses the agree-button string in
            // place of the confirm string.
            if ("ar".equals(language)) {
                exit = SnsResource.sns_group_application_agree_button;
            }

            exitDialog = DialogHelper
                .showCustomBottomDialog(this, "", msg, SnsResource.sns_cancel,
                    exit,
                    new DialogHelper.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            // exitDialog is already assigned when the user taps, so the listener
                            // can use the field here.
                            exitDialog.dismiss();
                            initServices();
                        }

                        @Override
                        public void performCancel() {
                            exitDialog.dismiss();
                        }
                    });
        } else {
            exitDialog.show();
        }

        // Runs on every call, for a new dialog and for a reused one, and centres the message text.
        TextView mTips = (TextView) exitDialog
            .findViewById(ResourceIds27.sns_custom_dialog_message);
        mTips.setGravity(Gravity.CENTER);
    }

    private void initView() {
        TextView loginTips = (TextView) findViewById(ResourceIds27.sns_logined_text);
        Button exitLogin = (Button) findViewById(ResourceIds27.sns_exit_login_on_computer);

        if (deviceCategory == SubDeviceCategory.PAD) {
            loginTips.setText(SnsResource.sns_logged_in_on_pad);
            exitLogin.setText(getResources().getString(
                SnsResource.sns_exit_on_pad));
        } else if (deviceCategory == SubDeviceCategory.PC) {
            loginTips.setText(SnsResource.sns_logged_in_on_pc);
            exitLogin.setText(getResources().getString(
                SnsResource.sns_exit_on_pc));
        }

        exitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(this, ColorRes3.sns_bg_color);
        setNavigationBarColorFor(this, ColorRes3.sns_bg_color);
        setContentInsetsListener();
        setupActionBar();
        setContentView(SnsLayoutRes.sns_activity_computer_login_exit);
        applyDisplaySideMode();
        initView();
        // Paired with removeImListener in onDestroy so the singleton stops calling onChanged on a
        // finished activity.
        MultiLoginDevicesHelper.getInstance().addImListener(this);
    }

    @Override
    protected void onDestroy() {
        // Nulling the field means a dialog is never reused once the activity is destroyed.
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
        MultiLoginDevicesHelper.getInstance().removeImListener(this);
        super.onDestroy();
    }

    @Override
    public void onChanged() {
        // Example: with the online list {PC} and deviceCategory PAD, nothing matches and
        // deviceLoggedOut becomes true. An empty list gives the same result, and a list containing
        // PAD gives false.
        boolean onlyMobile = true;
        for (SubDeviceCategory category : MultiLoginDevicesHelper.getInstance().getOnlineDevices()) {
            if (category == deviceCategory) {
                onlyMobile = false;
                break;
            }
        }
        deviceLoggedOut = onlyMobile;
    }

    /**
     * Used for the action bar's back control; it finishes in every case and sets result 2 only
     * when the device is already offline.
     */
    private class ExitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (deviceLoggedOut) {
                setResult(2, null);
            }
            finish();
        }
    }

}

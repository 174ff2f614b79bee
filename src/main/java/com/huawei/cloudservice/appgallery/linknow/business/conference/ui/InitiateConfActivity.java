/*
 * A dialog-style activity, registered under the alias "InitiateConference", that opens
 * UConfInitiateActivity to start a new conference. For a non-enterprise user with a media
 * callback, onCreate shows a dialog and stays open if a conference is already active or other
 * sessions exist. If the device is in a phone call, it shows a toast instead of launching.
 * Otherwise it launches the initiate screen and finishes. Without a callback, or for an enterprise
 * user, the parent's not-supported dialog is shown. onNoUpdate repeats the launch and onStoreError
 * just finishes.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ActivityResultHolder;
import com.huawei.appgallery.quicknotekit.ConfSessionManager;
import com.huawei.appgallery.quicknotekit.ConfStringRes;
import com.huawei.appgallery.quicknotekit.ConfUpgradeManager;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.ConferenceUiManager;
import com.huawei.appgallery.quicknotekit.ScreenUtils;
import com.huawei.cloudservice.appgallery.linknow.business.conference.api.IConferenceInitiateProtocol;
import com.huawei.cloudservice.appgallery.linknow.business.conference.api.IConferenceInitiateResult;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity.DialogActivity;
import com.huawei.cloudservice.appgallery.linknow.business.conference.uconference.UConfInitiateActivity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StatusBarUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.mediasdk.common.util.LauncherUtils;
import com.huawei.hmf.services.ui.a;

@ActivityDefine(alias = "InitiateConference", protocol = IConferenceInitiateProtocol.class,
        result = IConferenceInitiateResult.class)
public class InitiateConfActivity extends DialogActivity implements ConfUpgradeManager.UpdateStateListener {

    public InitiateConfActivity() {
        a.a(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScreenUtils.lockPortraitOrientation(this);

        if (ConferenceUiManager.getInstance().getMediaCallback() != null
                && !ConferenceUiManager.getInstance().getMediaCallback().isEnterpriseUser()) {
            // The checks run in a fixed order: active conference first, then other sessions, then
            // a phone call. Only the first match applies.
            if (ConferenceDataManager.getInstance().getConference() != null) {
                showInMeetingDialog();
                // Returning without finish keeps the activity, and its dialog, on screen.
                return;
            }

            if (ConfSessionManager.getInstance().getOtherSessionCount() > 0) {
                showOtherSessionRunningDialog();
                return;
            }

            // During a phone call only a toast is shown. The activity still finishes below,
            // without launching.
            if (StatusBarUtils.isInCall(this)) {
                ToastUtil.showShortToastRes(this, ConfStringRes.on_a_call);
            } else {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(getApplicationContext(), UConfInitiateActivity.class));
                LauncherUtils.getInstance().startActivitySafely(this, intent);
            }
            // Reached after both the toast and the launch, so the activity is never left open in
            // those cases.
            finish();
            return;
        }
        showNotSupportedDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResult(RESULT_OK, ActivityResultHolder.create(this).toIntent());
        super.onBackPressed();
    }

    @Override
    public void onUpdateReady() {
        //ignore
    }

    @Override
    public void onStoreError(boolean startingApp) {
        // On a store error the activity closes without starting a conference.
        finish();
    }

    @Override
    public void onNoUpdate() {
        // With no update pending, it goes on to the initiate screen.
        launchUConfInitiate();
    }

    /**
     * 发起会议
     */
    private void launchUConfInitiate() {
        // Unlike the launch in onCreate, no extras are added and none of the active-conference,
        // session or call checks run here.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(getApplicationContext(), UConfInitiateActivity.class));
        LauncherUtils.getInstance().startActivitySafely(this, intent);
        finish();
    }
}

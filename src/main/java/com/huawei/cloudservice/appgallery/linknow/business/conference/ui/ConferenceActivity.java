/*
 * A dialog-style activity, registered under the alias "Conference", that forwards the caller to
 * UConferenceActivity. When a media callback exists and the user is not an enterprise user,
 * onCreate starts an update check and copies the protocol's type, from, action and group id into
 * intent extras. It then starts UConferenceActivity and finishes at once. In every other case it
 * stays open and shows the parent's not-supported dialog. The update listener callbacks either
 * repeat the same launch through launchUConference (onNoUpdate) or simply finish (onStoreError).
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ActivityResultHolder;
import com.huawei.appgallery.quicknotekit.ConfUpgradeManager;
import com.huawei.appgallery.quicknotekit.ConferenceUiManager;
import com.huawei.appgallery.quicknotekit.ScreenUtils;
import com.huawei.cloudservice.appgallery.linknow.business.conference.api.IConferenceActivityProtocol;
import com.huawei.cloudservice.appgallery.linknow.business.conference.api.IConferenceActivityResult;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity.DialogActivity;
import com.huawei.cloudservice.appgallery.linknow.business.conference.uconference.UConferenceActivity;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.LauncherUtils;
import com.huawei.hmf.services.ui.a;

@ActivityDefine(alias = "Conference", protocol = IConferenceActivityProtocol.class,
        result = IConferenceActivityResult.class)
public class ConferenceActivity extends DialogActivity implements ConfUpgradeManager.UpdateStateListener {

    private static final String TAG = ConferenceActivity.class.getSimpleName();

    private ConfUpgradeManager presenter;
    /**
     * Built during field initialisation; the object its a() returns is cast to
     * IConferenceActivityProtocol wherever the launch extras are read.
     */
    private a protocolHolder = a.a(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.d(TAG, "create");

        // Orientation is locked before any branch runs, so the not-supported dialog is also shown
        // in portrait.
        ScreenUtils.lockPortraitOrientation(this);

        // Both a callback and an account that is not an enterprise account are required.
        // Otherwise the activity is not finished and the dialog remains.
        if (ConferenceUiManager.getInstance().getMediaCallback() != null
                && !ConferenceUiManager.getInstance().getMediaCallback().isEnterpriseUser()) {
            // The update check is started on a fresh ConfUpgradeManager with a null second
            // argument. The launch below runs straight away without waiting for it.
            new ConfUpgradeManager().checkUpdate(getApplicationContext(), null);

            // 启动UConferenceActivity
            final IConferenceActivityProtocol protocol = (IConferenceActivityProtocol) protocolHolder.a();

            int type = protocol.getType();
            String from = protocol.getFrom();
            String action = protocol.getAction();
            String groupId = protocol.getGroupId();

            // These extra keys (conf_type, from, GROUP_ID, action) and their values match those in
            // launchUConference, so both places must change together.
            Intent intent = new Intent();
            intent.putExtra("conf_type", type);
            intent.putExtra("from", from);
            intent.putExtra("GROUP_ID", groupId);
            intent.putExtra("action", action);
            intent.setComponent(new ComponentName(getApplicationContext(), UConferenceActivity.class));

            LauncherUtils.getInstance().startActivitySafely(this, intent);

            // Finishing right after the launch keeps this forwarding screen out of the back stack.
            finish();
            return;
        }
        // Reached when there is no media callback or the user is an enterprise user. The activity
        // is not finished, so the dialog stays on screen.
        showNotSupportedDialog();   // 调用父类DialogActivity的方法
    }

    @Override
    protected void onDestroy() {
        // The parent's dialog is dismissed before super.onDestroy so it does not outlive the
        // window.
        dismissDialog();
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed, because that call finishes the
        // activity and a later setResult would not reach the caller.
        setResult(RESULT_OK, ActivityResultHolder.create(this).toIntent());
        super.onBackPressed();
    }

    @Override
    public void onUpdateReady() {
        // ignore
    }

    @Override
    public void onStoreError(boolean startingApp) {
        // On a store error the activity closes without launching anything.
        finish();
    }

    @Override
    public void onNoUpdate() {
        // With no update pending, the user is sent on to the conference home with the protocol's
        // extras.
        launchUConference();
    }

    /**
     * Re-reads the protocol each time and builds the same intent as onCreate, then finishes.
     */
    private void launchUConference() {
        final IConferenceActivityProtocol protocol = (IConferenceActivityProtocol) protocolHolder.a();
        int type = protocol.getType();
        String from = protocol.getFrom();
        String action = protocol.getAction();
        String groupId = protocol.getGroupId();

        Intent intent = new Intent();
        intent.putExtra("conf_type", type);
        intent.putExtra("from", from);
        intent.putExtra("GROUP_ID", groupId);
        intent.putExtra("action", action);
        intent.setComponent(new ComponentName(getApplicationContext(), UConferenceActivity.class));

        LauncherUtils.getInstance().startActivitySafely(this, intent);

        finish();
    }
}

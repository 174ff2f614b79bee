/*
 * Routes a conference request from an intent. An empty from extra opens ConfMainActivity. IM
 * starts creating a conference unless a session conflict exists. EDU with action book opens
 * BookConferenceActivity. Everything else closes at once. Both real actions go through
 * runWithCheck, which runs the version check first. The action runs only when the check ends
 * through onFinishedWithForce. Non-enterprise users with a media callback get this routing.
 * Everyone else gets a not-supported dialog whose button closes the activity.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.uconference;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.ConfSessionManager;
import com.huawei.appgallery.quicknotekit.ConfStringRes;
import com.huawei.appgallery.quicknotekit.ConfUiApiImpl;
import com.huawei.appgallery.quicknotekit.ConfUpgradeManager;
import com.huawei.appgallery.quicknotekit.ConferenceUiManager;
import com.huawei.appgallery.quicknotekit.LayoutRes3;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds;
import com.huawei.appgallery.quicknotekit.StyleResources3;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.handles.ConfUserProvider;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity.BookConferenceActivity;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity.ConfMainActivity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.DialogPosition;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.secure.android.common.intent.SafeIntent;

public class UConferenceActivity extends FragmentActivity {
    /**
     * At most one dialog is kept. An older one is dismissed before a new one is made, and it is
     * cleared in onDestroy.
     */
    private HwDialog confDialog;
    /**
     * Set only in the supported branch of onCreate. While it is null, runWithCheck drops the
     * action.
     */
    private ConfUpgradeManager conferenceHelper;
    private View loadingView;
    /**
     * Read from GROUP_ID and passed on to createConference for IM requests.
     */
    private String groupId;

    private void initFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            // A missing conf_type defaults to 0. It only matters on the IM path.
            int confType = safeIntent.getIntExtra("conf_type", 0);
            String initFrom = safeIntent.getStringExtra("from");
            String action = safeIntent.getStringExtra("action");
            groupId = safeIntent.getStringExtra("GROUP_ID");
            if (TextUtils.isEmpty(initFrom)) {
                Logger.d("conference_uconferenceActivity", "init from empty");
                startActivity(new Intent(getApplicationContext(), ConfMainActivity.class));
                finish();
                return;
            }
            if ("IM".equalsIgnoreCase(initFrom)) {
                Logger.d("conference_uconferenceActivity", "init from im");
                // true means a conflict was found. The code then leaves the if and reaches the
                // finish() at the end without creating anything.
                if (!ConfSessionManager.getInstance().checkSessionConflict(this, true)) {
                    runWithCheck(() -> {
                        // An empty userIds string is passed. confType and groupId come from the
                        // intent.
                        UConferenceManager.getInstance().createConference(this, true,
                                "", confType, groupId);
                    });
                    return;
                }
            } else if ("EDU".equalsIgnoreCase(initFrom)) {
                Logger.d("conference_uconferenceActivity", "init from edu");
                // Only the "book" action does any work. Other EDU actions start nothing and close
                // this activity.
                if ("book".equalsIgnoreCase(action)) {
                    runWithCheck(() -> {
                        Logger.d("conference_uconferenceActivity", "book conf");
                        // Request code 3 makes onActivityResult finish this activity when the
                        // booking screen returns. The spinner is hidden once that screen starts.
                        startActivityForResult(new Intent(this, BookConferenceActivity.class), 3);
                        loadingView.setVisibility(View.GONE);
                    });
                } else {
                    finish();
                }
                return;
            } else {
                Logger.d("conference_uconferenceActivity", "from else");
                finish();
                return;
            }
        } else {
            Logger.i("conference_uconferenceActivity", "intent null");
        }
        // Reached when the intent is null or when an IM request hits a session conflict.
        finish();
    }

    private void showNotSupportedDialog() {
        if (confDialog != null) {
            confDialog.dismiss();
        }

        confDialog = new HwDialog.Builder(this).setHeight(-2).setWidth(-1)
                .setPosition(DialogPosition.BOTTOM).setAnimationStyle(StyleResources3.main_menu_animStyle)
                .setMessageResWithoutTitle(ConfStringRes.conf_not_supported)
                .setPositiveButton(ConfStringRes.conf_text_got_it, (dialog, which) -> {
                    dialog.dismiss();
                    // The positive button both closes the dialog and ends the activity.
                    finish();
                }).create();
        confDialog.show();
    }

    /**
     * Runs action only after the upgrade check ends through onFinishedWithForce. A forced result
     * first shows the update tip. If onFinished is called instead, the upgrade dialog appears,
     * both its buttons finish the activity, and action never runs. With a null helper, nothing
     * runs and the activity is not closed here.
     */
    private void runWithCheck(Runnable action) {
        if (conferenceHelper != null) {
            conferenceHelper.checkUpdate(getApplicationContext(), new ConfUpgradeManager.CheckResultCallback() {

                @Override
                public void onFinished() {
                    conferenceHelper.showUpgradeDialog(UConferenceActivity.this, true,
                            new ConfUpgradeManager.UpgradeCallback() {
                                @Override
                                public void onCancel() {
                                    finish();
                                }

                                @Override
                                public void onConfirm() {
                                    finish();
                                }
                            });
                }

                @Override
                public void onFinishedWithForce(boolean isForce) {
                    if (isForce && conferenceHelper != null) {
                        conferenceHelper.showUpdateTip(getApplicationContext());
                    }
                    if (action != null) {
                        action.run();
                    }
                }
            });
        } else {
            Logger.e("conference_uconferenceActivity", "null at:" + conferenceHelper);
        }
    }

    /**
     * On activity result.
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("conference_uconferenceActivity", "request:" + requestCode);
        // Only the booking result (3) closes the activity. Other codes are only logged.
        if (requestCode == 3) {
            finish();
        } else {
            Logger.d("conference_uconferenceActivity", "from REQUEST_CODE");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("conference_uconferenceActivity", "onCreate");
        setContentView(LayoutRes3.approuter_progress_dialog);
        // The same test as UConfInitiateActivity. The setup order matters: initFromIntent needs
        // conferenceHelper for runWithCheck and loadingView for the booking callback.
        if (ConferenceUiManager.getInstance().getMediaCallback() != null
                && !ConferenceUiManager.getInstance().getMediaCallback().isEnterpriseUser()) {
            ConfUserProvider.getInstance().init(getApplicationContext());
            loadingView = findViewById(QuickNoteViewIds.loading_layout);
            conferenceHelper = new ConfUpgradeManager();
            initFromIntent();
            // Called right after initFromIntent returns, which can be before the asynchronous
            // update check has finished.
            ConferenceUiManager.getInstance().getMediaCallback().clearUserInfo();
        } else {
            showNotSupportedDialog();
        }
    }

    @Override
    protected void onDestroy() {
        if (confDialog != null) {
            // Cleared so a later showNotSupportedDialog does not touch a destroyed dialog.
            confDialog.dismiss();
            confDialog = null;
        }
        ConfUiApiImpl.getInstance().dismissDialogs();
        super.onDestroy();
    }
}

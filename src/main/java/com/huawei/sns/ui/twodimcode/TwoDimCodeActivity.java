/*
 * Full-screen activity for a QR code dialog run by a TwoDimCodeBase controller, which is chosen
 * from the intent. onCreate notes whether the intent carries a group id, then builds the
 * controller. It gives the controller the MessageHandler, shows its dialog, loads data and
 * requests fresh info. For groups it also registers a content observer. Async results come back as
 * Message codes: dispatchMessage handles the error and close codes first, and handleMessage
 * handles the rest. onDestroy unregisters the observer, closes the dialog and removes the activity
 * from SnsActivityStackManager.
 */
package com.huawei.sns.ui.twodimcode;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.appgallery.quicknotekit.SnsActivityStackManager;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.secure.android.common.activity.SafeActivity;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.storage.db.GroupColumns;
import com.huawei.sns.ui.group.GroupSettingObserver;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

import java.lang.ref.WeakReference;

public class TwoDimCodeActivity extends SafeActivity {
    private static final String TAG = TwoDimCodeActivity.class.getSimpleName();

    private final Handler handler = new MessageHandler(this);

    private TwoDimCodeBase controller;

    /**
     * Set only by readIntent, and it decides both registering and unregistering the observer, so
     * the two stay paired.
     */
    private boolean fromGroupId = false;

    private GroupSettingObserver groupObserver;

    /**
     * Returns true when the code was consumed, so handleMessage stops before its own switch.
     */
    private boolean dispatchMessage(Message msg, TwoDimCodeActivity activity) {
        boolean handled = true;

        switch (msg.what) {
            case 264:
                int result = msg.arg2;
                // A result of 1016 shows no toast; any other result, such as 1008, is mapped with
                // arg1 into a message id and shown by the controller.
                if (result != 1016) {
                    activity.showError(SNSHttpCode.getErrResId(msg.arg1, result));
                }
                break;
            case 2730:
                result = msg.arg2;
                if (result != 1016) {
                    activity.showError(SNSHttpCode.getErrResId(msg.arg1, result));
                }
                break;
            case 193:
                // For a result of 1008 this shows the group-not-exist toast, 1016 shows nothing
                // and any other value gives the generic group-info error.
                activity.showGroupError(msg.arg2);
                break;
            case 290:
                activity.closeActivity();
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    private void initController() {
        // Called again on message 289, which replaces the controller with a new one.
        controller = TwoDimCodeBase.create(getIntent(), this);
        // The handler is set before loadData because the presenter's 291 message needs it, and a
        // null handler would drop that message.
        controller.setHandler(handler);
        controller.showDialog(fromGroupId);
        controller.loadData();
        controller.requestUserInfo();
    }

    private void resumeController() {
        if (controller != null) {
            controller.refreshData();
        }
    }

    private void reloadData() {
        if (controller != null) {
            controller.loadData();
        }
    }

    private void handleNameQr(Message msg, TwoDimCodeActivity activity) {
        Bundle bundle = msg.getData();
        if (bundle != null) {
            SafeBundle safeBundle = new SafeBundle(bundle);
            String name = safeBundle.getString("bundleKeyName");
            String qrCode = safeBundle.getString("bundleKeyQrCode");
            // Name-only results pass no expiry time.
            activity.showQrInfo(name, qrCode, null);
        }
    }

    private void handleGroupInfo(Message msg, TwoDimCodeActivity activity) {
        Bundle bundle = msg.getData();

        if (bundle == null) {
            return;
        }

        SafeBundle safeBundle = new SafeBundle(bundle);
        // Carries the fetched group under bundleKeyGroup; a missing group leaves the dialog
        // unchanged.
        Group groupInfo = (Group) safeBundle.getParcelable("bundleKeyGroup");
        if (groupInfo != null) {
            activity.showQrInfo(groupInfo.getGroupName(), groupInfo.getRemark(),
                    groupInfo.getAnnouncement());
        }
    }

    private void showQrInfo(String name, String qrCode, String time) {
        if (controller != null) {
            controller.showQrCode(name, qrCode, time);
        }
    }

    private void showError(int msgId) {
        if (controller != null) {
            controller.showErrorToast(msgId);
        }
    }

    private void showGroupError(int retCode) {
        int msgId;
        if (retCode == 1008) {
            msgId = SnsResource.sns_normal_group_not_exist;
        } else if (retCode == 1016) {
            return;
        } else {
            msgId = SnsResource.sns_get_groupinfo_error;
        }
        ToastUtils2.showActivityToastRes(this, msgId);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.containsKey("bundleKeyGroupId")) {
                    fromGroupId = true;
                }
            }
        }
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Request 2004 is only logged, whatever the result.
            if (requestCode == 2004) {
                HwsnsLogger.warn(TAG, "bindPhoneForThirdAccount success");
            }
        } else if (requestCode == 2004) {
            HwsnsLogger.warn(TAG, "bindPhoneForThirdAccount onError");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (controller != null) {
            // Lets the controller rearrange its dialog for the new orientation or size.
            controller.adjustLayout();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before any content is set, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setupFullScreen();
        // readIntent must run before initController, because showDialog receives fromGroupId.
        readIntent();
        boolean isGroup = fromGroupId;
        initController();
        if (isGroup) {
            registerGroupObserver();
        }
    }

    @Override
    protected void onDestroy() {
        // Uses the same flag as onCreate, so only a registered observer is removed.
        if (fromGroupId) {
            unregisterGroupObserver();
        }
        if (controller != null) {
            controller.closeDialog();
        }
        super.onDestroy();
        SnsActivityStackManager.getInstance().finishActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SnsActivityStackManager.getInstance().pushActivityForResult(this, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SnsActivityStackManager.getInstance().pushActivityForResult(this, 1);
    }

    private void setupFullScreen() {
        // Applies only on EMUI SDK 9 or later. Newer tint support draws the system bar backgrounds
        // behind a full-screen layout, while older support falls back to a translucent status bar.
        if (UiUtil.isEmuiSdkAtLeast9()) {
            if (EmuiHelper.isHwTintOrNewer()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                UiUtil.enableTranslucentStatus(this);
            }
        }
    }

    private void registerGroupObserver() {
        groupObserver = new GroupSettingObserver(handler);
        getContentResolver().registerContentObserver(GroupColumns.groupUri, true, groupObserver);
    }

    private void unregisterGroupObserver() {
        if (groupObserver != null) {
            getContentResolver().unregisterContentObserver(groupObserver);
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed activity alive.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<TwoDimCodeActivity> activityRef;

        public MessageHandler(TwoDimCodeActivity activity) {
            this.activityRef = new WeakReference<TwoDimCodeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            final TwoDimCodeActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            boolean handled = activity.dispatchMessage(msg, activity);
            if (handled) {
                return;
            }

            switch (msg.what) {
                case 262:
                    activity.finish();
                    break;
                case 263:
                    activity.handleNameQr(msg, activity);
                    break;
                case 289:
                    activity.initController();
                    break;
                case 291:
                    // Code 291 follows the presenter's group load, so the dialog is filled once
                    // data exists.
                    activity.resumeController();
                    break;
                case 265:
                    activity.handleGroupInfo(msg, activity);
                    break;
                case 129:
                    // Code 129 reruns loadData, which for a group ends in another 291 and a
                    // refresh of the dialog.
                    activity.reloadData();
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Takes a QR code string from the caller, makes sure an account is logged in, then works out on a
 * worker thread what the code points to. Codes that fail QrCodeGenerator.checkQrCode are shown as
 * text or offered as a URL in a confirm dialog. Valid codes are resolved by QRCodeTask into a
 * user, a group, or an error. Outcomes go back to the main thread as Handler messages numbered
 * 116, 120 and 128 to 132, which the nested handler turns into toasts, dialogs or screen launches.
 * Each screen started for a result uses request code 1001, and when it returns this activity
 * finishes with the code as its result.
 */
package com.huawei.sns.welink.qrcode.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AccountLoginCallback;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.OperationBiReporter;
import com.huawei.appgallery.quicknotekit.QRCodeTask;
import com.huawei.appgallery.quicknotekit.ActivityResultHolder;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.appgallery.quicknotekit.ToastUtil;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.hmf.services.ui.a;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.ui.browser.BrowserLauncher;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.dialog.ResultCallback;
import com.huawei.sns.ui.group.ApplyJoinGroupActivity;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.qrcode.QRTextUrlActivity;
import com.huawei.sns.ui.qrcode.QrCodeGenerator;
import com.huawei.sns.ui.qrcode.TranslucentActivity;
import com.huawei.sns.ui.user.UserDetailActivity;
import com.huawei.sns.util.CountryCodeMap;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;
import com.huawei.sns.welink.qrcode.api.ICheckQrCodeActivityProtocol;
import com.huawei.sns.welink.qrcode.api.ICheckQrCodeActivityResult;

import java.lang.ref.WeakReference;

@ActivityDefine(alias = "CheckQrCodeActivity", protocol = ICheckQrCodeActivityProtocol.class, result = ICheckQrCodeActivityResult.class)
public class CheckQrCodeActivity extends TranslucentActivity {
    private AlertDialog dialog;
    /**
     * Created while the activity is built, so it is bound to the main thread's looper. Messages
     * posted from worker threads and the dispatcher therefore run on the main thread.
     */
    private Handler handler = new CheckQrCodeHandler(this);
    private LoadingDialog progressDialog;
    /**
     * Shared by checkLogin and ensureLoggedIn. Success restarts the whole check on a new thread;
     * failure reports an event and finishes with the code as the result.
     */
    private AccountLoginCallback loginCallback = new AccountLoginCallback() {
        @Override
        public void onLoginFailure() {
            OperationBiReporter.getInstance().reportEvent("671400004", "CheckQrCodeActivity_accountLoginCallback_onLoginError", "AccountLoginCallback onLoginError");
            HwsnsLogger.warn("CheckQrCodeActivity", "AccountLoginCallback onLoginError");
            CheckQrCodeActivity.this.finishWithResult();
        }

        @Override
        public void onLoginSuccess() {
            HwsnsLogger.info("CheckQrCodeActivity", "AccountLoginCallback onLoginSuccess");
            CheckQrCodeActivity.this.startCheckThread();
        }
    };
    private a protocolHolder = a.a(this);
    /**
     * Null until loadQrData runs. It is both the input to every check and the value written into
     * every result this activity sets.
     */
    private String qrCode = null;
    /**
     * When true, getLoadingDelay returns 0, so message 128 shows the progress dialog at once
     * instead of after 200 ms.
     */
    private boolean skipDelay = false;
    /**
     * Set only by requestQrInfo. When a URL message is sent before any request has run, it is
     * still 0, so the elapsed time is far above 800 and getRemainingDelay returns 0.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HwsnsLogger.info("CheckQrCodeActivity", "onCreate");
        // An exception while reading the protocol or starting the check is reported to the BI
        // reporter and not rethrown, so the activity stays open.
        try {
            loadQrData();
        } catch (Exception e) {
            OperationBiReporter.getInstance().reportEvent("671400001", "CheckQrCodeActivity_getDataAndSet", "getDataAndSet Exception");
        }
    }

    @Override
    protected void onDestroy() {
        HwsnsLogger.debug("CheckQrCodeActivity", "onDestroy");
        // Hides the loading dialog, if one exists, before the window goes away.
        dismissProgress();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HwsnsLogger.info("CheckQrCodeActivity", "onNewIntent");
        try {
            // A new intent reruns the load, the login check and the QR check, replacing qrCode
            // with whatever the protocol now returns.
            loadQrData();
        } catch (Exception e) {
            HwsnsLogger.info("CheckQrCodeActivity", "newIntent error");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every screen this activity starts for a result uses 1001, so returning from any of them
        // closes this activity with the code as its result.
        if (requestCode == 1001) {
            finishWithResult();
        }
    }

    /**
     * Result code -1 is Activity.RESULT_OK; the result type carries the scanned code string back
     * to the caller.
     */
    protected void finishWithResult() {
        ActivityResultHolder holder = ActivityResultHolder.create(this);
        ((ICheckQrCodeActivityResult) holder.getResult()).setType(this.qrCode);
        setResult(-1, holder.toIntent());
        finish();
    }

    private void loadQrData() {
        this.qrCode = ((ICheckQrCodeActivityProtocol) this.protocolHolder.a()).getCode();
        ActivityResultHolder holder = ActivityResultHolder.create(this);
        ((ICheckQrCodeActivityResult) holder.getResult()).setType(this.qrCode);
        // The OK result with the code is set before any check runs. Paths that call only finish,
        // such as cancelling the URL dialog, still return it.
        setResult(-1, holder.toIntent());
        checkLogin();
    }

    private void checkLogin() {
        // When not logged in, the check starts only from the login callback's success, never
        // directly from here.
        if (!AccountManager.getInstance().isLoggedIn()) {
            AccountLoginManager.getInstance().requestLogin(this.loginCallback);
        } else {
            startCheckThread();
        }
    }

    private void startCheckThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // checkQrCode runs on this new thread, so its QR validation does not block the
                // main thread.
                CheckQrCodeActivity.this.checkQrCode();
            }
        }).start();
    }

    private void checkQrCode() {
        // A null or empty code posts 131, which handleMessageResult turns into the generic two-dim
        // code error toast and a finish.
        if (TextUtils.isEmpty(this.qrCode)) {
            HwsnsLogger.info("CheckQrCodeActivity", "checkQRCode qrCode is null");
            this.handler.sendEmptyMessage(131);
            return;
        }
        boolean isValidate = QrCodeGenerator.checkQrCode(this.qrCode);
        HwsnsLogger.info("CheckQrCodeActivity", "checkQRCode isValidate:" + isValidate);
        // Codes that pass the check are resolved on the server. Others are handled locally, either
        // as a URL or as plain text.
        if (isValidate) {
            ensureLoggedIn();
        } else {
            // A URL goes to the confirm dialog through message 132. Plain text starts
            // QRTextUrlActivity directly from this worker thread.
            showQrResult(QrCodeGenerator.isUrl(this.qrCode), this.qrCode);
        }
    }

    private void ensureLoggedIn() {
        // Login is checked again here. If the session was lost since checkLogin, login is
        // requested and a success restarts from startCheckThread.
        if (AccountManager.getInstance().isLoggedIn()) {
            requestQrInfo();
        } else {
            AccountLoginManager.getInstance().requestLogin(this.loginCallback);
        }
    }

    private void requestQrInfo() {
        // Starts the loading period. The progress message and the result or error messages are all
        // timed from this instant.
        this.startTime = System.currentTimeMillis();
        // Example: if the reply comes after 300 ms, message 128 fires at 200 ms and shows the
        // progress dialog. The result is then held 500 ms more, so the dialog is visible until
        // about 800 ms.
        this.handler.sendEmptyMessageDelayed(128, getLoadingDelay());
        QRCodeTask.requestQrCode(this.qrCode, new QRCodeTask.QrCodeCallback() {
            @Override
            public void onQrCodeResult(int errCode, long userId, long groupId, int groupSiteId) {
                // The three ids travel in one array so a single message can carry them; the site
                // id is widened to long.
                long[] resultArr = {userId, groupId, (long) groupSiteId};
                if (errCode != 0) {
                    CheckQrCodeActivity.this.sendErrorMessage(errCode);
                } else {
                    // Success posts 120 with the id array once the loading period reaches 800 ms;
                    // a non-zero errCode posts 116 instead.
                    CheckQrCodeActivity.this.handler.sendMessageDelayed(CheckQrCodeActivity.this.handler.obtainMessage(120, resultArr), CheckQrCodeActivity.this.getRemainingDelay());
                }
            }
        });
    }

    private void sendErrorMessage(int errCode) {
        Message message = this.handler.obtainMessage(116);
        // The server error code rides in arg1, where handleMessageResult maps it to a toast
        // string.
        message.arg1 = errCode;
        this.handler.sendMessageDelayed(message, getRemainingDelay());
    }

    // result holds user id, group id and group site id
    private void handleUserResult(long[] result) {
        // A positive user id wins over a group id; the group branch is taken only when the user id
        // is 0 or negative.
        if (result[0] > 0) {
            Intent intent = new Intent(this, UserDetailActivity.class);
            // CLEAR_TOP reuses an existing UserDetailActivity in the task instead of stacking a
            // second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            bundle.putInt("bundleKeysrcType", 9);
            bundle.putParcelable("sns_frd_origin", new Origin(2));
            bundle.putParcelable("sns_my_origin", new Origin(2));
            bundle.putInt("bundleKeyFriendAddType", User.Channel.SUGGEST.ordinal());
            bundle.putLong("bundleKeyUserId", result[0]);
            // A site id of -1 adds no country key. Any other site id whose decimal string differs
            // from the current region code adds the country code looked up by that id. A site id
            // equal to the region code adds nothing.
            if (((int) result[2]) != -1 && !String.valueOf(result[2]).equals(RegionUtils.getCurrentRegionCode())) {
                bundle.putString("bundleKeyRcy", CountryCodeMap.getCountryCodes().get((int) result[2]));
            }
            intent.putExtras(bundle);
            IntentUtils.safeStartActivityForResultStatic(this, intent, 1001);
        } else if (result[1] > 0) {
            checkGroupMembership(result[1], (int) result[2]);
        } else {
            // Neither id is positive, so the code resolved to nothing usable; an error toast is
            // shown and the activity finishes.
            showErrorAndFinish(SnsResource.sns_two_dim_code_error);
            finishWithResult();
        }
    }

    private void checkGroupMembership(final long groupId, final int siteId) {
        // Membership is checked on the dispatcher. The Boolean return carries no outcome; the
        // result goes out as message 129 (open the chat) or 130 (apply to join, with the site id
        // in arg1 and the group id in obj).
        TaskDispatcher.getInstance().submit(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                long userId = AccountManager.getInstance().getUserId();
                boolean isGroupExist = GroupManager.getInstance().isGroupNormal(groupId);
                boolean isUserNormal = GroupMemberManager.getInstance().isNormalMember(groupId, userId);
                // A group that is not normal and a user who is not a normal member both lead to
                // the apply-to-join screen.
                if (!isGroupExist || !isUserNormal) {
                    CheckQrCodeActivity.this.handler.sendMessage(CheckQrCodeActivity.this.handler.obtainMessage(130, siteId, 0, Long.valueOf(groupId)));
                    return true;
                }
                CheckQrCodeActivity.this.handler.sendMessage(CheckQrCodeActivity.this.handler.obtainMessage(129, Long.valueOf(groupId)));
                return true;
            }
        });
    }

    private void openGroupChat(long groupId) {
        Intent intent = new Intent();
        intent.setClass(this, GroupChatActivity.class);
        intent.putExtra("groupId", groupId);
        IntentUtils.safeStartActivityForResultStatic(this, intent, 1001);
    }

    private void openApplyJoinGroup(long groupid, int sideId) {
        Intent intentToJump = new Intent();
        intentToJump.setClass(this, ApplyJoinGroupActivity.class);
        intentToJump.putExtra("groupId", groupid);
        // The site id from the QR reply is passed on, so the join request targets the group's
        // site.
        intentToJump.putExtra("groupSiteID", sideId);
        IntentUtils.safeStartActivityForResultStatic(this, intentToJump, 1001);
    }

    private void showQrResult(boolean isUrl, String qrcode) {
        if (isUrl) {
            sendDialogMessage(qrcode);
        } else {
            openQrTextUrl(qrcode);
        }
    }

    private void openQrTextUrl(String qrcode) {
        Intent intent = new Intent();
        intent.setClass(this, QRTextUrlActivity.class);
        intent.putExtra("isUrl", false);
        intent.putExtra("qrContent", qrcode);
        IntentUtils.safeStartActivityForResultStatic(this, intent, 1001);
    }

    private long getLoadingDelay() {
        // 200 ms holds back the progress dialog so that very short waits do not flash it.
        return this.skipDelay ? 0 : 200;
    }

    private void sendDialogMessage(String url) {
        Message mag = this.handler.obtainMessage(132);
        mag.obj = url;
        // The URL dialog is held until the loading period ends, in the same way as the result
        // messages.
        this.handler.sendMessageDelayed(mag, getRemainingDelay());
    }

    // keeps the loading state visible for at least 800 ms
    private long getRemainingDelay() {
        // Despite its name, remainingTime holds the elapsed time. For example, 300 ms elapsed
        // returns 500, 800 returns 0 through the subtraction, and 900 returns 0 through the early
        // exit.
        long remainingTime = System.currentTimeMillis() - this.startTime;
        if (remainingTime > 800) {
            return 0;
        }
        return 800 - remainingTime;
    }

    /**
     * Handles only the error messages 116 and 131: it shows a toast, finishes, and returns true.
     * Any other what returns false, so the handler dispatches the message itself.
     */
    private boolean handleMessageResult(Message msg) {
        int strId;
        int what = msg.what;
        if (what != 116) {
            if (what != 131) {
                return false;
            }
            strId = SnsResource.sns_two_dim_code_error;
        } else {
            int errorCode = msg.arg1;
            dismissProgress();
            // Codes 1008 and 1004 get their own group messages; every other code is mapped by
            // SNSHttpCode.getErrResId with 0 as the first argument.
            if (errorCode == 1008) {
                strId = SnsResource.sns_normal_group_not_exist;
            } else if (errorCode == 1004) {
                strId = SnsResource.sns_group_verification;
            } else {
                strId = SNSHttpCode.getErrResId(0, errorCode);
            }
        }
        showErrorAndFinish(strId);
        return true;
    }

    private void showErrorAndFinish(int resId) {
        ToastUtil.showToast(this, resId);
        finishWithResult();
    }

    private void showWebviewDialog(final String url) {
        // Confirm opens the URL in the browser, then finishes with the code. Cancel only closes
        // the dialog and finishes, relying on the OK result already set in loadQrData.
        this.dialog = DialogHelper.showConfirmCancelDialog(this, null, getString(SnsResource.sns_load_webview_dialog_tips, url), SnsResource.sns_cancel, SnsResource.sns_confirm, new DialogHelper.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                BrowserLauncher.launch(CheckQrCodeActivity.this, url, "");
                CheckQrCodeActivity.this.dismissDialog();
                CheckQrCodeActivity.this.finishWithResult();
            }

            @Override
            public void performCancel() {
                CheckQrCodeActivity.this.dismissDialog();
                CheckQrCodeActivity.this.finish();
            }
        });
    }

    private void showProgress() {
        // The loading dialog is built once and reused; when its ResultCallback fires, it hides the
        // dialog and finishes with the code.
        if (this.progressDialog == null) {
            this.progressDialog = new LoadingDialog(this, getString(SnsResource.sns_qr_loading), new ResultCallback() {
                @Override
                public void onResult() {
                    CheckQrCodeActivity.this.dismissProgress();
                    CheckQrCodeActivity.this.finishWithResult();
                }
            });
        }
        this.progressDialog.show();
    }

    private void dismissProgress() {
        LoadingDialog loadingDialog2 = this.progressDialog;
        if (loadingDialog2 != null) {
            // Hides rather than dismisses, so showProgress can show the same instance again.
            loadingDialog2.hide();
        }
    }

    private void dismissDialog() {
        AlertDialog alertDialog = this.dialog;
        if (alertDialog != null && alertDialog.isShowing()) {
            this.dialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so a second call finds nothing to dismiss.
        this.dialog = null;
    }

    private static class CheckQrCodeHandler extends Handler {
        /**
         * A weak reference, so delayed messages still queued do not keep a destroyed activity in
         * memory.
         */
        private WeakReference<CheckQrCodeActivity> activityRef;

        public CheckQrCodeHandler(CheckQrCodeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CheckQrCodeActivity activity = this.activityRef.get();
            // Messages that arrive after the activity is collected or already finishing are
            // dropped.
            if (activity != null && !activity.isFinishing()) {
                // Error messages 116 and 131 are fully handled inside handleMessageResult; no
                // other branch below runs for them.
                if (activity.handleMessageResult(msg)) {
                    activity.finishWithResult();
                    return;
                }
                int what = msg.what;
                // The remaining messages route as follows: 120 handles the id array, 132 shows the
                // URL dialog, 128 shows the progress dialog, 129 opens the group chat and 130
                // opens the join screen. Anything else is ignored.
                if (what != 120) {
                    if (what != 132) {
                        switch (what) {
                            case 128:
                                activity.showProgress();
                                return;
                            case 129:
                                if (msg.obj != null) {
                                    activity.openGroupChat(((Long) msg.obj).longValue());
                                    return;
                                }
                                return;
                            case 130:
                                if (msg.obj != null) {
                                    activity.openApplyJoinGroup(((Long) msg.obj).longValue(), msg.arg1);
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                    } else if (msg.obj != null) {
                        activity.showWebviewDialog((String) msg.obj);
                    }
                } else if (msg.obj != null) {
                    long[] result = (long[]) msg.obj;
                    // The progress dialog is hidden before routing, so the next screen or toast is
                    // not covered by it.
                    activity.dismissProgress();
                    activity.handleUserResult(result);
                }
            }
        }
    }
}

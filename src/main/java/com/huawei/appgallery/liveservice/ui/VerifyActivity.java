/*
 * Activity that runs the checks before a live session is joined or started. onCreate reads
 * displayAt and groupId from the start protocol. It stops early if another media session is
 * running, if the group id is 0, or if no auth provider exists; otherwise it checks camera and
 * microphone permissions. Once permissions are ready, displayAt 3 queries the group's live cast
 * and joins or enters it. Any other value queries real-name status, then runs the terms check and
 * opens AnchorActivity. The flow finishes this activity after starting the next one, after an
 * error toast, or when the local real-name dialog is dismissed.
 */
package com.huawei.appgallery.liveservice.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment.DialogBuilder;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.liveservice.api.IStartLiveProtocol;
import com.huawei.appgallery.liveservice.api.QueryCallback;
import com.huawei.appgallery.liveservice.bean.LiveCastInfoService;
import com.huawei.appgallery.liveservice.bean.request.GetRealNameStatusRequestBean;
import com.huawei.appgallery.liveservice.bean.request.QueryLiveCastRequestBean;
import com.huawei.appgallery.liveservice.bean.response.GetRealNameStatusResponseBean;
import com.huawei.appgallery.liveservice.bean.response.QueryLiveCastResponseBean;
import com.huawei.appgallery.liveservice.util.LiveCastUIHelper;
import com.huawei.appgallery.liveservice.util.LiveReportUtil;
import com.huawei.appgallery.liveservice.util.NetWorkUIHelper;
import com.huawei.appgallery.liveservice.util.UpgradeUtil;
import com.huawei.appgallery.quicknotekit.WindowUtils;
import com.huawei.appgallery.quicknotekit.ActivityCallback;
import com.huawei.appgallery.quicknotekit.HmsAvailability;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.LiveCastServerReqManager;
import com.huawei.appgallery.quicknotekit.LiveReporter;
import com.huawei.appgallery.quicknotekit.LiveServiceLogger;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.PermissionDialogHelper;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.appgallery.quicknotekit.AgreementServiceHolder;
import com.huawei.appgallery.quicknotekit.QueryLiveCastPresenter;
import com.huawei.appgallery.quicknotekit.ResString;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.VideoAutoPlayListener;
import com.huawei.appgallery.quicknotekit.WeLinkAccountManager;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.hmf.services.ui.a;
import com.huawei.hwidauth.api.c;
import com.huawei.secure.android.common.activity.SafeActivity;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * This is Verify Activity.
 *
 */
@ActivityDefine(alias = "VerifyPage", protocol = IStartLiveProtocol.class)
public class VerifyActivity extends SafeActivity implements QueryCallback {
    /**
     * Group id taken from the start protocol. A value of 0 makes onCreate finish, and its decimal
     * string is passed as GROUP_ID to the next activity.
     */
    private long groupId;

    /**
     * Set from the first entry of a successful live-cast query, then reported and passed to the
     * live activity. It is not assigned on the real-name path.
     */
    private String livecastId;

    /**
     * Chooses the flow after permissions: 3 queries the live cast, and any other value, including
     * the logged -1, checks real-name status.
     */
    private int displayAt;

    /**
     * Created in initQueryHelper with this activity attached as its QueryCallback. onCreate does
     * this before checkPermissions can reach queryLiveCast.
     */
    private QueryLiveCastPresenter queryHelper;

    /**
     * Static, so a single random UUID is generated on first use and reused for every real-name
     * settings call in the process.
     */
    private static String sessionUuid;

    private a protocolPeer = a.a(this);

    /**
     * Without the network-change prompt, the info is stored with groupId and the live is entered
     * at once. With the prompt, the choice waits for the user, and cancel only finishes this
     * activity.
     */
    private void joinLiveCast(LiveCastInfoService liveCastInfo) {
        if (NetWorkUIHelper.isNetChangeDialogNeeded()) {
            NetWorkUIHelper.showNetChangeDialog(this, new VideoAutoPlayListener() {
                @Override
                public void onContinue() {
                    super.onContinue();
                    // Only the continue path stores the info, so a cancelled join leaves
                    // LiveCastSessionManager untouched.
                    LiveCastSessionManager.getInstance().setLiveCastInfoWithStartTime(
                            groupId, liveCastInfo);
                    enterLiveCast();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        } else {
            LiveCastSessionManager.getInstance().setLiveCastInfoWithStartTime(groupId, liveCastInfo);
            enterLiveCast();
        }
    }

    /**
     * If a live cast already exists in the session manager, the same livecastId is re-entered
     * directly, while a different one shows toastTip and finishes. Only when no cast exists is the
     * new info stored and joined.
     */
    private void handleLiveCastInfo(LiveCastInfoService liveCastInfoService, String toastTip) {
        if (LiveCastSessionManager.getInstance().isLiveCastCreated()) {
            if (LiveCastSessionManager.getInstance().isLiveOf(liveCastInfoService.getLivecastId())) {
                enterLiveCast();
            } else {
                ToastHelper.createToast(toastTip, Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            joinLiveCast(liveCastInfoService);
        }
    }

    /**
     * Returns true when a toast was shown and the caller should stop. Code 3 shows the no-network
     * toast, 0 returns false with no toast, and any other code shows the server-failure toast; for
     * example, 5 returns true with the connect-failure text.
     */
    private boolean showErrorToast(int responseCode) {
        if (3 == responseCode) {
            ToastHelper.createToast(getResources().getString(
                    ResString.no_available_network_prompt_toast), Toast.LENGTH_SHORT).show();
            return true;
        } else if (0 == responseCode) {
            return false;
        } else {
            ToastHelper.createToast(getResources().getString(
                    ResString.connect_server_fail_prompt_toast), Toast.LENGTH_SHORT).show();
            return true;
        }
    }

    /**
     * Requests only what is missing: with camera granted only RECORD_AUDIO is asked for, with
     * audio granted only CAMERA, and with neither granted both. The tip dialog is shown alongside
     * the system request and is dismissed by finish or after a full grant.
     */
    private void checkPermissions() {
        String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        boolean isAllGranted = PermissionDialogHelper.checkPermissionsGranted(this,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        if (!isAllGranted) {
            if (PermissionDialogHelper.checkPermissionsGranted(this, perms[0])) {
                perms = new String[]{Manifest.permission.RECORD_AUDIO};
            } else if (PermissionDialogHelper.checkPermissionsGranted(this, perms[1])) {
                perms = new String[]{Manifest.permission.CAMERA};
            }
            PermissionTipDialogUtil.getInstance().showPermissionTips(this,getFragmentManager(), perms);
            // 1024 is the request code that onRequestPermissionsResult checks before acting.
            ActivityCompat.requestPermissions(this, perms, 1024);
        }else {
            onPermissionsReady();
        }
    }

    private void parseRealNameResult(Task<GetRealNameStatusResponseBean> task) {
        LiveServiceLogger.INSTANCE.debug("VerifyActivity","parserGetRealNameResult");
        GetRealNameStatusResponseBean userStatusResponseBean = task.getResult();
        // A null result is logged, and the method returns without a toast or finish.
        if (userStatusResponseBean == null) {
            LiveServiceLogger.INSTANCE.error("VerifyActivity","parserGetRealNameResult > result is null");
            return;
        }
        // The transport responseCode is checked before the business rtnCode, so a network failure
        // shows the no-network toast rather than the generic server-failure one.
        if (showErrorToast(userStatusResponseBean.getResponseCode())) {
            finish();
            return;
        }
        if (userStatusResponseBean.getRtnCode_() != 0) {
            ToastHelper.createToast(getResources().getString(
                    ResString.connect_server_fail_prompt_toast), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Status -1 and 1 both continue to the terms check, 0 asks for real-name authentication,
        // and any other status finishes without a toast.
        switch (userStatusResponseBean.getStatus()) {
            case -1:
            case 1:
                checkTermsUpdate();
                LiveServiceLogger.INSTANCE.debug("VerifyActivity","parserGetRealNameResult > REAL_NAME_STATUS:" +
                        userStatusResponseBean.getStatus());
                break;
            case 0:
                // the user still has to complete real-name authentication
                if (HmsAvailability.isHmsEnabled() && !UserSession.getInstance().isAccountOrg()) {
                    // With HMS enabled and a non-organization account, the VerifyDialogUtils
                    // dialog is used. Otherwise the local dialog, which opens the real-name
                    // settings, is shown.
                    VerifyDialogUtils.showRealNameDialog(this);
                } else {
                    showRealNameDialog();
                }

                break;
            default:
                finish();
                break;
        }
    }

    /**
     * getUid must return a decimal number, or Long.parseLong throws before any request is sent.
     */
    private void queryRealNameStatus() {
        LiveServiceLogger.INSTANCE.debug("VerifyActivity","getRealNameStatus start ------------------------------");
        GetRealNameStatusRequestBean requestBean = new GetRealNameStatusRequestBean();
        requestBean.setUserId(Long.parseLong(WeLinkAccountManager.getInstance().getUid()));
        Task<GetRealNameStatusResponseBean> task = LiveCastServerReqManager.getRealNameStatus(requestBean);
        // Only a successful task is passed to parseRealNameResult. Any other outcome produces no
        // toast and no finish here.
        task.addOnCompleteListener(result -> {
            if (result.isSuccessful()) {
                parseRealNameResult(result);
            }
        });
    }

    private void checkTermsUpdate() {
        // Each agreement outcome (upgraded, signed or not signed) continues to intentLiveMain. On
        // upgrade, the live agreement flag for the user's home country is first set to false.
        AgreementServiceHolder.getAgreementService().attachWithCallbacks(this, new ActivityCallback() {
            @Override
            public void onUpgrade(Activity act) {
                LiveServiceLogger.INSTANCE.warn("VerifyActivity","checkTermsUpdate > verifyOtherInfo " +
                        " protocol content is change");
                AgreementServiceHolder.getAgreementService().setFlagForWith(UserSession.getInstance().getHomeCountry(),
                        false, "typeLive");
                intentLiveMain();
            }

            @Override
            public void onSigned(Activity act) {
                intentLiveMain();
            }

            @Override
            public void onNotSigned(Activity act) {
                intentLiveMain();
            }
        }, null);
    }

    /**
     * Used by onPermissionsReady for every displayAt other than 3; it simply starts the real-name
     * query.
     */
    private void retryRealNameStatus() {
        queryRealNameStatus();
    }

    /**
     * Returns true after toasting and finishing when another media session is running, so onCreate
     * must return immediately.
     */
    private boolean checkExistingMedia() {
        if (LiveReporter.getInstance().isOtherMediaSessionRunning()) {
            LiveServiceLogger.INSTANCE.error("VerifyActivity","doExistMedia >other media session exist ");
            ToastHelper.createToast(getResources().getString(
                    ResString.liveservice_media_session_running), Toast.LENGTH_SHORT).show();
            finish();
            return true;
        }
        return false;
    }

    private void onPermissionsReady() {
        // The session's live id is reset to an empty string before either flow starts.
        LiveCastSessionManager.getInstance().setLiveId("");
        if (displayAt == 3) {
            queryLiveCast();
        } else {
            retryRealNameStatus();
        }

    }

    /**
     * Opens the live activity class chosen by LiveCastUIHelper with the GROUP_ID and livecastId
     * extras. CLEAR_TOP combined with SINGLE_TOP reuses an existing instance and removes the
     * activities above it.
     */
    private void enterLiveCast() {
        try {
            SafeIntent intent = new SafeIntent(new Intent(this, LiveCastUIHelper.getLiveActivityClass()));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("GROUP_ID", String.valueOf(groupId));
            intent.putExtra("livecastId", livecastId);
            IntentUtils.safeStartActivity(this,intent);
        } catch (ActivityNotFoundException exp) {
            LiveServiceLogger.INSTANCE.error("VerifyActivity","enterLiveCast > activity not found");
        } catch (Exception jumpExp) {
            LiveServiceLogger.INSTANCE.error("VerifyActivity","enterLiveCast > jump activity fail");
        }
        // Runs whether or not the start succeeded, since both exception types are only logged.
        finish();
    }

    private void initQueryHelper() {
        queryHelper = new QueryLiveCastPresenter();
        queryHelper.attachView(this);
    }

    private void intentLiveMain() {
        LiveServiceLogger.INSTANCE.info("VerifyActivity","intentLiveMain > has permission.");
        // If a live cast already exists, the session-exists dialog is shown and this activity is
        // not finished here.
        if (LiveCastSessionManager.getInstance().isLiveCastCreated()) {
            LiveServiceLogger.INSTANCE.error("VerifyActivity","intentLiveMain > session is exits!!!");
            VerifyDialogUtils.showSessionExistDialog(this);
            return;
        }
        try {
            // The launching intent is retargeted to AnchorActivity, with GROUP_ID and a
            // startActivityFlag of 1 added, and the same CLEAR_TOP and SINGLE_TOP flags as
            // enterLiveCast.
            SafeIntent intent = new SafeIntent(this.getIntent());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(this, AnchorActivity.class);
            intent.putExtra("GROUP_ID", String.valueOf(groupId));
            intent.putExtra("startActivityFlag", 1);
            IntentUtils.safeStartActivity(this,intent);
        } catch (ActivityNotFoundException exp) {
            LiveServiceLogger.INSTANCE.error("VerifyActivity","intentLiveMain >  activity not found");
        } catch (Exception jumpExp) {
            LiveServiceLogger.INSTANCE.error("VerifyActivity","intentLiveMain >  jump activity fail");
        }
        finish();

    }

    /**
     * Confirm dismisses the dialog and opens the real-name settings. onDismissListener finishes
     * this activity, and because the dialog is cancelable, back presses and outside taps can also
     * close it.
     */
    private void showRealNameDialog() {
        DialogBuilder builder = new DialogBuilder();
        builder.setContent(getString(ResString.liveservice_real_name_authentication_txt));
        builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        builder.setConfirmText(getString(ResString.liveservice_real_name_authentication_to_setting));
        builder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment dialogFragment) {
                dialogFragment.dismissAllowingStateLoss();
                openRealNameSettings();
            }

            @Override
            public void onDismissListener(DialogInterface dialog) {
                finish();
            }
        });
        builder.setCancelable(true);
        HwDialogFragment dialog = builder.build();
        dialog.show(getFragmentManager(), "VerifyActivity");
    }

    private void openRealNameSettings() {
        // sessionUuid is created only on the first call and reused afterwards.
        if (sessionUuid == null) {
            sessionUuid = UUID.randomUUID().toString();
        }
        String deviceInfo = c.a(null, sessionUuid, null, null);

        // The result callback only logs success or failure. The live action is reported right
        // after this call returns, without waiting for the result.
        com.huawei.hwidauth.api.e.c(this, UserSession.getInstance().getAccessToken(), deviceInfo, "7",
                result -> LiveServiceLogger.INSTANCE.debug("VerifyActivity",
                        "openRealNameInfo " + (result.b() ? "isSuccess" : "is fail")));
        LiveReportUtil.reportLiveAction();
    }

    private void queryLiveCast() {
        // Queries the group's live cast with status 1. The presenter answers through
        // onQuerySuccess or onQueryFailed on this activity.
        QueryLiveCastRequestBean requestBean = new QueryLiveCastRequestBean();
        requestBean.setGroupId(groupId);
        requestBean.setStatus(1);
        queryHelper.queryLiveCast(requestBean);
    }

    /**
     * Every finish also dismisses the permission tip dialog, so the early-exit paths don't leave
     * it on screen.
     */
    @Override
    public void finish() {
        super.finish();
        PermissionTipDialogUtil.getInstance().dismissTipDialog();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // displayAt and groupId are read from the protocol cast before super.onCreate. A displayAt
        // of -1 is only logged, and the flow then takes the non-3 branch.
        IStartLiveProtocol protocol = (IStartLiveProtocol) protocolPeer.a();
        displayAt = protocol.getDisplayAt();
        if (displayAt == -1) {
            LiveServiceLogger.INSTANCE.error("VerifyActivity","onCreate > displayAt is invalid.");
        }
        groupId = protocol.getGroupId();
        super.onCreate(bundle);
        WindowUtils.setTranslucentStatusBar(getWindow());
        WindowUtil.setWindowFlags(getWindow(), 0);
        // The checks run in order: another media session, groupId 0, then a missing auth provider.
        // Each one finishes the activity, and only when all pass is the query helper created and
        // are permissions checked.
        if (checkExistingMedia()) {
            return;
        }
        if (0 == groupId) {
            LiveServiceLogger.INSTANCE.warn("VerifyActivity","onCreate > groupId is invaliad");
            finish();
            return;
        }
        if (null == WeLinkAccountManager.getInstance().getAuthProvider()) {
            LiveServiceLogger.INSTANCE.error("VerifyActivity","onCreate > checkIWeLinkAuthProvider is null");
            finish();
            return;
        }
        initQueryHelper();
        checkPermissions();
    }

    @Override
    public void onQueryFailed(int responseCode, String returnDesc, boolean needUpgrade, long callTime) {
        // The failure is reported first. If UpgradeUtil handles the response code, the method
        // stops there.
        LiveReportUtil.reportSelectLiveRoom(responseCode, returnDesc, callTime, groupId, livecastId);
        ResponseBean responseBean = new ResponseBean();
        responseBean.setRtnCode_(responseCode);
        if (UpgradeUtil.handleUpgradeResponse(responseBean, this)) {
            return;
        }
        // needUpgrade falls back to the real-name flow. Otherwise the code goes to showErrorToast
        // and the activity finishes; for example, responseCode 0 shows no toast but still
        // finishes.
        if (needUpgrade) {
            queryRealNameStatus();
        } else {
            showErrorToast(responseCode);
            finish();
        }
    }

    @Override
    public void onQuerySuccess(QueryLiveCastResponseBean responseBean, long callTime) {
        // Only the first live cast in the returned list is used, and a null entry finishes the
        // activity.
        LiveCastInfoService service = responseBean.getLiveCastInfoList().get(0);
        if (service == null) {
            LiveServiceLogger.INSTANCE.error("VerifyActivity","onQuerySuccess > liveCastInfo is null.");
            finish();
            return;
        }
        // The refusal text depends on whether the current user is the anchor. handleLiveCastInfo
        // shows it only when a different live cast already exists.
        String toast = getString(LiveCastSessionManager.getInstance().isAnchor() ? ResString.liveservice_join_fail_because_living :
                ResString.liveservice_join_fail_because_living_watch);
        // livecastId is stored before the report, so both the report and a later enterLiveCast use
        // it.
        livecastId = service.getLivecastId();
        LiveReportUtil.reportSelectLiveRoom(responseBean.getRtnCode_(), responseBean.getRtnDesc_(),
                callTime, groupId, livecastId);
        handleLiveCastInfo(service, toast);
    }

    @Override
    public void onRequestPermissionsResult(int activityId, String[] permissions, int[] results) {
        super.onRequestPermissionsResult(activityId,permissions,results);
        // Only request code 1024 with a non-empty result is handled. Each denied permission is
        // collected. If any denied one no longer shows a rationale, the apply dialog lists them
        // all; with none denied the flow continues; otherwise a toast is shown and the activity
        // finishes.
        if (activityId == 1024 && results.length > 0) {
            List<String> deniedList = null;
            boolean replyDenied =false;
            for (int i = 0; i < results.length; i++) {
                if (results[i] != 0) {
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        replyDenied =true;
                    }
                    if (deniedList == null) {
                        deniedList = new ArrayList<>();
                    }
                    deniedList.add(permissions[i]);
                }
            }
            // For example, if camera is granted and audio is denied while a rationale can still be
            // shown, replyDenied stays false and deniedList holds RECORD_AUDIO, so the
            // toast-and-finish branch runs.
            if (replyDenied) {
                PermissionDialogHelper.showApplyDialog(this, deniedList);
            } else if (deniedList == null) {
                PermissionTipDialogUtil.getInstance().dismissTipDialog();
                onPermissionsReady();
            } else {
                ToastHelper.createToast(getString(ResString.liveservice_no_authorize_tip), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}

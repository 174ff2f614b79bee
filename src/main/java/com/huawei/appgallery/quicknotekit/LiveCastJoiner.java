/*
 * Carries a request to join a live cast from the query to the opened screen. queryLiveCast parses
 * the config JSON into liveCastId and countryCode, records groupId and starts a query through a
 * new presenter, with this object attached as the callback. On either callback the presenter is
 * detached and the current foreground activity is used. A success dispatches on the state of the
 * first returned entry: it opens the detail page, or it joins the room, sometimes after a network
 * dialog and a global-live check that may show a confirmation dialog. The three fields must be set
 * by queryLiveCast before any callback arrives, because every later step reads them.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.liveservice.api.LiveCastQueryable;
import com.huawei.appgallery.liveservice.api.QueryCallback;
import com.huawei.appgallery.liveservice.bean.LiveCastInfoService;
import com.huawei.appgallery.liveservice.bean.LiveGroupInfo;
import com.huawei.appgallery.liveservice.bean.request.QueryLiveCastRequestBean;
import com.huawei.appgallery.liveservice.bean.response.QueryLiveCastResponseBean;
import com.huawei.appgallery.liveservice.ui.LiveDetailsActivity;
import com.huawei.appgallery.liveservice.ui.LiveGlobalPrivacyActivity;
import com.huawei.appgallery.liveservice.ui.PermissionActivity;
import com.huawei.appgallery.liveservice.util.LiveGroupInfoUtil;
import com.huawei.appgallery.liveservice.util.LiveReportUtil;
import com.huawei.appgallery.liveservice.util.NetWorkUIHelper;
import com.huawei.appgallery.liveservice.util.UpgradeUtil;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;

import org.json.JSONObject;

@ApiBinding(uri = LiveCastQueryable.class)
public class LiveCastJoiner implements LiveCastQueryable, QueryCallback {
    /**
     * Tag used for most log lines from this class.
     */
    private static final String FILE_NAME = "QueryLiveCast";

    /**
     * Filled from the config JSON by queryLiveCast; used in the request, in reports and as the
     * room extra.
     */
    private String liveCastId;

    /**
     * Stored by queryLiveCast before parsing, so it is set even when parsing then fails.
     */
    private long groupId;

    private String countryCode;

    /**
     * Holds the presenter of the query in progress, so that either callback can detach it.
     */
    private QueryLiveCastPresenter presenter;

    /**
     * Both query callbacks call this first, so the presenter is released even if no activity is
     * found afterwards.
     */
    private void detachPresenter() {
        if (presenter != null) {
            LiveServiceLogger.INSTANCE.debug(FILE_NAME, "detachPresenter.");
            presenter.detachView();
        }
    }

    /**
     * A crossSite value cached in the session manager skips the network load. Only a successful
     * load with non-null info caches the value. A null result or a failure routes with 0 and
     * caches nothing, so the next call loads again.
     */
    private void queryGlobalLive(final Activity activity) {
        if (LiveCastSessionManager.getInstance().hasLinkMicStatus()) {
            routeGlobalLive(activity, LiveCastSessionManager.getInstance().getLinkMicStatus());
            return;
        }
        LiveGroupInfoUtil.loadGroupInfo(new LiveGroupCallback() {
            @Override
            public void onSuccess(LiveGroupInfo liveGroupInfo) {
                int crossSiteValue = 0;
                if (liveGroupInfo != null) {
                    crossSiteValue = liveGroupInfo.getCrossSite();
                    LiveServiceLogger.INSTANCE.debug(FILE_NAME, "query globalLive success, the value is:" + crossSiteValue);
                    LiveCastSessionManager.getInstance().setLinkMicStatus(crossSiteValue);
                } else {
                    LiveServiceLogger.INSTANCE.error(FILE_NAME, "liveGroupInfo is null.");
                }
                routeGlobalLive(activity, crossSiteValue);
            }

            @Override
            public void onFailure(Exception exception) {
                LiveServiceLogger.INSTANCE.error(FILE_NAME, "get liveGroupInfo failed.");
                routeGlobalLive(activity, 0);
            }
        }, String.valueOf(groupId));
    }

    /**
     * 判断是否全球直播
     * @param activity 主界面
     * @param crossSiteValue 全球直播判断参数
     * */
    private void routeGlobalLive(final Activity activity, int crossSiteValue) {
        // The global dialog appears only when the user is not the anchor, canUseFeature accepts
        // the crossSite value and the stored switch is true. The switch defaults to true when it
        // was never written. Every other case goes straight into the room.
        if (activity == null || activity.isFinishing()) {
            LiveServiceLogger.INSTANCE.error(FILE_NAME, "doGlobalLive activity  is null or finish ");
            return;
        }
        boolean flag = IsFlagStore.getInstance().getBoolean(
            "live_service_global_switch", true);

        if (!LiveCastSessionManager.getInstance().isAnchor()
            && LiveGroupInfoUtil.canUseFeature(crossSiteValue) && flag) {
            showGlobalDialog(activity);
        } else {
            enterLiveRoom(activity);
        }
    }

    /**
     * Only the first entry of the response's live-cast list is read. A null first entry is logged
     * and nothing else happens.
     */
    private void handleLiveCastResponse(Activity activity, QueryLiveCastResponseBean responseBean) {
        // 设置国家码
        LiveCastSessionManager.getInstance().setLiveId(countryCode);
        LiveCastInfoService liveCastInfo = responseBean.getLiveCastInfoList().get(0);
        if (liveCastInfo == null) {
            LiveServiceLogger.INSTANCE.error(FILE_NAME, "queryLivecast,liveCastInfo list is null.");
            return;
        }
        int state = liveCastInfo.getState();
        LiveServiceLogger.INSTANCE.info(FILE_NAME, "queryLivecast,liveCastInfo state =" + state);
        // State 2 opens the detail page and reports the response codes. State 1 follows the
        // branches below. Any other state does nothing.
        switch (state) {
            case 2:
                enterLiveDetail(liveCastInfo, activity);
                LiveReportUtil.reportGroupError(responseBean.getRtnCode_(), responseBean.getRtnDesc_(),
                        "get", groupId);
                break;
            // If a session already exists for this liveCastId, the flow goes on to the global
            // check. A session for another room only shows a toast, whose text depends on whether
            // the user is the anchor. With no session, playback starts.
            case 1:
                // 正在直播
                if (LiveCastSessionManager.getInstance().isLiveCastCreated()) {
                    // 正在直播是当前的直播间
                    if (LiveCastSessionManager.getInstance().isLiveOf(liveCastId)) {
                        queryGlobalLive(activity);
                    } else {
                        // 正在直播不是当前的直播间，提示
                        ToastHelper.createToast(
                            activity.getString(LiveCastSessionManager.getInstance().isAnchor()
                                    ? R.string.liveservice_join_fail_because_living
                                    : R.string.liveservice_join_fail_because_living_watch),
                            Toast.LENGTH_LONG)
                            .show();
                    }
                } else {
                    // 当前未在直播中
                    startPlayback(liveCastInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * When the network dialog is needed, the live-cast info is stored and the global check runs
     * only if the user chooses to continue. Cancel just logs. Both paths use the current
     * foreground activity, not the activity that started the flow.
     */
    private void startPlayback(LiveCastInfoService liveCastInfo) {
        // 需要时提示用户当前网络状态
        if (NetWorkUIHelper.isNetChangeDialogNeeded()) {
            NetWorkUIHelper.showNetChangeDialog(AppStateUtils.getCurrentActivity(), new VideoAutoPlayListener() {

                @Override
                public void onCancel() {
                    //用户取消播放
                    LiveServiceLogger.INSTANCE.info(FILE_NAME,
                        "User canceled playing live cast because of network.");
                }

                @Override
                public void onContinue() {
                    // 用户选择播放
                    super.onContinue();
                    LiveCastSessionManager.getInstance().setLiveCastInfoWithStartTime(groupId, liveCastInfo);
                    queryGlobalLive(AppStateUtils.getCurrentActivity());
                }
            });
        } else {
            LiveCastSessionManager.getInstance().setLiveCastInfoWithStartTime(groupId, liveCastInfo);
            queryGlobalLive(AppStateUtils.getCurrentActivity());
        }
    }

    /**
     * Passes groupId as a string plus the serialized live-cast info, with NEED_QUERY_LIVECASTINFO
     * set to false. CLEAR_TOP with SINGLE_TOP makes Android reuse an existing instance at the top
     * of the task instead of stacking a new one.
     */
    private void enterLiveDetail(LiveCastInfoService liveCastInfo, Activity activity) {
        try {
            Intent tmpIntent = new Intent(activity, LiveDetailsActivity.class);
            tmpIntent.putExtra("GROUP_ID", String.valueOf(groupId));
            Intent intent = new SafeIntent(tmpIntent);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            SafeBundle bundle = new SafeBundle();
            bundle.putSerializable("LIVECASTINFO_KYE", liveCastInfo);
            bundle.putBoolean("NEED_QUERY_LIVECASTINFO", false);
            intent.putExtras(bundle.getBundle());
            IntentUtils.safeStartActivity(activity, intent);
        } catch (ActivityNotFoundException e) {
            LiveServiceLogger.INSTANCE.error("enterLiveDetailUi", "enterLiveDetailUi activity not found");
        }
    }

    /**
     * Package-private so GlobalDialogCallback can call it after confirmation. A running media
     * session blocks entry with a toast.
     */
    final void enterLiveRoom(Activity activity) {
        try {
            if (LiveReporter.getInstance().isMediaSessionRunning()) {
                LiveServiceLogger.INSTANCE.info(FILE_NAME, "other media session exist ");
                final String text = activity.getResources().getString(R.string.liveservice_media_session_running);
                ToastHelper.createToast(text, Toast.LENGTH_SHORT).show();
                return;
            }
            boolean isPermissionsGranted =
                PermissionDialogHelper.checkPermissionsGranted(activity, "android.permission.RECORD_AUDIO",
                    "android.permission.CAMERA");
            Class activityClass;
            // The live activity opens only when both RECORD_AUDIO and CAMERA are granted;
            // otherwise PermissionActivity opens, with the same extras.
            if (isPermissionsGranted) {
                activityClass = com.huawei.appgallery.liveservice.util.LiveCastUIHelper.getLiveActivityClass();
            } else {
                activityClass = PermissionActivity.class;
            }

            Intent tmpIntent = new Intent(activity, activityClass);
            Intent intent = new SafeIntent(tmpIntent);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("GROUP_ID", String.valueOf(groupId));
            intent.putExtra("livecastId", liveCastId);
            IntentUtils.safeStartActivity(activity, intent);
        } catch (ActivityNotFoundException e) {
            LiveServiceLogger.INSTANCE.error("callAppByDetailId", "callAppByDetailId activity not found");
        } catch (Exception e) {
            LiveServiceLogger.INSTANCE.error(FILE_NAME, "jump activity fail");
        }
    }

    /**
     * Code 3 shows the no-network string, code 0 shows nothing and returns false, and any other
     * code shows the server-connection failure string. A missing or finishing activity also
     * returns false without a toast.
     */
    private boolean showNetworkErrorToast(Activity activity, int responseCode) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        String networkErrStr;
        if (responseCode == 3) {
            networkErrStr = activity.getResources().getString(R.string.no_available_network_prompt_toast);
        } else if (responseCode == 0) {
            return false;
        } else {
            networkErrStr = activity.getResources().getString(R.string.connect_server_fail_prompt_toast);
        }

        ToastHelper.createToast(networkErrStr, Toast.LENGTH_SHORT).show();
        return true;
    }

    private void showGlobalDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        HwDialogFragment.DialogBuilder db = new HwDialogFragment.DialogBuilder();
        db.setButtonType(CrossUiDialogButtonType.DEFAULT);
        db.setCustomLayoutId(R.layout.live_service_dialog_global_join_content);
        // Not cancelable, so the user must tap a button and one of the GlobalDialogCallback paths
        // runs.
        db.setCancelable(false);
        db.setTitle(activity.getString(R.string.liveservice_global_dialog_watch_title));
        db.setConfirmText(activity.getResources().getString(R.string.liveservice_global_dialog_watch_btn));
        HwDialogFragment dialogFragment = HwDialogFragment.create(db);
        // The callback keeps this joiner and the activity so that confirm and the info icon can
        // call back into them.
        GlobalDialogCallback callback = new GlobalDialogCallback(this, activity);
        dialogFragment.setEventListener(callback);
        dialogFragment.show(activity.getFragmentManager(), "float_granted");
    }

    /**
     * Reached from PrivacyInfoClickListener through the dialog's info icon. Failures are only
     * logged.
     */
    final void openGlobalPrivacyPage(Activity activity) {
        try {
            Intent tmpIntent = new Intent(activity, LiveGlobalPrivacyActivity.class);
            Intent intentJump = new SafeIntent(tmpIntent);
            IntentUtils.safeStartActivity(activity, intentJump);
        } catch (Exception e) {
            LiveServiceLogger.INSTANCE.error("enterLiveDetailUi", "toGlobalPage  is fail");
        }
    }

    @Override
    public void onQueryFailed(int errCode, String errMsg, boolean needUpgrade, long cost) {
        final Activity activity = AppStateUtils.getCurrentActivity();
        detachPresenter();

        if (activity == null) {
            LiveServiceLogger.INSTANCE.error(FILE_NAME, "onQueryFailed > activity  is null");
            return;
        }

        LiveServiceLogger.INSTANCE.error(FILE_NAME, "onQueryFailed > query live cast failed, code is:" + errCode);
        LiveReportUtil.reportSelectLiveRoom(errCode, errMsg, cost, groupId, liveCastId);

        // The error code is wrapped in a bare ResponseBean so the shared upgrade handler can
        // inspect it like a normal server response.
        ResponseBean tmpBean = new ResponseBean();
        tmpBean.setRtnCode_(errCode);
        UpgradeUtil.handleUpgradeResponse(tmpBean, activity);

        // 网络请求失败显示错误提示，升级提示完成后，再进行网络的提示
        showNetworkErrorToast(activity, errCode);
    }

    @Override
    public void onQuerySuccess(QueryLiveCastResponseBean queryLiveCastResponseBean, long cost) {
        final Activity activity = AppStateUtils.getCurrentActivity();
        detachPresenter();

        if (activity == null) {
            LiveServiceLogger.INSTANCE.error(FILE_NAME, "activity  is null");
            return;
        }

        // 查询结果处理
        handleLiveCastResponse(activity, queryLiveCastResponseBean);

        // 上报直播查询结果
        LiveReportUtil.reportSelectLiveRoom(
            queryLiveCastResponseBean.getRtnCode_(),
            queryLiveCastResponseBean.getRtnDesc_(),
            cost, groupId, liveCastId);
    }

    /**
     * 查询该直播间信息
     */
    @Override
    public void queryLiveCast(String configData, long wlGroupId, String serviceType) {
        // Without an auth provider the call returns silently: no toast, and no fields are changed.
        if (WeLinkAccountManager.getInstance().getAuthProvider() == null) {
            LiveServiceLogger.INSTANCE.error(FILE_NAME, "checkIWeLinkAuthProvider is null");
            return;
        }
        this.groupId = wlGroupId;
        try {
            JSONObject jsonObject = new JSONObject(configData);
            // optString returns an empty string for a missing key, so an absent liveCastId or
            // countryCode is caught by the isEmpty check below rather than by the catch.
            liveCastId = jsonObject.optString("livecastId");
            countryCode = jsonObject.optString("countryCode");
        } catch (Exception e) {
            LiveServiceLogger.INSTANCE.error(FILE_NAME, "queryLiveCast  liveCastId Exception");
            ToastHelper.createToast(AppStateUtils.getCurrentActivity().getResources().getString(R.string.liveservice_join_fail_retry), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(liveCastId) || TextUtils.isEmpty(countryCode)) {
            ToastHelper.createToast(AppStateUtils.getCurrentActivity().getResources().getString(R.string.liveservice_join_fail_retry), Toast.LENGTH_SHORT).show();
            return;
        }
        // Each query creates a fresh presenter and attaches this object, so the callbacks for this
        // request come back here.
        presenter = new QueryLiveCastPresenter();
        // 设置回调
        presenter.attachView(this);
        // 直播查询请求参数赋值
        QueryLiveCastRequestBean mQueryLiveCastRequestBean = new QueryLiveCastRequestBean();
        mQueryLiveCastRequestBean.setLivecastId(liveCastId);
        mQueryLiveCastRequestBean.setGroupId(wlGroupId);
        mQueryLiveCastRequestBean.setCountryCode(countryCode);

        presenter.queryLiveCast(mQueryLiveCastRequestBean);
    }
}

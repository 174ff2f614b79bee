/*
 * Groups the dialogs and steps for leaving a live broadcast. The static exitLive path sends an end
 * notice when the current user is the anchor, opens LiveDetailsActivity with the session's
 * live-cast info, and then finishes the calling activity. The instance methods build and show
 * non-cancelable confirmation or error dialogs. The two that use ExitDialogListener end the live
 * session through LiveCastSessionManager on confirm, but only while a network connection is
 * present. Both the notice group id and the GROUP_ID extra come from LiveCastSessionManager's live
 * start time.
 */
package com.huawei.appgallery.liveservice.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment.DialogBuilder;
import com.huawei.appgallery.liveservice.bean.LiveCastInfoService;
import com.huawei.appgallery.liveservice.util.NoticeGroupUtil;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.LiveServiceLogger;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.ResString;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.WeLinkAccountManager;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * This is LiveExitDialog.
 *
 */
public class LiveExitDialog {
    /**
     * Confirm handler shared by showExitDialog and showLinkMicEndExitDialog. It keeps the activity
     * only to check the network and to load the toast text.
     */
    private static class ExitDialogListener extends DialogListener {
        private Activity activity;

        public ExitDialogListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirmClicked(HwDialogFragment dialogFragment) {
            // The dialog is dismissed first, so it closes on both branches. With no network, the
            // user gets a long toast and endLive is not called, so the session keeps running.
            dialogFragment.dismissAllowingStateLoss();
            if (!NetworkUtil2.isNetworkConnected(activity)) {
                LiveServiceLogger.INSTANCE.warn("LiveDetailsDialog","ExitDialogListener > no network prompt " +
                        " exit  live filed");
                ToastHelper.createToast(activity.getString(
                        ResString.no_available_network_prompt_toast), Toast.LENGTH_LONG).show();
                return;
            }
            // Ending the live is left to LiveCastSessionManager. This listener neither finishes
            // the activity nor opens the details screen.
            LiveCastSessionManager.getInstance().endLive();
        }
    }


    /**
     * isMobileLiveActivity and isHuidu are passed through to gotoLiveDetails, which stores them as
     * the NEED_QUERY_LIVECASTINFO and IS_REPORT extras.
     */
    public static void exitLive(Activity activity, boolean isMobileLiveActivity, boolean isHuidu) {
        // A null activity is logged and the method returns before anything else runs, so neither
        // the notice nor the details screen happens.
        if (activity == null) {
            LiveServiceLogger.INSTANCE.error("LiveDetailsDialog","exitLiveHandler " +
                    " > error! activity is null");
            return;
        }
        LiveCastInfoService liveCastInfo = LiveCastSessionManager.getInstance().getLiveCastInfoService();
        // The notice and the details launch both use this activity as their Context, and finish
        // runs only after both have been issued.
        sendLiveEndNotice(activity, liveCastInfo);
        gotoLiveDetails(activity, liveCastInfo, isMobileLiveActivity, isHuidu);
        activity.finish();
    }

    /**
     * Does nothing unless the current user is the anchor. liveCastInfo is dereferenced only on
     * that branch, so it must be non-null when the anchor exits.
     */
    public static void sendLiveEndNotice(Context context, LiveCastInfoService liveCastInfo) {
        if (LiveCastSessionManager.getInstance().isAnchor()) {
            // The live start time is used as the notice group id and sent as its decimal string;
            // for example, 42 becomes "42".
            long groupId = LiveCastSessionManager.getInstance().getLiveStartTime();
            LiveServiceLogger.INSTANCE.info("LiveDetailsDialog","sendLiveEndNotice " + "" +
                    "> exitLiveHandler---->sendNotificationMessage ----start");
            String topic = liveCastInfo.getTopic();
            String anchorNickName = WeLinkAccountManager.getInstance().getDisplayName();
            // The title is the localized resource formatted with the anchor's display name and
            // then the topic. The same two values are also sent as params, together with the
            // resource key string.
            String title = context.getString(ResString.liveservice_sns_notice, anchorNickName, topic);
            String[] params = {anchorNickName, topic};
            NoticeGroupUtil.sendNotificationMessage(String.valueOf(groupId), title, "liveservice_sns_notice", params);
            LiveServiceLogger.INSTANCE.info("LiveDetailsDialog","sendLiveEndNotice " + "> " +
                    "exitLiveHandler---->sendNotificationMessage ----end");
        }
    }

    /**
     * Starts LiveDetailsActivity with the ended session's info. FLAG_ACTIVITY_SINGLE_TOP reuses an
     * instance that is already at the top of the task instead of stacking a second one.
     */
    private static void gotoLiveDetails(Context context, LiveCastInfoService liveCastInfo,
                                        boolean isMobileLiveActivity, boolean isHuidu) {
        LiveServiceLogger.INSTANCE.info("LiveDetailsDialog","gotoLiveDetails ----------------------------start");
        try {
            long groudId = LiveCastSessionManager.getInstance().getLiveStartTime();
            SafeIntent intent = new SafeIntent(new Intent(context, LiveDetailsActivity.class));
            SafeBundle bundle = new SafeBundle();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            bundle.putSerializable("LIVECASTINFO_KYE", liveCastInfo);
            bundle.putBoolean("IS_REPORT", isHuidu);
            bundle.putBoolean("NEED_QUERY_LIVECASTINFO", isMobileLiveActivity);
            // GROUP_ID is the same decimal string of the live start time that sendLiveEndNotice
            // uses as the group id.
            bundle.putString("GROUP_ID", String.valueOf(groudId));
            intent.putExtras(bundle.getBundle());
            IntentUtils.safeStartActivity(context,intent);
        } catch (ActivityNotFoundException exp) {
            LiveServiceLogger.INSTANCE.error("LiveDetailsDialog","gotoLiveDetails > LiveDetailsActivity" +
                    "  not found");
        }
        LiveServiceLogger.INSTANCE.info("LiveDetailsDialog","gotoLiveDetails ----------------------------end");
    }

    /**
     * This method is method of show Exit.
     *
     * @param activity Activity
     * @return Dialog
     */
    public HwDialogFragment showExitDialog(Activity activity) {
        // Confirm text and caution styling are set on this builder. The confirm event goes to
        // ExitDialogListener, which ends the live only when the network is up.
        DialogBuilder builder = new DialogBuilder();
        builder.setContent(activity.getString(ResString.liveservice_exit_live_confirm));
        builder.setButtonType(CrossUiDialogButtonType.DEFAULT);
        builder.setCancelable(false);
        builder.setConfirmText(activity.getString(ResString.liveservice_confirm));
        builder.setEventListener(new ExitDialogListener(activity));
        builder.setButtonCaution(true);
        HwDialogFragment dialog = builder.build();
        // Shown under the same session_exists tag as the other exit dialogs. The fragment is
        // returned so the caller can dismiss it later.
        dialog.show(activity.getFragmentManager(), "session_exists");
        return dialog;
    }

    /**
     * This method is method of show Exit.
     *
     * @param activity Activity
     * @param listener DialogListener
     * @return Dialog
     */
    public HwDialogFragment showExitDialogWithListener(Activity activity, DialogListener listener) {
        // Shows the same message as showExitDialog, but the caller's listener handles the buttons,
        // no confirm text or caution styling is set, and no network check runs here.
        DialogBuilder builder = new DialogBuilder();
        builder.setCancelable(false);
        builder.setButtonType(CrossUiDialogButtonType.DEFAULT);
        builder.setContent(activity.getString(ResString.liveservice_exit_live_confirm));
        builder.setEventListener(listener);
        HwDialogFragment dialog = builder.build();
        dialog.show(activity.getFragmentManager(), "session_exists");
        return dialog;
    }

    /**
     * This method is method of show LinkMic End Exit.
     *
     * @param activity Activity
     * @return Dialog
     */
    public HwDialogFragment showLinkMicEndExitDialog(Activity activity) {
        // Differs from showExitDialog only in its message, which comes from the link-mic end
        // string. Confirm still ends the live through ExitDialogListener.
        DialogBuilder builder = new DialogBuilder();
        builder.setContent(activity.getString(ResString.liveservice_link_mic_end_exit));
        builder.setButtonType(CrossUiDialogButtonType.DEFAULT);
        builder.setCancelable(false);
        builder.setConfirmText(activity.getString(ResString.liveservice_confirm));
        builder.setEventListener(new ExitDialogListener(activity));
        builder.setButtonCaution(true);
        HwDialogFragment hwDialogFragment = builder.build();
        hwDialogFragment.show(activity.getFragmentManager(), "session_exists");
        return hwDialogFragment;
    }

    /**
     * 显示直播异常对话框。
     *
     * @param activity 显示对话框的Activity
     * @param dialogListener 对话框事件监听
     * @return 返回显示的Dialog对象
     */
    public HwDialogFragment showExceptionDialog(Activity activity, DialogListener dialogListener) {
        DialogBuilder builder = new DialogBuilder();
        builder.setCancelable(false);
        // A single OK button with a title. The dialog is shown with an empty tag, unlike the other
        // dialogs in this class, which use session_exists.
        builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        builder.setTitle(activity.getString(ResString.liveservice_live_tips));
        builder.setContent(activity.getString(ResString.liveservice_exception_content));
        builder.setConfirmText(activity.getString(ResString.liveservice_dialog_btn_ok));
        builder.setEventListener(dialogListener);
        HwDialogFragment dialog = builder.build();
        dialog.show(activity.getFragmentManager(), "");
        return dialog;
    }

}

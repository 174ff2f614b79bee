/*
 * Implements a single shared conference UI object that lists, joins and creates conferences
 * through the ConferenceApi returned by MediaServiceFactory's stopConfService for the current
 * session token, and reports failures with dialogs and toasts. Join requests from joinConference,
 * joinByConferenceId and createConference all end in joinWithState. joinWithState either reports
 * an error through handleJoinError, opens the preview page, or joins directly through
 * joinConferenceInfoWithOptions. listConferences blocks its caller on a latch while two chained
 * asynchronous queries fill a shared map and a result list. The dialog fields and currentActivity
 * are instance state shared by all calls and cleared by the two dismiss methods.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.bean.JoinUConfParam;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.handles.ConferenceNotifier;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity.JoinConferencePreviewPageActivity;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.dialog.SingleButtonDialogHelper;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.DialogPosition;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom.PrivacyTipsFragment;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ConfTipsDialogUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.NetworkDialogManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;
import com.huawei.cloudservice.mediasdk.MediaServiceFactory;
import com.huawei.cloudservice.mediasdk.common.LocalUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.bireport.ConferenceBiReport;
import com.huawei.cloudservice.mediasdk.common.entry.ApiException;
import com.huawei.cloudservice.mediasdk.common.entry.JoinOption;
import com.huawei.cloudservice.mediasdk.common.internal.PhoneStateChangeListener;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.conference.api.Conference;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.CreateConfParam;
import com.huawei.cloudservice.mediasdk.conference.bean.Participant;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.CheckConferenceListRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceInformation;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConferenceStateInfo;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One process-wide instance holds dialog handles that later calls replace or dismiss, so joins
 * started from different activities share the same fields.
 */
public class ConfUiApiImpl implements ConferenceService {

    /**
     * Marked volatile so the double-checked locking in getInstance cannot hand another thread a
     * partly constructed instance.
     */
    private static volatile ConfUiApiImpl INSTANCE;

    private HwDialog forcedUpgradeDialog;

    private SingleButtonDialogHelper hintDialog;

    /**
     * Set only by joinPreviewPage. Until then dismissDialogs and dismissDialog return at once, and
     * they check this activity's state rather than that of the activity passed to their caller.
     */
    private Activity currentActivity;

    private PrivacyTipsFragment privacyTipsFragment;

    private ConfTipsDialogUtils tipsDialogUtils;

    /**
     * Never reassigned in this class, so lookups from joinConference and joinByConferenceId always
     * pass true here. On a direct join, joinConferenceInfoWithOptions turns this into the
     * front-camera option of JoinOption.
     */
    private boolean useDefaultState = true;

    /**
     * Maps conference id to the last ConferenceInformation reported by the list listener. Every
     * access locks the map itself, always before result when both locks are held.
     */
    private HashMap<String, ConferenceInformation> conferenceInfoMap = new HashMap<>();

    private HwDialog tipDialog;

    private ConfUiApiImpl() {

    }

    /**
     * The first null check skips the lock once the instance exists. The second, inside the lock,
     * stops two threads that both saw null from creating two instances.
     */
    public static ConfUiApiImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (ConfUiApiImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ConfUiApiImpl();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public List<ConferenceInfo> listConferences(Context context) {
        // Cleared before the null-context check, so even an early return drops stale entries from
        // an earlier listing.
        synchronized (conferenceInfoMap) {
            conferenceInfoMap.clear();
        }
        final List<ConferenceInfo> result = new ArrayList<>();

        if (context == null) {
            Logger.e("UConfUIApiImpl", "context is null.");
            return result;
        }

        // A count of one, released by whichever terminal callback runs: the list error, the check
        // result or the check error.
        final CountDownLatch latch = new CountDownLatch(1);
        ConferenceApi conferenceApi = MediaServiceFactory.getInstance().stopConfService(ConferenceUiManager.getInstance().getSessionToken());
        ConferenceListListener listener = new ConferenceListListener() {
            @Override
            public void onConferenceListUpdated(List<ConferenceInformation> conferenceInfoList) {
                // Ids are collected in list order. A duplicate id is queried twice, while the map
                // keeps only its later entry.
                final List<String> checkIds = new ArrayList<>();
                synchronized (conferenceInfoMap) {
                    for (ConferenceInformation confInfo : conferenceInfoList) {
                        conferenceInfoMap.put(confInfo.getConferenceId(), confInfo);
                        checkIds.add(confInfo.getConferenceId());
                    }
                }
                ConferenceListCallback checkListCallback = new ConferenceListCallback() {
                    @Override
                    public void onResult(List<CheckConferenceListRsp.ResultDTO> confInfoList) {
                        // A null or empty check response leaves result empty but still releases
                        // the latch below.
                        if (confInfoList != null && confInfoList.size() > 0) {
                            synchronized (conferenceInfoMap) {
                                synchronized (result) {
                                    for (CheckConferenceListRsp.ResultDTO confInfo : confInfoList) {
                                        // Keeps only conferences that were listed and that the
                                        // check marks as shown, in the check response's order.
                                        // Example: listed A, B, C and checked C shown, A hidden, D
                                        // shown gives only C, because A is hidden and D was never
                                        // listed.
                                        ConferenceInformation conferenceInformation = conferenceInfoMap.get(confInfo.getConferenceId());
                                        if (conferenceInformation == null) {
                                            continue;
                                        }
                                        if (!confInfo.getShow()) {
                                            continue;
                                        }
                                        result.add(ConferenceInfoConverter.convert(conferenceInformation));
                                    }
                                }
                            }
                        }
                        // Counted down only after result is filled, so a caller that wakes
                        // normally sees the full list.
                        latch.countDown();
                    }

                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        latch.countDown();
                    }
                };

                // The latch stays held until this second query answers. A list that is never
                // checked makes the caller wait the full timeout.
                conferenceApi.queryUsers(checkIds, checkListCallback);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.e("UConfUIApiImpl", "query conference list failed.");
                latch.countDown();
            }
        };

        // With no service the listener is never registered, nothing releases the latch, and the
        // method returns an empty list after the 10-second wait.
        if (conferenceApi != null) {
            conferenceApi.registerListener(listener);
        }
        try {
            // On timeout or interruption the method still goes on and returns whatever has been
            // collected so far.
            if (!latch.await(10, TimeUnit.SECONDS)) {
                Logger.i("UConfUIApiImpl", "query conference await return false");
            }
        } catch (InterruptedException e) {
            Logger.e("UConfUIApiImpl", "query conference list exception.");
        }
        // The copy is made under the result lock because a late check callback may still add
        // entries after a timeout. The caller gets a snapshot that such additions do not change.
        synchronized (result) {
            return new ArrayList<>(result);
        }
    }

    /**
     * Runs only while currentActivity is alive. On a missing, finishing or destroyed activity it
     * returns early and every dialog reference stays as it was.
     */
    public void dismissDialogs() {
        if (currentActivity == null) {
            Logger.e("UConfUIApiImpl", "context is null");
            return;
        }
        if (currentActivity.isFinishing() || currentActivity.isDestroyed()) {
            Logger.e("UConfUIApiImpl", "context.isFinishing() = " + currentActivity.isFinishing() + "  context.isDestroyed() = " + currentActivity.isDestroyed());
            return;
        }
        if (hintDialog != null && !currentActivity.isFinishing()) {
            hintDialog.dismissDialog();
            hintDialog = null;
        }
        if (forcedUpgradeDialog != null && !currentActivity.isFinishing()) {
            forcedUpgradeDialog.dismiss();
            forcedUpgradeDialog = null;
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }

        if (privacyTipsFragment != null) {
            privacyTipsFragment.dismiss();
            privacyTipsFragment = null;
        }
        if (tipsDialogUtils != null) {
            tipsDialogUtils.dismissJoinDialog();
            tipsDialogUtils = null;
        }
    }

    /**
     * Shows one message chosen by errorCode on the given activity. A null or destroyed activity
     * shows nothing.
     */
    public void showHintDialog(int errorCode, Activity context, final boolean shouldFinish) {
        if (context == null) {
            Logger.e("UConfUIApiImpl", "showHintDialog context null");
            return;
        }
        if (context.isDestroyed()) {
            Logger.e("UConfUIApiImpl", "showHintDialog Activity isDestroyed");
            return;
        }
        // Only one hint dialog is tracked, so an earlier one is dismissed before the field is
        // replaced.
        if (hintDialog != null) {
            hintDialog.dismissDialog();
            hintDialog = null;
        }
        hintDialog = new SingleButtonDialogHelper(context);
        // dismissDialogsAndFinish may already have cleared hintDialog through dismissDialogs when
        // currentActivity is alive. The null check below then prevents a second dismissal.
        hintDialog.setListener(() -> {
            dismissDialogsAndFinish(context, shouldFinish);
            if (hintDialog != null) {
                hintDialog.dismissDialog();
                hintDialog = null;
            }
        });
        String message;
        // Some codes share a message: 2005 and 12001 both give conf_over, and 404 and 2001 both
        // give conf_conference_not_exit_tip. Any unlisted code, such as 11004 from joinConference,
        // gets conf_get_info_failed.
        switch (errorCode) {
            case 2005:
            case 12001:
                message = context.getResources().getString(ConfStrings.conf_over);
                break;
            case 203:
                message = context.getResources().getString(ConfStrings.conf_in_meeting_tips);
                break;
            case 400:
            case 401:
                message = context.getResources().getString(ConfStrings.conf_cannot_join_meeting_tips);
                break;
            case 5:
                message = context.getResources().getString(ConfStrings.conf_no_network_tip);
                break;
            case 404:
            case 2001:
                message = context.getResources().getString(ConfStrings.conf_conference_not_exit_tip);
                break;
            case 12002:
                message = context.getResources().getString(ConfStrings.conf_cancel_success_tip);
                break;
            case 12003:
                message = context.getResources().getString(ConfStrings.conf_meeting_end_for_violation);
                break;
            case 2002:
                message = context.getResources().getString(ConfStrings.conf_has_not_started);
                break;
            case 202:
                message = context.getResources().getString(ConfStrings.conf_not_supported);
                break;
            case 5004:
                message = context.getResources().getString(ConfStrings.conf_hint_input_join_pass);
                break;
            default:
                message = context.getResources().getString(ConfStrings.conf_get_info_failed);
                break;
        }

        hintDialog.showMessage(message, context.getResources().getString(ConfStrings.conf_text_got_it));
    }

    /**
     * Camera and microphone arguments use 1 for on and -1 for no preset state; any other value
     * means off. The branches below are tested in order and the first match wins.
     */
    public void joinWithState(Activity context, boolean shouldFinish, int isCameraOpen, int isMicrophoneOpen, boolean isForceSpeaker,
                              ConferenceInformation conferenceInfo, ConfResultCallback<Object> callback) {
        Conference curConf = ConferenceDataManager.getInstance().getConference();
        ConferenceStateInfo stateInfo = null;
        if (curConf != null) {
            stateInfo = curConf.getConferenceStateInfo();
        }
        String confId = null;
        if (stateInfo != null) {
            confId = stateInfo.getConferenceId();
        }
        // Example: startTime 10000 and aheadTime 300 give 9700. A conference in state 0 is
        // rejected with 2002 while now() is 9600, and passes once now() exceeds 9700, in whatever
        // units getStartTime and QuickNoteDateUtils.now share.
        Long aheadTime = ConferenceDataManager.getInstance().getAheadJoinTime();
        // True only when both states were supplied; a single -1 sends a new join to the preview
        // page instead.
        boolean isHasSetState = isCameraOpen != -1 && isMicrophoneOpen != -1;
        // This null check must come first because every later branch calls methods on
        // conferenceInfo.
        if (conferenceInfo == null) {
            handleJoinError(2001, "parameter error", context, shouldFinish, callback);
        } else if (conferenceInfo.getConferenceState().intValue() == 2) {
            handleJoinError(12001, "parameter error", context, shouldFinish, callback);
        } else if (conferenceInfo.getConferenceState().intValue() == 0 && conferenceInfo.getStartTime() - aheadTime > QuickNoteDateUtils.now()) {
            handleJoinError(2002, "parameter error", context, shouldFinish, callback);
        } else if (curConf == null && isHasSetState) {
            boolean isOpenCamera = isCameraOpen == 1;
            boolean isOpenMic = isMicrophoneOpen == 1;
            joinConferenceInfo(context, shouldFinish, conferenceInfo, isOpenMic, isOpenCamera, isForceSpeaker, callback);
        } else if (curConf == null) {
            joinPreviewPage(context, shouldFinish, conferenceInfo, callback, false);
        } else if (TextUtils.equals(confId, conferenceInfo.getConferenceId())) {
            boolean isOpenCamera = isCameraOpen == 1;
            boolean isOpenMic = isMicrophoneOpen == 1;
            joinConferenceInfo(context, shouldFinish, conferenceInfo, isOpenMic, isOpenCamera, isForceSpeaker, callback);
        } else {
            handleJoinError(203, "parameter error", context, shouldFinish, callback);
        }
    }

    @Override
    public void joinConference(Activity context, boolean shouldFinish, JoinUConfParam param, ConfResultCallback<Object> callback) {
        // Joining proceeds only when a media callback exists and reports no enterprise account. A
        // missing callback is treated like an enterprise account and gets 202.
        if (ConferenceUiManager.getInstance().getMediaCallback() != null && !ConferenceUiManager.getInstance().getMediaCallback().isEnterpriseUser()) {
            // A network type of zero or below counts as offline and gets code 5 before the
            // parameters are checked.
            int networkType = NetworkUtil2.getNetworkType(context);
            if (networkType <= 0) {
                handleJoinError(5, "no network", context, shouldFinish, callback);
                return;
            }
            if (param == null) {
                handleJoinError(11004, "parameter error", context, shouldFinish, callback);
                return;
            }
            String appToken = ConferenceUiManager.getInstance().getSessionToken();
            ConferenceApi conferenceApi = MediaServiceFactory.getInstance().stopConfService(appToken);
            // When no service is returned, the request ends with no dialog and no callback.
            if (conferenceApi != null) {
                // A null password looks the conference up by id alone. Any non-null password, even
                // an empty one, uses the password lookup.
                if (param.getConferencePwd() == null) {
                    conferenceApi.bindListener(param.getConferenceId(), new ConferenceListListener() {
                        @Override
                        public void onConferenceListUpdated(List<ConferenceInformation> conferenceInformationList) {
                            // Only the first entry is used. Passing -1 for both states means no
                            // preset camera or microphone, so a new join opens the preview page.
                            ConferenceInformation conferenceInfo = conferenceInformationList.get(0);
                            joinWithState(context, shouldFinish, -1, -1, useDefaultState, conferenceInfo, callback);
                        }

                        @Override
                        public void onError(int errorCode, String errorInfo) {
                            handleJoinError(errorCode, errorInfo, context, shouldFinish, callback);
                        }
                    });
                } else {
                    conferenceApi.bindConferenceListener(param.getConferenceId(), param.getConferencePwd(), new ConferenceListListener() {
                        @Override
                        public void onConferenceListUpdated(List<ConferenceInformation> conferenceInformationList) {
                            ConferenceInformation conferenceInfo = conferenceInformationList.get(0);
                            joinWithState(context, shouldFinish, -1, -1, useDefaultState, conferenceInfo, callback);
                        }

                        @Override
                        public void onError(int errorCode, String errorInfo) {
                            handleJoinError(errorCode, errorInfo, context, shouldFinish, callback);
                        }
                    });
                }
            }
        } else {
            handleJoinError(202, "conference not supported", context, shouldFinish, callback);
        }

    }

    @Override
    public void createConference(Activity context, boolean shouldFinish, CreateConfParam createParam, ConfResultCallback<Object> invite) {
        // Offline is handled like a failed join, with a hint dialog for code 5 and onFailure on
        // invite.
        int networkAvailable = NetworkUtil2.getNetworkType(context);
        if (networkAvailable <= 0) {
            handleJoinError(5, "no network", context, shouldFinish, invite);
            return;
        }
        // A null parameter gets onFailure(-1) with no dialog, then the activity is closed if
        // requested.
        if (createParam == null) {
            if (invite != null) {
                invite.onFailure(-1, "param invalid.");
            }
            dismissDialogsAndFinish(context, shouldFinish);
            return;
        }
        String appToken = ConferenceUiManager.getInstance().getSessionToken();
        ConferenceApi conferenceService = MediaServiceFactory.getInstance().stopConfService(appToken);
        // With no service it returns without a callback and without finishing the activity.
        if (conferenceService == null) {
            return;
        }
        conferenceService.createConferenceWithCallback(createParam, new CreateConferenceCallback() {
            @Override
            public void onSuccess(ConferenceInfo conferenceInfo) {
                joinCreatedConference(context, shouldFinish, createParam, conferenceInfo, invite);
                // Media type 0 is reported as video and any other value as audio. The duration is
                // multiplied by 60, so 30 becomes 1800. The attendee count includes every supplied
                // participant, even those joinCreatedConference later filters out.
                String mediaType = createParam.getMediaType() == 0 ? "video" : "audio";
                int attendees = createParam.getUserInfos() == null ? 0 : createParam.getUserInfos().size();
                ConferenceBiReport.getInstance().reportConfEnd(ConferenceUiManager.getInstance().getSessionToken(), mediaType, attendees, createParam.getDuration() * 60, conferenceInfo.getConferenceId());
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (invite != null) {
                    invite.onFailure(errorCode, errorInfo);
                }
                // Error 2042 has its own toast text, and every other code gets the generic create
                // error. The callback runs first and the activity is closed last.
                if (errorCode == 2042) {
                    ToastUtil.showLongToast(context, context.getResources().getString(ConfStrings.conf_topic_risky_creating_failed));
                } else {
                    ToastUtil.showLongToast(context, context.getResources().getString(ConfStrings.conf_create_error));
                }
                dismissDialogsAndFinish(context, shouldFinish);
            }
        });
    }

    /**
     * When the activity is already going away, it returns without recording currentActivity; this
     * is the only place that field is set.
     */
    public void joinPreviewPage(Activity context, boolean shouldFinish, ConferenceInformation curConferenceInformation, @Deprecated ConfResultCallback<Object> callback, boolean isCreate) {
        if (context.isFinishing() || context.isDestroyed()) {
            Logger.w("UConfUIApiImpl", "activity is finishing");
            return;
        }
        currentActivity = context;
        // finish() only requests closing, so the same activity can still launch the preview on the
        // next line.
        if (shouldFinish && !context.isFinishing() && !context.isDestroyed()) {
            context.finish();
        }
        JoinConferencePreviewPageActivity.launchPreview(context, curConferenceInformation);
    }

    /**
     * On a lookup error this always finishes the activity and tells no callback, whatever
     * shouldFinish and callback were passed. Only the success path uses them.
     */
    public void joinByConferenceId(Activity context, boolean shouldFinish, String conferenceId, ConfResultCallback<Object> callback) {
        ConferenceApi conferenceApi = MediaServiceFactory.getInstance().stopConfService(ConferenceUiManager.getInstance().getSessionToken());
        if (conferenceApi != null) {
            conferenceApi.bindListener(conferenceId, new ConferenceListListener() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    Logger.i("UConfUIApiImpl", "on QueryFailed errorCode=" + errorCode);
                    handleJoinError(errorCode, errorMessage, context, true, null);
                }

                @Override
                public void onConferenceListUpdated(List<ConferenceInformation> conferenceInformationList) {
                    joinWithState(context, shouldFinish, -1, -1,
                            useDefaultState, conferenceInformationList.get(0), callback);
                }
            });
        }
    }

    public void joinConferenceInfo(Context context, boolean shouldFinish, ConferenceInformation curConferenceInformation,
                                   boolean isOpenMic, boolean isOpenCamera,
                                   boolean isForceSpeaker, ConfResultCallback<Object> callback) {
        joinConferenceInfoWithOptions(context, shouldFinish, curConferenceInformation, isOpenMic, isOpenCamera, true, isForceSpeaker, callback);
    }

    /**
     * With a null activity nothing is shown and the callback is not told either.
     */
    private void handleJoinError(int errorCode, String errorMessage, Activity context, boolean shouldFinish, ConfResultCallback<Object> callback) {
        if (context == null) {
            Logger.e("UConfUIApiImpl", "joinConfError context null");
            return;
        }
        // Code 5000 shows only the forced-upgrade dialog and skips the callback. Every other code
        // shows a hint dialog, then passes the original code and message to onFailure.
        if (errorCode == 5000) {
            showForcedUpgradeDialog(context, shouldFinish);
        } else {
            showHintDialog(errorCode, context, shouldFinish);
            if (callback != null) {
                callback.onFailure(errorCode, errorMessage);
            }
        }
    }

    private void joinCreatedConference(Activity context, boolean shouldFinish, CreateConfParam createParam, ConferenceInfo conferenceInfo, ConfResultCallback<Object> invite) {
        // Notifies the IM group or the invited attendees in the background
        AsyncExec.executeNotify(() -> {
            ConferenceInfo curConferenceInfo = conferenceInfo;
            if (createParam.getUserInfos() != null) {
                Map<String, ConfUserInfo> attendeeUserInfoMap = new HashMap<>();
                LocalUserInfoProvider provider = MediaServiceFactory.getInstance().getUserInfoProvider();
                String accountId = provider != null ? provider.getUserId() : null;
                for (Participant info : createParam.getUserInfos()) {
                    // Leaves participants with an empty id and the local user out of the attendee
                    // map. A repeated id keeps its later nickname.
                    if (!TextUtils.isEmpty(info.getUserId()) && !TextUtils.equals(info.getUserId(), accountId)) {
                        attendeeUserInfoMap.put(info.getUserId(), new ConfUserInfo(info.getUserId(), info.getUserId(),
                                info.getNickname(), 0));
                    }
                }
                if (context != null) {
                    // The IM path needs a non-empty GROUP_ID extra and a from extra equal to IM on
                    // the activity's starting intent; otherwise attendees are notified through
                    // updateConfNotify.
                    SafeIntent intent = new SafeIntent(context.getIntent());
                    String groupId = intent.getStringExtra("GROUP_ID");
                    boolean isFromIm;
                    isFromIm = !TextUtils.isEmpty(groupId)
                            && "IM".equals(intent.getStringExtra("from"));
                    ConferenceNotifier conf = ConferenceUiManager.getInstance().getConferenceEventHandler();
                    if (isFromIm) {
                        conf.sendConfNotify(conferenceInfo, groupId);
                    } else {
                        // curConferenceInfo is the same object as conferenceInfo, so the attendee
                        // map set here travels with the object passed to updateConfNotify.
                        if (curConferenceInfo != null) {
                            curConferenceInfo.setAttendeeUserInfoMap(attendeeUserInfoMap);
                            conf.updateConfNotify(conferenceInfo);
                        }
                    }
                }
            }
            // Runs whether or not participants were supplied. Its return value is dropped, so it
            // only refreshes conferenceInfoMap, and it can wait up to 10 seconds on its latch.
            listConferences(context);
        });
        // The join waits on the pay-tips result. Because createParam supplies the camera and
        // microphone states, joinWithState joins directly when both are set and no conference is
        // in progress.
        NetworkDialogManager.showPayTips(context, new TransferCallback() {
            @Override
            public void onResult(boolean isTransfer) {
                // Only a transfer result marks the session as ringing before the join.
                if (isTransfer) {
                    ConferenceSession.getInstance().setRinging(true);
                }
                joinWithState(context, shouldFinish, createParam.getPersonalCameraState(), createParam.getPersonalMicState(),
                        createParam.isFrontCamera(), ConferenceInfoConverter.convert(conferenceInfo), invite);
            }

            @Override
            public void onDone() {
                context.finish();
            }
        });
    }

    /**
     * Success goes to the callback before the call-state check, so the callback hears success even
     * when an active phone call blocks the join with a toast.
     */
    public void joinConferenceInfoWithOptions(Context context, boolean shouldFinish, ConferenceInformation curConferenceInformation,
                                              boolean isOpenMic, boolean isOpenCamera, boolean isAudioOnly,
                                              boolean isForceSpeaker, ConfResultCallback<Object> callback) {
        if (callback != null) {
            callback.onSuccess(curConferenceInformation);
        }
        // 2: a phone call is in progress
        if (PhoneStateChangeListener.getInstance().getCallState() == 2) {
            Toast.makeText(context, ConfStrings.on_a_call, Toast.LENGTH_SHORT).show();
        } else {
            // isForceSpeaker becomes the front-camera setting. The calendar event is updated
            // before joinConf, and the schedule report is sent after it.
            JoinOption joinOption = new JoinOption();
            joinOption.setCameraState(isOpenCamera);
            joinOption.setMicState(isOpenMic);
            joinOption.setFrontCamera(isForceSpeaker);
            CalendarEventHelper.updateCalendarEvent(context, ConferenceInfoConverter.convert(curConferenceInformation));
            ConfSessionManager.getInstance().joinConf(context, ConferenceUiManager.getInstance().getSessionToken(), curConferenceInformation.getConferenceId(),
                    curConferenceInformation.getConferenceSettings().getMediaType().intValue(), joinOption);
            ConferenceBiReport.getInstance().reportConfSchedule(ConferenceUiManager.getInstance().getSessionToken(), curConferenceInformation);
        }
        // Only an Activity context gets its dialogs dismissed and is finished; a plain Context
        // skips this step.
        if (context instanceof Activity) {
            dismissDialogsAndFinish((Activity) context, shouldFinish);
        }
    }

    @Override
    public void joinConferenceById(String conferenceId, String accountId, Context context, ConfResultCallback<Object> callback) {
        if (context == null) {
            Logger.e("UConfUIApiImpl", "queryAsyncProfile context is null.");
            return;
        }
        String appToken = ConferenceUiManager.getInstance().getSessionToken();
        // An empty session token is reported as onFailure with code 2, whereas a null context
        // above returns with no callback.
        if (TextUtils.isEmpty(appToken)) {
            Logger.e("UConfUIApiImpl", "queryAsyncProfile appId is null.");
            if (callback != null) {
                callback.onFailure(2, "queryAsyncProfile appId is null");
            }
            return;
        }
        ConferenceApi conferenceService = MediaServiceFactory.getInstance().stopConfService(appToken);
        if (conferenceService != null) {
            conferenceService.queryConference(conferenceId, accountId, new ConfProfileCallback() {

                @Override
                public void onSuccess(ConfProfileInfo confProfileInfo) {
                    Logger.i("UConfUIApiImpl", "queryAsyncProfile Success.");
                    ConferenceProfileCache.setConfProfileInfo(confProfileInfo);
                    if (callback != null) {
                        callback.onSuccess(confProfileInfo);
                    }
                }

                @Override
                public void onError(ApiException exception) {
                    Logger.i("UConfUIApiImpl", "queryAsyncProfile failed.");
                    if (callback != null) {
                        // The message passed on is the exception's simple class name, not its
                        // text.
                        callback.onFailure(exception.getCode(), exception.getClass().getSimpleName());
                    }
                }
            });
        } else {
            // With no service this is only logged and the callback is never called.
            Logger.e("UConfUIApiImpl", "queryAsyncProfile confService is null.");
        }
    }

    /**
     * Unlike dismissDialogs, this skips the destroyed check and leaves the privacy fragment and
     * tips helper alone. The upgrade and tip dialogs are released only while showing, so a hidden
     * one stays referenced.
     */
    public void dismissDialog() {
        if (currentActivity == null) {
            Logger.i("UConfUIApiImpl", "dismissDialog");
            return;
        }
        if (hintDialog != null && !currentActivity.isFinishing()) {
            hintDialog.dismissDialog();
            hintDialog = null;
        }
        if (forcedUpgradeDialog != null && !currentActivity.isFinishing()) {
            if (forcedUpgradeDialog.isShowing()) {
                forcedUpgradeDialog.dismiss();
                forcedUpgradeDialog = null;
            }
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    /**
     * dismissDialogs acts on currentActivity, not on this activity. finish is then requested only
     * when asked for and while the activity is still alive.
     */
    private void dismissDialogsAndFinish(Activity context, boolean shouldFinish) {
        dismissDialogs();
        if (shouldFinish && !context.isFinishing() && !context.isDestroyed()) {
            context.finish();
        }
    }

    /**
     * Builds the dialog as non-cancelable at the bottom of the screen. Both buttons first finish
     * the activity when shouldFinish is set. The negative button then dismisses the dialog, and
     * the positive one calls AppUtils2.callAppDetail.
     */
    private void showForcedUpgradeDialog(Activity context, boolean shouldFinish) {
        forcedUpgradeDialog = new HwDialog.Builder(context)
                .setAnimationStyle(StyleIds3.main_menu_animStyle)
                .setTitleRes(PoorNetworkResIds.conf_prompt)
                .setCancelable(false)
                .setPosition(DialogPosition.BOTTOM)
                .setMessageRes(PoorNetworkResIds.conf_forced_upgrade_tips)
                .setNegativeButton(PoorNetworkResIds.media_common_dialog_cancel, (dialog, which) -> {
                    if (shouldFinish) {
                        context.finish();
                    }
                    dialog.dismiss();
                })
                .setPositiveButton(PoorNetworkResIds.media_common_dialog_ok, (dialog, which) -> {
                    if (shouldFinish) {
                        context.finish();
                    }
                    AppUtils2.callAppDetail(context);
                })
                .create();
        forcedUpgradeDialog.show();
    }
}

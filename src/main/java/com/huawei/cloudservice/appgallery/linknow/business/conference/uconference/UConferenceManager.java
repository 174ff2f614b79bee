/*
 * Lazily created singleton that builds conference requests and passes them to ConferenceService.
 * createConference uses buildCreateParam to assemble a CreateConfParam: the caller first, then the
 * parsed invitees, a chairman from the current WeLinkUser and fixed defaults.
 * joinConferenceWithPwd shows the pay tips first and joins from that callback, and onDone closes a
 * UConfLinkJoinActivity. Results are only logged, and a created conference also sends a BI event.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.uconference;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.quicknotekit.ConfStringRes;
import com.huawei.appgallery.quicknotekit.ConfUserInfoParser;
import com.huawei.appgallery.quicknotekit.ConferenceService;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConferenceUiManager;
import com.huawei.appgallery.quicknotekit.ConfResultCallback;
import com.huawei.appgallery.quicknotekit.TimeZoneHelper;
import com.huawei.appgallery.quicknotekit.TokenManager;
import com.huawei.appgallery.quicknotekit.TransferCallback;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.bean.JoinUConfParam;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.NetworkDialogManager;
import com.huawei.cloudservice.mediasdk.common.LocalUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.bireport.ConferenceBiReport;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.CreateConfParam;
import com.huawei.cloudservice.mediasdk.conference.bean.Participant;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UConferenceManager {
    private static final String TAG = "UConferenceManager";

    /**
     * Private so that the holder's single instance is the only one. The JVM creates it on the
     * first getInstance call.
     */
    private UConferenceManager() {
    }

    public static UConferenceManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The caller comes first in the participant list when a LocalUserInfoProvider exists. The
     * users parsed from userIds follow in order. selfSiteId stays empty when no auth provider is
     * set, and it decides which invitees get names and extensions.
     */
    private CreateConfParam buildCreateParam(Context context, String userIds, int confType, String groupId) {
        List<ConfUserInfo> confUserInfos = ConfUserInfoParser.parseUserInfos(userIds);
        String selfSiteId = "";
        if (TokenManager.getInstance().getAuthProvider() != null) {
            selfSiteId = String.valueOf(TokenManager.getInstance().getAuthProvider().getSiteId());
        }

        LocalUserInfoProvider userInfoProvider = ConferenceUiManager.getInstance().getMediaCallback();
        List<Participant> participantList = new ArrayList<>();
        if (userInfoProvider != null) {
            Participant participant = new Participant(userInfoProvider.getUserId(), selfSiteId,
                    userInfoProvider.getNickName());
            // The nickname is already given to the constructor. It is set again only when
            // non-empty.
            if (!TextUtils.isEmpty(userInfoProvider.getNickName())) {
                participant.setNickname(userInfoProvider.getNickName());
            }

            HashMap<String, String> extensions = new HashMap<>();
            extensions.put("username", userInfoProvider.getNickName());
            extensions.put("head_imd", userInfoProvider.getUserImage());
            // groupId is added only when present, both for the caller and for same-site invitees.
            if (!TextUtils.isEmpty(groupId)) {
                extensions.put("groupId", groupId);
            }
            participant.setExtensions(extensions);
            participantList.add(participant);
        } else {
            Logger.e(TAG, "userInfoProvider is null, unable to add selfinfo into participant list");
        }

        Logger.i(TAG, "create group meeting selfSite=" + selfSiteId);
        // These counters feed only the log below. notSameSiteIdNum starts at 1, so one same-site
        // and one other-site invitee log same=1, not=2.
        int notSameSiteIdNum = 1;
        int sameSiteIdNum = 0;
        for (ConfUserInfo confUserInfo : confUserInfos) {
            Participant participant = new Participant();
            participant.setSiteId(confUserInfo.getSiteId());
            participant.setUserId(confUserInfo.getUserId());
            HashMap<String, String> extensions = new HashMap<>();
            // Invitees from another site get only siteId and userId, with an empty extensions map.
            // Only same-site invitees carry a nickname, username and head_imd.
            if (TextUtils.equals(confUserInfo.getSiteId(), selfSiteId)) {
                sameSiteIdNum++;
                if (!TextUtils.isEmpty(confUserInfo.getDisplayName())) {
                    participant.setNickname(confUserInfo.getDisplayName());
                } else {
                    Logger.i(TAG, "nickname empty siteId=" + confUserInfo.getSiteId());
                }
                if (!TextUtils.isEmpty(groupId)) {
                    extensions.put("groupId", groupId);
                }
                extensions.put("username", confUserInfo.getNickName());
                extensions.put("head_imd", confUserInfo.getHeadImg());
            } else {
                notSameSiteIdNum++;
            }
            participant.setExtensions(extensions);
            participantList.add(participant);
        }

        Logger.i(TAG, "group meeting t same siteId= " + sameSiteIdNum + " not sameSite=" + notSameSiteIdNum);

        CreateConfParam confParam = new CreateConfParam();
        confParam.setStartTime(System.currentTimeMillis());
        WeLinkUser weLinkUser = TokenManager.getInstance().getCurrentUser();
        // The topic is always the fixed localized subject string, whatever userIds or groupId
        // hold.
        confParam.setTopic(context.getString(ConfStringRes.conference_meeting_subject));

        int joinType = 1;
        confParam.setJoinType(joinType);

        int waitingRoomState = 0;
        confParam.setWaitingRoomState(waitingRoomState);

        int type = 1;
        confParam.setType(type);

        // 设置参会人
        confParam.setUserInfos(participantList);

        // 设置主持人和自身用户信息
        if (weLinkUser != null) {
            // Only uid and display name are set for the chairman. A null user leaves the chairman
            // unset but still returns the param.
            Participant participant = new Participant();
            participant.setUserId(weLinkUser.getUid());
            participant.setNickname(weLinkUser.getDisplayName());
            confParam.setChairmanInfo(participant);
        } else {
            Logger.e(TAG, "weLinkUser is null, unable to set ChairmanInfo");
        }
        int duration = 60;

        confParam.setDuration(duration);
        // confType 1 gives media type 0, and any other value, including the default 0, gives 1.
        if (confType == 1) {
            confParam.setMediaType(0);
        } else {
            confParam.setMediaType(1);
        }
        // The same -1 is used for both personal camera and personal mic state.
        int opState = -1;

        int cameraState = 1;
        confParam.setCameraState(cameraState);

        int microphoneState = 1;
        confParam.setMicState(microphoneState);

        confParam.setPersonalCameraState(opState);
        confParam.setPersonalMicState(opState);

        confParam.setTimeZone(TimeZoneHelper.getInstance().getCurrentGmtOffset());

        confParam.setWaitingRoomState(waitingRoomState);

        return confParam;
    }

    /**
     * get conference list.
     *
     * @param context context
     * @return conference list
     */
    public List<ConferenceInfo> getConferenceList(Context context) {
        // Delegates directly. The result comes straight from the service and is not checked here.
        return ConferenceService.ConferenceServiceFactory.getInstance().listConferences(context);
    }

    /**
     * join conference.
     *
     * @param activity       activity
     * @param conferenceId   conference id
     * @param conferencePwd  conference pwd
     * @param isJoinPrivateConference isJoinPrivateConference
     */
    public void joinConferenceWithPwd(final Activity activity, final String conferenceId,
                                      final String conferencePwd, final boolean isJoinPrivateConference) {
        // The join runs inside the pay-tips callback. onResult joins whether action is true or
        // false, and true only also sets ringing first. Join failures are only logged.
        NetworkDialogManager.showPayTips(activity, new TransferCallback() {
            @Override
            public void onResult(boolean action) {
                if (action) {
                    ConferenceSession.getInstance().setRinging(true);
                }
                JoinUConfParam joinUConfParam = new JoinUConfParam();
                joinUConfParam.setConferenceId(conferenceId);
                joinUConfParam.setConferencePwd(conferencePwd);
                ConferenceService.ConferenceServiceFactory.getInstance().joinConference(activity,
                        isJoinPrivateConference, joinUConfParam, new ConfResultCallback<Object>() {
                            @Override
                            public void onFailure(int errorCode, String msg) {
                                Logger.i(TAG, "join conf failed. code=" + errorCode);
                            }

                            @Override
                            public void onSuccess(Object object) {
                            }
                        });
            }

            @Override
            public void onDone() {
                // Only the link-join activity is closed here. It relies on this, because its
                // success path returns without finishing.
                if (activity instanceof UConfLinkJoinActivity) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * join conference.
     *
     * @param activity       activity
     * @param conferenceId   conference id
     * @param isJoinPrivateConference isJoinPrivateConference
     */
    public void joinConference(Activity activity, String conferenceId, boolean isJoinPrivateConference) {
        // Joins with a null password.
        joinConferenceWithPwd(activity, conferenceId, null, isJoinPrivateConference);
    }

    /**
     * create conference.
     *
     * @param activity             activity
     * @param isCreatePrivateConference isCreatePrivateConference
     */
    public void createConference(Activity activity, boolean isCreatePrivateConference, String userIds, int confType, String groupId) {
        // The param is built synchronously before the service call. A failure is logged. A success
        // sends an empty BI event tagged with the current session token.
        CreateConfParam confParam = buildCreateParam(activity, userIds, confType, groupId);
        ConferenceService.ConferenceServiceFactory.getInstance().createConference(activity, isCreatePrivateConference,
                confParam, new ConfResultCallback<Object>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        Logger.w(TAG, "create Conf failed");
                    }

                    @Override
                    public void onSuccess(Object object) {
                        ConferenceBiReport.getInstance().reportEmptyEvent(ConferenceUiManager.getInstance()
                                .getSessionToken());
                        Logger.i(TAG, "create Conf success");
                    }
                });
    }

    private static class InstanceHolder {
        /**
         * Built when InstanceHolder is first used, which JVM class initialization makes
         * thread-safe.
         */
        private static UConferenceManager instance = new UConferenceManager();
    }
}

/*
 * Implements ConferenceApi for one service id by passing most calls to a ConfManagerProcessor and
 * camera preview calls to a PreviewImpl. The constructor saves the service info in the shared
 * MediaDataWrapper, turns off auto reconnect and starts a conference profile query at once; that
 * query is retried a second later after an 11003 or 11004 error while retryCount allows. Creating
 * a conference, or looking one up through muteMember, turns the returned ConferenceInformation
 * into a ConferenceInfo and makes the previous conference leave its RTC channel. It then stores a
 * new ConferenceImpl both in currentConference and in MediaDataWrapper. The other methods pass
 * their arguments straight through and report through the caller's callbacks.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import androidx.camera.view.PreviewView;

import com.huawei.cloudservice.mediasdk.MediaCapabilityRegistry;
import com.huawei.cloudservice.mediasdk.capability.rtc.preview.CustomLifecycleOwner;
import com.huawei.cloudservice.mediasdk.capability.rtc.preview.ICameraUnableCallback;
import com.huawei.cloudservice.mediasdk.capability.rtc.preview.PreviewImpl;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.entry.ApiException;
import com.huawei.cloudservice.mediasdk.common.entry.ServiceInfo;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.CreateConfParam;
import com.huawei.cloudservice.mediasdk.conference.bean.Participant;
import com.huawei.cloudservice.mediasdk.conference.bean.global.QueryUserInfoRequest;
import com.huawei.cloudservice.mediasdk.conference.bean.global.ReportSelfInfoRequest;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceInformation;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ConferenceServiceImpl implements ConferenceApi {
    private static final String TAG = "ConferenceServiceImpl";
    /**
     * Created per service id in the constructor; nearly every server request in this class goes
     * through it.
     */
    private ConfManagerProcessor conferenceApi;
    /**
     * The conference most recently created or found by muteMember. It is replaced on each success,
     * after the old one has left its RTC channel.
     */
    private ConferenceImpl currentConference;
    private PreviewImpl previewManager;
    /**
     * Callback for the profile query started in the constructor. Success is ignored, and only
     * error codes 11003 and 11004 lead to a retry.
     */
    private final ConfProfileCallback queryProfileCallback = new ConfProfileCallback() {

        @Override
        public void onSuccess(ConfProfileInfo confProfileInfo) {
        }

        // Sends the same profile query again with null arguments and this same callback, so a
        // failed retry passes through onError once more.
        private void queryProfile() {
            ConferenceServiceImpl conferenceServiceImpl = ConferenceServiceImpl.this;
            conferenceServiceImpl.queryConference(null, null, conferenceServiceImpl.queryProfileCallback);
        }

        @Override
        public void onError(ApiException apiException) {
            // retryCount starts at 1. The first 11003 or 11004 error drops it to 0 and schedules
            // one retry, and a second such error finds 0 and stops. Any other error code is
            // dropped without a retry.
            if ((apiException.getCode() == 11003 || apiException.getCode() == 11004) && ConferenceServiceImpl.this.retryCount.get() > 0) {
                Logger.d(ConferenceServiceImpl.TAG, "retry queryProfile: " + ConferenceServiceImpl.this.retryCount.decrementAndGet());
                // The retry runs on AsyncExec one second later instead of straight away inside the
                // error callback.
                AsyncExec.schedule(() -> queryProfile(), 1L, TimeUnit.SECONDS);
            }
        }
    };
    /**
     * Remaining retries for the profile query, shared by every run of the error callback; atomic
     * so the check and decrement work across threads.
     */
    private final AtomicInteger retryCount;
    /**
     * Key for the user id and nickname lookups in MediaDataWrapper; it is also passed to every
     * ConferenceImpl this class creates.
     */
    private final String serviceId;

    /**
     * A null service info throws IllegalArgumentException before anything is saved or any query is
     * sent.
     */
    public ConferenceServiceImpl(ServiceInfo serviceInfo) {
        if (serviceInfo != null) {
            Logger.i(TAG, "ConferenceServiceImpl construct, hashCode: " + hashCode());
            String serviceId2 = serviceInfo.getServiceId();
            this.serviceId = serviceId2;
            MediaDataWrapper.getInstance().saveServiceInfo(serviceInfo);
            this.conferenceApi = new ConfManagerProcessor(this.serviceId);
            this.previewManager = new PreviewImpl();
            MediaDataWrapper.getInstance().setAutoReconnect(false);
            // Set before the query below is sent, because the error callback of that query reads
            // retryCount.
            AtomicInteger atomicInteger = new AtomicInteger(1);
            this.retryCount = atomicInteger;
            this.conferenceApi.queryConfProfile(null, null, this.queryProfileCallback);
            return;
        }
        throw new IllegalArgumentException("service info is null.");
    }

    /**
     * Copies the server response field by field into the ConferenceInfo handed to callers and
     * ConferenceImpl, and adds the local user's identity for this service id.
     */
    private ConferenceInfo convertToConferenceInfo(ConferenceInformation conferenceInformation) {
        ConferenceInfo conferenceInfo = new ConferenceInfo();
        conferenceInfo.setConferenceId(conferenceInformation.getConferenceId());
        conferenceInfo.setSiteId(conferenceInformation.getSiteId());
        conferenceInfo.setConferenceState(conferenceInformation.getConferenceState());
        conferenceInfo.setStartTime(conferenceInformation.getStartTime());
        conferenceInfo.setEndTime(conferenceInformation.getEndTime());
        // When settings are null, every field taken from them stays unset; the same check guards
        // join type, mic and camera state further down.
        if (conferenceInformation.getConferenceSettings() != null) {
            conferenceInfo.setType(conferenceInformation.getConferenceSettings().getType());
            conferenceInfo.setGlobal(conferenceInformation.getConferenceSettings().getGlobal());
            conferenceInfo.setMediaType(conferenceInformation.getConferenceSettings().getMediaType());
            conferenceInfo.setTopic(conferenceInformation.getConferenceSettings().getTopic());
            conferenceInfo.setAgenda(conferenceInformation.getConferenceSettings().getAgenda());
            conferenceInfo.setTimeZone(conferenceInformation.getConferenceSettings().getTimeZone());
            conferenceInfo.setChairmanCode(conferenceInformation.getConferenceSettings().getChairmanCode());
            conferenceInfo.setAttendeeCode(conferenceInformation.getConferenceSettings().getParticipantCode());
            conferenceInfo.setAudienceCode(conferenceInformation.getConferenceSettings().getAudienceCode());
            conferenceInfo.setWaitingRoomState(conferenceInformation.getConferenceSettings().getWaitingRoomState());
        }
        conferenceInfo.setRtcProvider(conferenceInformation.getRtcProvider());
        // Attendees are keyed by user id, so a repeated user id keeps only its last participant. A
        // null or empty participant list gives an empty map, never null.
        Map<String, ConfUserInfo> hashMap = new HashMap<>();
        if (conferenceInformation.getParticipants() != null && conferenceInformation.getParticipants().size() > 0) {
            for (Participant participant : conferenceInformation.getParticipants()) {
                // The participant whose id equals the chairman id gets 0 as the last constructor
                // argument, and every other participant gets 1. TextUtils.equals treats two nulls
                // as equal.
                ConfUserInfo confUserInfo = TextUtils.equals(conferenceInformation.getChairmanId(), participant.getUserId()) ? new ConfUserInfo(participant.getUserId(), participant.getNickname(), 0) : new ConfUserInfo(participant.getUserId(), participant.getNickname(), 1);
                confUserInfo.setSiteId(participant.getSiteId());
                confUserInfo.setExtensions(participant.getExtensions());
                hashMap.put(participant.getUserId(), confUserInfo);
            }
        }
        conferenceInfo.setAttendeeUserInfoMap(hashMap);
        conferenceInfo.setChairmanUserId(conferenceInformation.getChairmanId());
        conferenceInfo.setChairmanNickname(conferenceInformation.getChairmanNickname());
        conferenceInfo.setOwnerName(conferenceInformation.getOwnerNickname());
        conferenceInfo.setOwnerUserId(conferenceInformation.getOwnerId());
        if (conferenceInformation.getConferenceSettings() != null) {
            conferenceInfo.setJoinType(conferenceInformation.getConferenceSettings().getJoinType());
            conferenceInfo.setMicState(conferenceInformation.getConferenceSettings().getMicState());
            conferenceInfo.setCameraState(conferenceInformation.getConferenceSettings().getCameraState());
        }
        // The local user id and nickname come from MediaDataWrapper for this service id, not from
        // the server response.
        String userId = MediaDataWrapper.getInstance().getUserId(this.serviceId);
        String nickName = MediaDataWrapper.getInstance().getNickName(this.serviceId);
        conferenceInfo.setMyUserId(userId);
        conferenceInfo.setMyNickname(nickName);
        conferenceInfo.setWebSocketToken(conferenceInformation.getWebSocketToken());
        return conferenceInfo;
    }

    /**
     * Only makes the old conference leave its RTC channel. The callers replace currentConference
     * right after this.
     */
    private void clearLastConference() {
        ConferenceImpl conferenceImpl = this.currentConference;
        if (conferenceImpl != null) {
            Logger.i(TAG, "clearLastConference");
            conferenceImpl.leaveRtcChannel();
        }
    }

    @Override
    public void registerListener(ConferenceListListener conferenceListListener) {
        // Runs a conference list query whose result goes to the given listener.
        this.conferenceApi.queryConferenceList(conferenceListListener);
    }

    @Override
    public void createConference(CreateConfParam createConfParam, ConferenceCallback conferenceCallback) {
        this.conferenceApi.createConference(createConfParam, conferenceCallback);
    }

    /**
     * Adapts the ConferenceCallback of createConference to a CreateConferenceCallback. Errors pass
     * on code and message, and success passes on the converted ConferenceInfo; a null caller
     * callback is allowed.
     */
    @Override
    public void createConferenceWithCallback(CreateConfParam createConfParam, final CreateConferenceCallback createConferenceCallback) {
        createConference(createConfParam, new ConferenceCallback() {

            @Override
            public void onError(ApiException apiException) {
                if (createConferenceCallback != null) {
                    createConferenceCallback.onError(apiException.getCode(), apiException.getMessage());
                }
            }

            @Override
            public void onSuccess(ConferenceInformation conferenceInformation) {
                // Order: the old conference leaves, the response is converted, a ConferenceImpl is
                // built and saved, and only then is the caller told.
                ConferenceServiceImpl.this.clearLastConference();
                ConferenceInfo convertToConferenceInfo = ConferenceServiceImpl.this.convertToConferenceInfo(conferenceInformation);
                ConferenceServiceImpl conferenceServiceImpl = ConferenceServiceImpl.this;
                conferenceServiceImpl.currentConference = new ConferenceImpl(MediaDataWrapper.getInstance().getAppContext(), MediaDataWrapper.getInstance().getAppId(), ConferenceServiceImpl.this.serviceId, convertToConferenceInfo);
                Logger.i(ConferenceServiceImpl.TAG, "new Conference Instance");
                MediaDataWrapper.getInstance().saveConference(ConferenceServiceImpl.this.currentConference);
                CreateConferenceCallback callback = createConferenceCallback;
                if (callback != null) {
                    callback.onSuccess(convertToConferenceInfo);
                }
            }
        });
    }

    @Override
    public void joinByCode(String str, int i, ConferenceUpdateListener conferenceCodeListener) {
        // Looks the conference up by code through queryConference; the int argument is passed on
        // unchanged.
        this.conferenceApi.queryConference(str, i, conferenceCodeListener);
    }

    @Override
    public void leaveConference(String str, ErrorCallback errorCallback) {
        // Ends participation through the processor's deleteConference with the given id; failures
        // go to errorCallback.
        this.conferenceApi.deleteConference(str, errorCallback);
    }

    @Override
    public void bindListener(String str, ConferenceListListener conferenceListListener) {
        // Same id lookup that muteMember uses, but with the flag false; no ConferenceImpl is
        // created here.
        queryConferenceById(str, false, conferenceListListener);
    }

    @Override
    public void updateConference(String str, CreateConfParam createConfParam, UpdateConferenceCallback updateConferenceCallback) {
        this.conferenceApi.updateConference(str, createConfParam, updateConferenceCallback);
    }

    @Override
    public void reportSelfInfo(String str, ReportSelfInfoRequest reportSelfInfoRequest, ReportCallback reportSelfInfoCallback) {
        this.conferenceApi.reportSelfInfo(str, reportSelfInfoRequest, reportSelfInfoCallback);
    }

    @Override
    public void queryUserInfo(String str, String str2, QueryUserInfoRequest queryUserInfoRequest, ConferenceUserListener conferenceUserListener) {
        this.conferenceApi.queryUserInfo(str, str2, queryUserInfoRequest, conferenceUserListener);
    }

    @Override
    public void queryConference(String str, String str2, ConfProfileCallback confProfileCallback) {
        // Also used by the retry path of queryProfileCallback, with both strings null.
        this.conferenceApi.queryConfProfile(str, str2, confProfileCallback);
    }

    @Override
    public void bindConferenceListener(String str, String str2, ConferenceListListener conferenceListListener) {
        // Same code lookup that muteMember uses, but with the flag false.
        queryConferenceWithCode(str, str2, false, conferenceListListener);
    }

    /**
     * The conference id must be all digits, and the code must be empty or all digits. Either
     * failure is only logged, and the method returns without calling conferenceQueryCallback.
     */
    @Override
    public void muteMember(String str, String str2, final ConferenceQueryCallback conferenceQueryCallback) {
        if (!StringUtils2.isDigits(str)) {
            Logger.e(TAG, "illegal argument conferencdId:" + str);
        } else if (TextUtils.isEmpty(str2) || StringUtils2.isDigits(str2)) {
            ConferenceListListener listener = new ConferenceListListener() {

                @Override
                public void onError(int i, String message) {
                    ConferenceQueryCallback callback = conferenceQueryCallback;
                    if (callback != null) {
                        callback.onError(i, message);
                    }
                }

                @Override
                public void onConferenceListUpdated(List<ConferenceInformation> list) {
                    // An empty result is reported as error 2, and currentConference stays as it
                    // was.
                    if (list.isEmpty()) {
                        if (conferenceQueryCallback != null) {
                            conferenceQueryCallback.onError(2, "conferences is empty");
                        }
                        return;
                    }
                    ConferenceServiceImpl.this.clearLastConference();
                    // Only the first conference in the list is used; any others are ignored.
                    ConferenceInfo convertToConferenceInfo = ConferenceServiceImpl.this.convertToConferenceInfo(list.get(0));
                    ConferenceServiceImpl conferenceServiceImpl = ConferenceServiceImpl.this;
                    conferenceServiceImpl.currentConference = new ConferenceImpl(MediaDataWrapper.getInstance().getAppContext(), MediaDataWrapper.getInstance().getAppId(), ConferenceServiceImpl.this.serviceId, convertToConferenceInfo);
                    MediaDataWrapper.getInstance().saveConference(ConferenceServiceImpl.this.currentConference);
                    Logger.i(ConferenceServiceImpl.TAG, "newConferenceInstance");
                    ConferenceQueryCallback callback = conferenceQueryCallback;
                    if (callback != null) {
                        callback.onSuccess(ConferenceServiceImpl.this.currentConference);
                    }
                    // The media type is registered under "Conference" after the caller's callback
                    // has run.
                    MediaCapabilityRegistry.getInstance().register(convertToConferenceInfo.getMediaType().intValue(), "Conference");
                }
            };
            // An empty code means lookup by id alone, otherwise by id and code. Both pass true
            // where bindListener and bindConferenceListener pass false.
            if (TextUtils.isEmpty(str2)) {
                queryConferenceById(str, true, listener);
            } else {
                queryConferenceWithCode(str, str2, true, listener);
            }
        } else {
            Logger.e(TAG, "illegal argument conferenceCode:" + str2);
        }
    }

    @Override
    public void queryUsers(List<String> list, ConferenceListCallback conferenceListCallback) {
        // Passes the list straight to the processor's checkConferenceList.
        this.conferenceApi.checkConferenceList(list, conferenceListCallback);
    }

    @Override
    public PreviewView getPreviewView() {
        return this.previewManager.getPreviewView();
    }

    @Override
    public CustomLifecycleOwner startPreview(PreviewView previewView, int i, androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        Logger.d(TAG, "startPreview: " + i);
        // Both startPreview overloads log the int argument and pass everything to previewManager;
        // the second also hands on the ICameraUnableCallback.
        return this.previewManager.startPreview(previewView, i, lifecycleOwner);
    }

    @Override
    public CustomLifecycleOwner startPreview(PreviewView previewView, int i, androidx.lifecycle.LifecycleOwner lifecycleOwner, ICameraUnableCallback iCameraUnableCallback) {
        Logger.d(TAG, "startPreview: " + i);
        return this.previewManager.startPreview(previewView, i, lifecycleOwner, iCameraUnableCallback);
    }

    @Override
    public void stopPreview() {
        this.previewManager.stopPreview();
    }

    /**
     * Public helpers shared by muteMember and the bind methods; the boolean is passed through to
     * the processor unchanged.
     */
    public void queryConferenceWithCode(String str, String str2, boolean z, ConferenceListListener conferenceListListener) {
        this.conferenceApi.queryConferenceByCode(str, str2, z, conferenceListListener);
    }

    public void queryConferenceById(String str, boolean z, ConferenceListListener conferenceListListener) {
        this.conferenceApi.queryConferenceDetail(str, z, conferenceListListener);
    }
}

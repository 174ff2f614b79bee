/*
 * Launches InMeetingActivity with join details and keeps callback objects that other code reads
 * back. getInstance returns one shared instance. Its setters store a room requester, a room info
 * listener, a conference handler and a local user info provider, and the matching getters return
 * them unchanged. joinConferenceWithCode checks the context and ids, puts the transformed ids and
 * media options into an Intent, and fires it through a PendingIntent. joinConference takes the
 * same path with no code.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.activity.InMeetingActivity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StringCipherUtils;
import com.huawei.cloudservice.mediasdk.common.LocalUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.entry.JoinOption;

/**
 * 会议管理器，允许外部接口进行入会操作
 *
 */
public class ConferenceJoiner {
    private static final String TAG = "zx0";
    private ConferenceHandler conferenceCallback;
    private LocalUserInfoProvider mediaCallback;

    private com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom.ConferenceRequester roomListener;

    private com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom.ConferenceInfoListener roomSelectListener;

    /**
     * The instance is created when InstanceHolder is first loaded, which happens on the first call
     * here. Class initialization gives one-time, thread-safe creation without locking.
     */
    public static ConferenceJoiner getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns this so the two room setters can be chained. Each call replaces the previous
     * listener, and null is stored as given.
     */
    public ConferenceJoiner setRoomListener(com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom.ConferenceRequester roomRefreshListener) {
        roomListener = roomRefreshListener;
        return this;
    }

    public ConferenceJoiner setRoomSelectListener(com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom.ConferenceInfoListener roomSelectListener) {
        this.roomSelectListener = roomSelectListener;
        return this;
    }

    /**
     * join a conference
     *
     * @param context          上下文
     * @param serviceId        服务 id
     * @param conferenceId     会议 id
     * @param conferenceStatus 会议媒体类型
     * @param joinOption       设置参数
     */
    public void joinConference(Context context, String serviceId, String conferenceId, int conferenceStatus, JoinOption joinOption) {
        // Passing a null code means the conference_code extra is never added.
        joinConferenceWithCode(context, serviceId, conferenceId, null, conferenceStatus, joinOption);
    }

    /**
     * join a conference
     *
     * @param context          上下文
     * @param serviceId        服务 id
     * @param conferenceId     会议 id
     * @param code             会议码
     * @param conferenceStatus 会议媒体类型
     * @param joinOption       设置参数
     */
    public void joinConferenceWithCode(Context context, String serviceId, String conferenceId, String code, int conferenceStatus, JoinOption joinOption) {
        // Each failed check only logs and returns, so no activity is started and the caller gets
        // no signal. An empty string is rejected the same way as null.
        if (context == null) {
            Log.e(TAG, "context is null");
            return;
        }
        if (TextUtils.isEmpty(serviceId)) {
            Logger.e(TAG, "service id is null");
            return;
        }
        if (TextUtils.isEmpty(conferenceId)) {
            Logger.e(TAG, "conference id is null");
            return;
        }

        Intent intent = new Intent(context, InMeetingActivity.class);
        // The extras carry the ids in the transformed form, which InMeetingMediatorImpl turns back
        // with StringCipherUtils.encode, not the raw values.
        String base64ServiceId = StringCipherUtils.decode(serviceId);
        String base64ConferenceId = StringCipherUtils.decode(conferenceId);

        intent.putExtra("service_id", base64ServiceId);
        intent.putExtra("conference_id", base64ConferenceId);
        // An empty or null code leaves the conference_code extra out rather than storing an empty
        // value.
        if (!TextUtils.isEmpty(code)) {
            String base64Code = StringCipherUtils.decode(code);
            intent.putExtra("conference_code", base64Code);
        }

        intent.putExtra("conference_media_type", conferenceStatus);
        // Without a JoinOption, the mic, camera and front-camera extras are simply absent.
        if (joinOption != null) {
            intent.putExtra("init_enable_mic", joinOption.isMicState());
            intent.putExtra("init_enable_camera", joinOption.isCameraState());
            intent.putExtra("conference_front_camera", joinOption.isFrontCamera());
        }
        // A Context that is not an Activity, such as a Service or the Application, is tagged with
        // init_from.
        if (!(context instanceof Activity)) {
            intent.putExtra("init_from", "FloatingConfService");
        }
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-Activity context.
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing InMeetingActivity in the task and finishes
        // the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            // Request code 0 with FLAG_UPDATE_CURRENT maps every call to the same PendingIntent,
            // and its extras are replaced by this call's intent. A CanceledException from send is
            // only logged.
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT).send();
        } catch (PendingIntent.CanceledException exception) {
            Logger.e(TAG, "joinConferenceWithUI failed");
        }
    }

    /**
     * Unlike the room setters, this setter returns nothing and cannot be chained. A later call
     * overwrites the stored handler.
     */
    public void setConferenceCallback(ConferenceHandler callback) {
        conferenceCallback = callback;
    }

    public void setMediaCallback(LocalUserInfoProvider callback) {
        mediaCallback = callback;
    }

    public com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom.ConferenceInfoListener getRoomSelectListener() {
        return roomSelectListener;
    }

    public ConferenceHandler getConferenceCallback() {
        return conferenceCallback;
    }

    public com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom.ConferenceRequester getRoomListener() {
        return roomListener;
    }

    public LocalUserInfoProvider getMediaCallback() {
        return mediaCallback;
    }

    /**
     * 静态内部类
     */
    private static class InstanceHolder {
        private static final ConferenceJoiner INSTANCE = new ConferenceJoiner();
    }
}

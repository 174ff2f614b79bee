/*
 * Declares conference operations on top of IPreview: creating, joining by code, updating, leaving
 * and querying conferences, reporting and querying user info, and muting members. Each declared
 * method returns void and takes a listener or callback, so every result reaches the caller through
 * that object and not through a return value.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.rtc.preview.IPreview;
import com.huawei.cloudservice.mediasdk.conference.bean.CreateConfParam;
import com.huawei.cloudservice.mediasdk.conference.bean.global.QueryUserInfoRequest;
import com.huawei.cloudservice.mediasdk.conference.bean.global.ReportSelfInfoRequest;

import java.util.List;

public interface ConferenceApi extends IPreview {
    // Registration listener
    void registerListener(ConferenceListListener listener);

    void createConference(CreateConfParam params, ConferenceCallback listener);

    void createConferenceWithCallback(CreateConfParam params, CreateConferenceCallback listener);

    /**
     * The conference is named by an int here, while most other calls name it by a user-id string.
     */
    void joinByCode(String userId, int displayId, ConferenceUpdateListener listener);

    void leaveConference(String userId, ErrorCallback callback);

    void bindListener(String userId, ConferenceListListener listener);

    void updateConference(String userId, CreateConfParam confParam, UpdateConferenceCallback listener);

    void reportSelfInfo(String userId, ReportSelfInfoRequest request, ReportCallback callback);

    void queryConference(String userId, String token, ConfProfileCallback callback);

    /**
     * This overload adds a device id to the binding that bindListener does.
     */
    void bindConferenceListener(String userId, String deviceId, ConferenceListListener listener);

    void muteMember(String userId, String tag, ConferenceQueryCallback callback);

    void queryUserInfo(String userId, String allInfo, QueryUserInfoRequest requestParams,
                       ConferenceUserListener listener);

    /**
     * Queries several users in one call and answers through a single list callback.
     */
    void queryUsers(List<String> userIds, ConferenceListCallback callback);
}

/*
 * Declares the conference operations: create, list, join, and join by two string identifiers. The
 * create and join calls report their outcome through a ConfResultCallback, while listConferences
 * returns its list directly. The nested factory hands out whatever ConfUiApiImpl.getInstance
 * returns as the service.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;

import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.bean.JoinUConfParam;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.CreateConfParam;

import java.util.List;

public interface ConferenceService {
    void createConference(Activity activity, boolean z, CreateConfParam createConfParam, ConfResultCallback<Object> resultCallback);

    List<ConferenceInfo> listConferences(Context context);

    void joinConference(Activity activity, boolean z, JoinUConfParam joinUConfParam, ConfResultCallback<Object> resultCallback);

    void joinConferenceById(String str, String str2, Context context, ConfResultCallback<Object> resultCallback);

    public static class ConferenceServiceFactory {
        public static ConferenceService getInstance() {
            // The factory adds no caching of its own, so each call returns whatever
            // ConfUiApiImpl.getInstance yields.
            return ConfUiApiImpl.getInstance();
        }
    }
}

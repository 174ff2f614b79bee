/*
 * Receives the invite-link response for a ConferenceInviteHelper and, after null and empty checks,
 * hands the link string to the owner's buildInviteText.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils;

import android.text.TextUtils;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom.ConferenceRequester;
import com.huawei.cloudservice.mediasdk.common.Logger;

class InviteLinkCallback implements ConferenceRequester.ConferenceCallback {
    /**
     * The helper whose context and conference this callback checks and whose invite text it fills.
     */
    final ConferenceInviteHelper owner;

    InviteLinkCallback(ConferenceInviteHelper helper) {
        owner = helper;
    }

    @Override
    public void onError(int status) {
        // A failure is only logged; the owner's invite text stays as it was, which is null if
        // nothing succeeded before.
        Logger.i(ConferenceInviteHelper.TAG, "get open conference link fail, error code = " + status);
    }

    @Override
    public void onSuccess(String data) {
        if (owner.context == null) {
            Logger.e(ConferenceInviteHelper.TAG, "context is destroyed, when app get openConf uri from Server");
            return;
        }

        if (owner.conferenceInfo == null) {
            Logger.e(ConferenceInviteHelper.TAG, "mConferenceInfo is null, when app get openConf uri from Server");
            return;
        }

        // A null or empty link is ignored, so buildInviteText only ever sees non-empty strings.
        if (TextUtils.isEmpty(data)) {
            Logger.i(ConferenceInviteHelper.TAG, "invitingUri is null ");
            return;
        }

        owner.buildInviteText(data);

        Logger.i(ConferenceInviteHelper.TAG, "get open conference link success");
    }
}

/*
 * Connects the result of a facial authentication to the conference-creation activity. A failure is
 * only logged. A success stores 0 under the face-check key, logs, and then asks the held activity
 * to create the conference.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity;

import com.huawei.appgallery.quicknotekit.FacialAuthHelper;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.cloudservice.mediasdk.common.Logger;

class ConferenceAuthCallback implements FacialAuthHelper.FacialAuthCallback {
    /**
     * Every success call goes to this one activity instance, fixed at construction.
     */
    final CreateConferenceWithPreviewActivity activity;
    ConferenceAuthCallback(CreateConferenceWithPreviewActivity createConferenceWithPreviewActivity) {
        activity = createConferenceWithPreviewActivity;
    }

    @Override
    public void onFail() {
        Logger.e(CreateConferenceWithPreviewActivity.logTag, "createConferenceAtNow startAuth onFail");
    }

    @Override
    public void onSuccess() {
        IsFlagStore.getInstance().putInt("FACE_CHECK_STATE", 0);
        Logger.i(CreateConferenceWithPreviewActivity.logTag, "createConferenceAtNow startAuth onSuccess");
        activity.createConference();
    }
}

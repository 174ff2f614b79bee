package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.handles.ConferenceNotifier;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

/**
 * Tells the people concerned about a meeting through IM cards: a meeting started from a group chat
 * is posted in that group (orderFlag is the group id), and a booked, edited or cancelled meeting
 * is sent to the attendees the screens put in its attendee map, a cancelled one with the "meeting
 * ended" button.
 */
public class ConferenceEventHandler implements ConferenceNotifier {
    @Override
    public void sendConfNotify(ConferenceInfo confInfo, String orderFlag) {
        ConferenceShareHelper.shareConference(confInfo, orderFlag);
    }

    @Override
    public void createConfNotify(ConferenceInfo confInfo) {
        ConferenceShareHelper.shareToAttendees(confInfo);
    }

    @Override
    public void updateConfNotify(ConferenceInfo confInfo) {
        ConferenceShareHelper.shareToAttendees(confInfo);
    }

    @Override
    public void cancelConfNotify(ConferenceInfo confInfo) {
        ConferenceShareHelper.shareToAttendees(confInfo, 1);
    }
}

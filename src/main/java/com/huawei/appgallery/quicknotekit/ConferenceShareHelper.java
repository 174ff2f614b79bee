/*
 * Turns a ConferenceInfo into a conference card and sends it through the inherited
 * sendConfMessage, either to one room or once per attendee. Both paths fill a ConfInfo with the
 * formatted start and end times, the chairman's nickname and the conference id, and render it with
 * the conference time zone into the card text. Both take the current user's uid from the account
 * service as the sender. The join link comes from buildJoinLinkFromInfo when the join type is 1
 * and from buildJoinLink otherwise.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.cloudservice.appgallery.linknow.business.conference.modle.ConfInfo;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.Map;
import java.util.Set;

/**
 * helper class to share conferences
 */
public class ConferenceShareHelper extends ConfMessageHelper {
    private static String LOG_TAG = "vx0";

    /**
     * share conference to the given target
     */
    public static void shareConference(ConferenceInfo conferenceInfo, String otherRoomId) {
        // A null conference or an empty room id sends nothing.
        if (conferenceInfo == null || TextUtils.isEmpty(otherRoomId)) {
            return;
        }
        // Icon index -1 gives the card thumbnail, which is separate from the media-type icon
        // passed further down.
        String shareThumbnailPath = getIconUri(-1);
        String conferenceTopic = conferenceInfo.getTopic();
        ConfInfo confInfo = new ConfInfo();

        confInfo.setConfStartTime(DateUtils2.formatUtcTimestamp(conferenceInfo.getStartTime()));
        confInfo.setConfEndTime(DateUtils2.formatUtcTimestamp(conferenceInfo.getEndTime()));
        confInfo.setConfScheduserName(conferenceInfo.getChairmanNickname());
        confInfo.setConfId(conferenceInfo.getConferenceId());

        String conferenceDescription = buildBookingCard(confInfo, conferenceInfo.getTimeZone());
        String sourceId = ServiceManager.getManager().lookup("AccountService")
                .create(IWeLinkAuthProvider.class).getCurrentUser().getUid();
        // The default link is built first and replaced only for join type 1.
        String confAdrr = UiLinkBuilder.buildJoinLink(conferenceInfo);

        if (conferenceInfo.getJoinType() == 1) {
            confAdrr = UiLinkBuilder.buildJoinLinkFromInfo(conferenceInfo);
            Logger.i(LOG_TAG, "share open conference");
        }

        // Room shares pass "2" where attendee shares pass "1", and they always use join label 0.
        sendConfMessage("1", shareThumbnailPath, conferenceTopic,
                conferenceDescription, confAdrr,
                sourceId, otherRoomId, "2", buildSendMessageConfig(conferenceInfo), getIconUri(conferenceInfo.getMediaType()),
                getMediaTypeLabel(conferenceInfo.getMediaType()), getJoinLabel(0));

    }

    /**
     * share conference to each selected attendee
     */
    public static void shareToAttendees(ConferenceInfo conferenceInfo) {
        // Uses join state 0, the label for joining now.
        shareToAttendees(conferenceInfo, 0);
    }

    /**
     * share conference to each selected attendee, the card's button labelled by joinState as
     * getJoinLabel reads it (0 join now, 1 meeting ended)
     */
    static void shareToAttendees(ConferenceInfo conferenceInfo, int joinState) {
        if (conferenceInfo == null) {
            return;
        }

        Map<?, ?> confUserInfoMap = conferenceInfo.getAttendeeUserInfoMap();
        // Without attendees there is nobody to send to, so nothing is sent.
        if (confUserInfoMap == null || confUserInfoMap.size() <= 0) {
            return;
        }

        Logger.i(LOG_TAG, "User-select list size is " + confUserInfoMap.size());

        String shareThumbnailPath = getIconUri(-1);
        String conferenceTopic = conferenceInfo.getTopic();

        ConfInfo confInfo = new ConfInfo();
        confInfo.setConfStartTime(DateUtils2.formatUtcTimestamp(conferenceInfo.getStartTime()));
        confInfo.setConfEndTime(DateUtils2.formatUtcTimestamp(conferenceInfo.getEndTime()));
        confInfo.setConfScheduserName(conferenceInfo.getChairmanNickname());
        confInfo.setConfId(conferenceInfo.getConferenceId());
        confInfo.setConfId(conferenceInfo.getConferenceId());

        String conferenceDescription = buildBookingCard(confInfo, conferenceInfo.getTimeZone());
        String sourceId = ServiceManager.getManager().lookup("AccountService")
                .create(IWeLinkAuthProvider.class).getCurrentUser().getUid();
        // The config, description, sender and thumbnail do not depend on the attendee, so they are
        // built once before the loop.
        String confConfig = buildSendMessageConfig(conferenceInfo);

        Set<? extends Map.Entry<?, ?>> entrySet = confUserInfoMap.entrySet();
        for (Map.Entry<?, ?> entry : entrySet) {
            // Every map value must be a ConfUserInfo; otherwise the cast throws and the remaining
            // attendees get no message.
            ConfUserInfo confUserInfo = (ConfUserInfo) entry.getValue();
            String confAdrr;
            if (conferenceInfo.getJoinType() == 1) {
                confAdrr = UiLinkBuilder.buildJoinLinkFromInfo(conferenceInfo);
                Logger.i(LOG_TAG, "share open conference");
            } else {
                confAdrr = UiLinkBuilder.buildJoinLink(conferenceInfo);
                Logger.i(LOG_TAG, "share inner conference");
            }

            // The target is the attendee's user id as a string, so each attendee gets a separate
            // message.
            sendConfMessage("1", shareThumbnailPath, conferenceTopic,
                    conferenceDescription, confAdrr,
                    sourceId, String.valueOf(confUserInfo.getUserId()), "1", confConfig,
                    getIconUri(conferenceInfo.getMediaType()), getMediaTypeLabel(conferenceInfo.getMediaType()),
                    getJoinLabel(joinState));
        }
    }
}

/*
 * Sends a conference booking message to each attendee of a ConferenceInfo. It returns early on a
 * null conference or an empty attendee map. Otherwise it builds the shared pieces once: icon,
 * sender label taken from the topic, the current account's uid, the booking card content and the
 * join template. It then loops over the attendees, calling ConfMessageHelper.sendConfMessage with
 * each attendee's user id as the recipient.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.cloudservice.appgallery.linknow.business.conference.modle.ConfInfo;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.Map;

public class ConferenceLogReporter extends ConfMessageHelper {
    private static String TAG = "rx0";

    /**
     * A null conference, a null attendee map and an empty attendee map all return without sending
     * anything.
     */
    public static void reportConferenceToAttendees(ConferenceInfo conferenceInfo) {
        if (conferenceInfo == null) {
            return;
        }
        Map<?, ?> mAttendeeUserInfos = conferenceInfo.getAttendeeUserInfoMap();

        if (mAttendeeUserInfos == null || mAttendeeUserInfos.size() <= 0) {
            return;
        }
        Logger.i(TAG, "User-select list size is " + mAttendeeUserInfos.size());
        String imAvatarUrl = ConfMessageHelper.getIconUri(-1);

        String from = conferenceInfo.getTopic();

        // The current account's uid becomes the sender id for every message in the loop below.
        String userId = ServiceManager.getManager()
                .lookup("AccountService")
                .create(IWeLinkAuthProvider.class)
                .getCurrentUser()
                .getUid();

        // Only the start and end times (formatted from UTC timestamps), the scheduler name and the
        // conference id go into the card data; the card is rendered with the conference's time
        // zone.
        ConfInfo confInfo = new ConfInfo();
        confInfo.setConfStartTime(
                DateUtils2.formatUtcTimestamp(conferenceInfo.getStartTime()));
        confInfo.setConfEndTime(
                DateUtils2.formatUtcTimestamp(conferenceInfo.getEndTime()));
        confInfo.setConfScheduserName(conferenceInfo.getChairmanNickname());
        confInfo.setConfId(conferenceInfo.getConferenceId());
        String content = ConfMessageHelper.buildBookingCard(confInfo,
                conferenceInfo.getTimeZone());
        String joinTemplate = ConfMessageHelper
                .buildSendMessageConfig(conferenceInfo);

        // One message per map entry, so an attendee listed twice under different keys is messaged
        // twice.
        for (Map.Entry<?, ?> entry : mAttendeeUserInfos.entrySet()) {

            // Values are cast to ConfUserInfo, so the map must hold only that type; the key itself
            // is not used.
            ConfUserInfo info = (ConfUserInfo) entry.getValue();
            String toUserId = String.valueOf(info.getUserId());
            String mediaType = "1";
            // The link depends only on conferenceInfo, so every attendee receives the same join
            // URL.
            String joinUrl = UiLinkBuilder.buildJoinLink(conferenceInfo);
            // Message type and media type are both passed as "1" and the join label uses index 1,
            // while the icon and media label follow the conference's own media type.
            ConfMessageHelper.sendConfMessage("1",
                    imAvatarUrl,
                    from,
                    content,
                    joinUrl,
                    userId,
                    toUserId,
                    mediaType,
                    joinTemplate,
                    ConfMessageHelper.getIconUri(conferenceInfo.getMediaType()),
                    ConfMessageHelper.getMediaTypeLabel(conferenceInfo.getMediaType()),
                    ConfMessageHelper.getJoinLabel(1)
            );
        }
    }
}

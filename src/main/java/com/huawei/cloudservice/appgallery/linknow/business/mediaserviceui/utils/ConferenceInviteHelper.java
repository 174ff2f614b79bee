/*
 * Builds shareable invitation text for a conference. fetchInviteLink sends a request on the
 * network executor with an InviteLinkCallback. On success, the callback passes the returned link
 * string back to buildInviteText, which fills inviteText. getInviteText therefore returns null
 * until a response has been parsed, so callers must wait for that callback first.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.ConferenceJoiner;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

public class ConferenceInviteHelper {
    static final String TAG = "h";

    final Context context;
    final ConferenceInfo conferenceInfo;

    /**
     * Stays null until the first well-formed link arrives; each later successful build replaces it
     * with a fresh buffer.
     */
    private StringBuffer inviteText;

    public ConferenceInviteHelper(Context context, ConferenceInfo conferenceInfo) {
        this.context = context;
        this.conferenceInfo = conferenceInfo;
    }

    // 链接格式: 短链接#日期#时间
    final void buildInviteText(String conferenceLink) {
        // The link must split into exactly three parts: short URL, date and time, as in "S#D#T".
        // "S#D" gives two parts and returns, leaving any earlier text in place. "S#D#" also gives
        // two, because split drops trailing empty strings.
        String[] conferenceLinks =
                conferenceLink.split("#");
        if (conferenceLinks.length != 3) {
            Logger.i(TAG, "invitingUri is incomplete");
            return;
        }

        String conferenceShortUrl = conferenceLinks[0];
        String conferenceDate = conferenceLinks[1];
        String conferenceTime = conferenceLinks[2];

        inviteText = new StringBuffer();

        // All fields below are read from the ConferenceInfo returned by markInfoLtr, not from
        // conferenceInfo directly.
        ConferenceInfo standard = TextLayoutUtil.markInfoLtr(conferenceInfo);
        ConfUserInfo localAttendeeUserInfo = standard.getLocalAttendeeUserInfo();
        // Without local user info, the greeting is formatted with an empty name.
        String nickeName = localAttendeeUserInfo != null ? localAttendeeUserInfo.getNickName() : "";

        inviteText.append(
                context.getString(ConfStringResources.open_conf_inviting_template_1, nickeName));
        inviteText.append(System.lineSeparator()).append(System.lineSeparator());

        inviteText.append(context.getString(ConfStringResources.conf_theme)).append(": ")
                .append(standard.getTopic()).append(System.lineSeparator());
        inviteText.append(context.getString(ConfStringResources.conf_conference_id)).append(": ")
                .append(standard.getConferenceId()).append(
                System.lineSeparator());
        inviteText.append(context.getString(ConfStringResources.conf_title_pop_show)).append(": ")
                .append(standard.getAttendeeCode()).append(System.lineSeparator());
        inviteText.append(context.getString(ConfStringResources.conf_meeting_time)).append(": ")
                .append(conferenceDate).append(" ").append(conferenceTime).append(
                System.lineSeparator());

        inviteText.append(
                        context.getString(ConfStringResources.open_conf_inviting_template_2))
                .append(System.lineSeparator())
                .append(conferenceShortUrl)
                .append(System.lineSeparator());
    }

    // 异步获取会议邀请链接
    public void fetchInviteLink() {
        if (conferenceInfo == null) {
            Logger.e(TAG, "mConferenceInfo is null");
            return;
        }

        // The request runs off the calling thread; the result arrives later through the callback,
        // not from this method.
        AsyncExec.executeNetwork(() -> {
            ConferenceJoiner.getInstance()
                    .getRoomListener()
                    .requestConference(conferenceInfo, new InviteLinkCallback(this));
        });
    }

    // 获取邀请 信息
    public String getInviteText() {
        return inviteText != null ? inviteText.toString() : null;
    }
}

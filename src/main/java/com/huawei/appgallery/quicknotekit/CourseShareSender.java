/*
 * Sends a course share card as an instant message to each listed receiver through the SNS service
 * looked up from the service manager. sendToReceivers reads the sender's uid once, then calls
 * sendInviteMessage for each receiver with a positive user id. That method URL-encodes every
 * string as UTF-8, builds a link message and sends it asynchronously, reporting success or failure
 * to OnlineCourseBiReport from the completion callback. getCourseIconUri builds a resource URI for
 * the card icon.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.util.Log;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.service.createcourse.client.SeriesDetailWithSectionDetailInfo;
import com.huawei.sns.welink.common.api.UserInfo;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class CourseShareSender {
    private static final String TAG = "lw2";

    /**
     * Returns how many messages were handed to the SNS service, not how many were delivered,
     * because delivery is only known later in the completion callback. A null list returns 0.
     * Example: three receivers where one has user id 0 gives 2 and logs the size mismatch.
     */
    public static int sendToReceivers(List<UserInfo> receiverInfo,
        SeriesDetailWithSectionDetailInfo seriesDetailInfo, String cardTitle, String createId,
        String createName, String courseIcon, String shareUri) {
        if (receiverInfo == null) {
            CourseLog.LOG.error(TAG, "receiverInfo is null!");
            return 0;
        }
        String senderUid = WeLinkAccountHelper.getInstance().getUid();
        SnsService snsService = ServiceManager.getManager()
            .lookup("ModuleSNS")
            .create(SnsService.class);
        int sendCount = 0;
        for (UserInfo info : receiverInfo) {
            long userId = info.getUserId();
            // Arguments bind by position: shareUri fills both actionImageUrl and courseIcon,
            // createId fills actionFunctionName, cardTitle fills conferenceId, createName fills
            // createId and courseIcon fills shareUri. The tag is a JSON string with createName as
            // resourceName and resourceType 2.
            if (userId > 0 && sendInviteMessage("1", shareUri, seriesDetailInfo, createId,
                cardTitle, senderUid, String.valueOf(userId), "1",
                String.format("{\"tag\":{\"resourceName\":\"%s\",\"resourceType\":\"2\"}}",
                    createName), shareUri, createName, courseIcon, snsService)) {
                sendCount += 1;
            }
        }
        if (sendCount != receiverInfo.size()) {
            CourseLog.LOG.error(TAG,
                String.format(Locale.ENGLISH,
                    "receiversInfo size is %d, " + "but sendsuccess %d",
                    receiverInfo.size(), sendCount));
        }

        return sendCount;
    }

    public static String getCourseIconUri(Context context) {
        return "android.resource://" + context.getPackageName() + "/drawable/course_ic_card_class";
    }

    private static boolean sendInviteMessage(String sdkVersion,
        String actionImageUrl, SeriesDetailWithSectionDetailInfo seriesDetailInfo,
        String actionFunctionName, String conferenceId, String senderUid, String receiverUid,
        String receiverType, String tag, String courseIcon, String createId, String shareUri,
        SnsService snsService) {
        final String sdkVersionEncode;
        final String actionImageUrlEncode;
        final String cardTitleEncode;
        final String actionFunctionNameEncode;
        final String conferenceIdEncode;
        final String senderUidEncode;
        final String senderUidFinalEncode;
        final String receiverUidEncode;
        final String tagEncode;
        final String courseIconEncode;
        final String createIdEncode;
        final String shareUriEncode;

        // URLEncoder throws on a null value, so a null argument or section name lands in the
        // catch, and the message is neither sent nor counted.
        try {
            sdkVersionEncode = URLEncoder.encode(sdkVersion, StandardCharsets.UTF_8.name());
            actionImageUrlEncode = URLEncoder.encode(actionImageUrl, StandardCharsets.UTF_8.name());
            cardTitleEncode =
                URLEncoder.encode(seriesDetailInfo.getName(), StandardCharsets.UTF_8.name());
            actionFunctionNameEncode =
                URLEncoder.encode(actionFunctionName, StandardCharsets.UTF_8.name());
            conferenceIdEncode =
                URLEncoder.encode(conferenceId, StandardCharsets.UTF_8.name());
            senderUidEncode = URLEncoder.encode(senderUid, StandardCharsets.UTF_8.name());
            // The variable named senderUidFinalEncode holds the encoded receiverType and is passed
            // as the third argument of sendMessage.
            senderUidFinalEncode = URLEncoder.encode(receiverType, StandardCharsets.UTF_8.name());
            receiverUidEncode = URLEncoder.encode(receiverUid, StandardCharsets.UTF_8.name());
            tagEncode = URLEncoder.encode(tag, StandardCharsets.UTF_8.name());
            courseIconEncode = URLEncoder.encode(courseIcon, StandardCharsets.UTF_8.name());
            createIdEncode = URLEncoder.encode(createId, StandardCharsets.UTF_8.name());
            shareUriEncode = URLEncoder.encode(shareUri, StandardCharsets.UTF_8.name());
        } catch (Throwable e) {
            Logger.i(TAG, "sendConfMsg encode fail");
            return false;
        }

        String linkMessage = snsService.buildLinkMessage(sdkVersionEncode, courseIconEncode,
            createIdEncode, actionImageUrlEncode, cardTitleEncode, actionFunctionNameEncode,
            shareUriEncode, conferenceIdEncode);
        String receiverUidSecondary = StringHelper.transformSecondary(receiverUidEncode);
        snsService.sendMessage(senderUidEncode, receiverUidSecondary, senderUidFinalEncode,
            tagEncode, linkMessage).addOnCompleteListener((CompleteCallback<JSONObject>) result -> {
            // The report's last argument is 0 on success and 1 on failure; the section id is
            // reported in both cases.
            if (result.isSuccessful()) {
                Log.i(TAG, "send success");
                OnlineCourseBiReport.reportSharePublicCourse(
                    String.valueOf(seriesDetailInfo.getId()), "1", "0");
            } else {
                Log.e(TAG, "send error");
                OnlineCourseBiReport.reportSharePublicCourse(
                    String.valueOf(seriesDetailInfo.getId()), "1", "1");
            }
        });
        return true;
    }
}

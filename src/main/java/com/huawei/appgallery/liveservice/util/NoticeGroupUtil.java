/*
 * Sends live-cast notices into a group chat by building internal api URLs and dispatching them
 * through JumpDispatcher. Link cards and notification messages take two steps. A build endpoint is
 * dispatched first, and only if it succeeds is the string form of its result sent as message
 * content through sendMessage or sendMessageWithConfig. sendLiveLinkCard fills a card from the
 * current session and account, and sendLinkCard adds a fixed image before delegating. Failures
 * along the way are logged.
 */
package com.huawei.appgallery.liveservice.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.liveservice.bean.LiveCastInfoService;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.LiveServiceLogger;
import com.huawei.appgallery.quicknotekit.ResString;
import com.huawei.appgallery.quicknotekit.StringHelper;
import com.huawei.appgallery.quicknotekit.TaskResult3;
import com.huawei.appgallery.quicknotekit.WeLinkAccountManager;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时分享群卡片通知代码
 */
public class NoticeGroupUtil {
    /**
     * 给群发送实时分享卡片
     *
     * @param context 参数
     */
    public static void sendLiveLinkCard(Context context) {
        // Only the anchor sends the card; for any other role the method does nothing.
        if (LiveCastSessionManager.getInstance().isAnchor()) {
            LiveCastInfoService liveCastInfo
                = LiveCastSessionManager.getInstance().getLiveCastInfoService();
            String welcomeTitle = context.getResources()
                .getString(ResString.liveservice_welcome_watch_live);
            String currentUserName = WeLinkAccountManager.getInstance()
                    .getDisplayName();
            // The resource string is used as a format pattern, with the display name as its
            // argument.
            welcomeTitle = String.format(Locale.ROOT, welcomeTitle, currentUserName);
            // The session's live start time, as text, is used as the target id.
            String groupId = "" + LiveCastSessionManager.getInstance().getLiveStartTime();
            try {
                JSONObject config = new JSONObject();
                config.put("livecastId", liveCastInfo.getLivecastId());
                config.put("countryCode", WeLinkAccountManager.getInstance().getCountryCode());
                // The link data is the literal prefix livecastId= followed by a JSON object, e.g.
                // livecastId={"livecastId":"L1","countryCode":"C1"}, and it is later embedded in
                // the card's action URL.
                String configValue = "livecastId=" + config.toString();
                // The welcome text goes in as the description and the topic as the title, matching
                // sendLinkCard's parameter order.
                sendLinkCard(groupId, welcomeTitle,
                    liveCastInfo.getTopic(), configValue);
            } catch (JSONException e) {
                LiveServiceLogger.INSTANCE.error("NoticeGroup", "sendGroupLiveLinkMessageCard > JSONException!");
            }
        }
    }

    /**
     * 发消息
     *
     * @param msg 消息内容
     * @param uid 用户UID
     */
    public static void sendMessage(String msg, String uid) {
        // Even if adding the tag fails, imConfig serializes to at least an empty JSON object, so
        // the config passed on is never empty and the config endpoint is always chosen.
        JSONObject imConfig = new JSONObject();
        try {
            JSONObject resouce = new JSONObject();
            resouce.put("resourceType", 1);
            resouce.put("resourceName", "liveservice_group_linktitle");
            imConfig.put("tag", resouce);
        } catch (JSONException e) {
            LiveServiceLogger.INSTANCE.warn("NoticeGroup",
                "sendMessage > imConfig put resourceType json exception");
        }
        sendMessageWithConfig(msg, uid, imConfig.toString());
    }

    /**
     * sendMessageWithConfig
     *
     * @param msg    消息内容
     * @param uid    用户UID
     * @param config 消息各种配置，如消息是否需要推送
     */
    public static void sendMessageWithConfig(String msg, String uid, String config) {
        LiveServiceLogger.INSTANCE.info("NoticeGroup",
            "sendMessage > liveService send exit_live message to sns");
        String uri = "api://ModuleSNS/IMessage/sendMessage";
        // A null or empty config selects the plain sendMessage endpoint, and no config parameter
        // is added below.
        if (!TextUtils.isEmpty(config)) {
            uri = "api://ModuleSNS/IMessage/sendMessageWithConfig";
        }
        uri += "?";
        Uri imUri = Uri.parse(uri);
        String currentUserId = WeLinkAccountManager.getInstance().getUid();
        // The sender and the target id both go through the same StringHelper transform before
        // being added.
        String encodeCurrentUserId = StringHelper.transformSecondary(currentUserId);
        String encodeGroupId = StringHelper.transformSecondary(uid);

        Uri.Builder builder = imUri.buildUpon();
        builder.appendQueryParameter("fromUid", encodeCurrentUserId);
        builder.appendQueryParameter("toUid", encodeGroupId);
        builder.appendQueryParameter("type", "2");
        builder.appendQueryParameter("content", msg);
        if (!TextUtils.isEmpty(config)) {
            try {
                // The config is URL-encoded here and encoded again by appendQueryParameter when
                // the URI is built; if encoding throws, the config is left out but the message is
                // still dispatched.
                builder.appendQueryParameter("config", URLEncoder.encode(config, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                LiveServiceLogger.INSTANCE.warn("NoticeGroup",
                    "sendMessage > liveService URLEncoder.encode config fail:" + e.getMessage());
            }
        }
        // A failed dispatch is only logged; callers get no result.
        TaskResult3 taskResult1 = JumpDispatcher.getInstance().dispatch(builder.toString());
        if (!taskResult1.isSuccess()) {
            LiveServiceLogger.INSTANCE.error("NoticeGroup",
                "sendMessage > liveService send exit_live message to sns error:"
                    + taskResult1.getException().toString());
        }
    }

    /**
     * sendLinkCard
     *
     * @param uid         用户UID
     * @param description 描述
     * @param title       标题
     * @param linkData    配置信息
     */
    public static void sendLinkCard(String uid, String description,
                                    String title, String linkData) {
        // Every card sent through this path uses the same bundled image resource.
        String linkIcon = "android.resource://com.huawei.welinknow/"
            + "drawable/conference_link_now_icon";
        sendGroupLiveLinkMessage(uid, description, title, linkIcon, linkData);
    }

    /**
     * @param groupId        群ID
     * @param desc           desc
     * @param title          title
     * @param image          image
     * @param livecastIdData livecastIdData
     */
    public static void sendGroupLiveLinkMessage(String groupId, String desc,
                                                String title, String image,
                                                String livecastIdData) {
        // linkType=1 is placed in the base string, so it comes before the parameters the builder
        // appends.
        String uri = "api://ModuleSNS/IMessage/buildLinkMessageNew" + "?";
        uri = uri + "linkType=1";
        Uri linkUri = Uri.parse(uri);
        String linkName = ApplicationWrapper.getInstance().getContext()
            .getResources().getString(ResString.liveservice_group_linktitle);
        String buttonName = ApplicationWrapper.getInstance().getContext()
            .getResources().getString(ResString.liveservice_group_button);
        try {
            Uri.Builder builder = linkUri.buildUpon();
            // Image, description, icon and action are URL-encoded before appendQueryParameter
            // encodes them again, while title, link title and button text are encoded only once,
            // by the builder.
            String imageEncode = URLEncoder.encode(image, "UTF-8");
            String descriptionEncode = URLEncoder.encode(desc, "UTF-8");
            String linkIconEncode = URLEncoder
                .encode("android.resource://com.huawei.welinknow/"
                + "drawable/sns_link_card_live", "UTF-8");
            // The action is a query URL carrying the link data and the group id, e.g.
            // queryLiveCast?livecastId={...}&groupId=G1, so the card can reopen the same live cast
            // from the group.
            String actionEncode = URLEncoder
                .encode("api://LiveService/IQueryLivecast/queryLiveCast" + "?"
                + livecastIdData + "&" + "groupId=" + groupId, "UTF-8");
            builder.appendQueryParameter("imageUrl", imageEncode);
            builder.appendQueryParameter("description", descriptionEncode);
            builder.appendQueryParameter("title", title);
            builder.appendQueryParameter("linkTitle", linkName);
            builder.appendQueryParameter("button", buttonName);
            builder.appendQueryParameter("linkIcon", linkIconEncode);
            builder.appendQueryParameter("action", actionEncode);
            // The built card is sent to the group only when building succeeds; a failed build is
            // dropped without a log.
            TaskResult3 taskResult = JumpDispatcher.getInstance().dispatch(builder.toString());
            if (taskResult.isSuccess()) {
                sendMessage(taskResult.toString(), groupId);
            }
        } catch (Exception e) {
            LiveServiceLogger.INSTANCE.error("NoticeGroup",
                "sendGroupLiveLinkMessage: uri encode error!");
        }
        LiveServiceLogger.INSTANCE.debug("NoticeGroup",
            "sendGroupLiveLinkMessage > end!");
    }

    /**
     * @param groupId  群ID
     * @param desc     desc
     * @param resKey   resKey
     * @param resParam resParam
     */
    public static void sendNotificationMessage(String groupId, String desc,
                                               String resKey, String[] resParam) {
        String uri = "api://ModuleSNS/IMessage/buildNotificationMessageWithResource";
        uri = uri + "?";
        Uri linkUri = Uri.parse(uri);
        try {
            // The resource is a JSON object such as {"name":"k","args":["a","b"]} for resKey k and
            // params a and b; a null resParam throws inside the try and ends in the catch, so
            // nothing is sent.
            JSONObject resource = new JSONObject();
            resource.put("name", resKey);
            JSONArray args = new JSONArray();
            for (String param : resParam) {
                args.put(param);
            }
            resource.put("args", args);

            Uri.Builder builder = linkUri.buildUpon();
            String resourceEncode = URLEncoder.encode(resource.toString(), "UTF-8");
            String descriptionEncode = URLEncoder.encode(desc, "UTF-8");
            builder.appendQueryParameter("resource", resourceEncode);
            builder.appendQueryParameter("description", descriptionEncode);
            TaskResult3 taskResult = JumpDispatcher.getInstance().dispatch(builder.toString());
            // A failed build returns early and skips the closing debug log.
            if (!taskResult.isSuccess()) {
                LiveServiceLogger.INSTANCE.error("NoticeGroup",
                    "sendNotificationMessage > buildNotificationMessage: error");
                return;
            }
            // 下发通知消息，不推送
            JSONObject config = new JSONObject();
            config.put("needNotification", false);
            // The string form of the built message becomes the content, sent through
            // sendMessageWithConfig so the config parameter is included.
            sendMessageWithConfig(taskResult.toString(), groupId, config.toString());
        } catch (Exception e) {
            LiveServiceLogger.INSTANCE.error("NoticeGroup",
                "sendNotificationMessage > buildNotificationMessage: uri encode error!");
        }
        LiveServiceLogger.INSTANCE.debug("NoticeGroup",
            "sendNotificationMessage > buildNotificationMessage end!");
    }
}

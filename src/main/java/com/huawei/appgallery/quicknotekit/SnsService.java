package com.huawei.appgallery.quicknotekit;

import org.json.JSONObject;

/**
 * Every argument carries a zi1 name. Message builders return String. Sending, recording and
 * dispatching return Task, while isUserInBlackList returns a plain boolean.
 */
public interface SnsService {
    /**
     * 构造一条通知消息
     */
    @aj1("buildNotificationMessageWithResource")
    String buildNotificationMessage(@zi1("description") String description, @zi1("resource") String resource);

    String buildCtrlMessage(@zi1("action") String action);

    /**
     * 构造群公告
     * @param content content 群公告内容
     * @param action action链接
     */
    String buildGroupAnnouncementMessage(@zi1("content") String content, @zi1("action") String action);

    /**
     * @param linkType link消息类型
     * @param linkIcon link预览图片
     * @param linkTitle link标题
     * @param imageUrl   图片链接
     * @param title   链接标题
     * @param description   链接描述
     * @param buttonText 按钮标题
     * @param action    action链接
     */
    @aj1("buildLinkMessageNew")
    String buildLinkMessage(@zi1("linkType") String linkType, @zi1("linkIcon") String linkIcon, @zi1("linkTitle") String linkTitle, @zi1("imageUrl") String imageUrl , @zi1("title") String title, @zi1("description") String description, @zi1("button") String buttonText, @zi1("action") String action);
    /**
     * @param linkType link消息类型
     * @param imageUrl 图片链接
     * @param title 链接标题
     * @param description 链接描述
     * @param action    action链接
     */
    String buildLinkMessage(@zi1("linkType") String linkType,@zi1("imageUrl") String imageUrl, @zi1("title") String title, @zi1("description") String description, @zi1("action") String action);

    String buildLiveCtrlMessage(@zi1("action") String action);

    /**
     * 构造一条通知消息
     */
    String buildNotificationMessage(@zi1("description") String description);

    Task<Integer> recordLocalMessage(@zi1("fromUid") String fromUid, @zi1("toUid") String toUid, @zi1("type") String type, @zi1("content") String content);

    /**
     * This overload has no config argument and yields Integer. The config overload below yields
     * JSONObject.
     */
    Task<Integer> sendMessage(@zi1("fromUid") String fromUid, @zi1("toUid") String toUid, @zi1("type") String sendType, @zi1("content") String content);

    @aj1("isUserInBlackList")
    boolean isUserInBlackList(@zi1("userId") String userId);

    @aj1("sendMessageWithConfig")
    Task<JSONObject> sendMessage(@zi1("fromUid") String fromUid, @zi1("toUid") String toUid, @zi1("type") String type, @zi1("config") String config, @zi1("content") String content);

    Task<JSONObject> dispatchLocalMessage(@zi1("fromUid") String fromUid, @zi1("toUid") String toUid, @zi1("type") String type, @zi1("content") String content);

    Task<JSONObject> dispatchMessage(@zi1("fromUid") String fromUid, @zi1("toUid") String toUid, @zi1("type") String type, @zi1("content") String content);
}

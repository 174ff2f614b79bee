package com.huawei.appgallery.quicknotekit;

import org.json.JSONObject;

/**
 * Every argument carries a ParamName. Message builders return String. Sending, recording and
 * dispatching return Task, while isUserInBlackList returns a plain boolean.
 */
public interface SnsService {
    /**
     * 构造一条通知消息
     */
    @MethodNameAlias("buildNotificationMessageWithResource")
    String buildNotificationMessage(@ParamName("description") String description, @ParamName("resource") String resource);

    String buildCtrlMessage(@ParamName("action") String action);

    /**
     * 构造群公告
     * @param content content 群公告内容
     * @param action action链接
     */
    String buildGroupAnnouncementMessage(@ParamName("content") String content, @ParamName("action") String action);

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
    @MethodNameAlias("buildLinkMessageNew")
    String buildLinkMessage(@ParamName("linkType") String linkType, @ParamName("linkIcon") String linkIcon, @ParamName("linkTitle") String linkTitle, @ParamName("imageUrl") String imageUrl , @ParamName("title") String title, @ParamName("description") String description, @ParamName("button") String buttonText, @ParamName("action") String action);
    /**
     * @param linkType link消息类型
     * @param imageUrl 图片链接
     * @param title 链接标题
     * @param description 链接描述
     * @param action    action链接
     */
    String buildLinkMessage(@ParamName("linkType") String linkType,@ParamName("imageUrl") String imageUrl, @ParamName("title") String title, @ParamName("description") String description, @ParamName("action") String action);

    String buildLiveCtrlMessage(@ParamName("action") String action);

    /**
     * 构造一条通知消息
     */
    String buildNotificationMessage(@ParamName("description") String description);

    Task<Integer> recordLocalMessage(@ParamName("fromUid") String fromUid, @ParamName("toUid") String toUid, @ParamName("type") String type, @ParamName("content") String content);

    /**
     * This overload has no config argument and yields Integer. The config overload below yields
     * JSONObject.
     */
    Task<Integer> sendMessage(@ParamName("fromUid") String fromUid, @ParamName("toUid") String toUid, @ParamName("type") String sendType, @ParamName("content") String content);

    @MethodNameAlias("isUserInBlackList")
    boolean isUserInBlackList(@ParamName("userId") String userId);

    @MethodNameAlias("sendMessageWithConfig")
    Task<JSONObject> sendMessage(@ParamName("fromUid") String fromUid, @ParamName("toUid") String toUid, @ParamName("type") String type, @ParamName("config") String config, @ParamName("content") String content);

    Task<JSONObject> dispatchLocalMessage(@ParamName("fromUid") String fromUid, @ParamName("toUid") String toUid, @ParamName("type") String type, @ParamName("content") String content);

    Task<JSONObject> dispatchMessage(@ParamName("fromUid") String fromUid, @ParamName("toUid") String toUid, @ParamName("type") String type, @ParamName("content") String content);
}

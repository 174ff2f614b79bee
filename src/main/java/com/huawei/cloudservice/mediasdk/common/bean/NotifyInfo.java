/*
 * Holds what a hosted-service notification shows: channel id and name, an icon, tip text, and a
 * target class and package. ServiceNotifier.showNotification receives it. It is Serializable, so
 * it can be written with Java serialization; every field is a String except the boxed icon.
 */
package com.huawei.cloudservice.mediasdk.common.bean;

import java.io.Serializable;

/**
 * 通知消息
 */
public class NotifyInfo implements Serializable {
    /**
     * Fixed, so serialized instances stay readable after compatible changes to the class; change
     * it only when old serialized data must be rejected.
     */
    private static final long serialVersionUID = -1877673099753901681L;

    /**
     * 会议的channelId
     */
    private String channelId;

    /**
     * 会议的名字
     */
    private String channelName;

    /**
     * icon图标
     */
    private Integer linkNowIcon;

    /**
     * 会议在通知栏中展示的消息
     */
    private String serviceTipContent;

    /**
     * 目标类的类名
     */
    private String targetClassName;

    /**
     * 所属app的包名
     */
    private String targetPackage;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    /**
     * Boxed, so this returns null when no icon was set; unboxing that null into an int would
     * throw.
     */
    public Integer getLinkNowIcon() {
        return linkNowIcon;
    }

    public String getServiceTipContent() {
        return serviceTipContent;
    }

    public String getTargetClassName() {
        return targetClassName;
    }

    public String getTargetPackage() {
        return targetPackage;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setLinkNowIcon(Integer linkNowIcon) {
        this.linkNowIcon = linkNowIcon;
    }

    public void setServiceTipContent(String serviceTipContent) {
        this.serviceTipContent = serviceTipContent;
    }

    public void setTargetClassName(String targetClassName) {
        this.targetClassName = targetClassName;
    }

    public void setTargetPackage(String targetPackage) {
        this.targetPackage = targetPackage;
    }
}

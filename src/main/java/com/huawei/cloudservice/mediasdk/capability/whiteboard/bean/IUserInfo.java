package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

/**
 * The local user as the whiteboard needs it: the user id, the combined id of user and device, and
 * the name to show.
 */
public interface IUserInfo {
    String getCombinedId();

    String getDisplayName();

    String getUserId();
}

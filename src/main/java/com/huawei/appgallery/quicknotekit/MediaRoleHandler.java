package com.huawei.appgallery.quicknotekit;

/**
 * Receives a user's new media role together with the media provider token of a role switch
 * message.
 */
public interface MediaRoleHandler {
    void handleMediaRole(int mediaRole, String mediaProviderToken);
}

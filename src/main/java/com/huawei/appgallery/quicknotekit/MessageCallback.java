/*
 * Declares notify and sendRequest, which maps a CallStartInfo to a MediaCallController.
 */
package com.huawei.appgallery.quicknotekit;

public interface MessageCallback {
    void notify(String type, String message, ProfileCallback callBack);

    MediaCallController sendRequest(CallStartInfo request);
}

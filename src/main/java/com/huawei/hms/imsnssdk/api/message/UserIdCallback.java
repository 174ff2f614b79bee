/*
 * Receives a user ID string; registered through IMServiceBuilder.setUserIdCallback.
 */
package com.huawei.hms.imsnssdk.api.message;

public interface UserIdCallback {
    void onUserId(String userId);
}

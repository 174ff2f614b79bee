/*
 * Updates user info in two steps and reports through an optional Handler. First, logoutServer
 * sends login request 101. Its success submits a task to TaskExecutor2 that executes
 * UpdateUserInfoRequest, then stores the string through SettingManager. Results arrive as message
 * what 320 with the string in a bundle, 321 when the request fails with code -3, and 322 with the
 * error code in arg1 for any other failure.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.usermanager.updateuserinfo.UpdateUserInfoRequest;

public class UserInfoUpdater {
    /**
     * May be null; then every report is dropped, though the setting is still stored.
     */
    private Handler handler = null;

    public UserInfoUpdater(Handler handler) {
        this.handler = handler;
    }

    private void notifyUpdateSuccess() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(321);
        }
    }

    private void notifyUpdateFailure(int err) {
        Handler handler = this.handler;
        if (handler != null) {
            Message msg = handler.obtainMessage(322);
            msg.arg1 = err;
            this.handler.sendMessage(msg);
        }
    }

    private void saveUserPrivacyFlags(final String userInfo) {
        // The setting is written before the handler hears of it, so a receiver of 320 already sees
        // the stored value.
        SettingManager.getInstance().setUserField(userInfo);
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage();
            msg.what = 320;
            Bundle bundle = new Bundle();
            bundle.putString("bundleKeyUserPrivacyFlags", userInfo);
            msg.setData(bundle);
            this.handler.sendMessage(msg);
        }
    }

    public void updateUserInfo(final String userInfo) {
        ServerCallbackDispatcher.logoutServer(new LoginCallback() {
            @Override
            public void onError(int firstErr, int secondErr) {
                // The first non-zero code wins, for example (0, 7) reports 7.
                int err = firstErr != 0 ? firstErr : secondErr;
                UserInfoUpdater.this.notifyUpdateFailure(err);
            }

            @Override
            public void onSuccess() {
                TaskExecutor2.getInstance().submit(task -> {
                    try {
                        UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();
                        updateUserInfoRequest.execute(userInfo);
                        UserInfoUpdater.this.saveUserPrivacyFlags(userInfo);
                    } catch (SNSException e) {
                        // Error -3 is reported as 321 and does not store the flags; a full success
                        // sends 320 instead.
                        if (e.getErrorCode() == -3) {
                            UserInfoUpdater.this.notifyUpdateSuccess();
                        } else {
                            UserInfoUpdater.this.notifyUpdateFailure(e.getErrorCode());
                        }
                    }
                    // The task returns true on every caught outcome; only SNSException is caught
                    // here.
                    return true;
                });
            }
        });
    }
}

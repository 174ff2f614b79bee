/*
 * Hands out an SmsClient for a Context together with key-pair handling, user binding and login
 * request generation. The generateLoginRequest overloads add an optional throttle interval, an
 * optional JSON config, or both.
 */
package com.huawei.appgallery.accountservice.api;

import android.content.Context;

import com.huawei.wisesecurity.ucs.sms.SmsClient;

public interface ISmsClientProvider {

    SmsClient getSmsClient(Context context);

    String getPublicKey();

    void deleteKeyPair();

    void bindUser(String userName);

    void bindUser(String userName, String serverPubkVersion);

    String generateLoginRequest();

    String generateLoginRequest(String jsonConfig);

    String generateLoginRequest(long throttleInterval);

    String generateLoginRequest(long throttleInterval, String jsonConfig);
}

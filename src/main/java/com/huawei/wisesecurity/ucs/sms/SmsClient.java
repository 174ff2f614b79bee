package com.huawei.wisesecurity.ucs.sms;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;

/**
 * SMS sign-in client: keeps one device key pair, binds user info to it (as a whole or per
 * subAppId), and builds signed login requests.
 */
public interface SmsClient {
    void generateKeyPair() throws UcsException;

    boolean hasKeyPair();

    void deleteKeyPair() throws UcsException;

    String getPublicKey() throws UcsException;

    void bindUser(String userInfo) throws UcsException;

    void bindUser(String userInfo, String subAppId) throws UcsException;

    boolean isUserBound();

    boolean isUserBound(String subAppId);

    String generateLoginRequest() throws UcsException;

    String generateLoginRequest(long timestamp) throws UcsException;

    String generateLoginRequest(String subAppId) throws UcsException;

    String generateLoginRequest(long timestamp, String subAppId) throws UcsException;
}

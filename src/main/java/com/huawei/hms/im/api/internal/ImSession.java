/*
 * Groups per-session state for the IM API: an IMConnectionStatus, an account id, a display name,
 * and a set of callback objects. Callers register the callbacks through setters and read them back
 * through getters. No method here invokes a callback or checks for null, so each getter returns
 * null until its setter has run. The exception is getConnectionStatus, which is assigned once in
 * the constructor and has no setter, so it never returns null.
 */
package com.huawei.hms.im.api.internal;

import com.huawei.appgallery.quicknotekit.MessageListCallback;
import com.huawei.hms.imsnssdk.api.message.CipherMessageProvider;
import com.huawei.hms.imsnssdk.api.message.DataCallback;
import com.huawei.hms.imsnssdk.api.message.LoginCallback;
import com.huawei.hms.imsnssdk.api.message.MessageCallback;
import com.huawei.hms.imsnssdk.api.message.ResultCallback;
import com.huawei.hms.imsnssdk.api.message.TokenCallback;
import com.huawei.hms.imsnssdk.api.message.UserIdCallback;
import com.huawei.hms.imsnssdk.api.message.base.MessageCounter;

public class ImSession {
    private CipherMessageProvider connectionCallback;
    private LoginCallback sendListener;
    private DataCallback eventListener;
    private UserIdCallback accountInfo;
    /**
     * Holds a slot separate from receiveListener, although both hold a MessageCallback. Each has
     * its own setter and getter, so setting one never changes the other.
     */
    private MessageCallback storeListener;
    private String displayName;
    private ResultCallback statusListener;
    private String accountId;
    private MessageCallback receiveListener;
    private TokenCallback tokenCallback;
    private MessageListCallback logger;
    /**
     * Has no setter, so every caller of getConnectionStatus receives this same object, and status,
     * user id or token changes made through it are shared by all holders of this session.
     */
    private IMConnectionStatus connectionStatus;
    private MessageCounter messageCallback;

    public ImSession() {
        // A fresh IMConnectionStatus starts with status Logout and a null user id and token.
        this.connectionStatus = new IMConnectionStatus();
        // Stays null until setMessageCallback runs, like every other callback field here.
        this.messageCallback = null;
    }

    public CipherMessageProvider getConnectionCallback() {
        return connectionCallback;
    }

    public void setLogger(MessageListCallback list) {
        this.logger = list;
    }

    public void setTokenCallback(TokenCallback callback) {
        this.tokenCallback = callback;
    }

    public void setConnectionCallback(CipherMessageProvider callback) {
        this.connectionCallback = callback;
    }

    public void setMessageCallback(MessageCounter messageCounter) {
        this.messageCallback = messageCounter;
    }

    public void setSendListener(LoginCallback callback) {
        this.sendListener = callback;
    }

    public void setEventListener(DataCallback callback) {
        this.eventListener = callback;
    }

    public void setAccountInfo(UserIdCallback callback) {
        this.accountInfo = callback;
    }

    public void setStatusListener(ResultCallback callback) {
        this.statusListener = callback;
    }

    public void setStoreListener(MessageCallback callback) {
        this.storeListener = callback;
    }

    public void setDisplayName(String request) {
        this.displayName = request;
    }

    public MessageCounter getMessageCallback() {
        return this.messageCallback;
    }

    public void setReceiveListener(MessageCallback callback) {
        this.receiveListener = callback;
    }

    public void setAccountId(String info) {
        this.accountId = info;
    }

    public IMConnectionStatus getConnectionStatus() {
        return this.connectionStatus;
    }

    public LoginCallback getSendListener() {
        return this.sendListener;
    }

    public DataCallback getEventListener() {
        return this.eventListener;
    }

    public MessageCallback getStoreListener() {
        return this.storeListener;
    }

    public UserIdCallback getAccountInfo() {
        return this.accountInfo;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public ResultCallback getStatusListener() {
        return this.statusListener;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public MessageListCallback getLogger() {
        return this.logger;
    }

    public MessageCallback getReceiveListener() {
        return this.receiveListener;
    }

    public TokenCallback getTokenCallback() {
        return this.tokenCallback;
    }
}

/*
 * Gathers callbacks, a logger and settings into one object, then hands that object to
 * HandlerManager to create the IMService. Setters return this so calls can be chained, and they
 * should all come before build(), because build passes the builder itself. build installs the
 * logger first, so its version banner and any validation error go through it. It then returns null
 * when the module name is empty or the context is null. The fields are public, so receiveCallback
 * and resultCallback, which have no setter, are assigned directly.
 */
package com.huawei.hms.imsnssdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HandlerManager;
import com.huawei.hms.imsnssdk.api.message.CipherMessageProvider;
import com.huawei.hms.imsnssdk.api.message.DataCallback;
import com.huawei.hms.imsnssdk.api.message.LoginCallback;
import com.huawei.hms.imsnssdk.api.message.MessageCallback;
import com.huawei.hms.imsnssdk.api.message.MessageReceiver;
import com.huawei.hms.imsnssdk.api.message.ResultCallback;
import com.huawei.hms.imsnssdk.api.message.StringPairCallback;
import com.huawei.hms.imsnssdk.api.message.SubDeviceListener;
import com.huawei.hms.imsnssdk.api.message.TokenCallback;
import com.huawei.hms.imsnssdk.api.message.UserIdCallback;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

public class IMServiceBuilder {
    public TokenCallback tokenCallback;
    public UserIdCallback userIdCallback;
    public LoginCallback loginCallback;
    public DataCallback dataCallback;
    public String countryCode;
    public String moduleName;
    /**
     * Stays false unless setDebugMode is called.
     */
    public boolean debugMode = false;
    public ResultCallback resultListener;
    public MessageCallback receiveListener;
    public SubDeviceListener subDeviceListener;
    public MessageCallback callbackListener;
    public MessageReceiver receiveCallback;
    public com.huawei.hms.imsnssdk.api.message.MessageListener messageListener;
    public CipherMessageProvider cipherMessageProvider;
    public StringPairCallback resultCallback;
    public Context context;
    /**
     * Private and read only by build(), which passes it to LogX before anything else is logged.
     */
    private LogListener logger;

    /**
     * Does no checking; an empty moduleName or a null context is caught only later, in build().
     */
    public IMServiceBuilder(String moduleName, Context context) {
        this.moduleName = moduleName;
        this.context = context;
    }

    public IMService build() {
        // With a null logger, both the LogX install and the banner are skipped, and LogX is left
        // as it was.
        if (this.logger != null) {
            LogX.setLogger(this.logger);
            LogX.info("ModuleHandlerBuilder", "------------------------------imsdk------------------------------------");
            LogX.info("ModuleHandlerBuilder", "LIBRARY_PACKAGE_NAME:" + "com.huawei.hms.imsnssdk");
            LogX.info("ModuleHandlerBuilder", "BUILD_TYPE:" + "release");
            LogX.info("ModuleHandlerBuilder", "VERSION_NAME:" + "1.1.3.302");
            LogX.info("ModuleHandlerBuilder", "------------------------------imsdk------------------------------------");
        }

        // Failure returns null rather than throwing, so callers must check the result.
        if (TextUtils.isEmpty(moduleName) || context == null) {
            LogX.error("ModuleHandlerBuilder", "Build fail! moduleName and context can not be empty！");
            return null;
        }

        // The whole builder, with all its public fields, is the input to the handler factory.
        return HandlerManager.getInstance().createHandler(this);
    }

    public IMServiceBuilder setLogger(LogListener logger) {
        this.logger = logger;
        return this;
    }

    public IMServiceBuilder setTokenCallback(TokenCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
        return this;
    }

    public IMServiceBuilder setCipherMessageProvider(CipherMessageProvider provider) {
        this.cipherMessageProvider = provider;
        return this;
    }

    public IMServiceBuilder setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        return this;
    }

    public IMServiceBuilder setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
        return this;
    }

    public IMServiceBuilder setMessageListener(com.huawei.hms.imsnssdk.api.message.MessageListener listener) {
        this.messageListener = listener;
        return this;
    }

    public IMServiceBuilder setUserIdCallback(UserIdCallback callback) {
        this.userIdCallback = callback;
        return this;
    }

    public IMServiceBuilder setResultListener(ResultCallback listener) {
        this.resultListener = listener;
        return this;
    }

    public IMServiceBuilder setSubDeviceListener(SubDeviceListener listener) {
        this.subDeviceListener = listener;
        return this;
    }

    public IMServiceBuilder setCallbackListener(MessageCallback callbackListener) {
        this.callbackListener = callbackListener;
        return this;
    }

    /**
     * Besides storing the code, this logs the module name and the new value.
     */
    @Deprecated
    public IMServiceBuilder setCountryCode(String countryCode) {
        LogX.info("ModuleHandlerBuilder", "module :" + this.moduleName + "call setCountryCode:" + countryCode);
        this.countryCode = countryCode;
        return this;
    }

    public IMServiceBuilder setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public IMServiceBuilder setReceiveListener(MessageCallback receiveListener) {
        this.receiveListener = receiveListener;
        return this;
    }
}

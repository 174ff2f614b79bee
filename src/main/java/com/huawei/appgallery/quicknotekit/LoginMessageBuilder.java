/*
 * Turns LoginParams into the Login part of a HIMP stream message. The constructor stores the
 * params and tags the message as HimpMsgTypes.LOGIN. buildStream copies values into a fresh Login
 * builder one setter at a time and then attaches that builder to the caller's stream builder.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.StreamMessage;
import com.huawei.hms.himp.codec.parse.HimpMsgTypes;

public class LoginMessageBuilder extends BaseMessage<LoginParams> {
    public LoginMessageBuilder(LoginParams messageBody) {
        this.message = messageBody;
        this.msgTypes = HimpMsgTypes.LOGIN;
    }

    @Override
    public StreamMessage.Stream.Builder buildStream(StreamMessage.Stream.Builder builder) {
        StreamMessage.Stream.Login.Builder loginBuilder = StreamMessage.Stream.Login.newBuilder();
        // Each value is applied through BuilderHelper.set, with the Login builder's setter passed
        // as a method reference instead of being called directly.
        BuilderHelper<StreamMessage.Stream.Login.Builder> wrapper = BuilderHelper.of(loginBuilder);
        wrapper.set(loginBuilder::setAppId, this.message.getPackageName2());
        wrapper.set(loginBuilder::setLang, this.message.getLanguage());
        wrapper.set(loginBuilder::setAppVersion, this.message.getVersionCode());
        wrapper.set(loginBuilder::setSdkVersion, this.message.getAppId());
        wrapper.set(loginBuilder::setRomVersion, this.message.getDeviceId());
        wrapper.set(loginBuilder::setPhoneType, this.message.getDeviceModel());
        wrapper.set(loginBuilder::setPushToken, this.message.getPushToken());
        wrapper.set(loginBuilder::setToken, this.message.getSign());
        // The version is always the constant "0" and is not read from the params.
        wrapper.set(loginBuilder::setVersion, "0");
        wrapper.set(loginBuilder::setStreamId, this.message.getSessionId());
        wrapper.set(loginBuilder::setCheckOnline, this.message.getTimestamp());
        wrapper.set(loginBuilder::setPushTokenType, this.message.getPushTokenType());
        wrapper.set(loginBuilder::setMechanism, this.message.getAuthType());
        wrapper.set(loginBuilder::setServerVersion, this.message.getLoginId());
        wrapper.set(loginBuilder::setBrand, Integer.valueOf(this.message.getPlatform()));
        wrapper.set(loginBuilder::setDeviceCategory, this.message.getCountryCode());
        wrapper.set(loginBuilder::setSubDeviceCategory, this.message.getRefreshToken());
        wrapper.set(loginBuilder::setExtraInfo, this.message.getServiceZone());
        wrapper.set(loginBuilder::setModule, this.message.getText());
        wrapper.set(loginBuilder::setDeviceName, this.message.getUid());
        wrapper.set(loginBuilder::setUniqueid, this.message.getAccessToken());
        // Returns the caller's stream builder with Login set, so calls can be chained. The params
        // object is only read.
        return builder.setLogin(loginBuilder);
    }
}

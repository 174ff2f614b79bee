/*
 * Report request body whose fields Gson serializes under the keys given by SerializedName. Numeric
 * fields are boxed Integers, so an unset code, channelType or provider stays null. Gson leaves
 * null fields out of its output unless it is configured to serialize nulls. The nested
 * ExtensionsDTO adds three optional string properties under the extensions key.
 */
package com.huawei.cloudservice.mediasdk.common.bean;

import com.google.gson.annotations.SerializedName;
import com.huawei.cloudservice.mediasdk.common.bean.base.BaseReq;

/**
 * 上报请求体
 */
public class ReportManagerReq extends BaseReq {
    /**
     * SerializedName gives the serialized key. Each alias equals its field name, so renaming a field
     * keeps the same key only if the alias is left unchanged.
     */
    @SerializedName("action")
    private String action;

    @SerializedName("channelId")
    private String channelId;

    @SerializedName("channelType")
    private Integer channelType;

    /**
     * Boxed, so a report can leave the code out instead of sending 0.
     */
    @SerializedName("code")
    private Integer code;

    @SerializedName("deviceId")
    private String deviceId;

    /**
     * Null by default, and then left out of default Gson output entirely.
     */
    @SerializedName("extensions")
    private ExtensionsDTO extensions;

    @SerializedName("inChannelId")
    private String inChannelId;

    @SerializedName("provider")
    private Integer provider;

    @SerializedName("type")
    private String type;

    public String getAction() {
        return action;
    }

    public String getChannelId() {
        return channelId;
    }

    public Integer getChannelType() {
        return channelType;
    }

    public Integer getCode() {
        return code;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns the stored object itself, so setting properties on it changes this request.
     */
    public ExtensionsDTO getExtensions() {
        return extensions;
    }

    public String getInChannelId() {
        return inChannelId;
    }

    public Integer getProvider() {
        return provider;
    }

    public String getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExtensions(ExtensionsDTO extensions) {
        this.extensions = extensions;
    }

    public void setInChannelId(String inChannelId) {
        this.inChannelId = inChannelId;
    }

    public void setProvider(Integer provider) {
        this.provider = provider;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Static, so Gson can create it without an enclosing ReportManagerReq instance; each property
     * is null until set.
     */
    public static class ExtensionsDTO {
        @SerializedName("additionalProp1")
        private String additionalProp1;

        @SerializedName("additionalProp2")
        private String additionalProp2;

        @SerializedName("additionalProp3")
        private String additionalProp3;

        public String getAdditionalProp1() {
            return additionalProp1;
        }

        public String getAdditionalProp2() {
            return additionalProp2;
        }

        public String getAdditionalProp3() {
            return additionalProp3;
        }

        public void setAdditionalProp1(String additionalProp1) {
            this.additionalProp1 = additionalProp1;
        }

        public void setAdditionalProp2(String additionalProp2) {
            this.additionalProp2 = additionalProp2;
        }

        public void setAdditionalProp3(String additionalProp3) {
            this.additionalProp3 = additionalProp3;
        }
    }
}

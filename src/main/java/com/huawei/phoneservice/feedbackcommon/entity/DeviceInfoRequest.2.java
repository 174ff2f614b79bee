package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;
import com.huawei.phoneservice.faq.base.util.FaqSdk;

public class DeviceInfoRequest {
    // 应用id
    @SerializedName("appID")
    private String appId;

    // sn
    @SerializedName("shaSN")
    private String shaSn;

    // 机型
    @SerializedName("model")
    private String model;

    // ROM版本
    @SerializedName("romVersion")
    private String romVersion;

    // Emui版本
    @SerializedName("emuiVersion")
    private String emuiVersion;

    // 操作系统版本
    @SerializedName("osVersion")
    private String osVersion;

    // 国家码
    @SerializedName("countryCode")
    private String countryCode;

    // Patch版本
    @SerializedName("patchVer")
    private String patchVer;

    // 文件唯一标识
    @SerializedName("fileUniqueFlag")
    private String fileUniqueFlag;

    public DeviceInfoRequest(String serialNumber, String countryCode) {
        // The app id comes from the "logServerAppId" SDK key, not a generic app id key.
        appId = FaqSdk.getSdk().getSdk("logServerAppId");
        shaSn = serialNumber;
        model = FaqSdk.getSdk().getSdk("model");
        romVersion = FaqSdk.getSdk().getSdk("romVersion");
        emuiVersion = FaqSdk.getSdk().getSdk("emuiVersion");
        osVersion = FaqSdk.getSdk().getSdk("osVersion");
        this.countryCode = countryCode;
        // patchVer is always "0" for this request; fileUniqueFlag stays null until its setter is
        // called.
        patchVer = "0";
    }

    public void setFileUniqueFlag(String fileUniqueFlag) {
        this.fileUniqueFlag = fileUniqueFlag;
    }
}

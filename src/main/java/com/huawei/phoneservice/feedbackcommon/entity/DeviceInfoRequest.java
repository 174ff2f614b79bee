/*
 * Serializable Gson body describing the device. Most of it is filled at construction from FaqSdk
 * settings, and a file flag can be added later.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;
import com.huawei.phoneservice.faq.base.util.FaqSdk;

import java.io.Serializable;

public class DeviceInfoRequest implements Serializable {

    @SerializedName("appID")
    private String appId;

    @SerializedName("shaSN")
    private String shaSn;

    @SerializedName("model")
    private String model;

    @SerializedName("romVersion")
    private String romVersion;

    @SerializedName("emuiVersion")
    private String emuiVersion;

    @SerializedName("osVersion")
    private String osVersion;

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("patchVer")
    private String patchVer;

    @SerializedName("fileUniqueFlag")
    private String fileUniqueFlag;

    /**
     * Only shaSn and countryCode come from the caller. appId is read under the logServerAppId key,
     * model and the version fields under keys of their own names, and patchVer is always the text
     * 0.
     */
    public DeviceInfoRequest(String shaSn, String countryCode) {
        this.appId = FaqSdk.getSdk().getSdk("logServerAppId");
        this.shaSn = shaSn;
        this.model = FaqSdk.getSdk().getSdk("model");
        this.romVersion = FaqSdk.getSdk().getSdk("romVersion");
        this.emuiVersion = FaqSdk.getSdk().getSdk("emuiVersion");
        this.osVersion = FaqSdk.getSdk().getSdk("osVersion");
        this.countryCode = countryCode;
        this.patchVer = "0";
    }

    /**
     * Until this is called fileUniqueFlag stays null, which Gson leaves out by default.
     */
    public void setFileUniqueFlag(String fileUniqueFlag) {
        this.fileUniqueFlag = fileUniqueFlag;
    }
}

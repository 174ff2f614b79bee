/*
 * Gson-mapped request that identifies an uploaded log file to the log server. The constructor
 * fills the device fields from FaqSdk key lookups plus the given serial number and country code.
 * The caller then adds the upload time and a unique file flag through setters.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;
import com.huawei.phoneservice.faq.base.util.FaqSdk;

public class LogUploadRequest {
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

    // 上传时间
    @SerializedName("uploadTime")
    private String uploadTime;

    // 文件唯一标识
    @SerializedName("fileUniqueFlag")
    private String fileUniqueFlag;

    /**
     * Uses the same FaqSdk keys as LogUploadParams, so both requests report the same device data
     * when built from the same SDK state.
     */
    public LogUploadRequest(String serialNumber, String countryCode) {
        appId = FaqSdk.getSdk().getSdk("logServerAppId");
        shaSn = serialNumber;
        model = FaqSdk.getSdk().getSdk("model");
        romVersion = FaqSdk.getSdk().getSdk("romVersion");
        emuiVersion = FaqSdk.getSdk().getSdk("emuiVersion");
        osVersion = FaqSdk.getSdk().getSdk("osVersion");
        this.countryCode = countryCode;
    }

    public void setFileUniqueFlag(String fileUniqueFlag) {
        this.fileUniqueFlag = fileUniqueFlag;
    }

    /**
     * Stored under uploadTime although the parameter is named fileUploadTime; the string is sent
     * as given, with no format check.
     */
    public void setUploadTime(String fileUploadTime) {
        this.uploadTime = fileUploadTime;
    }
}

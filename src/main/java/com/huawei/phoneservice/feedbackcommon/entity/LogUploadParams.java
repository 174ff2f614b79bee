/*
 * Serializable, Gson-mapped parameter set for a log upload. The constructor fills the device
 * fields from FaqSdk key lookups plus the given serial number and country code. The caller then
 * sets the file-specific values (name, size, hash list, encryption key, patch count and size, log
 * type) before the object is serialized. Sizes and patch counts are strings rather than numbers,
 * and logType stays 0 until it is set.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;
import com.huawei.phoneservice.faq.base.util.FaqSdk;

import java.io.Serializable;
import java.util.List;

public class LogUploadParams implements Serializable {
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

    // 日志类型
    @SerializedName("logType")
    private int logType;

    // 文件名
    @SerializedName("fileName")
    private String fileName;

    // 文件大小
    @SerializedName("fileSize")
    private String fileSize;

    // 加密密钥
    @SerializedName("encryptKey")
    private String encryptKey;

    // Patch文件大小
    @SerializedName("patchSize")
    private String patchSize;

    // Patch数目
    @SerializedName("patchNum")
    private String patchNum;

    // 日志文件哈希信息
    @SerializedName("fileHashList")
    private List<FileHashInfo> fileHashList;

    // 其他参数
    @SerializedName("others")
    private String others;

    /**
     * Each device field reads a named key from the shared FaqSdk instance once, here, so it holds
     * whatever was registered under that key at construction time.
     */
    public LogUploadParams(String serialNumber, String countryCode) {
        appId = FaqSdk.getSdk().getSdk("logServerAppId");
        shaSn = serialNumber;
        model = FaqSdk.getSdk().getSdk("model");
        romVersion = FaqSdk.getSdk().getSdk("romVersion");
        emuiVersion = FaqSdk.getSdk().getSdk("emuiVersion");
        osVersion = FaqSdk.getSdk().getSdk("osVersion");
        this.countryCode = countryCode;
        // patchVer is fixed to "0" and others to "test"; neither has a setter, so every instance
        // sends these values.
        patchVer = "0";
        others = "test";
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    /**
     * The list is stored by reference, so any later change the caller makes to it is included when
     * this object is serialized.
     */
    public void setFileHashList(List<FileHashInfo> fileHashList) {
        this.fileHashList = fileHashList;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setPatchNum(String patchNum) {
        this.patchNum = patchNum;
    }

    public void setPatchSize(String patchSize) {
        this.patchSize = patchSize;
    }
}

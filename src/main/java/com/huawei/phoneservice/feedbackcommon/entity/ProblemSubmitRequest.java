/*
 * Gson-mapped body for submitting a feedback problem. It gathers the problem's source, catalog and
 * description, the locale codes, contact, device and app versions, and the access token.
 * Attachments are given either as id strings or as FeedbackZipBean upload entries. All twenty
 * fields are private and set only through setters that do no validation, so a field that is never
 * set stays null. The id is a Long, while parentProblemId is a String.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProblemSubmitRequest {
    // 问题来源
    @SerializedName("problemSourceCode")
    private String problemSourceCode;

    // 国家编码
    @SerializedName("countryCode")
    private String countryCode;

    // 语种编码
    @SerializedName("languageCode")
    private String languageCode;

    // 手机emui的语种
    @SerializedName("emuiLanguageCode")
    private String emuiLanguageCode;

    // 问题分类
    @SerializedName("problemCatalogCode")
    private String problemCatalogCode;

    // 问题描述
    @SerializedName("problemDesc")
    private String problemDesc;

    // token
    @SerializedName("accessToken")
    private String accessToken;

    // 附件id
    @SerializedName("attachs")
    private List<String> attachs;

    // 附件地址
    @SerializedName("uploadUrls")
    private List<FeedbackZipBean> uploadUrls;

    // id
    @SerializedName("id")
    private Long id;

    // 日志路径
    @SerializedName("logPath")
    private String logPath;

    // 联系人
    @SerializedName("contact")
    private String contact;

    // APP版本
    @SerializedName("appVersion")
    private String appVersion;

    // 机型
    @SerializedName("model")
    private String model;

    // 软件版本
    @SerializedName("softversion")
    private String softversion;

    // 父问题id
    @SerializedName("parentProblemId")
    private String parentProblemId;

    // EMUI 版本号
    @SerializedName("emuiVersion")
    private String emuiVersion;

    // sn
    @SerializedName("sn")
    private String sn;

    // srno
    @SerializedName("srno")
    private String srno;
    // 唯一code
    @SerializedName("uniqueCode")
    private String uniqueCode;

    /**
     * The boxed Long lets the id stay null, where a primitive would default to 0.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The token is copied into the body as given; nothing here checks that it is present.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Holds attachment id strings, a separate field from the FeedbackZipBean entries in
     * uploadUrls.
     */
    public void setAttachs(List<String> attachs) {
        this.attachs = attachs;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * FeedbackZipBean is resolved from this same package, so it needs no import.
     */
    public void setUploadUrls(List<FeedbackZipBean> uploadUrls) {
        this.uploadUrls = uploadUrls;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Kept apart from languageCode: this one carries the phone's EMUI language, while languageCode
     * is set on its own.
     */
    public void setEmuiLanguageCode(String emuiLanguageCode) {
        this.emuiLanguageCode = emuiLanguageCode;
    }

    public void setEmuiVersion(String emuiVersion) {
        this.emuiVersion = emuiVersion;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * A string, unlike the Long id, so the parent problem is referenced by text.
     */
    public void setParentProblemId(String parentProblemId) {
        this.parentProblemId = parentProblemId;
    }

    public void setProblemCatalogCode(String problemCatalogCode) {
        this.problemCatalogCode = problemCatalogCode;
    }

    public void setProblemDesc(String problemDesc) {
        this.problemDesc = problemDesc;
    }

    public void setProblemSourceCode(String problemSourceCode) {
        this.problemSourceCode = problemSourceCode;
    }

    /**
     * sn and srno are separate fields, each sent under its own key.
     */
    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSoftversion(String softversion) {
        this.softversion = softversion;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }
}

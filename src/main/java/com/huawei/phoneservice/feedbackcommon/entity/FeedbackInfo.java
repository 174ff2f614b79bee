package com.huawei.phoneservice.feedbackcommon.entity;

/**
 * What the user entered on the feedback page and what it belongs to: the problem being answered
 * (problemId, srCode, associatedId, uniqueCode), its type, text and contact, the log archive
 * (zipFileName without ".zip", logsSize in bytes) and flag, the kind of request.
 */
public class FeedbackInfo {
    private String problemId;

    private String srCode;

    private long associatedId;

    private String uniqueCode;

    private String problemType;

    private String problemDesc;

    private String contact;

    private String zipFileName;

    private long logsSize;

    private int flag;

    public String getProblemId() {
        return problemId;
    }

    public void setProblemId(String problemId) {
        this.problemId = problemId;
    }

    public String getSrCode() {
        return srCode;
    }

    public void setSrCode(String srCode) {
        this.srCode = srCode;
    }

    public long getAssociatedId() {
        return associatedId;
    }

    public void setAssociatedId(long associatedId) {
        this.associatedId = associatedId;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public String getProblemType() {
        return problemType;
    }

    public void setProblemType(String problemType) {
        this.problemType = problemType;
    }

    public String getProblemDesc() {
        return problemDesc;
    }

    public void setProblemDesc(String problemDesc) {
        this.problemDesc = problemDesc;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getZipFileName() {
        return zipFileName;
    }

    public void setZipFileName(String zipFileName) {
        this.zipFileName = zipFileName;
    }

    public long getLogsSize() {
        return logsSize;
    }

    public void setLogsSize(long logsSize) {
        this.logsSize = logsSize;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}

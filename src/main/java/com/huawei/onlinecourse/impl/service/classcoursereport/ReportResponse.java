/*
 * Plain holder that Gson fills from the upload reply in the report activity. An rtnCode of "0"
 * counts as success there, and other codes choose a failure message.
 */
package com.huawei.onlinecourse.impl.service.classcoursereport;

/**
 * Report response
 */
public class ReportResponse {
    private String rtnCode;
    private String rtnDesc;

    public String getRtnCode() {
        return rtnCode;
    }

    public String getRtnDesc() {
        return rtnDesc;
    }

    public void setRtnCode(String rtnCode) {
        this.rtnCode = rtnCode;
    }

    public void setRtnDesc(String rtnDesc) {
        this.rtnDesc = rtnDesc;
    }
}

/*
 * Holds the report-policy reply that ReportUrlManager parses from JSON. It has a return code and
 * description, a list of report URLs of which the manager uses only the first, and a sites string
 * of '|'-separated ids. The fields are package-private, so the manager reads them directly.
 */
package com.huawei.welinklite.framework.report;

import java.util.List;

public class ReportResponseData {
    List<String> reportUrl;
    int rtnCode;
    String rtnDesc;
    String sites;

    public List<String> getReportUrl() {
        return this.reportUrl;
    }

    public int getRtnCode() {
        return this.rtnCode;
    }

    public String getRtnDesc() {
        return this.rtnDesc;
    }

    public String getSites() {
        return this.sites;
    }

    public void setReportUrl(List<String> reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setRtnCode(int rtnCode) {
        this.rtnCode = rtnCode;
    }

    public void setRtnDesc(String rtnDesc) {
        this.rtnDesc = rtnDesc;
    }

    public void setSites(String sites) {
        this.sites = sites;
    }
}

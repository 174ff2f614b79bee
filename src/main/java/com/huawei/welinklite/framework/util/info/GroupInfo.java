package com.huawei.welinklite.framework.util.info;

/**
 * Plain holder for group fields. Setters store values as passed, with no checks. Numeric fields
 * stay 0 and strings stay null until set.
 */
public class GroupInfo {
    private int crossSite;
    private long groupId;
    private String setFlag;
    private int siteId;
    private String rCY;

    public int getCrossSite() {
        return this.crossSite;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public String getSetFlag() {
        return this.setFlag;
    }

    public int getSiteId() {
        return this.siteId;
    }

    public String getrCY() {
        return rCY;
    }

    public void setCrossSite(int i) {
        this.crossSite = i;
    }

    public void setGroupId(long j) {
        this.groupId = j;
    }

    public void setSetFlag(String str) {
        this.setFlag = str;
    }

    public void setSiteId(int i) {
        this.siteId = i;
    }

    public void setrCY(String str) {
        rCY = str;
    }

}

/*
 * Plain holder for a group's identifiers and flags. Each field is read and written only through
 * its getter and setter, with no checks, conversion or derived values.
 */
package com.huawei.welinklite.framework.util.info;

public class GroupInfo {
    /**
     * Numeric fields start at zero and string fields at null until their setters run, so a fresh
     * instance looks the same as one explicitly set to those values.
     */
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

    public void setCrossSite(int crossSite) {
        this.crossSite = crossSite;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setSetFlag(String setFlag) {
        this.setFlag = setFlag;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setrCY(String rCY) {
        this.rCY = rCY;
    }

}

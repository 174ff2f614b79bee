/*
 * Holds the site ID and the blocked user's ID, kept as a string, for a blacklist removal.
 */
package com.huawei.sns.os.usermanager.delblacklist;

/**
 * 移除黑名单参数
 */
public class DelBlackListParams {
    private int siteID;
    private String blkUID;

    public int getSiteID() {
        return siteID;
    }

    public void setSiteID(int siteID) {
        this.siteID = siteID;
    }

    public void setBlkUID(String uid) {
        blkUID = uid;

    }

    public String getBlkUID() {
        return blkUID;
    }

}

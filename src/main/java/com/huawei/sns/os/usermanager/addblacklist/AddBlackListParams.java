/*
 * Carries the caller's inputs for blacklisting a user, which AddBlackListRequest copies one by one
 * into its own fields.
 */
package com.huawei.sns.os.usermanager.addblacklist;

/**
 * Add Blacklist parameter
 *
 */
public class AddBlackListParams {
    private int siteID;
    private String nationCode;
    /**
     * Must hold decimal digits, because the request and the service both convert it with
     * Long.valueOf, which throws on null or non-numeric text.
     */
    private String blkUID;
    private String fromPkg;

    public String getFromPkg() {
        return fromPkg;
    }

    public void setSiteID(int siteID) {
        this.siteID = siteID;
    }

    public void setFromPkg(String pkg) {
        fromPkg = pkg;
    }

    public int getSiteID() {
        return siteID;
    }

    public void setBlkUID(String uid) {
        blkUID = uid;

    }

    public String getBlkUID() {
        return blkUID;
    }

    public void setNationCode(String rcy) {
        nationCode = rcy;

    }

    public String getNationCode() {
        return nationCode;
    }
}

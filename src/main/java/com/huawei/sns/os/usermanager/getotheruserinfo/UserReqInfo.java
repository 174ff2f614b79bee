/*
 * Plain holder for one user to look up. The id, srcType and grpID go into the request, while
 * siteID and nationCode decide which site group it joins and which nation code it is sent under.
 */
package com.huawei.sns.os.usermanager.getotheruserinfo;

public class UserReqInfo {
    private long dstUserID;

    private int srcType;

    private long grpID;

    private int siteID;
    private String nationCode;

    public long getDstUserID() {
        return dstUserID;
    }

    public String getNationCode() {
        return nationCode;
    }

    public int getSiteID() {
        return siteID;
    }

    public int getSrcType() {
        return srcType;
    }

    /**
     * Sets all five fields. Unlike OtherUser, it stores a dstUserID of -1 as given.
     */
    public void setAll(long dstUserID, int srcType, long grpID, int siteID, String nationCode) {
        this.dstUserID = dstUserID;
        this.srcType = srcType;
        this.grpID = grpID;
        this.siteID = siteID;
        this.nationCode = nationCode;
    }

    public void setDstUserID(long dstUserID) {
        this.dstUserID = dstUserID;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public void setSiteID(int siteID) {
        this.siteID = siteID;
    }

    public void setSrcType(int srcType) {
        this.srcType = srcType;
    }

    public long getGrpID() {
        return grpID;
    }
}

package com.huawei.hms.imsnssdk.im.cipher.ckm.bean;

/**
 * Region id bean for server and client to check the region.
 */
public class RegionInfo {
    /**
     * Region id value.
     */
    private String regionId;

    /**
     * Region index value.
     */
    private int index;

    /**
     * Until the setters run, index is 0 and regionId is null.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionId() {
        return regionId;
    }
}

package com.huawei.sns.welink.common.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The type Group info.
 */
public class GroupInfo implements Parcelable {
    public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel in) {
            return new GroupInfo(in);
        }

        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };
    private String flag;
    private int crossSite;
    private long groupId;
    private int siteId;
    private String extra;

    public GroupInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: flag, crossSite, groupId,
     * siteId, extra. Changing the order, or adding or removing a field on only one side, shifts
     * every later read and yields wrong values without any error.
     */
    protected GroupInfo(Parcel in) {
        flag = in.readString();
        crossSite = in.readInt();
        groupId = in.readLong();
        siteId = in.readInt();
        extra = in.readString();
    }

    public GroupInfo(String flag, int crossSite, long groupId, int siteId, String extra) {
        this.flag = flag;
        this.crossSite = crossSite;
        this.groupId = groupId;
        this.siteId = siteId;
        this.extra = extra;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets cross site.
     *
     * @return the cross site
     */
    public int getCrossSite() {
        return crossSite;
    }

    /**
     * Gets group id.
     *
     * @return the group id
     */
    public long getGroupId() {
        return groupId;
    }

    /**
     * Gets set flag.
     *
     * @return the set flag
     */
    public String getSetFlag() {
        return flag;
    }

    /**
     * Gets site id.
     *
     * @return the site id
     */
    public int getSiteId() {
        return siteId;
    }

    /**
     * Gets extra.
     *
     * @return the extra
     */
    public String getrCY() {
        return extra;
    }

    /**
     * Sets cross site.
     *
     * @param crossSite the cross site
     */
    public void setCrossSite(int crossSite) {
        this.crossSite = crossSite;
    }

    /**
     * Sets group id.
     *
     * @param groupId the group id
     */
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Sets set flag.
     *
     * @param setFlag the set flag
     */
    public void setSetFlag(String setFlag) {
        this.flag = setFlag;
    }

    /**
     * Sets site id.
     *
     * @param siteId the site id
     */
    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    /**
     * Sets extra.
     *
     * @param extra the extra
     */
    public void setrCY(String extra) {
        this.extra = extra;
    }

    /**
     * The extra value is left out of this string, so two instances that differ only in extra print
     * the same.
     */
    @Override
    public String toString() {
        return "GroupInfo{" +
                "setFlag='" + flag + '\'' +
                ", crossSite=" + crossSite +
                ", groupId=" + groupId +
                ", siteId=" + siteId +
                '}';
    }

    /**
     * This field order is the parcel layout that the Parcel constructor reads back. Keep both in
     * step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flag);
        dest.writeInt(crossSite);
        dest.writeLong(groupId);
        dest.writeInt(siteId);
        dest.writeString(extra);
    }
}

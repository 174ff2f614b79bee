/*
 * Holds one blacklist entry as decoded from the server's JSON and lets it cross process boundaries
 * as a Parcelable. The helper reads the site ID and nation code to tell same-site entries from
 * cross-site ones, and fills in the nickname and image URL for the cross-site ones. The parcel
 * form carries only the uid, nickname and image URL.
 */
package com.huawei.sns.os.usermanager.queryblacklist;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;

public class BlkListMbInfo extends JsonBean implements Parcelable {
    public static final String TAG = "BlkListMbInfo";

    /**
     * Key used to match each entry against the cross-site user lookup result in
     * QueryBlackListHelper.
     */
    private long blkUID_;

    private String nickName_;

    private String imageURL_;

    /**
     * Defaults to 0; the helper treats a negative value as "not sent" and replaces it with the
     * account's own site.
     */
    private int siteID_;

    /**
     * Exposed only through getNationCode and setNationCode.
     */
    private String rCY_;

    public BlkListMbInfo() {

    }

    /**
     * Reads the fields back in the exact order writeToParcel writes them (long, string, string);
     * changing one side alone shifts every later field.
     */
    protected BlkListMbInfo(Parcel in) {
        blkUID_ = in.readLong();
        nickName_ = in.readString();
        imageURL_ = in.readString();
    }

    public static final Creator<BlkListMbInfo> CREATOR = new Creator<BlkListMbInfo>() {
        @Override
        public BlkListMbInfo createFromParcel(Parcel in) {
            return new BlkListMbInfo(in);
        }

        @Override
        public BlkListMbInfo[] newArray(int size) {
            return new BlkListMbInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public long getBlkUID() {
        return blkUID_;
    }

    public String getImageURL_() {
        return imageURL_;
    }

    public int getSiteID() {
        return siteID_;
    }

    public String getNickName_() {
        return nickName_;
    }

    public void setBlkUID(long blkUID) {
        blkUID_ = blkUID;
    }

    public void setImageURL_(String imageURL) {
        imageURL_ = imageURL;
    }

    public void setNickName_(String nickName) {
        nickName_ = nickName;
    }

    public void setSiteID(int siteID) {
        siteID_ = siteID;
    }

    public String getNationCode() {
        return rCY_;
    }

    public void setNationCode(String nationCode) {
        rCY_ = nationCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must stay in step with the Parcel constructor above.
        dest.writeLong(blkUID_);
        dest.writeString(nickName_);
        dest.writeString(imageURL_);
    }
}

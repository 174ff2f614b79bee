/*
 * One app-center entry. It is filled from JSON through the marked fields and can also travel in a
 * Parcel. The CREATOR reads the eight string fields in exactly the order writeToParcel writes
 * them. Any field added to one method must be added at the same position in the other, or every
 * later field will be read into the wrong slot. Only these eight fields cross the Parcel; state
 * inherited from BaseCardBean is not written.
 */
package com.huawei.appgallery.deskcard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class AppCenterItemBean extends BaseCardBean implements Parcelable {
    /**
     * Rebuilds an item by reading strings in the write order: detailId, name, icon, iconDark,
     * appId, pacakge, subTitle, shortDescription.
     */
    public static final Creator<AppCenterItemBean> CREATOR = new Creator<AppCenterItemBean>() {
        @Override
        public AppCenterItemBean createFromParcel(Parcel in) {
            AppCenterItemBean ret = new AppCenterItemBean();
            ret.detailId = in.readString();
            ret.name = in.readString();
            ret.icon = in.readString();
            ret.iconDark = in.readString();
            ret.appId = in.readString();
            ret.pacakge = in.readString();
            ret.subTitle = in.readString();
            ret.shortDescription = in.readString();
            return ret;
        }

        @Override
        public AppCenterItemBean[] newArray(int size) {
            return new AppCenterItemBean[size];
        }
    };
    @JsonFieldMarker
    public String appId;
    @JsonFieldMarker
    public String detailId;
    @JsonFieldMarker
    public String icon;
    @JsonFieldMarker
    public String iconDark;
    @JsonFieldMarker
    public String name;
    /**
     * The field name is used exactly as it stands, and JSON mapping depends on that spelling.
     */
    @JsonFieldMarker
    public String pacakge;
    @JsonFieldMarker
    public String shortDescription;
    @JsonFieldMarker
    public String subTitle;

    @Override
    public int getRefreshType() {
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.detailId);
        out.writeString(this.name);
        out.writeString(this.icon);
        out.writeString(this.iconDark);
        out.writeString(this.appId);
        out.writeString(this.pacakge);
        out.writeString(this.subTitle);
        out.writeString(this.shortDescription);
    }
}

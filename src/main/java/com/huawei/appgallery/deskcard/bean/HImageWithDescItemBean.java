/*
 * One image-with-description entry. It is filled from JSON through the marked fields and can
 * travel in a Parcel. createFromParcel and writeToParcel must handle the same eight strings in the
 * same order. Reordering one without the other shifts every later value into the wrong field.
 */
package com.huawei.appgallery.deskcard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class HImageWithDescItemBean extends BaseCardBean implements Parcelable {
    /**
     * Reads imageUrl, title, subTitle, footer, footerIcon, footerRight, footerRightIcon and then
     * detailId, matching the write order.
     */
    public static final Creator<HImageWithDescItemBean> CREATOR = new Creator<HImageWithDescItemBean>() {
        @Override
        public HImageWithDescItemBean createFromParcel(Parcel in) {
            HImageWithDescItemBean ret = new HImageWithDescItemBean();
            ret.imageUrl = in.readString();
            ret.title = in.readString();
            ret.subTitle = in.readString();
            ret.footer = in.readString();
            ret.footerIcon = in.readString();
            ret.footerRight = in.readString();
            ret.footerRightIcon = in.readString();
            ret.detailId = in.readString();
            return ret;
        }

        @Override
        public HImageWithDescItemBean[] newArray(int size) {
            return new HImageWithDescItemBean[size];
        }
    };
    @JsonFieldMarker
    public String detailId;
    @JsonFieldMarker
    public String footer;
    @JsonFieldMarker
    public String footerIcon;
    @JsonFieldMarker
    public String footerRight;
    @JsonFieldMarker
    public String footerRightIcon;
    @JsonFieldMarker
    public String imageUrl;
    @JsonFieldMarker
    public String subTitle;
    @JsonFieldMarker
    public String title;

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.imageUrl);
        out.writeString(this.title);
        out.writeString(this.subTitle);
        out.writeString(this.footer);
        out.writeString(this.footerIcon);
        out.writeString(this.footerRight);
        out.writeString(this.footerRightIcon);
        out.writeString(this.detailId);
    }
}

/*
 * Carries the app name, description and link entries of a quick-app share on top of the base
 * transmit item, and passes them between components as a Parcelable. The parcel constructor reads
 * the fields in exactly the order writeToParcel writes them, after the base class's own data. Any
 * new field must be added at the same position in both methods.
 */
package com.huawei.sns.ui.selector.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.imsnssdk.api.message.base.LinkMsgBlobItem;

import java.util.ArrayList;

public class FastAppTransmitItem extends TransmitItem {
    public static final Parcelable.Creator<FastAppTransmitItem> CREATOR =
            new Parcelable.Creator<FastAppTransmitItem>() {
                @Override
                public FastAppTransmitItem createFromParcel(Parcel source) {
                    return new FastAppTransmitItem(source);
                }

                @Override
                public FastAppTransmitItem[] newArray(int size) {
                    return new FastAppTransmitItem[size];
                }
            };
    private String desc;
    /**
     * Starts as an empty list so the parcel constructor can fill it in place with readTypedList.
     */
    private ArrayList<LinkMsgBlobItem> linkItems = new ArrayList<>();
    private String name;

    public FastAppTransmitItem(int type, String title, String content) {
        super(type, title, content);
    }

    /**
     * Reached only through CREATOR, and it must stay in step with writeToParcel field for field.
     */
    private FastAppTransmitItem(Parcel source) {
        super(source);
        this.desc = source.readString();
        this.name = source.readString();
        source.readTypedList(this.linkItems, LinkMsgBlobItem.CREATOR);
    }

    public void setAppName(String name) {
        this.name = name;
    }

    public void setLinkItems(ArrayList<LinkMsgBlobItem> linkItems) {
        this.linkItems = linkItems;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ArrayList<LinkMsgBlobItem> getLinkItems() {
        return this.linkItems;
    }

    public String getAppName() {
        return this.name;
    }

    public String getDesc() {
        return this.desc;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.desc);
        parcel.writeString(this.name);
        parcel.writeTypedList(this.linkItems);
    }
}

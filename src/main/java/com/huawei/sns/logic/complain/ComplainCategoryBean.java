/*
 * Parcelable value pairing a complaint category's display name with its integer value, used to
 * pass the categories fetched by ComplainCategoryTask through a Bundle.
 */
package com.huawei.sns.logic.complain;

import android.os.Parcel;
import android.os.Parcelable;

public class ComplainCategoryBean implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<ComplainCategoryBean> CREATOR = new Parcelable.Creator<ComplainCategoryBean>() {
        @Override
        public ComplainCategoryBean createFromParcel(Parcel parcel) {
            return new ComplainCategoryBean(parcel);
        }

        @Override
        public ComplainCategoryBean[] newArray(int size) {
            return new ComplainCategoryBean[size];
        }
    };
    private String name;
    private int value;

    public ComplainCategoryBean() {
    }

    /**
     * Reads the name first, then the int. This must stay in step with writeToParcel, or the fields
     * read back shifted.
     */
    public ComplainCategoryBean(Parcel parcel) {
        this.name = parcel.readString();
        this.value = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return this.name;
    }

    public void setValue(int value2) {
        this.value = value2;
    }

    public void setName(String name2) {
        this.name = name2;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Writes the name first, then the value. This is the order the Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.name);
        out.writeInt(this.value);
    }
}

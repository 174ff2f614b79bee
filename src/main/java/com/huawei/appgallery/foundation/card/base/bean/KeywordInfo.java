/*
 * Keyword entry that can be filled from JSON and passed between Android components as a Parcelable
 * carrying keyword_, detailId_ and type_.
 */
package com.huawei.appgallery.foundation.card.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.appgallery.jsonkit.api.JsonBean;

public class KeywordInfo extends JsonBean implements Parcelable {
	
	/**
	 * createFromParcel reads the fields in the order writeToParcel writes them: keyword string,
	 * detail id string, then the int type. Changing one side without the other misaligns the
	 * parcel.
	 */
	public static final Creator<KeywordInfo> CREATOR = new Creator<KeywordInfo>() {
		@Override
        public KeywordInfo[] newArray(int size) {
	        return new KeywordInfo[size];
        }
		
		@Override
        public KeywordInfo createFromParcel(Parcel source) {
			KeywordInfo info = new KeywordInfo();
			info.keyword_ = source.readString();
			info.detailId_ = source.readString();
			info.type_ = source.readInt();
			return info;
        }
	};
	
	private String keyword_;
	private String detailId_;
	private int type_;
	
	@Override
    public int describeContents() {
	    // Returns 0 because the parcel holds no file descriptors.
	    return 0;
    }

	@Override
    public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(keyword_);
		dest.writeString(detailId_);
		dest.writeInt(type_);
    }

	
}

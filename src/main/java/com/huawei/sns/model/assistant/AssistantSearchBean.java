/*
 * Holds one search-result card (card id, third-level title, summary, jump and icon links, and a
 * count) and carries it between Android components as a parcel. writeToParcel and the Parcel
 * constructor must handle the six fields in the same order: cardId, title3, summary, jumpUrl,
 * iconUrl, count. CREATOR rebuilds instances through that constructor.
 */
package com.huawei.sns.model.assistant;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.ui.common.FunctionBaseCardBean;

public class AssistantSearchBean extends FunctionBaseCardBean implements Parcelable {
    private String jumpUrl;
    private long cardId;
    private String iconUrl;
    private String title3;
    private String summary;
    private int count;

    public AssistantSearchBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one order without the
     * other misassigns values; for example, swapping the summary and jumpUrl reads would load the
     * summary text into jumpUrl.
     */
    public AssistantSearchBean(Parcel in) {
        cardId = in.readLong();
        title3 = in.readString();
        summary = in.readString();
        jumpUrl = in.readString();
        iconUrl = in.readString();
        count = in.readInt();
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle3() {
        return title3;
    }

    public String getSummary() {
        return summary;
    }

    public long getCardId() {
        return cardId;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTitle3(String title3) {
        this.title3 = title3;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * The argument named length is stored as count, which getCount returns.
     */
    public void setCount(int length) {
        this.count = length;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(cardId);
        dest.writeString(title3);
        dest.writeString(summary);
        dest.writeString(jumpUrl);
        dest.writeString(iconUrl);
        dest.writeInt(count);
    }

    /**
     * Parcel calls createFromParcel to rebuild an instance; newArray only allocates an array, and
     * every element starts as null.
     */
    public static final Creator<AssistantSearchBean> CREATOR = new Creator<AssistantSearchBean>() {
        @Override
        public AssistantSearchBean createFromParcel(Parcel in) {
            return new AssistantSearchBean(in);
        }

        @Override
        public AssistantSearchBean[] newArray(int size) {
            return new AssistantSearchBean[size];
        }
    };
}

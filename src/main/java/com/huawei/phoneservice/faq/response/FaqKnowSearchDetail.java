/*
 * Represents one knowledge search hit. Gson fills the resource fields from JSON keys such as
 * "resourceId", "resourceHTitle" and "toolID", while fields without a @SerializedName key
 * (sortIndex, score, position, the extra strings and remark) hold values kept alongside the hit.
 * The object can cross Android component boundaries as a Parcelable, with writeToParcel and the
 * parcel constructor moving 21 values in one fixed order. The SpannableString highlight title and
 * the summary are not in the parcel, so a copy rebuilt from a parcel has both null until they are
 * set again.
 */
package com.huawei.phoneservice.faq.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;

import com.google.gson.annotations.SerializedName;

public class FaqKnowSearchDetail implements Parcelable {
    @SerializedName("resourceId")
    private String resourceId;

    @SerializedName("resourceTitle")
    private String resourceTitle;
    @SerializedName("resourceHTitle")
    private String resourceHighlightTitle;
    private SpannableString highlightTitle;

    @SerializedName("content")
    private String content;
    /**
     * Excluded from the parcel, like highlightTitle.
     */
    private String summary;

    @SerializedName("describe")
    private String description;

    @SerializedName("icon")
    private String icon;

    @SerializedName("url")
    private String url;

    @SerializedName("updateDate")
    private String updateDate;

    @SerializedName("knowTypeId")
    private String knowTypeId;

    @SerializedName("knowTypeName")
    private String knowTypeName;

    @SerializedName("comments")
    private String comments;

    @SerializedName("downloads")
    private String downloads;
    @SerializedName("reads")
    private String reads;
    @SerializedName("toolID")
    private String toolId;

    /**
     * Objects made by the no-argument constructor keep Integer.MAX_VALUE here, so in an ascending
     * comparison they sort after any entry given a real index. The parcel constructor replaces it
     * with the parceled value.
     */
    private int sortIndex = Integer.MAX_VALUE;
    private int score;
    private int position;

    private String extraText;
    private String extraInfo;
    private String extraTag;

    private String remark;

    /**
     * Reads fourteen strings, then the three ints, then the four remaining strings, mirroring
     * writeToParcel. Reordering either side corrupts every value after the change.
     */
    protected FaqKnowSearchDetail(Parcel in) {
        resourceId = in.readString();
        resourceTitle = in.readString();
        resourceHighlightTitle = in.readString();
        content = in.readString();
        description = in.readString();
        icon = in.readString();
        url = in.readString();
        updateDate = in.readString();
        knowTypeId = in.readString();
        knowTypeName = in.readString();
        comments = in.readString();
        downloads = in.readString();
        reads = in.readString();
        toolId = in.readString();
        sortIndex = in.readInt();
        score = in.readInt();
        position = in.readInt();

        extraText = in.readString();
        extraInfo = in.readString();
        extraTag = in.readString();
        remark = in.readString();
    }

    /**
     * Available to Gson and to code that builds entries through setters; leaves sortIndex at
     * Integer.MAX_VALUE and score and position at 0.
     */
    public FaqKnowSearchDetail() {
    }

    public String getContent() {
        return content;
    }


    public void setPosition(int position) {
        this.position = position;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public SpannableString getHighlightTitle() {
        return highlightTitle;
    }

    public void setHighlightTitle(SpannableString highlightTitle) {
        this.highlightTitle = highlightTitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public static final Creator<FaqKnowSearchDetail> CREATOR = new Creator<FaqKnowSearchDetail>() {
        @Override
        public FaqKnowSearchDetail createFromParcel(Parcel in) {
            return new FaqKnowSearchDetail(in);
        }

        @Override
        public FaqKnowSearchDetail[] newArray(int size) {
            return new FaqKnowSearchDetail[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    public String getResourceTitle() {
        return resourceTitle;
    }

    public void setResourceTitle(String resourceTitle) {
        this.resourceTitle = resourceTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setHighlightNote(String highlightNote) {
    }

    public void setTitleSpan(SpannableString titleSpan) {
    }

    public void setToolId(String toolId) {
        this.toolId = toolId;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * The ints sit between the two string groups, so the reading constructor must call readInt at
     * exactly the same point.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceId);
        dest.writeString(resourceTitle);
        dest.writeString(resourceHighlightTitle);
        dest.writeString(content);
        dest.writeString(description);
        dest.writeString(icon);
        dest.writeString(url);
        dest.writeString(updateDate);
        dest.writeString(knowTypeId);
        dest.writeString(knowTypeName);
        dest.writeString(comments);
        dest.writeString(downloads);
        dest.writeString(reads);
        dest.writeString(toolId);
        dest.writeInt(this.sortIndex);
        dest.writeInt(this.score);
        dest.writeInt(this.position);

        dest.writeString(extraText);
        dest.writeString(extraInfo);
        dest.writeString(extraTag);
        dest.writeString(remark);

    }
}

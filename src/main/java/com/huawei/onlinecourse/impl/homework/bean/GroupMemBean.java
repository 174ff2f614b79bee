/*
 * Describes one member of a group or class: user id, nickname, head picture URL, role, and the
 * class id and name the member belongs to. It is both a BaseResponseBean with JsonFieldMarker
 * fields and a Parcelable, and writeToParcel and CREATOR handle the same six fields in the same
 * order. SelectorGroupBean.setGroupMemBeans overwrites classId and className with its group's id
 * and name, so those two reflect the last group the bean was added to.
 */
package com.huawei.onlinecourse.impl.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

/**
 * 分组或者班级成员信息
 */
public class GroupMemBean extends BaseResponseBean implements Parcelable {

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long classId;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String className;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String headPictureURL;

    /**
     * The only field here without the PRIVACY tag.
     */
    @JsonFieldMarker
    private String role;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long userId;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String userNickname;

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getHeadPictureURL() {
        return headPictureURL;
    }

    public String getRole() {
        return role;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setHeadPictureURL(String headPictureURL) {
        this.headPictureURL = headPictureURL;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserNickname(String nickname) {
        this.userNickname = nickname;
    }

    /**
     * Six fields in fixed order: userId, userNickname, headPictureURL, role, classId, className.
     * createFromParcel reads them back in that order, so a field added on one side must be added
     * at the same position on the other.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.userId);
        parcel.writeString(this.userNickname);
        parcel.writeString(this.headPictureURL);
        parcel.writeString(this.role);
        parcel.writeLong(this.classId);
        parcel.writeString(this.className);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling. Each call
     * builds a fresh bean and fills its fields directly from the parcel.
     */
    public static final Parcelable.Creator<GroupMemBean> CREATOR = new Parcelable.Creator<GroupMemBean>() {

        @Override
        public GroupMemBean createFromParcel(Parcel source) {
            GroupMemBean zoneStatisticsInfo = new GroupMemBean();
            zoneStatisticsInfo.userId = source.readLong();
            zoneStatisticsInfo.userNickname = source.readString();
            zoneStatisticsInfo.headPictureURL = source.readString();
            zoneStatisticsInfo.role = source.readString();
            zoneStatisticsInfo.classId = source.readLong();
            zoneStatisticsInfo.className = source.readString();
            return zoneStatisticsInfo;
        }

        @Override
        public GroupMemBean[] newArray(int size) {
            return new GroupMemBean[size];
        }
    };
}

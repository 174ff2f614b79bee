/*
 * Describes one chapter of a course (its id, name and owning course id) and can travel both as
 * JSON and as an Android Parcel. writeToParcel and CREATOR must write and read the same fields in
 * the same order: id, then name, then courseId. The isLastOne flag has no JsonFieldMarker and is
 * not parceled, so it lives only on the local object.
 */
package com.huawei.onlinecourse.impl.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

/**
 * 课程章节信息
 */
public class CourseChapterBean extends JsonBean implements Parcelable {
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long courseId;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long id;

    /**
     * Not parceled, so a copy made through CREATOR always starts with false here, whatever the
     * source held.
     */
    private boolean isLastOne;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String name;

    /**
     * 获取courseId
     */
    public long getCourseId() {
        return courseId;
    }

    /**
     * 获取id
     */
    public long getId() {
        return id;
    }

    /**
     * 获取name
     */
    public String getName() {
        return name;
    }

    public boolean isLastOne() {
        return isLastOne;
    }

    /**
     * 设置courseId
     */
    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    /**
     * 设置id
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setLastOne(boolean isLastOne) {
        this.isLastOne = isLastOne;
    }

    /**
     * 设置name
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field order here must match createFromParcel. Swapping the two longs would silently
        // exchange id and courseId on the receiving side.
        parcel.writeLong(this.id);
        parcel.writeString(this.name);
        parcel.writeLong(this.courseId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<CourseChapterBean> CREATOR = new Parcelable.Creator<CourseChapterBean>() {

        @Override
        public CourseChapterBean createFromParcel(Parcel source) {
            CourseChapterBean courseChapter = new CourseChapterBean();
            courseChapter.id = source.readLong();
            courseChapter.name = source.readString();
            courseChapter.courseId = source.readLong();
            return courseChapter;
        }

        @Override
        public CourseChapterBean[] newArray(int size) {
            return new CourseChapterBean[size];
        }
    };

}

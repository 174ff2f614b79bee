/*
 * Pairs one class id with a list of user ids, as a JsonBean that is also Serializable. The class
 * id is tagged PRIVACY by SecurityAnnotation, and the id list is not.
 */
package com.huawei.onlinecourse.impl.homework.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

import java.io.Serializable;
import java.util.List;

public class ClassList extends JsonBean implements Serializable {
    private static final long serialVersionUID = -73598439541185522L;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long classId;

    @JsonFieldMarker
    private List<Long> userIdList;

    public long getClassId() {
        return this.classId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this bean. It
     * is null until a list is set.
     */
    public List<Long> getUserIdList() {
        return this.userIdList;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setUserIdList(List<Long> userIdList) {
        this.userIdList = userIdList;
    }
}

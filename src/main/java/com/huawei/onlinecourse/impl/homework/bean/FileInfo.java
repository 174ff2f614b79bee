/*
 * Holds a file's id and display order as a JsonBean that is also Serializable. Only the id is
 * tagged PRIVACY by SecurityAnnotation.
 */
package com.huawei.onlinecourse.impl.homework.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

import java.io.Serializable;

public class FileInfo extends JsonBean implements Serializable {
    /**
     * Fixed serialization version. Changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -73598439541185522L;

    @JsonFieldMarker
    private int displayOrder;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long id;

    public int getDisplayOrder() {
        return this.displayOrder;
    }

    public long getId() {
        return this.id;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setId(long id) {
        this.id = id;
    }
}

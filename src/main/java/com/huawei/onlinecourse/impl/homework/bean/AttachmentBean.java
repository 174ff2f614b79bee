/*
 * Holds one attachment record (display order, id, original name, path, risk result and size) as
 * plain fields with getters and setters. It extends JsonBean and implements Serializable. id,
 * originName and path carry the PRIVACY level of SecurityAnnotation, and the other three fields do
 * not.
 */
package com.huawei.onlinecourse.impl.homework.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

import java.io.Serializable;

public class AttachmentBean extends JsonBean implements Serializable {
    /**
     * Fixed so Java serialization matches stream and class by this value rather than a computed
     * one. Changing it makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 688999675651462158L;

    @JsonFieldMarker
    private int displayOrder;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String id;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String originName;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String path;
    @JsonFieldMarker
    private String riskResult;
    /**
     * Stored as a long, so values past the int limit of 2147483647 fit.
     */
    @JsonFieldMarker
    private long size;


    public int getDisplayOrder() {
        return this.displayOrder;
    }

    public String getId() {
        return this.id;
    }

    public String getOriginName() {
        return this.originName;
    }

    public String getPath() {
        return this.path;
    }

    public String getRiskResult() {
        return this.riskResult;
    }

    public long getSize() {
        return this.size;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRiskResult(String riskResult) {
        this.riskResult = riskResult;
    }

    public void setSize(long size) {
        this.size = size;
    }
}

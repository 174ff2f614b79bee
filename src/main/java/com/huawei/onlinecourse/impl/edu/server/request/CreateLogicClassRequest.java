/*
 * Carries the fields for creating a logic class, including a section's name, start and end times
 * and playback flag. The constructor fixes the method name, target server and form content type.
 * The static block registers LogicDetailInfoResponse under this method name when the class is
 * first initialized.
 */
package com.huawei.onlinecourse.impl.edu.server.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfoResponse;

public class CreateLogicClassRequest extends BaseSecretRequest {
    public static final String API_METHOD = "client.ecocs.createLogicClass";

    static {
        // Reading only API_METHOD does not run this block, since it is a compile-time constant;
        // creating an instance does. The literal repeats API_METHOD, so change both together.
        ResponseBeanRegistry.registerResponseBean("client.ecocs.createLogicClass", LogicDetailInfoResponse.class);
    }

    @JsonFieldMarker
    private String description;

    @JsonFieldMarker
    private long id;

    @JsonFieldMarker
    private String name;

    @JsonFieldMarker
    private String requestId;

    @JsonFieldMarker
    private boolean sectionRecordPlayback;

    @JsonFieldMarker
    private String sectionEndTime;

    @JsonFieldMarker
    private String sectionName;

    @JsonFieldMarker
    private String sectionStartTime;

    /**
     * A primitive int, so it is 0 until setType is called.
     */
    @JsonFieldMarker
    private int type;

    public CreateLogicClassRequest() {
        setMethod_(API_METHOD);
        this.targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    /**
     * Overrides the base accessors so the request id lives in this marked field.
     */
    @Override
    public String getRequestId() {
        return this.requestId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSectionEndTime(String sectionEndTime) {
        this.sectionEndTime = sectionEndTime;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setSectionRecordPlayback(boolean sectionRecordPlayback) {
        this.sectionRecordPlayback = sectionRecordPlayback;
    }

    public void setSectionStartTime(String sectionStartTime) {
        this.sectionStartTime = sectionStartTime;
    }

    public void setType(int type) {
        this.type = type;
    }
}

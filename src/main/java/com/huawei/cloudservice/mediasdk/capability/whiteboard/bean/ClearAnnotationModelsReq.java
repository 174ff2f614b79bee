/*
 * Request body for clearing annotation models on a page, optionally narrowed to the models of
 * given creators or devices. AnnotationRequests.clearAnnotationModels fills every field except
 * extension. Only docId and pageId can be read back through getters; the other fields are
 * write-only here.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import com.huawei.cloudservice.mediasdk.common.bean.ParticipantDevice;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseReq;

import java.util.Map;
import java.util.Set;

/** 清除批注模型请求体 */
public class ClearAnnotationModelsReq extends BaseReq {

    /** 文档Id */
    private String docId;

    /** 文档页Id */
    private String pageId;

    /** 批注模块Id */
    private String modelId;

    /** 清除其他标注员的标注 */
    private Set<String> targetCreators;
    /**
     * Devices whose annotations are targeted, set next to targetCreators; stays null when the
     * caller of clearAnnotationModels passes null.
     */
    private Set<ParticipantDevice> targetDevices;

    /** 扩展信息 */
    private Map<String, String> extension;

    public String getDocId() {
        return docId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setExtension(Map<String, String> extension) {
        this.extension = extension;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setTargetCreators(Set<String> targetCreators) {
        this.targetCreators = targetCreators;
    }

    public void setTargetDevices(Set<ParticipantDevice> targetDevices) {
        this.targetDevices = targetDevices;
    }
}

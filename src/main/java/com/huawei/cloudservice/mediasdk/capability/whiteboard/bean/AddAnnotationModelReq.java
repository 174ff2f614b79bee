/*
 * Request body for adding one annotation model to a page; AnnotationRequests.addAnnotationModel
 * fills docId, pageId and modelId. The model content can travel as modelData paired with a
 * subModelId, or as an AnnotationModel object. Extra attributes go in modelProperties.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseReq;

import java.util.Map;

/** 添加批注模型请求体 */
public class AddAnnotationModelReq extends BaseReq {

    private String docId;

    private String pageId;

    private String modelId;

    /**
     * Not set by AnnotationRequests.addAnnotationModel, which sends its content through modelData
     * instead.
     */
    private AnnotationModel annotationModel;

    /**
     * Filled only when the caller of addAnnotationModel passes a non-null MessageState; otherwise
     * null.
     */
    private Map<String, String> modelProperties;

    private String modelData;
    private String subModelId;

    public AnnotationModel getAnnotationModel() {
        return annotationModel;
    }

    public String getDocId() {
        return docId;
    }

    public String getModelData() {
        return modelData;
    }

    public String getModelId() {
        return modelId;
    }

    public Map<String, String> getModelProperties() {
        return modelProperties;
    }

    public String getPageId() {
        return pageId;
    }

    public String getSubModelId() {
        return subModelId;
    }

    public void setAnnotationModel(AnnotationModel annotationModel) {
        this.annotationModel = annotationModel;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setModelData(String modelData) {
        this.modelData = modelData;
    }

    /**
     * Sets modelData and subModelId in one call so the pair is written together; the caller's
     * seqId arrives here as subModelId. Calling setModelData or setSubModelId afterwards replaces
     * only one of the two.
     */
    public void setModelDataOfNoSubModelMode(String subModelId, String modelData) {
        this.modelData = modelData;
        this.subModelId = subModelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setModelProperties(Map<String, String> modelProperties) {
        this.modelProperties = modelProperties;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setSubModelId(String subModelId) {
        this.subModelId = subModelId;
    }
}

package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import java.util.Map;

/**
 * One annotation of a page as the server keeps it: its id and sequence number, the creator's
 * device, its properties and its parts by index.
 */
public class AnnotationModel {
    private String modelId;

    private long seq;

    private String creator;

    private String creatorDeviceId;

    private Map<String, String> modelProperties;

    private Map<String, AnnotationSubModel> modelData;

    public String getModelId() {
        return modelId;
    }

    public long getSeq() {
        return seq;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorDeviceId() {
        return creatorDeviceId;
    }

    public Map<String, String> getModelProperties() {
        return modelProperties;
    }

    public Map<String, AnnotationSubModel> getModelData() {
        return modelData;
    }
}

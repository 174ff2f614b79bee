package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

/**
 * One part of an annotation model: its index as a string and its data; empty data means the model
 * was removed.
 */
public class AnnotationSubModel {
    private String subModelId;

    private String data;

    public String getSubModelId() {
        return subModelId;
    }

    public String getData() {
        return data;
    }
}

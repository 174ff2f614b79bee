package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import com.huawei.cloudservice.mediasdk.common.bean.ParticipantDevice;

import java.util.Set;

/**
 * Notice that annotations of a page were cleared, up to a sequence number and for the given creators or devices.
 */
public class ClearAnnotationNotice {
    private String docId;
    private String pageId;
    private String modelId;
    private Integer seq;
    private Set<String> targetCreators;
    private Set<ParticipantDevice> targetDevices;

    public String getDocId() {
        return docId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getModelId() {
        return modelId;
    }

    public Integer getSeq() {
        return seq;
    }

    public Set<String> getTargetCreators() {
        return targetCreators;
    }

    public Set<ParticipantDevice> getTargetDevices() {
        return targetDevices;
    }
}

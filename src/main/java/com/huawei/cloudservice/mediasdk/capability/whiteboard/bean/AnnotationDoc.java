package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import java.util.List;
import java.util.Map;

/**
 * An annotation document (a whiteboard, or annotations over a shared screen when the type is 1):
 * its creator, pages, current page, permission and extensions, as the server returns it.
 */
public class AnnotationDoc {
    private String docId;

    private int annotationDocType;

    private String creator;

    private String creatorDeviceId;

    private AnnotationPage currentPage;

    private List<String> pageIdList;

    private AnnotatePermission annotatePermission;

    private Map<String, String> extensions;

    public String getDocId() {
        return docId;
    }

    public int getAnnotationDocType() {
        return annotationDocType;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorDeviceId() {
        return creatorDeviceId;
    }

    public AnnotationPage getCurrentPage() {
        return currentPage;
    }

    public List<String> getPageIdList() {
        return pageIdList;
    }

    public AnnotatePermission getAnnotatePermission() {
        return annotatePermission;
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }
}

package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import java.util.List;

/**
 * A page of a page's annotations; the cursor asks for the next page and is null after the last.
 */
public class AnnotationSequence {
    private List<AnnotationModel> annotationModelList;

    private Integer cursor;

    public List<AnnotationModel> getAnnotationModelList() {
        return annotationModelList;
    }

    public Integer getCursor() {
        return cursor;
    }
}

/*
 * Holds one page of an annotation document: its ids, creator and creator device, background
 * picture info, annotation sequence and free-form extensions. The page size is not stored in
 * fields. getPageSize reads it from the extensions map on each call. The fields are
 * package-private, so other classes in this package can reach them without the accessors.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import android.util.Size;

import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;

import java.util.Map;

public class AnnotationPage {

    String pageId;
    /**
     * String map that also holds the PageWidth and PageHeight entries read by getPageSize.
     */
    Map<String, String> extensions;
    FileDownloadInfo backGroundPicInfo;
    String docId;
    String creator;
    String creatorDeviceId;

    AnnotationSequence annotationSequence;

    public AnnotationSequence getAnnotationSequence() {
        return annotationSequence;
    }

    public FileDownloadInfo getBackGroundPicInfo() {
        return backGroundPicInfo;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorDeviceId() {
        return creatorDeviceId;
    }

    public String getDocId() {
        return docId;
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }

    public String getPageId() {
        return pageId;
    }

    /**
     * Parses the PageWidth and PageHeight entries with StringUtils2.toIntegerOrNull and uses 0 for
     * any dimension where that returns null. For example, extensions {PageWidth=1920} without
     * PageHeight gives Size(1920, 0), and a null extensions map gives Size(0, 0). A new Size is
     * built on every call.
     */
    public Size getPageSize() {
        if (extensions != null) {
            Integer width = StringUtils2.toIntegerOrNull(extensions.get("PageWidth"));
            Integer height = StringUtils2.toIntegerOrNull(extensions.get("PageHeight"));
            return new Size(width == null ? 0 : width, height == null ? 0 : height);
        }
        return new Size(0, 0);
    }

    public void setAnnotationSequence(AnnotationSequence annotationSequence) {
        this.annotationSequence = annotationSequence;
    }

    public void setBackGroundPicInfo(FileDownloadInfo backGroundPicInfo) {
        this.backGroundPicInfo = backGroundPicInfo;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreatorDeviceId(String creatorDeviceId) {
        this.creatorDeviceId = creatorDeviceId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}

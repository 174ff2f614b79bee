package com.huawei.appgallery.quicknotekit;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One annotation document held by DocCoreImpl: its pages in the order they were added, the page
 * being shown, and the document's extension metadata. The neighbours of the current page are
 * given as (position, page id) entries: getUserInfo is the next page, getDocumentInfo the
 * previous one; either is null at the end of the list or when no page is current.
 */
public class AnnotationDocument {
    private final String docId;

    private final int type;

    private final Map<String, CanvasCache> pages = new LinkedHashMap<>();

    private Map<String, String> metadata;

    private String currentPageId;

    public AnnotationDocument(String docId, int type) {
        this.docId = docId;
        this.type = type;
    }

    public String getDocId() {
        return docId;
    }

    public int getType() {
        return type;
    }

    public void setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public void addPage(CanvasCache page) {
        pages.put(page.getName(), page);
    }

    public void removePage(String pageId) {
        pages.remove(pageId);
    }

    public void setCurrentPage(String pageId) {
        this.currentPageId = pageId;
    }

    public CanvasCache getCurrentPage() {
        return currentPageId == null ? null : pages.get(currentPageId);
    }

    /**
     * 1-based position of the current page, or 0 when no current page is set.
     */
    public int getCurrentPageNumber() {
        return new ArrayList<>(pages.keySet()).indexOf(currentPageId) + 1;
    }

    public int getTotalNumberOfPages() {
        return pages.size();
    }

    public Map.Entry<Integer, String> getUserInfo() {
        return neighbour(1);
    }

    public Map.Entry<Integer, String> getDocumentInfo() {
        return neighbour(-1);
    }

    private Map.Entry<Integer, String> neighbour(int step) {
        List<String> pageIds = new ArrayList<>(pages.keySet());
        int index = pageIds.indexOf(currentPageId);
        if (index < 0) {
            return null;
        }
        int target = index + step;
        if (target < 0 || target >= pageIds.size()) {
            return null;
        }
        return new AbstractMap.SimpleImmutableEntry<>(target + 1, pageIds.get(target));
    }
}

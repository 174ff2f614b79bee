// Stand-in for the HMS ML kit's document Document: one document of a cloud OCR reply (its whole text and its blocks).
package com.huawei.hms.mlsdk.document.internal.client.bo;

import java.util.List;

public class Document {
    private String doc;

    private List<Region> regions;

    public String getDoc() {
        return doc;
    }

    public List<Region> getRegions() {
        return regions;
    }
}

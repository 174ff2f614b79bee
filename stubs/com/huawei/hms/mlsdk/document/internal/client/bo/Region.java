// Stand-in for the HMS ML kit's document Region: a block of a cloud OCR reply (its paragraphs, border and confidence).
package com.huawei.hms.mlsdk.document.internal.client.bo;

import com.huawei.hms.mlsdk.cloud.Coord;

import java.util.List;

public class Region {
    private List<Section> sections;

    private List<Coord> coords;

    private double confidence;

    public List<Section> getSections() {
        return sections;
    }

    public List<Coord> getCoords() {
        return coords;
    }

    public double getConfidence() {
        return confidence;
    }
}

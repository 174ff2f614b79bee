// Stand-in for the HMS ML kit's document Line: one line of a cloud OCR reply (its words, border and confidence).
package com.huawei.hms.mlsdk.document.internal.client.bo;

import com.huawei.hms.mlsdk.cloud.Coord;

import java.util.List;

public class Line {
    private List<Term> terms;

    private List<Coord> coords;

    private double confidence;

    public List<Term> getTerms() {
        return terms;
    }

    public List<Coord> getCoords() {
        return coords;
    }

    public double getConfidence() {
        return confidence;
    }
}

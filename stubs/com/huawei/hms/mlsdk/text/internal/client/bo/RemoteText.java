// Stand-in for the HMS ML kit's RemoteText: one text found by the cloud text OCR service (text, language, border, confidence).
package com.huawei.hms.mlsdk.text.internal.client.bo;

import com.huawei.hms.mlsdk.cloud.Coord;

import java.util.List;

public class RemoteText {
    private String text;

    private String language;

    private List<Coord> coords;

    private double confidence;

    public String getText() {
        return text;
    }

    public String getLanguage() {
        return language;
    }

    public List<Coord> getCoords() {
        return coords;
    }

    public double getConfidence() {
        return confidence;
    }
}

// Stand-in for the HMS ML kit's document Term: one word of a cloud OCR reply (its characters, languages, border and confidence).
package com.huawei.hms.mlsdk.document.internal.client.bo;

import com.huawei.hms.mlsdk.cloud.Coord;

import java.util.List;

public class Term {
    private List<Char> chars;

    private List<Language> languages;

    private List<Coord> coords;

    private double confidence;

    public List<Char> getChars() {
        return chars;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    public List<Coord> getCoords() {
        return coords;
    }

    public double getConfidence() {
        return confidence;
    }
}

/*
 * Holds one recognized character from the document OCR response: its text, confidence, break type,
 * coordinates and detected languages. Gson or the full constructor fills it, and getValue turns a
 * missing value into an empty string.
 */
package com.huawei.hms.mlsdk.document.internal.client.bo;

import com.huawei.hms.mlsdk.cloud.Coord;

import java.util.ArrayList;
import java.util.List;

/**
 * Document writing information
 */
public class Char {

    private String breakType;

    private double confidence;

    /**
     * The empty-list defaults keep a no-arg instance's lists non-null unless JSON or the
     * constructor sets them to null.
     */
    private List<Coord> coords = new ArrayList<>();

    private List<Language> languages = new ArrayList<>();

    private String value;

    public Char() {
    }

    public Char(List<Language> languages, List<Coord> coords, String value, double confidence, String breakType) {
        this.languages = languages;
        this.coords = coords;
        this.value = value;
        this.confidence = confidence;
        this.breakType = breakType;
    }

    public String getBreakType() {
        return breakType;
    }

    public double getConfidence() {
        return confidence;
    }

    public List<Coord> getCoords() {
        return coords;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    /**
     * @return the character value, or an empty string if none is set
     */
    public String getValue() {
        if (this.value == null) {
            return "";
        }
        return value;
    }

}

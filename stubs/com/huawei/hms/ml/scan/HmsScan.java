// Stand-in for the HMS scan kit's com.huawei.hms.ml.scan.HmsScan (not served): one decoded code, its text
// and the kind of content the text holds.
package com.huawei.hms.ml.scan;

import java.util.Locale;

public class HmsScan extends HmsScanBase {
    public static final int PURE_TEXT_FORM = 1;

    public static final int URL_FORM = 2;

    public static final int TEL_PHONE_NUMBER_FORM = 3;

    private final String originalValue;

    private final int scanType;

    public HmsScan(String originalValue, int scanType) {
        this.originalValue = originalValue;
        this.scanType = scanType;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public int getScanType() {
        return scanType;
    }

    /** The kind of content: a link, a phone number, or plain text. */
    public int getScanTypeForm() {
        String value = originalValue == null ? "" : originalValue.trim().toLowerCase(Locale.ROOT);
        if (value.startsWith("http://") || value.startsWith("https://")) {
            return URL_FORM;
        }
        if (value.startsWith("tel:")) {
            return TEL_PHONE_NUMBER_FORM;
        }
        return PURE_TEXT_FORM;
    }
}

// Stand-in for the UI kit's HwSectionLocaleUtils (not served): index-section labels through the platform's ICU AlphabeticIndex.
package com.huawei.uikit.hwalphaindexerlistview.utils;

import android.icu.text.AlphabeticIndex;

import java.util.Locale;

public final class HwSectionLocaleUtils {
    private static final HwSectionLocaleUtils INSTANCE = new HwSectionLocaleUtils();

    private final AlphabeticIndex.ImmutableIndex<String> index =
        new AlphabeticIndex<String>(Locale.getDefault()).addLabels(Locale.ENGLISH).buildImmutableIndex();

    private HwSectionLocaleUtils() {
    }

    public static HwSectionLocaleUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The label of the index section the name sorts into, for example "Z" for a name starting with
     * a character read "zhang" in a Chinese locale. Null gives an empty string.
     */
    public String getLabel(String name) {
        if (name == null) {
            return "";
        }
        return index.getBucket(index.getBucketIndex(name)).getLabel();
    }
}

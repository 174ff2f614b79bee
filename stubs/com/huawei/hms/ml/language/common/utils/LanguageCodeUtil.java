// Stand-in for the HMS ML language kit's LanguageCodeUtil: the language codes that name a Chinese variant.
package com.huawei.hms.ml.language.common.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class LanguageCodeUtil {
    private static final Set<String> ZH_SET =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList("zh", "zh-HK", "zh-TW")));

    private LanguageCodeUtil() {
    }

    public static Set<String> getZHSet() {
        return ZH_SET;
    }
}

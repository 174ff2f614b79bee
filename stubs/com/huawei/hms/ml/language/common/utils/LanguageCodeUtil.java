// Stand-in for the HMS ML language kit's LanguageCodeUtil: the language codes that name a Chinese variant, and
// those of the two on-device translation engines.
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

    /** The languages of the first on-device translation engine: none, that engine is not part of this build. */
    public static Set<String> getNoahSet() {
        return Collections.emptySet();
    }

    /** The languages of the second on-device translation engine: none, that engine is not part of this build. */
    public static Set<String> getMttlSet() {
        return Collections.emptySet();
    }

    public static Set<String> getZHSet() {
        return ZH_SET;
    }
}

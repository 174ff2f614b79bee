package com.huawei.appgallery.quicknotekit;

/**
 * Derives the EMUI SDK level from the EMUI version string ("EmotionUI_9.0.1"), for devices that
 * expose neither BuildEx nor the API level property.
 */
public final class AndroidApiLevels {
    private static final String[] VERSIONS = {
        "EmotionUI_10.0", "EmotionUI_9.0", "EmotionUI_5.0", "EmotionUI_4.1", "EmotionUI_4.0", "EmotionUI_3.1",
        "EmotionUI_3.0"
    };

    private static final int[] LEVELS = {21, 17, 11, 10, 9, 8, 7};

    private AndroidApiLevels() {
    }

    /**
     * The level of the known version the string starts with, or 0 when it names none.
     */
    public static int getApiLevel(String emuiVersion) {
        if (emuiVersion == null) {
            return 0;
        }
        for (int i = 0; i < VERSIONS.length; i++) {
            if (emuiVersion.startsWith(VERSIONS[i])) {
                return LEVELS[i];
            }
        }
        return 0;
    }
}

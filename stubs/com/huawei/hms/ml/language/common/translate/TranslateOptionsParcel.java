// Stand-in for the HMS ML language kit's TranslateOptionsParcel: the language pair and application settings handed to the translate module.
package com.huawei.hms.ml.language.common.translate;

import android.os.Bundle;

public class TranslateOptionsParcel {
    private final String sourceLangCode;

    private final String targetLangCode;

    private final Bundle appSetting;

    public TranslateOptionsParcel(String sourceLangCode, String targetLangCode, Bundle appSetting) {
        this.sourceLangCode = sourceLangCode;
        this.targetLangCode = targetLangCode;
        this.appSetting = appSetting;
    }
}

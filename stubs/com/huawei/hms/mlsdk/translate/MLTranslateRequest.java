// Stand-in for the HMS ML kit's MLTranslateRequest: the texts to translate and their languages, sent to the translate service as JSON.
package com.huawei.hms.mlsdk.translate;

import java.util.List;

public class MLTranslateRequest {
    private String sourceLangCode;

    private final String targetLangCode;

    private final List<String> texts;

    public MLTranslateRequest(String sourceLangCode, String targetLangCode, List<String> texts) {
        this.sourceLangCode = sourceLangCode;
        this.targetLangCode = targetLangCode;
        this.texts = texts;
    }

    public List<String> getTexts() {
        return texts;
    }

    public void setSourceLangCode(String sourceLangCode) {
        this.sourceLangCode = sourceLangCode;
    }
}

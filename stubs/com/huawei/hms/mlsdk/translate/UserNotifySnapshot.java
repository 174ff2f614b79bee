// Stand-in for the HMS ML kit's translation result, under the name UserNotifySnapshot the translator code gives it: one translated text with its languages.
package com.huawei.hms.mlsdk.translate;

public class UserNotifySnapshot {
    private final String targetLangCode;

    private final String translatedText;

    private final String sourceLangCode;

    public UserNotifySnapshot(String targetLangCode, String translatedText, String sourceLangCode) {
        this.targetLangCode = targetLangCode;
        this.translatedText = translatedText;
        this.sourceLangCode = sourceLangCode;
    }

    public String getTranslatedText() {
        return translatedText;
    }
}

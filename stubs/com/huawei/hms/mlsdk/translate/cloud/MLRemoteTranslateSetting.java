// Stand-in for the HMS ML kit's MLRemoteTranslateSetting: the languages a cloud translator translates between.
package com.huawei.hms.mlsdk.translate.cloud;

import java.util.Objects;

/**
 * Language pair compared null-safely; unlike the public Factory, this one has no source language
 * setter, so create always leaves the source code null.
 */
public class MLRemoteTranslateSetting {
    private final String sourceLangCode;

    private final String targetLangCode;

    private MLRemoteTranslateSetting(String sourceLangCode, String targetLangCode) {
        this.sourceLangCode = sourceLangCode;
        this.targetLangCode = targetLangCode;
    }

    public String getSourceLangCode() {
        return sourceLangCode;
    }

    public String getTargetLangCode() {
        return targetLangCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MLRemoteTranslateSetting)) {
            return false;
        }
        MLRemoteTranslateSetting setting = (MLRemoteTranslateSetting) other;
        return Objects.equals(sourceLangCode, setting.sourceLangCode)
            && Objects.equals(targetLangCode, setting.targetLangCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sourceLangCode, targetLangCode);
    }

    public static class Factory {
        private String targetLangCode;

        public Factory setTargetLangCode(String targetLangCode) {
            this.targetLangCode = targetLangCode;
            return this;
        }

        public MLRemoteTranslateSetting create() {
            return new MLRemoteTranslateSetting(null, targetLangCode);
        }
    }
}

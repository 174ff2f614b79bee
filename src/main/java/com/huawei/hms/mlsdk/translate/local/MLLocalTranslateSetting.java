/*
 * Holds the source and target language codes for local translation. They are built through the
 * nested Factory, which lowercases each code in the English locale but keeps any letter case of
 * "zh-HK" as "zh-HK". equals and hashCode both use the two codes, so settings with the same pair
 * are equal and match as map keys.
 */
package com.huawei.hms.mlsdk.translate.local;

import com.huawei.hms.common.internal.Objects;

import java.util.Locale;

public class MLLocalTranslateSetting {
    private String sourceLangCode;

    private String targetLangCode;

    /**
     * The constructor is private, so instances come only from Factory.create. A code stays null if
     * its setter was never called.
     */
    private MLLocalTranslateSetting(String src, String tgt) {
        this.sourceLangCode = src;
        this.targetLangCode = tgt;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MLLocalTranslateSetting)) {
            return false;
        }
        MLLocalTranslateSetting setting = (MLLocalTranslateSetting) o;

        return Objects.equal(this.sourceLangCode, setting.getSourceLangCode())
                && Objects.equal(this.targetLangCode, setting.getTargetLangCode());
    }

    public String getSourceLangCode() {
        return sourceLangCode;
    }

    public String getTargetLangCode() {
        return targetLangCode;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(sourceLangCode, targetLangCode);
    }

    public static class Factory {
        private String sourceLangCode;

        private String targetLangCode;

        /**
         * Each call returns a new setting holding the Factory's current values, so one Factory can
         * build several settings.
         */
        public MLLocalTranslateSetting create() {
            return new MLLocalTranslateSetting(this.sourceLangCode, this.targetLangCode);
        }

        /**
         * Locale.ENGLISH keeps the lowercasing the same whatever the device locale is. "EN"
         * becomes "en" and "ZH-hk" becomes "zh-HK". A null argument throws a NullPointerException
         * from toLowerCase.
         */
        public Factory setSourceLangCode(String src) {
            this.sourceLangCode = src.toLowerCase(Locale.ENGLISH);
            if ("zh-HK".equalsIgnoreCase(src)) {
                this.sourceLangCode = "zh-HK";
            }
            return this;
        }

        public Factory setTargetLangCode(String tgt) {
            this.targetLangCode = tgt.toLowerCase(Locale.ENGLISH);
            if ("zh-HK".equalsIgnoreCase(tgt)) {
                this.targetLangCode = "zh-HK";
            }
            return this;
        }
    }
}

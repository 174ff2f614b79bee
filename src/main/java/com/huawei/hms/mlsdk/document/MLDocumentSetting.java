package com.huawei.hms.mlsdk.document;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Document configurator
 */
public class MLDocumentSetting {

    private final List<String> possibleLanguages;

    private final boolean enableFingerprintVerification;

    private final String borderType;

    /**
     * borderType must be non-null, because equals on null throws. Anything but "ARC" is stored as
     * "NGON". The language list is kept by reference, not copied.
     */
    private MLDocumentSetting(List<String> hintLanguageList, boolean enableFingerprintVerification, String borderType) {
        this.possibleLanguages = hintLanguageList == null ? new ArrayList<String>() : hintLanguageList;
        this.enableFingerprintVerification = enableFingerprintVerification;
        if (borderType.equals("ARC")) {
            this.borderType = borderType;
        } else {
            this.borderType = "NGON";
        }
    }

    /**
     * Used as part of the analyzer cache key. Languages are compared by content and order, so
     * changing the list after create changes the key.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MLDocumentSetting)) {
            return false;
        }

        MLDocumentSetting other = (MLDocumentSetting) obj;
        return possibleLanguages.equals(other.getLanguageList())
                && (enableFingerprintVerification == other.enableFingerprintVerification)
                && borderType.equals(other.borderType);
    }

    public String getBorderType() {
        return borderType;
    }

    public List<String> getLanguageList() {
        return possibleLanguages;
    }

    @Override
    public int hashCode() {
        return Objects.hash(possibleLanguages, enableFingerprintVerification, borderType);
    }

    /**
     * Check whether to enable package name and certificate fingerprint verification.
     *
     * @return  true to enable package name and certificate fingerprint verification
     *          false to disable package name and certificate fingerprint verification
     */
    public final boolean isEnableFingerprintVerification() {
        return enableFingerprintVerification;
    }

    /**
     * Builder of MLDocumentSetting
     */
    public static class Factory {

        /**
         * create() hands this same list to every setting it builds, so settings from one Factory
         * share it.
         */
        private List<String> hintedLanguages = new ArrayList<>();

        private boolean enableFingerprintVerification = false;

        private String borderType = "NGON";

        /**
         * Create a document setting.
         * @return MLDocumentSetting
         */
        public MLDocumentSetting create() {
            return new MLDocumentSetting(this.hintedLanguages, enableFingerprintVerification, borderType);
        }

        /**
         * Enable Package Name and Certificate Fingerprint Verification
         * @return Factory
         */
        public Factory enableFingerprintVerification() {
            this.enableFingerprintVerification = true;
            return this;
        }

        /**
         * Set the output region. NGON is adopted by default; any value other than ARC falls back to NGON.
         * @param borderType the type of output border
         *                  options: "ARC" <br/>
         *                  "NGON"
         * @return Factory
         */
        public Factory setBorderType(String borderType) {
            // A null argument throws NullPointerException here.
            if (!borderType.equals("ARC")) {
                borderType = "NGON";
            }
            this.borderType = borderType;
            return this;
        }

        /**
         * Configure the language list of the text to be recognized. A null list is replaced by an empty one.
         * @param languages list of definite possible languages
         * @return Factory
         */
        public Factory setLanguageList(List<String> languages) {
            this.hintedLanguages = languages;
            if (this.hintedLanguages == null) {
                this.hintedLanguages = new ArrayList<>();
            }
            return this;
        }

    }
}

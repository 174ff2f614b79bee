package com.huawei.hms.mlsdk.text;

import com.huawei.hms.ml.common.base.SmartLog;
import com.huawei.hms.mlsdk.internal.client.Objects;

/**
 * On-device text analyzer parameter setting API, which is used to set a language and OCR mode.
 */
public class MLLocalTextSetting {
    /**
     * Parameter of the OCR detection mode.
     */
    public static final int OCR_DETECT_MODE = 1;

    /**
     * Parameter of the OCR tracking mode.
     */
    public static final int OCR_TRACKING_MODE = 2;

    private final String language;

    private final int ocrMode;

    /**
     * Private, so instances come only from Factory. Factory never stores a null language, which
     * lets equals call language.equals without a null check.
     */
    private MLLocalTextSetting(String language, int ocrMode) {
        this.language = language;
        this.ocrMode = ocrMode;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof MLLocalTextSetting) {
            MLLocalTextSetting that = (MLLocalTextSetting) other;
            if (!this.language.equals(that.getLanguage())) {
                return false;
            }
            if (this.ocrMode != that.ocrMode) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Obtains the language.
     *
     * @return String - Language code.
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Obtains the OCR mode.
     *
     * @return int - OCR mode code.
     */
    public int getOCRMode() {
        return ocrMode;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.language, this.ocrMode);
    }

    /**
     * Factory for creating {@link MLLocalTextSetting} instances.
     */
    public static class Factory {

        private String language = "rm";
        private int ocrMode = OCR_DETECT_MODE;

        /**
         * Each call builds a new instance from the current values, so one factory can create
         * several settings.
         */
        public MLLocalTextSetting create() {
            return new MLLocalTextSetting(language, ocrMode);
        }

        public Factory setLanguage(String language) {
            if (language != null) {
                this.language = language;
            }
            return this;
        }

        /**
         * Any value other than the two mode constants falls back to detect mode instead of
         * failing. For example, 0 or 3 gives OCR_DETECT_MODE.
         */
        public Factory setOCRMode(int mode) {
            if (mode != OCR_DETECT_MODE && mode != OCR_TRACKING_MODE) {
                this.ocrMode = OCR_DETECT_MODE;
                SmartLog.d("RecognizerOptions", "ocrMode should be either 1 for OCR_DETECT_MODE or 2 for OCR_TRACKING_MODE, set ocrMode OCR_DETECT_MODE.");
            } else {
                this.ocrMode = mode;
            }
            return this;
        }
    }
}

package com.huawei.hms.mlsdk.text;

import com.huawei.hms.ml.common.base.SmartLog;
import com.huawei.hms.mlsdk.internal.client.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Configuration for the cloud {@link MLTextAnalyzer}.
 */
public class MLRemoteTextSetting {
    /**
     * Rotated quadrilateral border type.
     */
    public static final String NGON = "NGON";

    /**
     * Parallelogram border type.
     */
    public static final String ARC = "ARC";

    /**
     * {@link MLRemoteTextSetting.Factory#setTextDensityScene} Loose scenario.
     */
    public static final int OCR_LOOSE_SCENE = 1;

    /**
     * {@link MLRemoteTextSetting.Factory#setTextDensityScene} Dense scenario.
     */
    public static final int OCR_COMPACT_SCENE = 2;

    /**
     * Whether fingerprint verification is enabled.
     */
    private final boolean enableFingerprintVerification;

    /**
     * Border type.
     */
    private final String borderType;

    /**
     * List of language codes.
     */
    private final List<String> languageList;

    /**
     * Text density scene.
     */
    private final int textDensityScene;

    /**
     * A null language list becomes an empty list, so equals and hashCode can always call methods
     * on it. A non-null list is stored as given, not copied.
     */
    private MLRemoteTextSetting(List<String> languageList, final int textDensityScene,
                                final boolean enableFingerprintVerification, String type) {
        this.languageList = languageList == null ? new ArrayList<String>() : languageList;
        this.textDensityScene = textDensityScene;
        this.enableFingerprintVerification = enableFingerprintVerification;
        this.borderType = type;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof MLRemoteTextSetting) {
            MLRemoteTextSetting that = (MLRemoteTextSetting) other;
            if (!this.languageList.equals(that.getLanguageList())) {
                return false;
            }
            if (this.borderType == null ? that.borderType != null : !this.borderType.equals(that.borderType)) {
                return false;
            }
            if (this.textDensityScene != that.textDensityScene) {
                return false;
            }
            if (this.enableFingerprintVerification != that.enableFingerprintVerification) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Obtains the border type.
     *
     * @return String border type {@link MLRemoteTextSetting#NGON} or {@link MLRemoteTextSetting#ARC}
     */
    public String getBorderType() {
        return borderType;
    }

    /**
     * Obtains the language list.
     *
     * @return List<String> - List of language codes.
     */
    public List<String> getLanguageList() {
        return this.languageList;
    }

    /**
     * Obtains the text density scene.
     *
     * @return int - Text density scene code.
     */
    public int getTextDensityScene() {
        return this.textDensityScene;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.languageList, this.borderType,
                this.enableFingerprintVerification, this.borderType);
    }

    /**
     * Check whether fingerprint verification is enabled.
     *
     * @return boolean - Returns true if fingerprint verification is enabled; returns false otherwise.
     */
    public final boolean isEnableFingerprintVerification() {
        return enableFingerprintVerification;
    }

    /**
     * Defaults are no fingerprint verification, NGON borders, an empty language list and the loose
     * density scene.
     */
    public static class Factory {
        private boolean enableFingerprintVerification;

        private String borderType;

        private List<String> languageList = new ArrayList<>();

        private int textType = OCR_LOOSE_SCENE;

        public Factory() {
            enableFingerprintVerification = false;
            borderType = NGON;
        }

        /**
         * The factory's own language list is passed by reference. A setting created here shares
         * that list with this factory.
         */
        public MLRemoteTextSetting create() {
            return new MLRemoteTextSetting(languageList, textType, enableFingerprintVerification, borderType);
        }

        public Factory enableFingerprintVerification() {
            this.enableFingerprintVerification = true;
            return this;
        }

        /**
         * Sets border type.
         *
         * @param borderType Border types, including NGON (rotated quadrilateral) and ARC (parallelogram). The default one is rotated quadrilateral border.
         * @return {@link MLRemoteTextSetting.Factory} - Factory
         */
        public Factory setBorderType(String borderType) {
            // No check is made here, so any string, including null, is stored as the border type.
            this.borderType = borderType;
            return this;
        }

        /**
         * Sets the language list. The list is sorted.
         *
         * @param languageList List of language codes.
         * @return {@link MLRemoteTextSetting.Factory} - Factory
         */
        public Factory setLanguageList(List<String> languageList) {
            // A null argument keeps the current list. The sort runs in place, so the caller's list
            // is reordered too. A null element throws NullPointerException, and an unmodifiable
            // list throws UnsupportedOperationException.
            if (languageList != null) {
                this.languageList = languageList;
            }
            Collections.sort(this.languageList);
            return this;
        }

        /**
         * Sets the text density scenario.
         *
         * @param type Text density scenario. The value can be {@link MLRemoteTextSetting#OCR_LOOSE_SCENE} or {@link MLRemoteTextSetting#OCR_COMPACT_SCENE}. The default value is {@link MLRemoteTextSetting#OCR_LOOSE_SCENE}.
         * @return {@link MLRemoteTextSetting.Factory} - Factory
         */
        public Factory setTextDensityScene(final int type) {
            // Anything other than 1 or 2 falls back to the loose scene. For example, 0 gives
            // OCR_LOOSE_SCENE.
            if (type != OCR_LOOSE_SCENE && type != OCR_COMPACT_SCENE) {
                this.textType = OCR_LOOSE_SCENE;
                SmartLog.d("MLRemoteTextSetting-RecognizerOptions", "ModelType should be either 1 for TYPE_LOOSE "
                        + "or 2 for TYPE_COMPACT, set ModelType TYPE_LOOSE.");
            } else {
                this.textType = type;
            }
            return this;
        }
    }
}

/*
 * Describes one offline translation model by its language code and hands the model manager the
 * config, download and file-management strategies to use for it. Identity rests on the language
 * code alone, the download name is built from it with the prefix "translate-en_", and instances
 * come from the nested Factory.
 */
package com.huawei.hms.mlsdk.translate.local;

import com.huawei.hms.common.internal.Objects;
import com.huawei.hms.mlsdk.model.download.MLRemoteModel;
import com.huawei.hms.mlsdk.model.download.strategy.ModelConfigManagerStrategy;
import com.huawei.hms.mlsdk.model.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.mlsdk.model.download.strategy.ModelFileManagerStrategy;
import com.huawei.hms.mlsdk.translate.local.download.strategy.ConfigManager;
import com.huawei.hms.mlsdk.translate.local.download.strategy.DownloadManager;
import com.huawei.hms.mlsdk.translate.local.download.strategy.UserNotifySnapshot;

import java.util.Locale;

/**
 * Model for localTranslator
 *
 */
public class MLLocalTranslatorModel extends MLRemoteModel {

    /**
     * Case is kept as given: equals compares it exactly, while getModelName lowercases it, so "FR"
     * and "fr" are unequal yet share one model name.
     */
    private String languageCode;

    // download strategy
    private ModelDownloadStrategy downloadStrategy;
    // model update strategy
    private ModelConfigManagerStrategy configStrategy;
    // model file management strategy
    private ModelFileManagerStrategy fileStrategy;

    /**
     * Each instance gets new strategy objects; they play no part in equals or hashCode.
     */
    private MLLocalTranslatorModel(String languageCode) {
        this.downloadStrategy = new DownloadManager();
        this.configStrategy = new ConfigManager();
        this.fileStrategy = new UserNotifySnapshot();
        this.languageCode = languageCode;
    }

    /**
     * Only the language code decides equality, in line with hashCode.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }

        if (!(obj instanceof MLLocalTranslatorModel)) {
            return false;
        }

        MLLocalTranslatorModel model = ((MLLocalTranslatorModel)obj);
        return Objects.equal(languageCode, model.getLanguageCode());
    }

    @Override
    public ModelConfigManagerStrategy getConfigStrategy() {
        return configStrategy;
    }

    @Override
    public ModelDownloadStrategy getDownloadStrategy() {
        return downloadStrategy;
    }

    @Override
    public ModelFileManagerStrategy getFileStrategy() {
        return fileStrategy;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    @Override
    public String getModelName() {
        String model = "translate";
        // A null or empty code yields plain "translate".
        if (languageCode != null && !languageCode.isEmpty()) {
            // "zh-HK" in any case maps to "translate-en_zh"; other codes are lowercased, e.g. "FR"
            // gives "translate-en_fr" and "en" gives "translate-en_en".
            if (languageCode.equalsIgnoreCase("zh-HK")) {
                model = "translate-en_zh";
            } else {
                model = "translate-en_" + languageCode.toLowerCase(Locale.ENGLISH);
            }
        }
        return model;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(languageCode);
    }

    /**
     * Factory for create MLLocalTranslatorModel instance
     *
     */
    public static class Factory {

        public Factory(String languageCode) {
            this.languageCode = languageCode;
        }

        private String languageCode;


        /**
         * Each create call returns a new instance with the code held by the factory.
         */
        public MLLocalTranslatorModel create() {
            MLLocalTranslatorModel translatorModel = new MLLocalTranslatorModel(languageCode);
            return translatorModel;
        }
    }
}

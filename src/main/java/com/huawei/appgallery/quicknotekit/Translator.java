package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.mlsdk.translate.MLTranslatorFactory;
import com.huawei.hms.mlsdk.translate.cloud.MLRemoteTranslateSetting;
import com.huawei.hms.mlsdk.translate.cloud.MLRemoteTranslator;

/**
 * Translates chat text with the remote translation engine into the language last set.
 */
public class Translator {
    private String targetLanguage;

    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }

    /**
     * The engine for the current target language; the factory keeps one per setting.
     */
    public MLRemoteTranslator getEngine() {
        MLRemoteTranslateSetting setting =
                new MLRemoteTranslateSetting.Factory().setTargetLangCode(targetLanguage).create();
        return MLTranslatorFactory.getInstance().getRemoteTranslator(setting);
    }

    /**
     * Stops the engine of the current target language.
     */
    public void release() {
        getEngine().stop();
    }

    /**
     * Logs the failure; subclasses add their own handling after calling this.
     */
    public static class TranslateFailureCallback implements FailureCallback {
        @Override
        public void onFailure(Exception exception) {
            HwsnsLogger.warn("Translator", "translate failed: " + exception.getClass().getSimpleName());
        }
    }
}

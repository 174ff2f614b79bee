package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.mlsdk.translate.MLTranslatorFactory;
import com.huawei.hms.mlsdk.translate.cloud.MLRemoteTranslateSetting;
import com.huawei.hms.mlsdk.translate.cloud.MLRemoteTranslator;

/**
 * Translates chat text with the remote translation engine into the language last set.
 */
public class Translator {
    private String targetLanguage;

    private MLRemoteTranslator engine;

    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }

    /**
     * The engine for the current target language; the factory keeps one per setting.
     */
    public MLRemoteTranslator getEngine() {
        MLRemoteTranslateSetting setting =
                new MLRemoteTranslateSetting.Factory().setTargetLangCode(targetLanguage).create();
        engine = MLTranslatorFactory.getInstance().getRemoteTranslator(setting);
        return engine;
    }

    /**
     * Stops the engine last obtained.
     */
    public void release() {
        if (engine != null) {
            engine.stop();
        }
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

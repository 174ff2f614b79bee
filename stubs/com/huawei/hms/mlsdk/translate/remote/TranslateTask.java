// Stand-in for the HMS ML translate kit's on-device translation task: the on-device translation engine is not part of this build, so every translation fails with an MLException.
package com.huawei.hms.mlsdk.translate.remote;

import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;

public class TranslateTask {
    private final String sourceLanguage;

    private final String targetLanguage;

    private final String modelName;

    public TranslateTask(MLApplication application, String sourceLanguage, String targetLanguage, String modelPath,
            String modelName, String text) {
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.modelName = modelName;
    }

    public String translate() throws MLException {
        throw new MLException("on-device translation engine unavailable: " + sourceLanguage + " to " + targetLanguage
                + (modelName.isEmpty() ? "" : " with " + modelName), 2);
    }
}

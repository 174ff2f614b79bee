/*
 * Hands out local and remote translators bound to one MLApplication. Each getInstance call builds
 * a new factory, and the translator methods pass that application, together with the caller's
 * setting, to the translators' own getInstance methods.
 */
package com.huawei.hms.mlsdk.translate;

import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.translate.cloud.MLRemoteTranslateSetting;
import com.huawei.hms.mlsdk.translate.cloud.MLRemoteTranslator;
import com.huawei.hms.mlsdk.translate.local.MLLocalTranslateSetting;
import com.huawei.hms.mlsdk.translate.local.MLLocalTranslator;

public class MLTranslatorFactory {
    private final MLApplication application;

    private MLTranslatorFactory(MLApplication application) {
        this.application = application;
    }

    /**
     * Binds the factory to the process-wide MLApplication returned by MLApplication.getInstance().
     */
    public static MLTranslatorFactory getInstance() {
        return getInstance(MLApplication.getInstance());
    }

    public static MLTranslatorFactory getInstance(MLApplication application) {
        return new MLTranslatorFactory(application);
    }

    public MLLocalTranslator getLocalTranslator(MLLocalTranslateSetting setting) {
        return MLLocalTranslator.getInstance(this.application, setting);
    }

    public MLRemoteTranslator getRemoteTranslator(MLRemoteTranslateSetting setting) {
        return MLRemoteTranslator.getInstance(this.application, setting);
    }
}

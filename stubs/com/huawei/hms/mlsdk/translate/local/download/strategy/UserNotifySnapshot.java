// Stand-in for the HMS ML translate kit's storage place of downloaded translation models, under the name UserNotifySnapshot the translator code gives it.
package com.huawei.hms.mlsdk.translate.local.download.strategy;

import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.model.download.MLRemoteModel;
import com.huawei.hms.mlsdk.model.download.strategy.ModelFileManagerStrategy;

import java.io.File;
import java.util.Map;

public class UserNotifySnapshot implements ModelFileManagerStrategy {
    /**
     * One folder per model under the app's files directory.
     */
    @Override
    public String getModelFolderPath(MLRemoteModel model) {
        return MLApplication.getInstance().getAppContext().getFilesDir().getPath() + File.separator + "mlkit_translate"
                + File.separator + model.getModelName();
    }

    @Override
    public String getModelFilePath(MLRemoteModel model, String modelFileName) {
        return getModelFolderPath(model) + File.separator + modelFileName;
    }

    @Override
    public String getModelFilePath(MLRemoteModel model, Map<String, String> config) {
        return getModelFilePath(model, config.get(ConfigManager.KEY_FILE));
    }

    /**
     * Translation models are stored as downloaded.
     */
    @Override
    public boolean isNeedUnCompress() {
        return false;
    }
}

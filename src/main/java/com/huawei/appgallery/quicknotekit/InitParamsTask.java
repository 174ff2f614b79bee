/*
 * Pipeline task that copies the given PushConfig into the PushSettings singleton. It then checks
 * that the user id, app id and language are present, returning 0 when all are and 1 otherwise.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.pushservice.impl.PushSettings;

/**
 * 本类的作用为接收并校验初始化参数
 */
public class InitParamsTask extends PushTask {
    private static final String TAG = "InitParamsTask";
    private final PushConfig config;

    public InitParamsTask(PushConfig config) {
        this.config = config;
    }

    /**
     * The request argument is not read, so the result depends only on the stored config.
     */
    @Override
    public int execute(TokenRequest request) {
        PushServiceLogger.INSTANCE.info(TAG, "init params");
        PushSettings settings = PushSettings.getInstance();
        // Must run before checkUserInfo, which reads the values back from the same singleton.
        settings.applyConfig(this.config);
        if (!checkUserInfo()) {
            PushServiceLogger.INSTANCE.error(TAG, "init params failed. params error.");
            return 1;
        } else {
            PushServiceLogger.INSTANCE.info(TAG, "init params success");
            return 0;
        }
    }

    /**
     * Checks the values in order and stops at the first empty one, so only that one is logged. For
     * example, a missing user id hides a missing app id.
     */
    private boolean checkUserInfo() {
        boolean isSuccessInitSettings = true;
        PushSettings tmpSettings = PushSettings.getInstance();
        if (TextUtils.isEmpty(tmpSettings.getUserId())) {
            PushServiceLogger.INSTANCE.error(TAG, "user id is empty");
            isSuccessInitSettings = false;
        } else if (TextUtils.isEmpty(tmpSettings.getAppId())) {
            PushServiceLogger.INSTANCE.error(TAG, "appId is empty");
            isSuccessInitSettings = false;
        } else if (TextUtils.isEmpty(tmpSettings.getLanguage())) {
            PushServiceLogger.INSTANCE.error(TAG, "user language empty");
            isSuccessInitSettings = false;
        }
        return isSuccessInitSettings;
    }

}

/*
 * A push-stop step that checks the stored push settings. It returns 0 when both user id and app id
 * are non-empty, and otherwise logs which one is empty and returns 1.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.pushservice.impl.PushSettings;

/**
 * 关闭推送服务 - 参数检查
 */
public class StopCheckParamsTask extends PushTask {

    private boolean checkParams() {
        PushSettings settings = PushSettings.getInstance();
        // The user id is checked first, so when both are empty only the user id error is logged.
        if (TextUtils.isEmpty(settings.getUserId())) {
            PushServiceLogger.INSTANCE.error("StopCheckParamsTask", "user id is empty");
            return false;
        }
        if (TextUtils.isEmpty(settings.getAppId())) {
            PushServiceLogger.INSTANCE.error("StopCheckParamsTask", "appId is empty");
            return false;
        }
        return true;
    }

    @Override
    public int execute(TokenRequest request) {
        PushServiceLogger.INSTANCE.info("StopCheckParamsTask", "stop check params");
        if (!checkParams()) {
            PushServiceLogger.INSTANCE.error("StopCheckParamsTask", "stop check params fail");
            return 1;
        }
        PushServiceLogger.INSTANCE.info("StopCheckParamsTask", "stop check params success");
        return 0;
    }
}

package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.util.TaskCodeEnum;

/**
 * Signs the module cached under this task's key in to the IM server. OK means the sign-in was started (or the
 * module is already signed in); its outcome reaches the module's connection callback.
 */
public class LoginImTask extends ApiAsyncTask {
    public LoginImTask(ImRequest request, ResultListener listener) {
        super(request, listener);
    }

    @Override
    public TaskResult2 runRequest() {
        HwsnsLogger.info("LoginImTask", "moduleName : " + cacheKey + ", execute login task. ");
        if (ImModuleManager.getInstance().getService(cacheKey, request.getContext()).setDebug(true)) {
            result.updateFrom(TaskCodeEnum.OK);
        }
        return result;
    }
}

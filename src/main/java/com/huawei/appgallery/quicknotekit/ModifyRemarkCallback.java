/*
 * Login callback for a remark change. On success it hands itself to ModifyRemarkTask on the shared
 * executor, and that task reads the user, remark, type and outer task from these fields. On error
 * it shows a toast.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.user.User;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

class ModifyRemarkCallback implements LoginCallback {
    final UserDetailTask outer;
    final User user;
    final String remark;
    final int type;
    final Activity activity;

    ModifyRemarkCallback(UserDetailTask outer, User user, String remark, int type, Activity activity) {
        this.outer = outer;
        this.user = user;
        this.remark = remark;
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        TaskExecutor2.getInstance().execute(new ModifyRemarkTask(this));
    }

    @Override
    public void onError(int errCode, int subCode) {
        int resId = SNSHttpCode.getErrResId(errCode, subCode);
        // -1 means SNSHttpCode has no message for this code pair, so the generic server-failure
        // string is shown instead.
        if (resId == -1) {
            resId = CallbackRegistry.getInstance().getStringCallback().getStringId(StringEnum.sns_server_failed);
        }
        ToastUtils2.showActivityToastRes(activity, resId);
    }
}

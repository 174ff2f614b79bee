package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.pushservice.bean.UnbindDeviceRequestBean;
import com.huawei.appgallery.pushservice.impl.PushSettings;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

/**
 * 关闭推送服务 - 解绑设备: tells the server to stop pushing to this device for the user in PushSettings.
 */
public class UnbindEventItem extends ServerBindTask {
    @Override
    void onTaskResult(RequestBean requestBean, ResponseBean responseBean, boolean success) {
        if (success) {
            PushServiceLogger.INSTANCE.info("UnbindServerTask", "unbind device success");
            return;
        }
        PushServiceLogger.INSTANCE.error("UnbindServerTask", "unbind device failed, responseCode:"
                + responseBean.getResponseCode() + ", rtnCode:" + responseBean.getRtnCode_());
    }

    @Override
    boolean checkParams() {
        PushSettings settings = PushSettings.getInstance();
        if (TextUtils.isEmpty(settings.getUserId())) {
            PushServiceLogger.INSTANCE.error("UnbindServerTask", "checkParams error, user id is empty.");
            return false;
        }
        return true;
    }

    @Override
    BaseRequestBean getRequestBean() {
        UnbindDeviceRequestBean bean = new UnbindDeviceRequestBean();
        PushSettings settings = PushSettings.getInstance();
        bean.uid = settings.getUserId();
        bean.appId = "HUAWEI_CLOUD_WeLink";
        bean.deviceUDID = settings.getAaid();
        return bean;
    }
}

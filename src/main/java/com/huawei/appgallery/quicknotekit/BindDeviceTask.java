/*
 * Registers this device with the push server by building a bind request from the stored push
 * settings. The request is sent only when the parameter and network checks pass, and the result is
 * logged. execute only logs before handing the token request to the inherited execute.
 * checkParams, getRequestBean and onTaskResult override hooks declared by ServerBindTask.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.pushservice.bean.BindDeviceRequestBean;
import com.huawei.appgallery.pushservice.impl.PushManagerImpl;
import com.huawei.appgallery.pushservice.impl.PushSettings;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

public class BindDeviceTask extends ServerBindTask {
    @Override
    void onTaskResult(RequestBean requestBean, ResponseBean responseBean, boolean success) {
        if (success) {
            PushServiceLogger.INSTANCE.info("BindServerTask", "bind device success");
            return;
        }
        PushServiceLogger.INSTANCE.error("BindServerTask", "Bind device failed, responseCode:" + responseBean.getResponseCode() + ", rtnCode:" + responseBean.getRtnCode_());
    }

    @Override
    public Task<Integer> execute(TokenRequest tokenRequest) {
        PushServiceLogger.INSTANCE.info("BindServerTask", "bind server");
        return super.execute(tokenRequest);
    }

    @Override
    BaseRequestBean getRequestBean() {
        // Every field is read from the PushSettings singleton except the fixed app id and the VoIP
        // and push-mode values. The boolean push switch is sent as 1 when on and 0 when off.
        BindDeviceRequestBean bindDeviceRequestBean = new BindDeviceRequestBean();
        PushSettings settings = PushSettings.getInstance();
        bindDeviceRequestBean.uid = settings.getUserId();
        bindDeviceRequestBean.appId = "HUAWEI_CLOUD_WeLink";
        bindDeviceRequestBean.pushId = settings.getOriginId();
        bindDeviceRequestBean.appLanguage = settings.getLanguage();
        bindDeviceRequestBean.deviceUDID = settings.getAaid();
        bindDeviceRequestBean.manufacturer = settings.getDeviceModel();
        bindDeviceRequestBean.pushType = settings.getPushType();
        bindDeviceRequestBean.pushSwitch = settings.isPushSwitch() ? 1 : 0;
        bindDeviceRequestBean.isVoip = 0;
        bindDeviceRequestBean.supportVoip = 1;
        bindDeviceRequestBean.imPushMode = 0;
        bindDeviceRequestBean.voipPushMode = 0;
        return bindDeviceRequestBean;
    }

    @Override
    boolean checkParams() {
        PushSettings settings = PushSettings.getInstance();
        Context context = PushManagerImpl.getContext();
        if (context == null) {
            PushServiceLogger.INSTANCE.error("BindServerTask", "checkParams error, context is null.");
            return false;
        } else if (TextUtils.isEmpty(settings.getOriginId())) {
            PushServiceLogger.INSTANCE.error("BindServerTask", "checkParams error, token is empty.");
            return false;
        } else if (TextUtils.isEmpty(settings.getAaid())) {
            PushServiceLogger.INSTANCE.error("BindServerTask", "checkParams error, aaid is empty.");
            return false;
        } else if (TextUtils.isEmpty(settings.getUserId())) {
            PushServiceLogger.INSTANCE.error("BindServerTask", "checkParams error, user id is empty.");
            return false;
        } else if (PushUtils.isNetworkAvailable(context)) {
            return true;
        } else {
            PushServiceLogger.INSTANCE.error("BindServerTask", "checkParams error, no available network");
            return false;
        }
    }
}

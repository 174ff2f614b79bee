/*
 * Receives Heytap push SDK callbacks for the context given at registration. A registration retCode
 * of 0 passes the register id to ProxyUtil.onNewToken. Any other code, say 1, skips the token and
 * calls ProxyUtil.notifyAllSubjects instead. Unregister outcomes are only logged, and the status
 * and push-time callbacks do nothing.
 */
package com.huawei.hms.push.plugin.oppo;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.appgallery.quicknotekit.ProxyUtil;
import com.huawei.hms.support.log.HMSLog;

/**
 * OPush result receive service.
 *
 */
public class OPushResultService implements ICallBackResultService {
    /**
     * Kept so the asynchronous callbacks, which carry no context, can reach ProxyUtil.
     */
    public final Context context;

    public OPushResultService(Context context) {
        this.context = context;
    }

    @Override
    public void onRegister(int retCode, String registerId) {
        if (retCode == 0) {
            HMSLog.i("OPushResultService", "OPush register successfully.");
            ProxyUtil.onNewToken(context, registerId);
        } else {
            HMSLog.e("OPushResultService", "OPush register failed. the retCode is " + retCode);
            ProxyUtil.notifyAllSubjects(context);
        }
    }

    @Override
    public void onUnRegister(int retCode) {
        if (retCode == 0) {
            HMSLog.i("OPushResultService", "OPush unregister successfully.");
        } else {
            HMSLog.e("OPushResultService", "OPush unregister failed, the retCode is " + retCode);
        }
    }

    @Override
    public void onGetPushStatus(int i, int i1) {
        // nothing to do
    }

    @Override
    public void onGetNotificationStatus(int i, int i1) {
        // nothing to do
    }

    @Override
    public void onSetPushTime(int i, String s) {
        // nothing to do
    }
}

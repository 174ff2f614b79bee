/*
 * Fetches a server-side switch and turns analytics reporting on or off to match it.
 * requestSwitchStatus sends a UserSwitchReqBean with a SwitchCallback, and the static inProgress
 * flag keeps a second request from going out while one is pending. Both callback methods clear
 * that flag. prePostResult also reads biSwitch from the response settings and passes the result
 * through applySwitch to persistSwitch, which hands it to AnalyticsUtils.setReportEnabled.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.welinklite.service.settings.bean.cancelprotocol.UserExpeSwitchResBean;
import com.huawei.welinklite.service.settings.bean.cancelprotocol.UserSwitchReqBean;

public class AnalyticsSwitchUtils
{
    /**
     * Set to true when a request is sent and back to false when either callback runs; any call
     * made in between returns without sending anything.
     */
    private static boolean inProgress = false;

    public static void requestSwitchStatus()
    {
        if(inProgress) {
            return;
        }
        inProgress = true;
        UserSwitchReqBean userSwitchReqBean = new UserSwitchReqBean();
        AnalyticsSwitchUtils.SwitchCallback callback = new AnalyticsSwitchUtils.SwitchCallback();
        ServerRequestHelper.sendRequest(userSwitchReqBean, callback);
    }

    private static void persistSwitch(boolean z)
    {
        AnalyticsUtils.setReportEnabled(z);
    }

    static void applySwitch(boolean z)
    {
        persistSwitch(z);
    }

    static class SwitchCallback
            implements ServerResultListener
    {
        @Override
        public void notifyResult(RequestBean requestBean, ResponseBean responseBean)
        {
            AnalyticsSwitchUtils.inProgress = false;
        }

        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean)
        {
            boolean st;
            AnalyticsSwitchUtils.inProgress = false;
            // Each check must pass in turn: transport code 0, a UserExpeSwitchResBean, return code
            // 0, then non-null settings. If any check fails, the reporting state stays as it was.
            if (responseBean.getResponseCode() == 0) {
                if (responseBean instanceof UserExpeSwitchResBean) {
                    if (responseBean.getRtnCode_() == 0) {
                        UserExpeSwitchResBean userExpeSwitchResBean =
                                ((UserExpeSwitchResBean) responseBean);
                        if (userExpeSwitchResBean.getSettings() == null) {
                            return;
                        }
                        AppLogger2.info("AnalyticsSwitchUtils",
                                "biswitch" + userExpeSwitchResBean.getSettings().getBiSwitch());
                        // A biSwitch of 0 gives false (reporting off); 1 or any other value gives
                        // true.
                        if (userExpeSwitchResBean.getSettings().getBiSwitch() == 0) {
                            st = false;
                        } else {
                            st = true;
                        }
                        AnalyticsSwitchUtils.applySwitch(st);
                    }
                }
            }
        }
    }
}

/*
 * Settings card with a switch that turns analytics reporting on or off through a server request.
 * The switch starts from ReportBiFlagManager's stored state. A user toggle is rejected when there
 * is no network; otherwise it sends UserExpeSwitchReqBean, and the reqing flag ignores further
 * toggles until a callback arrives. Local reporting changes only when the server's reply carries a
 * biSwitch of 0 or 1.
 */
package com.huawei.welinklite.service.settings.card;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.ReportBiFlagManager;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.ServerRequestHelper;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;
import com.huawei.welinklite.service.settings.bean.cancelprotocol.UserExpeSwitchReqBean;
import com.huawei.welinklite.service.settings.bean.cancelprotocol.UserExpeSwitchResBean;
import com.huawei.welinknow.R;

public class SettingReportBiCard extends BaseSettingCard implements CompoundButton.OnCheckedChangeListener {
    protected HwSwitch biSwitch;
    protected boolean biEnabled;
    /**
     * True between sending a request and either callback; while set, toggles are logged and
     * ignored, leaving the switch where the user moved it.
     */
    private boolean reqing = false;

    class BiSwitchResultCallback implements ServerResultListener {
        @Override
        public void notifyResult(RequestBean request, ResponseBean response) {
            SettingReportBiCard.this.reqing = false;
        }

        /**
         * Clears reqing, then applies the server's value only when the response code and rtnCode
         * are both 0 and settings are present; 1 enables reporting, 0 disables it, and anything
         * else is only logged.
         */
        @Override
        public void prePostResult(RequestBean request, ResponseBean response) {
            SettingReportBiCard.this.reqing = false;
            if (response.getResponseCode() == 0) {
                if (response instanceof UserExpeSwitchResBean) {
                    int statusCode = response.getRtnCode_();
                    if (statusCode == 0) {
                        UserExpeSwitchResBean userExpeSwitchResBean = (UserExpeSwitchResBean) response;
                        if(userExpeSwitchResBean.getSettings() == null) {
                            return;
                        }

                        if (1 == userExpeSwitchResBean.getSettings().getBiSwitch()) {
                            AnalyticsUtils.setReportEnabled(true);
                        } else if (userExpeSwitchResBean.getSettings().getBiSwitch() == 0) {
                            AnalyticsUtils.setReportEnabled(false);
                        } else {
                            AppLogger2.info("SettingReportBiCard", "bireport switch is invalid");
                        }
                    }
                }
            }
        }
    }

    public SettingReportBiCard(Context context) {
        super(context);
    }

    @Override
    public BaseCard bindCard(View view) {
        super.bindCard(view);
        biSwitch = (HwSwitch) view.findViewById(R.id.can);

        TextView title = (TextView) view.findViewById(R.id.c2d);
        title.setText(R.string.bfi);
        refreshSwitchState();

        setContainer(view);
        return this;
    }

    /**
     * The checked state is set before the listener is attached, so restoring it from the stored
     * flag doesn't send a request.
     */
    protected void refreshSwitchState() {
        biEnabled = ReportBiFlagManager.getInstance().isReportBiEnabled();
        if (biSwitch != null) {
            biSwitch.setChecked(biEnabled);
            biSwitch.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Context context = ApplicationWrapper.getInstance().getContext();
        if (reqing || context == null) {
            AppLogger2.info("SettingReportBiCard", "get biSwitch reqing is" + reqing);
            return;
        }
        // Without network the switch is flipped back to its previous position, e.g. a toggle to on
        // is returned to off, and no request is sent.
        if (!NetworkUtil2.isNetworkConnected(context)) {
            AppLogger2.warning("SettingReportBiCard", "no network prompt");
            ToastHelper.createToast(context.getString(R.string.no_available_network_prompt_toast), 0).show();
            if (biSwitch != null) {
                AppLogger2.info("SettingReportBiCard", "no network prompt checked");
                biSwitch.setChecked(!isChecked);
            }
            return;
        }
        reqing = true;
        UserExpeSwitchReqBean req = new UserExpeSwitchReqBean();
        // The switch position maps to biSwitch 1 for on and 0 for off; the client id is read from
        // the AGConnect config key client/app_id.
        if (isChecked) {
            req.setBiSwitch(1);
        } else {
            req.setBiSwitch(0);
        }
        req.setClientId(AGConnectServicesConfig.fromContext(context).getString("client/app_id"));
        ServerRequestHelper.sendRequest(req, new BiSwitchResultCallback());
    }
}

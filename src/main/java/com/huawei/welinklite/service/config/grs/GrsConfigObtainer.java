/*
 * Wraps the GrsApi SDK for one service name. Each query first picks a home country, initialises
 * the SDK with that country and the service name, then asks for a service key's addresses either
 * synchronously or through a callback. The chosen country is kept in homeCountry so
 * isHomeCountryChanged can later compare it with the device's current country.
 */
package com.huawei.welinklite.service.config.grs;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.HomeCountryUtils;
import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.IQueryUrlsCallBack;
import com.huawei.welinklite.service.appconfig.grs.GrsSupport;

import java.util.Map;

/**
 * grs服务地址获取
 * 
 */
public class GrsConfigObtainer {
    private Context context;
    private String serviceName;
    /**
     * Country from the most recent query; null until the first query sets it.
     */
    private String homeCountry;

    public GrsConfigObtainer(Context context, String serviceName) {
        this.context = context;
        this.serviceName = serviceName;
    }

    /**
     * Must run after homeCountry is set, because the base info is built from it.
     */
    private void initGrsSdk() {
        GrsBaseInfo grsBaseInfo = GrsSupport.createBaseInfo(serviceName, homeCountry);
        GrsApi.grsSdkInit(context, grsBaseInfo);
    }

    public Map<String, String> getGrsUrls(String serviceKey) {
        // Falls back to the region from properties when the first source gives nothing; if both
        // are empty the SDK is not initialised and null is returned.
        homeCountry = HomeCountryUtils.getHomeCountry2();
        if (TextUtils.isEmpty(homeCountry)) {
            homeCountry = HomeCountryUtils.getRegionFromProperties();
        }
        if (TextUtils.isEmpty(homeCountry)) {
            AppLogger2.error("GrsConfigObtainer", "getGrsUrls Failed,homeCountry[" + homeCountry + "] is isEmpty");
            return null;
        }
        initGrsSdk();
        return GrsApi.synGetGrsUrls(serviceKey);
    }

    public void queryGrsUrls(IQueryUrlsCallBack callback, String serviceKey) {
        queryGrsUrls(callback, serviceKey, GrsSupport.getRegCountry());
    }

    public void queryGrsUrls(IQueryUrlsCallBack callback, String serviceKey, String countryCode) {
        // An explicit country code wins over the registered country. If both are empty, the
        // callback fails at once with code 705 on the calling thread and no SDK call is made.
        homeCountry = !TextUtils.isEmpty(countryCode) ? countryCode : GrsSupport.getRegCountry();
        if (TextUtils.isEmpty(homeCountry)) {
            callback.onCallBackFail(705);
            AppLogger2.error("GrsConfigObtainer", "GrsProcesser Start Failed,homeCountry[" + homeCountry + "] is isEmpty");
        } else {
            initGrsSdk();
            GrsApi.ayncGetGrsUrls(serviceKey, callback);
        }
    }

    /**
     * 检测Home Country是否发生变化
     * 
     * @return true, homeCountry已经更新
     */
    protected boolean isHomeCountryChanged() {
        String nowCountry = HomeCountryUtils.getHomeCountry2();
        if (TextUtils.isEmpty(nowCountry)) {
            nowCountry = HomeCountryUtils.getRegionFromProperties();
        }
        // Stays false until a query has stored a country; the comparison ignores case, so a stored
        // de against a current DE counts as unchanged.
        boolean homeCountryChange = !TextUtils.isEmpty(homeCountry) && !homeCountry.equalsIgnoreCase(nowCountry);
        AppLogger2.info("GrsConfigObtainer", "homeCountryChange=" + homeCountryChange);
        return homeCountryChange;
    }
}

/*
 * Resolves a service's server addresses through GrsConfigObtainer and hands them to a subclass
 * through applyServerUrls. Each subclass also supplies the service name, the key and the minimum
 * count. isRunning does this synchronously and reports whether a map was obtained. addListener
 * starts an asynchronous query whose UrlQueryCallback applies the result, notifies the listener
 * and reports the outcome with its delay. isPaused reports whether the home country now differs
 * from the one last used for a query. The constructor calls getServiceName while the superclass is
 * still being built, so subclass fields are not yet initialised and that method must not rely on
 * them.
 */
package com.huawei.welinklite.service.config.grs;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.CountryCodeCallback;
import com.huawei.appgallery.quicknotekit.StateObserver;
import com.huawei.hms.framework.network.grs.IQueryUrlsCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * grs url processor
 * 
 */
public abstract class AbstractServerGrsProcessor implements StateObserver {
    /**
     * Start time in milliseconds of the latest addListener query, read by reportResult to compute
     * the reported delay.
     */
    private long lastRequestTime = 0;
    private GrsConfigObtainer grsObtainer;

    public AbstractServerGrsProcessor(Context context) {
        grsObtainer = new GrsConfigObtainer(context, getServiceName());
    }

    public abstract String getServiceName();

    public abstract int getMinUrlCount();

    public abstract String getServiceKey();

    @Override
    public boolean isRunning() {
        // The obtainer returns null when it can find no home country; an empty result stops here
        // with false and nothing is applied.
        Map<String, String> grsUrls = grsObtainer.getGrsUrls(getServiceKey());
        if (ListUtils.isMapEmpty(grsUrls)) {
            AppLogger2.error("AbstractServerGrsProcessor", "getGrsUrls,but grs map returned is empty");
            return false;
        }

        return initServerUrls(grsUrls, "");
    }

    /**
     * Always returns true: a map smaller than getMinUrlCount only logs a warning and is still
     * passed to applyServerUrls with the country code, which isRunning passes as an empty string.
     */
    protected boolean initServerUrls(Map<String, String> grsUrls, String countryCode) {
        if (grsUrls.size() < getMinUrlCount()) {
            AppLogger2.warning("AbstractServerGrsProcessor", "doing initServerUrl,but grs map length is invalid");
        }
        AppLogger2.info("AbstractServerGrsProcessor", "will setServerAddr address for store/uc/mobile");
        for (Map.Entry<String, String> entry : grsUrls.entrySet()) {
            AppLogger2.info("AbstractServerGrsProcessor", "initServerUrl for[" + entry.getKey() + "]" + entry.getValue());
        }
        applyServerUrls(grsUrls, countryCode);
        return true;
    }

    @Override
    public boolean isPaused() {
        return grsObtainer.isHomeCountryChanged();
    }

    @Override
    public void addListener(CountryCodeCallback listener) {
        // Recorded before the query starts so the delay reported by the callback covers the whole
        // round trip.
        lastRequestTime = System.currentTimeMillis();
        String countryCode = "";
        // A null listener still starts the query with an empty country code, which makes the
        // obtainer fall back to the registered country; the callbacks call the listener directly
        // and expect a non-null one.
        if (listener != null) {
            countryCode = listener.getCountryCode();
        }
        grsObtainer.queryGrsUrls(createCallback(listener), getServiceKey(), countryCode);
    }

    public abstract void applyServerUrls(Map<String, String> grsUrls, String countryCode);

    /**
     * Overridable hook; the default callback is bound to the listener that was passed to
     * addListener.
     */
    protected IQueryUrlsCallBack createCallback(CountryCodeCallback listener) {
        return new UrlQueryCallback(listener);
    }

    private class UrlQueryCallback implements IQueryUrlsCallBack {
        private CountryCodeCallback listener;

        public UrlQueryCallback(CountryCodeCallback listener) {
            this.listener = listener;
        }

        /**
         * Sends an analytics event with the outcome and the milliseconds since lastRequestTime;
         * for example, a query started at 1000 and answered at 1250 reports delay 250.
         */
        private void reportResult(String errMsg) {
            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
            map.put("result", errMsg);
            map.put("delay", String.valueOf((System.currentTimeMillis() - lastRequestTime)));
            AnalyticsUtils.reportEventWithParams("", map);
            AppLogger2.debug("AbstractServerGrsProcessor", "reportGRS");
        }

        /**
         * 接口失败回调
         */
        @Override
        public void onCallBackFail(int errCode) {
            AppLogger2.error("AbstractServerGrsProcessor", "onCallBackFail code:" + errCode);
            // The listener receives the SDK's own error code, and the result reported for a
            // failure is 2.
            listener.onError(errCode);
            reportResult("2");
        }

        /**
         * 接口成功回调
         */
        @Override
        public void onCallBackSuccess(Map<String, String> resultMap) {
            String errMsg = "";
            // An empty success map is passed to the listener as error 1001. A filled map is
            // applied with the listener's country code before onSuccess, so the listener sees
            // addresses that are already applied.
            if (ListUtils.isMapEmpty(resultMap)) {
                AppLogger2.error("AbstractServerGrsProcessor", "onCallBackSuccess but grs map returned is empty");
                listener.onError(1001);

            } else {
                initServerUrls(resultMap, listener.getCountryCode());
                listener.onSuccess();
            }
            reportResult(errMsg);
        }
    }

}

/*
 * Resolves a per-country service URL through GRS for a service name and key chosen by the
 * subclass, and delivers it through UrlCallback. requestUrl picks the home country, answers from a
 * static cache when it can, and otherwise queries GrsConfigObtainer. The inner GrsUrlCallback then
 * stores the "ROOTV2" entry of the reply in the cache and in IsFlagStore before passing it on. An
 * empty country, a failed query and an empty reply are each reported as an empty string.
 */
package com.huawei.welinklite.service.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.HomeCountryUtils;
import com.huawei.welinklite.service.config.grs.GrsConfigObtainer;
import com.huawei.hms.framework.network.grs.IQueryUrlsCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * GRS通用处理类
 */
public abstract class AbstractGrsProcesssor {
    private GrsConfigObtainer grsClient;

    /**
     * Static, so every subclass instance shares it; the keys are country codes only, not service
     * names.
     */
    private static Map<String,String> urlCache = new HashMap<String,String>();

    private String homeCountry;


    /**
     * getGrsServiceName is called from this constructor, so a subclass override runs before the
     * subclass's own fields are set and must not depend on them.
     */
    public AbstractGrsProcesssor(Context context){
        grsClient = new GrsConfigObtainer(context,getGrsServiceName());
    }

    protected Map<String, String> getUrlCache(){
        return urlCache;
    }

    public void requestUrl(UrlCallback callback){
        String tempCountry = HomeCountryUtils.getHomeCountry2();
        if(TextUtils.isEmpty(tempCountry)){
            tempCountry = HomeCountryUtils.getRegionFromProperties();
        }
        // Kept in a field because GrsUrlCallback uses it as the cache key when the reply arrives,
        // so the key is the country from the latest requestUrl call.
        homeCountry=tempCountry;

        if(TextUtils.isEmpty(homeCountry)){
            // The callback is invoked synchronously here and on a cache hit; otherwise it runs
            // from the GRS query callback.
            callback.onUrlReady("");
            AppStoreLogger.error(getLogTag(),"GrsProcesser Start Failed,homeCountry["+ homeCountry+"] is isEmpty");
            return;
        }

        String cacheUrl = getUrlCache().get(homeCountry);
        if(!StringUtils2.isBlank(cacheUrl)){
            callback.onUrlReady(cacheUrl);
            return;
        }

        grsClient.queryGrsUrls(new GrsUrlCallback(callback),getGrsKey());

    }

    public abstract String getGrsServiceName();

    public abstract String getGrsKey();

    protected String getLogTag(){
        return "AbstractGrsProcesssor";
    }

    private class GrsUrlCallback implements IQueryUrlsCallBack {
        private UrlCallback callback;

        public GrsUrlCallback(UrlCallback callback){
            this.callback = callback;
        }
        @Override
        public void onCallBackFail(int i) {
            AppStoreLogger.debug(getLogTag(), "GrsInfoCallback onCallBackFail code:" + i);
            callback.onUrlReady("");
            return;
        }

        @Override
        public void onCallBackSuccess(Map<String, String> returnMap) {
            if (ListUtils.isMapEmpty(returnMap)) {
                AppStoreLogger.warn(getLogTag(), "onCallBackSuccess,but grs map returned is empty");
                callback.onUrlReady("");
                return;
            }
            String rootPath = returnMap.get("ROOTV2");
            IsFlagStore.getInstance().putSecretString("smsClientHaUrl", rootPath);
            getUrlCache().put(homeCountry,rootPath);
            callback.onUrlReady(rootPath);
            // Only whether the URL is empty is logged, not the URL itself.
            AppStoreLogger.debug(getLogTag(), "url=" + TextUtils.isEmpty(rootPath));
        }
    }

    public interface UrlCallback{
        void onUrlReady(String url);
    }
}

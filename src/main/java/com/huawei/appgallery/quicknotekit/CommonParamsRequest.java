/*
 * Lets an optional, replaceable provider add entries on top of the common web-view POST parameters
 * that the parent class builds.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.agwebview.api.param.PostWapParamCreator;

import java.util.Map;

public class CommonParamsRequest extends PostWapParamCreator {

    private ExtraParamsProvider paramsProvider;

    public void setParamsProvider(ExtraParamsProvider paramsProvider) {
        this.paramsProvider = paramsProvider;
    }


    @Override
    public Map<String, String> addCommonPostCommonParams(Context context, String channelId, Map<String, String> needEncryptpMap) {
        Map<String, String> commonParams = super.addCommonPostCommonParams(context,channelId,needEncryptpMap);
        // With no provider, or a provider that returns null, the parent's parameters pass through
        // unchanged. Otherwise putAll lets an extra entry replace a common one that has the same
        // key.
        if (paramsProvider != null) {
            Map<String, String> extraParams = paramsProvider.getExtraParams();
            if (extraParams != null) {
                commonParams.putAll(extraParams);
            }
        }
        return commonParams;
    }

    public interface ExtraParamsProvider {
        Map<String, String> getExtraParams();
    }
}

/*
 * Configures an AbstractServerGrsProcessor for the general server set. It supplies a GRS service
 * key and service name, and a minimum URL count equal to the seven ServerUrl.ServerTag values. It
 * passes the resolved URL map and registration country to ServerUrl.initServerUrl.
 */
package com.huawei.welinklite.service.appconfig.grs;

import android.content.Context;

import com.huawei.welinklite.service.appconfig.serverkit.ServerUrl;
import com.huawei.welinklite.service.config.grs.AbstractServerGrsProcessor;

import java.util.Map;

public class ServerGrsProcessor extends AbstractServerGrsProcessor {

    public ServerGrsProcessor(Context context) {
        super(context);
    }

    @Override
    public String getServiceKey() {
        return "com.huawei.welinknow";
    }

    @Override
    public String getServiceName() {
        return "welinknow";
    }

    @Override
    public int getMinUrlCount() {
        return ServerUrl.ServerTag.values().length;
    }

    @Override
    public void applyServerUrls(Map<String, String> urls, String regCountry) {
        ServerUrl.initServerUrl(urls, regCountry);
    }

}

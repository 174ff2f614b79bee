/*
 * Configures an AbstractServerGrsProcessor for the education servers. It supplies a GRS service
 * key and service name, and a minimum URL count equal to the number of EduServerUrl.ServerTag
 * values. It hands the resolved URL map and registration country to EduServerUrl.initServerUrl.
 */
package com.huawei.welinklite.service.appconfig.grs;

import android.content.Context;

import com.huawei.welinklite.service.appconfig.serverkit.EduServerUrl;
import com.huawei.welinklite.service.config.grs.AbstractServerGrsProcessor;

import java.util.Map;

public class EduServerGrsProcessor extends AbstractServerGrsProcessor {
    public EduServerGrsProcessor(Context context) {
        super(context);
    }

    @Override
    public String getServiceKey() {
        return "com.huawei.cloud.onlinecourse";
    }

    @Override
    public String getServiceName() {
        return "welinknow";
    }

    @Override
    public int getMinUrlCount() {
        return EduServerUrl.ServerTag.values().length;
    }

    @Override
    public void applyServerUrls(Map<String, String> grsUrls, String regCountry) {
        EduServerUrl.initServerUrl(grsUrls, regCountry);
    }
}

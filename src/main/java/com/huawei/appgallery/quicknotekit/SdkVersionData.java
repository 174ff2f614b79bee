/*
 * Analytics data object that starts with a single sdk_version entry set in its constructor.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.common.hianalytics.HianalyticsBaseData;

public class SdkVersionData extends HianalyticsBaseData {

    public SdkVersionData() {

        put("sdk_version", "5.0.10.302");
    }
}

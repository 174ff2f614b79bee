/*
 * Adds a read-only StatusProvider extension to CommonProfile; the class has no setter for it.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.conference.bean.manage.CommonProfile;

public class ProfileWithExtension extends CommonProfile {
    private StatusProvider extension;

    public StatusProvider getExtension() {
        return extension;
    }
}

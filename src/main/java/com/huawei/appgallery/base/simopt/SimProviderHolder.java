/*
 * Picks one SimProvider at class load by API level: QImpl from 29, VSimDualTelephony from 23,
 * VSimPhoneTelephony.create at 22, VSimTelephony at 21, and MSimProvider below that.
 */
package com.huawei.appgallery.base.simopt;

import android.os.Build;

public class SimProviderHolder {
    public final static SimProvider instance = createProvider();

    private static SimProvider createProvider() {
        int i = Build.VERSION.SDK_INT;
        return i >= 29 ? new QImpl(ApplicationContextProvider.getApplicationContext()) : i >= 23 ? new VSimDualTelephony() : i >= 22 ? VSimPhoneTelephony.create() : i >= 21 ? new VSimTelephony() : new MSimProvider();
    }
}

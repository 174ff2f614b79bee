package com.huawei.welinklite.framework.app;

import com.huawei.appgallery.base.simopt.SimProviderHolder;

import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Locale;

/**
 * The app under test (robolectric.properties names it): the app's own application, which first chooses its SIM
 * provider while the application is there. The tests share one JVM, and a server callback that an earlier test
 * started can otherwise be the first to choose it between two tests, when there is no application: the provider,
 * chosen once per process, would then fail for every later test. The phone's key store is the host's stand-in
 * ({@link HostKeyStore}), and the phone's product locale is the host's locale.
 */
public class TestStoreApplication extends StoreApplication {
    @Override
    public void onCreate() {
        SimProviderHolder.instance.getClass();
        HostKeyStore.install();
        ShadowSystemProperties.override("ro.product.locale", Locale.getDefault().toLanguageTag());
        super.onCreate();
    }
}

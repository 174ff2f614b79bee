package com.huawei.welinklite.framework.app;

import com.huawei.appgallery.base.simopt.SimProviderHolder;

/**
 * The app under test (robolectric.properties names it): the app's own application, which first chooses its SIM
 * provider while the application is there. The tests share one JVM, and a server callback that an earlier test
 * started can otherwise be the first to choose it between two tests, when there is no application: the provider,
 * chosen once per process, would then fail for every later test.
 */
public class TestStoreApplication extends StoreApplication {
    @Override
    public void onCreate() {
        SimProviderHolder.instance.getClass();
        super.onCreate();
    }
}

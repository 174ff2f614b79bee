package com.huawei.welinklite.framework.app;

import android.content.Context;
import android.content.pm.Signature;

import com.huawei.appgallery.base.simopt.ApplicationContextProvider;
import com.huawei.appgallery.base.simopt.SimProviderHolder;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

/**
 * The app under test (robolectric.properties names it): the app's own application, which first chooses its SIM
 * provider, with the application's context, before its start. The tests share one JVM, and a server callback can
 * otherwise be the first to choose it when there is no application: one that the start itself sends off (its GRS
 * lookup answers on a thread of its own, at once here), or one that an earlier test started, between two tests. The
 * provider, chosen once per process, would then fail for every later test. The phone's key store is the host's
 * stand-in ({@link HostKeyStore}), and the phone's product locale is the host's locale. The package is signed, as an
 * installed app is (the documents kit trusts its own providers by the signature).
 */
public class TestStoreApplication extends StoreApplication {
    @Override
    protected void attachBaseContext(Context base) {
        if (ReflectionHelpers.getStaticField(ApplicationContextProvider.class, "appContext") == null) {
            ReflectionHelpers.setStaticField(ApplicationContextProvider.class, "appContext", base);
        }
        SimProviderHolder.instance.getClass();
        HostKeyStore.install();
        ShadowSystemProperties.override("ro.product.locale", Locale.getDefault().toLanguageTag());
        Shadows.shadowOf(base.getPackageManager()).getInternalMutablePackageInfo(base.getPackageName()).signatures =
            new Signature[] {new Signature("0a0b0c")};
        super.attachBaseContext(base);
    }
}

package com.huawei.welinklite.service.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.appgallery.accountservice.impl.AccountStateHolder;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appmarket.support.account.AccountManagerHelper;
import com.huawei.appmarket.support.account.HwAccountReceiver;
import com.huawei.appmarket.support.account.LogoutUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Job 5: signing out, which the account observer registered at start carries out, and the removal
 * of the Huawei ID from the device.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonAccountObserverTest {
    @Test
    public void signOutEndsTheSessionAtTheBackendAndDropsTheToken() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            AccountStateHolder.getInstance().setToken("token-1");

            AccountManagerHelper.logout();
            for (int i = 0; i < 50 && !("".equals(AccountStateHolder.getInstance().getToken())
                    && backend.methods().contains("client.logout")); i++) {
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
            }

            assertTrue(backend.methods().toString(), backend.methods().contains("client.logout"));
            assertEquals("", AccountStateHolder.getInstance().getToken());
        }
    }

    @Test
    public void removingTheHuaweiIdFromTheDeviceLogsOutAndRestarts() {
        boolean signedIn = UserSession.getInstance().isLoginSuccessful();
        try {
            UserSession.getInstance().setLoginSuccessful(true);
            // A removal that the app did not cause itself.
            HwAccountReceiver.setSignedOut(false);
            HwAccountReceiver.setStoppingService(false);

            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.huawei.hwid.ACTION_REMOVE_ACCOUNT"));
            ShadowLooper.idleMainLooper();

            // Logged out for a restart; the removal mark is consumed once the logout is through.
            assertTrue(LogoutUtils.logoutRequested.get());
        } finally {
            UserSession.getInstance().setLoginSuccessful(signedIn);
            HwAccountReceiver.setAccountRemoved(false);
            LogoutUtils.logoutRequested.set(false);
        }
    }
}

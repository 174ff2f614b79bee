/*
 * Drives the account code against a local store backend and the Robolectric main looper. A logout
 * must call client.logout and leave an empty token; an account-removal broadcast must request a
 * logout; and a refused token reported twice, with the last silent sign-in moved further back,
 * must lead to a client.login call. Work finishes off the test thread, so two tests poll up to 50
 * rounds, idling the main looper and sleeping 100 ms each round, about five seconds in all. The
 * second and third tests save the singleton state they change and put it back in finally blocks.
 */
package com.huawei.welinklite.service.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.huawei.appgallery.accountservice.api.IToken;
import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.appgallery.accountservice.impl.AccountStateHolder;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.ui.framework.activity.AbstractBaseActivity;
import com.huawei.appgallery.quicknotekit.HmsAvailability;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appmarket.support.account.AccountManagerHelper;
import com.huawei.appmarket.support.account.HwAccountReceiver;
import com.huawei.appmarket.support.account.LoginUtils;
import com.huawei.appmarket.support.account.LogoutUtils;
import com.huawei.appmarket.support.account.SignInWithCodeCache;
import com.huawei.hms.support.account.LocalHuaweiAccount;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Signing out, which the account observer registered at start carries out, the removal
 * of the Huawei ID from the device, and a refused token that a silent sign-in renews.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonAccountObserverTest {
    @Test
    public void signOutEndsTheSessionAtTheBackendAndDropsTheToken() throws Exception {
        // try-with-resources closes the local backend even when an assertion fails; the store
        // methods called while it runs are read through backend.methods().
        try (LocalStoreServer backend = TestServers.store()) {
            AccountStateHolder.getInstance().setToken("token-1");

            AccountManagerHelper.logout();
            // The loop stops as soon as both hold: the token is empty and the backend has seen
            // client.logout. Otherwise it gives up after 50 rounds and the assertions below report
            // what is missing.
            for (int i = 0; i < 50 && !("".equals(AccountStateHolder.getInstance().getToken())
                    && backend.methods().contains("client.logout")); i++) {
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
            }

            // The recorded method list is the failure message, so a miss shows which backend calls
            // were made instead.
            assertTrue(backend.methods().toString(), backend.methods().contains("client.logout"));
            assertEquals("", AccountStateHolder.getInstance().getToken());
        }
    }

    @Test
    public void removingTheHuaweiIdFromTheDeviceLogsOutAndRestarts() {
        // The login flag belongs to a process-wide singleton; it is saved here and restored in
        // finally so later tests keep their state.
        boolean signedIn = UserSession.getInstance().isLoginSuccessful();
        try {
            UserSession.getInstance().setLoginSuccessful(true);
            // A removal that the app did not cause itself.
            HwAccountReceiver.setSignedOut(false);
            HwAccountReceiver.setStoppingService(false);

            // sendBroadcast only queues delivery; idling the main looper runs the receiver before
            // the logout request is checked.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.huawei.hwid.ACTION_REMOVE_ACCOUNT"));
            ShadowLooper.idleMainLooper();

            // Logged out for a restart; the removal mark is consumed once the logout is through.
            assertTrue(LogoutUtils.logoutRequested.get());
        } finally {
            UserSession.getInstance().setLoginSuccessful(signedIn);
            // The removal mark and logoutRequested are static, so both are reset here whatever the
            // outcome of the test.
            HwAccountReceiver.setAccountRemoved(false);
            LogoutUtils.logoutRequested.set(false);
        }
    }

    @Test
    public void aTokenRefusedAgainMinutesAfterASilentSignInIsRenewedBySigningInAgain() throws Exception {
        // An enabled package com.huawei.hwid is installed in the shadow package manager for this
        // test only. The finally block deletes it and then calls HmsAvailability.refreshHmsState.
        PackageInfo hms = new PackageInfo();
        hms.packageName = "com.huawei.hwid";
        hms.applicationInfo = new ApplicationInfo();
        hms.applicationInfo.packageName = hms.packageName;
        hms.applicationInfo.enabled = true;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(hms);
        // Every call returns a refused token: state TOKEN_INVALID, no V2 token, an empty token
        // string and an empty payload.
        TokenSnapshot refused = new TokenSnapshot() {
            public State getState() { return State.TOKEN_INVALID; }
            public IToken getTokenV2() { return null; }
            public String getToken() { return ""; }
            public Map<String, Object> getPayload() { return new HashMap<>(); }
        };
        // The listener's last state is static. It is saved, set to null before the test so an
        // earlier test's state does not carry in, and put back in finally.
        TokenSnapshot.State lastState = AbsCommonTokenListener.getLastState();
        try (LocalStoreServer backend = TestServers.store()) {
            // The local account and the session both use user id 10086; finally chooses null and
            // clears the session.
            LocalHuaweiAccount.choose(new AuthHuaweiId("10086", "Ann", "code-1", "token-1", "CN", "CN", null, null));
            UserSession.getInstance().setUserId("10086");
            AbsCommonTokenListener.setLastState(null);
            // The app is in the background; its last silent sign-in was ten seconds ago.
            AbstractBaseActivity.setCurrentActivity(null);
            SignInWithCodeCache.getInstance().setTokenInvalidSignInWithCodeTime(System.currentTimeMillis() - 10_000);
            PhoneCommonTokenListener.INSTANCE.onChanged(refused);
            // Two minutes on, the token is refused again.
            SignInWithCodeCache.getInstance().setTokenInvalidSignInWithCodeTime(System.currentTimeMillis() - 120_000);
            PhoneCommonTokenListener.INSTANCE.onChanged(refused);
            // The loop waits for client.login and also for LoginUtils.activeTokenRequests to fall
            // back to 0. This way no token request is still running when finally resets the
            // account and session.
            for (int i = 0; i < 50 && !(backend.methods().contains("client.login")
                    && LoginUtils.activeTokenRequests.get() == 0); i++) {
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
            }

            assertTrue(backend.methods().toString(), backend.methods().contains("client.login"));
        } finally {
            AbsCommonTokenListener.setLastState(lastState);
            LocalHuaweiAccount.choose(null);
            UserSession.getInstance().clear();
            Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(hms.packageName);
            HmsAvailability.refreshHmsState();
        }
    }
}

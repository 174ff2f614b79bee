/*
 * Two tests drive the mode switch activity. Tapping R.id.btv opens a confirm dialog tagged
 * SetBaseServiceActivity. Confirming it stores simplified_mode and full_to_simplified_mode and
 * requests a logout; the test then polls until the local backend has seen client.logout and the
 * token is empty. Tapping R.id.btu opens no dialog and stores nothing. The After method removes
 * both flags and resets the logout request, so each test starts in the full mode.
 */
package com.huawei.welinklite.service.settings.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;

import com.huawei.appgallery.accountservice.impl.AccountStateHolder;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appmarket.support.account.LogoutUtils;
import com.huawei.welinknow.Finger;
import com.huawei.welinknow.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Switching the app mode from the settings screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class ModeSwitchActivityTest {
    /** The flags live in a process-wide store: later tests start in the full mode again. */
    @After
    public void backToTheFullMode() {
        IsFlagStore.getInstance().remove("simplified_mode");
        IsFlagStore.getInstance().remove("full_to_simplified_mode");
        LogoutUtils.logoutRequested.set(false);
    }

    @Test
    public void confirmingTheSimplifiedModeStoresItAndLogsOut() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            // A non-empty token is set first, so an empty token at the end proves the sign-out ran
            // rather than that there never was one.
            AccountStateHolder.getInstance().setToken("token-1");
            ModeSwitchActivity activity = Robolectric.buildActivity(ModeSwitchActivity.class).setup().get();

            Finger.tap(activity.findViewById(R.id.btv));
            DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("SetBaseServiceActivity");
            // Before the confirm tap the flag still reads false, so opening the dialog alone
            // stores nothing.
            assertFalse(IsFlagStore.getInstance().getBoolean("simplified_mode", false));
            Finger.tap(dialog.getView().findViewById(R.id.dialog_tv_confirm));
            // The sign-out finishes in the background once the backend answers (the token is dropped
            // last), and its listeners restart the app: all of that happens in this test, not in a
            // later one.
            for (int i = 0; i < 50 && !("".equals(AccountStateHolder.getInstance().getToken())
                    && backend.methods().contains("client.logout")); i++) {
                // Each round runs the work posted so far, then gives the background request 100
                // ms; the loop gives up after 50 rounds, and the asserts below report what is
                // missing.
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
            }
            // One more idle after the loop runs whatever the last background step posted to the
            // main thread, before the flags and the token are read.
            ShadowLooper.idleMainLooper();

            assertTrue(IsFlagStore.getInstance().getBoolean("simplified_mode", false));
            assertTrue(IsFlagStore.getInstance().getBoolean("full_to_simplified_mode", false));
            assertTrue(LogoutUtils.logoutRequested.get());
            // The message lists every backend method seen, so a missing logout call shows what was
            // sent instead.
            assertTrue(backend.methods().toString(), backend.methods().contains("client.logout"));
            assertEquals("", AccountStateHolder.getInstance().getToken());
        }
    }

    @Test
    public void choosingTheFullModeOnlyMovesTheCheckMark() {
        ModeSwitchActivity activity = Robolectric.buildActivity(ModeSwitchActivity.class).setup().get();

        Finger.tap(activity.findViewById(R.id.btu));

        // No fragment under this tag means choosing the full mode asks for no confirmation.
        assertEquals(null, activity.getFragmentManager().findFragmentByTag("SetBaseServiceActivity"));
        assertFalse(IsFlagStore.getInstance().getBoolean("simplified_mode", false));
    }
}

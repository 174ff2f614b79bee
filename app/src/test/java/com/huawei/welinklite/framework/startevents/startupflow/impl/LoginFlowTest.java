package com.huawei.welinklite.framework.startevents.startupflow.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AccountListUtils;
import com.huawei.appgallery.quicknotekit.AgreementManager;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.ProtocolCheckRequest;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appmarket.support.account.HwAccountReceiver;
import com.huawei.appmarket.support.account.LogoutUtils;
import com.huawei.hms.support.account.LocalHuaweiAccount;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.welinklite.MarketActivity;
import com.huawei.welinklite.service.account.AccountStatusSharedPreference;
import com.huawei.welinknow.Finger;
import com.huawei.welinknow.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Signing in with a Huawei ID, from the start flow step that does it (or the sign-in page before it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class LoginFlowTest {
    private LocalStoreServer backend;

    @Before
    public void startBackend() throws IOException {
        // The Play services library's manifest entry, which a merged manifest would carry.
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putInt("com.google.android.gms.version", app.getResources().getInteger(R.integer.google_play_services_version));
        backend = TestServers.store();
        // The start stops at the startup call, so nothing of it runs on into later tests.
        backend.answer("client.front2", "{\"rtnCode\":1}");
    }

    @After
    public void stopBackend() throws InterruptedException {
        // The main screen's agreement check, the session and the pending terms request are
        // process-wide: later tests start with the check over, signed out and without the request.
        for (int i = 0; i < 50 && ProtocolCheckRequest.isRunning(); i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }
        UserSession.getInstance().clear();
        AgreementManager.setPendingAction(0);
        // The signed-in account stays in the process-wide account list and its stored copy.
        AccountListUtils.getUserInfoCache().clear();
        IsFlagStore.getInstance().remove("MULTI_USER_INFO");
        LocalHuaweiAccount.choose(null);
        backend.close();
    }

    @Test
    public void signedInAccountLeadsToTheStartupCall() throws Exception {
        LocalHuaweiAccount.choose(new AuthHuaweiId("10086", "Ann", "code-1", "token-1", "CN", "CN", null, null));
        MarketActivity activity = Robolectric.buildActivity(MarketActivity.class).setup().get();

        new LoginFlow(activity).start(null);
        for (int i = 0; i < 50 && !backend.methods().contains("client.front2"); i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }

        assertTrue(backend.methods().toString(), backend.methods().contains("client.front2"));
    }

    @Test
    public void theSignInAgainPageButtonStartsTheSignIn() throws Exception {
        LocalHuaweiAccount.choose(new AuthHuaweiId("10086", "Ann", "code-1", "token-1", "CN", "CN", null, null));
        // The terms step of the launcher's start shows this page, on the start's own screen.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new LoginCheckFlow(activity).start(null);
        ShadowLooper.idleMainLooper();

        Button signIn = activity.findViewById(R.id.rs);
        assertTrue(signIn.isShown());
        assertEquals(activity.getString(R.string.hwid_huawei_login_button_text), signIn.getText().toString());
        Finger.tap(signIn);
        for (int i = 0; i < 50 && !backend.methods().contains("client.front2"); i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }

        assertTrue(backend.methods().toString(), backend.methods().contains("client.front2"));
    }

    @Test
    public void aNewSignInEndsTheKickOutAndTheInAppSignOutOfThatUser() throws Exception {
        LocalHuaweiAccount.choose(new AuthHuaweiId("10086", "Ann", "code-1", "token-1", "CN", "CN", null, null));
        MarketActivity activity = Robolectric.buildActivity(MarketActivity.class).setup().get();
        // Kicked out by another device, then signed out in the app (which marks the account's removal as its own).
        UserSession.getInstance().setUserId("10086");
        AccountStatusSharedPreference.INSTANCE.setKickoutStatus(1);
        HwAccountReceiver.setSignedOut(true);

        new LoginFlow(activity).start(null);
        for (int i = 0; i < 50 && !backend.methods().contains("client.front2"); i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }

        // The next start does not show the sign-in-again page.
        assertEquals("10086", UserSession.getInstance().getUserId());
        assertEquals(0, AccountStatusSharedPreference.INSTANCE.getKickoutStatus());
        // A later removal of the Huawei ID from the device signs the new session out.
        try {
            activity.sendBroadcast(new Intent("com.huawei.hwid.ACTION_REMOVE_ACCOUNT"));
            ShadowLooper.idleMainLooper();
            assertTrue(LogoutUtils.logoutRequested.get());
        } finally {
            HwAccountReceiver.setAccountRemoved(false);
            LogoutUtils.logoutRequested.set(false);
        }
    }

    @Test
    public void withoutAnAccountTheStartStopsWithAnErrorAndNoStartupCall() throws Exception {
        MarketActivity activity = Robolectric.buildActivity(MarketActivity.class).setup().get();
        List<Intent> errors = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                errors.add(intent);
            }
        }, new IntentFilter("com.huawei.appmarket.startup.flow.error"));

        LoginFlow flow = new LoginFlow(activity);
        flow.setMsgKey("LoginFlowTest");
        flow.start(null);
        for (int i = 0; i < 30 && errors.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }

        assertEquals(1, errors.size());
        assertEquals("LoginFlowTest", errors.get(0).getStringExtra("LoginFlowTest"));
        assertFalse(backend.methods().contains("client.front2"));
    }
}

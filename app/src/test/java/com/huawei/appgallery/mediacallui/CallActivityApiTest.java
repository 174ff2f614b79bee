package com.huawei.appgallery.mediacallui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.mediacallui.navigation.CallingPage;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.StringHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * Job 32: the chat's call button link starts a one-to-one voice call, opens the call screen on its
 * calling page, and hanging up before the peer answers closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CallActivityApiTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The media profile request reads the call protocol version from the application's meta-data.
        Bundle metaData = new Bundle();
        metaData.putString("mediacallversion", "1");
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        // A signed-in user: the peer's profile is looked up in the user's country.
        WeLinkUser user = new WeLinkUser();
        user.setUid("1001");
        user.setUserCountryCode("CN");
        AccountUserInfoManager.getInstance().setWeLinkUser(user);
        // Locked, so the keyguard keeps the dismiss request instead of answering it at once.
        Shadows.shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
    }

    @After
    public void tearDown() {
        AccountUserInfoManager.getInstance().setWeLinkUser(null);
        CallStateManager2.getInstance().setPrimaryMachine(null);
        CallStateManager2.getInstance().setSecondaryMachine(null);
    }

    @Test
    public void voiceCallLinkOpensTheCallScreenAndHangingUpClosesIt() {
        String link = "api://mediaschedulerui/ICallActivity/callActivity?type=10&signature="
                + Uri.encode(StringHelper.transformSecondary("1001|2002"));
        assertTrue(JumpDispatcher.getInstance().dispatch(link).isSuccess());
        ShadowLooper.idleMainLooper();

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MediaCallUIActivity.class.getName(), started.getComponent().getClassName());
        MediaCallManager call = CallStateManager2.getInstance().getPrimaryMachine();
        assertNotNull(call);
        assertTrue(call.getStateMachine().isCaller());

        MediaCallUIActivity screen = Robolectric.buildActivity(MediaCallUIActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
        Fragment page = screen.getSupportFragmentManager().findFragmentById(MediaCallIds.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(page instanceof CallingPage);
        ArrayList<View> status = new ArrayList<>();
        page.requireView().findViewsWithText(status, app.getString(MediaCallStrings.mediasdk_calling), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, status.size());

        call.hangup();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }
}

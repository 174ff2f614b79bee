/*
 * Each test signs in user 1001, dispatches the verify route from a bare FragmentActivity, builds
 * VerifyActivity from the intent that dispatch recorded, and then polls the main looper until the
 * page reacts. The first test starts no local store server, so the status request fails. The
 * second answers the status method through a LocalStoreServer and follows the page on to the
 * anchor screen. The signed-in user lives in the AccountUserInfoManager singleton, which is why
 * tearDown clears it after each test.
 */
package com.huawei.appgallery.liveservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.liveservice.ui.fragment.CreateLiveFragment;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ResString;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Starting a group live stream goes through the live-service verify page, which asks the
 * server for the user's real-name status first; when the server can't be reached the page says so
 * and closes without opening the anchor screen. Once the server reports the user verified, the anchor screen opens
 * on the page where the stream is created.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyActivityTest {
    @After
    public void tearDown() {
        // Without this, a later test would start with this test's user still signed in.
        AccountUserInfoManager.getInstance().setWeLinkUser(null);
    }

    @Test
    public void startLiveChecksTheRealNameStatusAndClosesWhenTheServerFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        WeLinkUser user = new WeLinkUser();
        user.setUid("1001");
        user.setUserCountryCode("CN");
        AccountUserInfoManager.getInstance().setWeLinkUser(user);

        // Robolectric records the intent that the host starts instead of launching it, so each
        // test reads it back and builds the page itself.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The groupId in the route is expected to reach the anchor screen as its GROUP_ID extra,
        // which is "5" in the second test.
        JumpDispatcher.getInstance().dispatch(host, "ui://LiveService/VerifyPage?groupId=5");
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(VerifyActivity.class.getName(), started.getComponent().getClassName());

        VerifyActivity activity = Robolectric.buildActivity(VerifyActivity.class, started).setup().get();
        // Polls up to 50 times at 100 ms, about five seconds, idling the main looper each round so
        // callbacks posted from the request's thread run; it stops early once the page is
        // finishing.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(activity.isFinishing());
        // Either the server-failure prompt or the no-network prompt passes, and the assertion
        // message is the toast actually shown.
        assertTrue(ShadowToast.getTextOfLatestToast(), List.of(
                activity.getString(ResString.connect_server_fail_prompt_toast),
                activity.getString(ResString.no_available_network_prompt_toast)).contains(ShadowToast.getTextOfLatestToast()));
        // A null here means the page opened nothing, so the anchor screen was not started.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startLiveOpensTheCreatePageOnceTheRealNameIsVerified() throws Exception {
        try (LocalStoreServer store = TestServers.store()) {
            // rtnCode 0 with status 1 is the reply that leads the page on to the anchor screen.
            store.answer("client.getStatus", "{\"rtnCode\":0,\"status\":1}");
            Application app = RuntimeEnvironment.getApplication();
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            WeLinkUser user = new WeLinkUser();
            user.setUid("1001");
            user.setUserCountryCode("CN");
            AccountUserInfoManager.getInstance().setWeLinkUser(user);
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            JumpDispatcher.getInstance().dispatch(host, "ui://LiveService/VerifyPage?groupId=5");
            // Only the setup matters here; the page's outcome is read as the next activity the
            // application started.
            Robolectric.buildActivity(VerifyActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup();

            Intent anchor = null;
            for (int i = 0; i < 50 && anchor == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                anchor = Shadows.shadowOf(app).getNextStartedActivity();
            }
            assertNotNull(anchor);
            assertEquals("5", anchor.getStringExtra("GROUP_ID"));
            AnchorActivity screen = Robolectric.buildActivity(AnchorActivity.class, anchor).setup().get();
            // The anchor screen's first fragment must be the create page.
            assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof CreateLiveFragment);
        }
    }
}

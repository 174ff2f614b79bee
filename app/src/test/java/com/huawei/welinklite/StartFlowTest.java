/*
 * Runs one full cold start. It first checks that the test application is the app's Application
 * class and that the launcher intent names MainActivity. It then builds MainActivity from that
 * intent, with a local account chosen and a local store backend open. The test pages through the
 * guide, taps through its buttons and polls until an activity is started. It then checks that the
 * backend received the startup, login and agreement calls and that the main tabs screen was
 * started. The finally block resets process-wide state so later tests in the same JVM start signed
 * out.
 */
package com.huawei.welinklite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AccountListUtils;
import com.huawei.appgallery.quicknotekit.AgreementManager;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.hms.support.account.LocalHuaweiAccount;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.uikit.phone.hwviewpager.widget.HwViewPager;
import com.huawei.welinklite.framework.app.StoreApplication;
import com.huawei.welinklite.framework.startevents.startupflow.fragment.GuidePreferences;
import com.huawei.welinknow.Finger;
import com.huawei.welinknow.R;
import com.huawei.welinknow.ScreenTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * The start, from the Application and the launcher that the manifest names: the guide, the terms, the
 * startup and sign-in calls, then the main tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class StartFlowTest {
    @Test
    public void theGuideAndTheTermsLeadThroughTheStartupCallsToTheMainTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof StoreApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The guide's preferences are kept process-wide from the first start in this JVM: a first start reads them again.
        ReflectionHelpers.setStaticField(GuidePreferences.class, "guidePreferences", null);
        LocalHuaweiAccount.choose(new AuthHuaweiId("10086", "Ann", "code-1", "token-1", "CN", "CN", null, null));
        // The backend is closed before the finally block runs, because try-with-resources closes
        // its resources first.
        try (LocalStoreServer backend = TestServers.store()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            ShadowLooper.idleMainLooper();
            // On the guide's last page, the picture that the page sizes is centred, as the words below it are.
            HwViewPager guide = activity.findViewById(R.id.afh);
            guide.setCurrentItem(2, false);
            // Page 2 is selected without animation, and the pager is laid out through ScreenTaps
            // before any child position is read.
            ScreenTaps.layOut(guide);
            for (int i = 0; i < guide.getChildCount(); i++) {
                View picture = guide.getChildAt(i).findViewById(R.id.afc);
                // Centred means equal margins on each side. At w360dp and xxhdpi the pager is 1080
                // pixels wide, so a 600-pixel picture must start at 240, since 2 × 240 + 600 =
                // 1080. The loop checks every page the pager holds.
                assertEquals(guide.getWidth(), 2 * picture.getLeft() + picture.getWidth());
            }
            Finger.tap(activity.findViewById(R.id.rr));
            Finger.tap(activity.findViewById(R.id.privacy_positive_button));
            // The button is looked up again after the first tap, so the text check and the next
            // tap use whichever view holds that id now.
            TextView agree = activity.findViewById(R.id.privacy_positive_button);
            assertEquals("Agree", agree.getText().toString());
            Finger.tap(agree);
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
                // peekNextStartedActivity leaves the intent queued; the loop idles the looper and
                // sleeps 100 ms per round, for up to 100 rounds or about 10 seconds.
                next = Shadows.shadowOf(activity).peekNextStartedActivity();
            }

            // The backend's recorded method list is used as the failure message, so a failure
            // shows which calls did arrive.
            assertTrue(backend.methods().toString(), backend.methods().contains("client.front2")
                && backend.methods().contains("client.login") && backend.methods().contains("client.signAgreementV2"));
            assertEquals(MarketActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // The session, the accepted terms and the signed-in account are process-wide.
            UserSession.getInstance().clear();
            // Resetting the pending action to 0, clearing the user cache and removing the stored
            // multi-user entry undo what the sign-in left behind; choosing null removes the
            // account chosen at the start.
            AgreementManager.setPendingAction(0);
            AccountListUtils.getUserInfoCache().clear();
            IsFlagStore.getInstance().remove("MULTI_USER_INFO");
            LocalHuaweiAccount.choose(null);
        }
    }
}

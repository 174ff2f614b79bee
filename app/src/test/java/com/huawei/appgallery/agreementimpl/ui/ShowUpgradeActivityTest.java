/*
 * Builds a CheckNewAgreementShowTask on a plain host activity, reports a change to it and expects
 * it to start ShowUpgradeActivity. The test answers there with onResult(true) and then a Back
 * key-up, and checks that the answer list holds exactly one true. Answers reach the test through
 * the method reference passed as the task's last argument; the three ActivityCallback methods do
 * nothing. After each test both sign flags and the pending action are reset.
 */
package com.huawei.appgallery.agreementimpl.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.huawei.appgallery.quicknotekit.AccountInfoUtil;
import com.huawei.appgallery.quicknotekit.ActivityCallback;
import com.huawei.appgallery.quicknotekit.AgreementManager;
import com.huawei.appgallery.quicknotekit.CheckNewAgreementShowTask;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ProtocolCacheManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Upgraded terms. The agreement check opens the upgrade screen, whose answer reaches the check once.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowUpgradeActivityTest {
    /** The sign state and the pending upgrade are process-wide: later tests start unsigned again. */
    @After
    public void forgetTheSignature() {
        String sessionId = AccountInfoUtil.getServerUrl();
        ProtocolCacheManager.setSignedForDevice(sessionId, false);
        ProtocolCacheManager.setSignedWithCountry(sessionId, false);
        // The pending action goes back to 0 along with the sign flags.
        AgreementManager.setPendingAction(0);
    }

    @Test
    public void theUpgradeAnswerReachesTheCheckOnce() throws Exception {
        // The accepted terms are reported to the backend.
        try (LocalStoreServer backend = TestServers.store()) {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            List<Boolean> answers = new ArrayList<>();
            // Every answer the check receives is appended to this list, so its size counts the
            // answers and its order keeps them.
            CheckNewAgreementShowTask check = new CheckNewAgreementShowTask(host, new ActivityCallback() {
                @Override
                public void onNotSigned(Activity activity) {
                }

                @Override
                public void onUpgrade(Activity activity) {
                }

                @Override
                public void onSigned(Activity activity) {
                }
            }, answers::add);

            // One item, 1, under "typeProtocol"; the test relies on this starting the upgrade
            // screen from the host.
            check.onItemsChanged(Collections.singletonList(1), "typeProtocol");
            Intent upgrade = Shadows.shadowOf(host).getNextStartedActivity();
            assertEquals(ShowUpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
            ShowUpgradeActivity activity = Robolectric.buildActivity(ShowUpgradeActivity.class, upgrade).setup().get();
            // Runs the work the upgrade screen queued during setup before it is answered.
            ShadowLooper.idleMainLooper();

            // Answers by calling the result method directly instead of tapping a button.
            activity.onResult(true);
            // A Back key-up while the screen closes reports the same dialog again, as refused.
            activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

            // One true and nothing else: a second answer from the Back key would make the list
            // [true, false].
            assertEquals(Collections.singletonList(true), answers);
        }
    }
}

package com.huawei.sns.welink.share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.quicknotekit.ExternalAction;
import com.huawei.appgallery.quicknotekit.ExternalActionRegistry;
import com.huawei.sns.ui.selector.TransmitActivity;
import com.huawei.welinklite.MarketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Sharing into the app (job 20): text that another app shares goes through the share screen to
 * the recipient picker, carrying the text, the action and the type.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareContentActivityTest {
    @Test
    public void sharedTextReachesTheRecipientPicker() {
        MarketActivity main = Robolectric.buildActivity(MarketActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(main).clearNextStartedActivities();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "see \"this\" page");
        ExternalAction action = ExternalActionRegistry.createAction(new Host(main, send));
        action.onAction();

        Intent share = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(share);
        assertEquals(ShareContentActivity.class.getName(), share.getComponent().getClassName());
        ShareContentActivity relay = Robolectric.buildActivity(ShareContentActivity.class, share).setup().get();
        Intent picker = Shadows.shadowOf(relay).getNextStartedActivity();
        assertTrue(relay.isFinishing());
        assertNotNull(picker);
        assertEquals(TransmitActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, picker.getStringExtra("from_action"));
        assertEquals("text/plain", picker.getType());
        assertEquals("see \"this\" page", picker.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static final class Host implements ExternalActionRegistry.ActionHost {
        private final Activity activity;

        private final Intent intent;

        Host(Activity activity, Intent intent) {
            this.activity = activity;
            this.intent = intent;
        }

        @Override
        public void addCard(ProtocolRoute route, int subTabPosition) {
        }

        @Override
        public void finish() {
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public Intent getIntent() {
            return intent;
        }
    }
}

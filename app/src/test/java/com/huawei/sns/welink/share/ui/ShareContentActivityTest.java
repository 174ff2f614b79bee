package com.huawei.sns.welink.share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.quicknotekit.ExternalAction;
import com.huawei.appgallery.quicknotekit.ExternalActionRegistry;
import com.huawei.sns.ui.selector.TransmitActivity;
import com.huawei.welinklite.MarketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sharing into the app (job 20): text that another app shares goes through the share screen to
 * the recipient picker, carrying the text, the action and the type; pictures go through the share
 * API to the picker, carrying the pictures and the action.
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

    @Test
    public void sharedPicturesReachTheRecipientPicker() throws Exception {
        MarketActivity main = Robolectric.buildActivity(MarketActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        File dir = Files.createTempDirectory("shared").toFile();
        ArrayList<Uri> pictures = new ArrayList<>();
        for (String name : Arrays.asList("a.jpg", "b.png")) {
            File picture = new File(dir, name);
            Files.write(picture.toPath(), new byte[] {1, 2, 3});
            pictures.add(Uri.fromFile(picture));
        }
        Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, pictures);
        ExternalActionRegistry.createAction(new Host(main, send)).onAction();

        Intent picker = null;
        for (int i = 0; i < 50 && picker == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            picker = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(picker);
        assertEquals(TransmitActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, picker.getStringExtra("from_action"));
        List<Uri> shared = picker.getParcelableArrayListExtra("share_url");
        assertEquals(2, shared.size());
        assertEquals(pictures.get(1).getPath(), shared.get(1).getPath());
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

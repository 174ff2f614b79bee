/*
 * Answers client.getConfig on a local backend with a CreateOrganization value, taps the create
 * button, and waits up to 50 rounds of 100 ms for an ACTION_VIEW intent among the started
 * activities. The expected data string is the configured value followed by a fixed portal path and
 * a clientID query.
 */
package com.huawei.welinklite.service.accountmanage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.welinknow.Finger;
import com.huawei.welinknow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Creating an organisation opens its web page, whose address the app's configuration gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class CreateOrganizationActivityTest {
    @Test
    public void createButtonOpensTheConfiguredOrganisationPage() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            // The reply has rtnCode 0 and one config entry under the key CreateOrganization; its
            // value is the base the page address is expected to start with.
            backend.answer("client.getConfig",
                    "{\"rtnCode\":0,\"configs\":[{\"key\":\"CreateOrganization\",\"value\":\"https://org.test/\"}]}");
            CreateOrganizationActivity activity = Robolectric.buildActivity(CreateOrganizationActivity.class).setup().get();

            Finger.tap(activity.findViewById(R.id.btn_create_organization));
            Intent page = null;
            for (int i = 0; i < 50 && page == null; i++) {
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
                // Screens that earlier work of the app still starts are passed over.
                for (Intent next; (next = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
                    if (Intent.ACTION_VIEW.equals(next.getAction())) {
                        page = next;
                    }
                }
            }

            assertNotNull(backend.methods().toString(), page);
            // The configured value ends in a slash and the expected string has a single slash
            // before EAMPortal, so the base and path must be joined without doubling it.
            assertEquals("https://org.test/EAMPortal/portal/eam/index.html?clientID=YOUR_CLIENT_ID", page.getDataString());
        }
    }
}

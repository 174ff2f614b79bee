package com.huawei.welinklite.service.usercenter.personal.view.card;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.phoneservice.faq.base.util.FaqSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Me tab's help row starts the FAQ and feedback SDK with the log server key that the
 * app's configuration gives, then asks for the FAQ pages.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalFeedbackCardTest {
    @Test
    public void theHelpRowStartsTheSdkWithTheConfiguredKey() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            backend.answer("client.getConfig",
                    "{\"rtnCode\":0,\"configs\":[{\"key\":\"FeedBackLogServerSecretKey\",\"value\":\"log-key\"}]}");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

            new PersonalFeedbackCard(activity).onClick(null);
            for (int i = 0; i < 50 && FaqSdk.getSdk().getSdk("Type") == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }

            System.out.println("METHODS " + backend.methods());
            assertEquals("log-key", FaqSdk.getSdk().getSdk("logServerSecretKey"));
            assertEquals("1037", FaqSdk.getSdk().getSdk("channel"));
            // The settings made just before the FAQ pages open.
            assertEquals("1", FaqSdk.getSdk().getSdk("Type"));
        }
    }
}

/*
 * Starts the class detail activity through the "classdetail" route with a uri, as a card would,
 * then checks the request the page sends to a local backend. The backend is opened with
 * try-with-resources so it is closed even when an assertion fails. The server address call and the
 * Course lookup run before the host is built and the route is used.
 */
package com.huawei.onlinecourse.impl.service.classdetail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseClassDetailProtocol;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.welinklite.service.appconfig.grs.ServerGrsProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A class's detail page, opened by its uri as the class cards open it, asks for that class's page.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseClassDetailActivityTest {
    @Test
    public void theDetailPageLoadsTheClassOfItsUri() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            // Made before anything sends a request, so the page's calls reach this local backend.
            new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning();
            ServiceManager.getManager().lookup("Course");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            CourseClassDetailProtocol protocol = new CourseClassDetailProtocol();
            CourseClassDetailProtocol.Request request = new CourseClassDetailProtocol.Request();
            request.setUri("classdetail|31");
            protocol.setRequest(request);
            ActivityUtil.startActivity("classdetail", host, protocol);
            // Built from the intent the route started on the host, not from a fresh intent, so the
            // activity carries the protocol and its uri.
            CourseClassDetailActivity activity = Robolectric.buildActivity(CourseClassDetailActivity.class,
                    Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
            // Up to 50 rounds of idling the main looper and sleeping 100 ms, about 5 s at most,
            // until the backend has recorded a getTabDetail body; the sleep gives work that idling
            // alone does not run time to finish.
            for (int i = 0; i < 50 && backend.body("client.getTabDetail") == null; i++) {
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
            }

            assertFalse(activity.isFinishing());
            String body = backend.body("client.getTabDetail");
            // "%7C" is "|" URL-encoded, so the uri goes out as "classdetail|31", and the "&" on
            // both sides make it a whole parameter; the body is the failure message.
            assertTrue(body, body != null && body.contains("&uri=classdetail%7C31&"));
        }
    }
}

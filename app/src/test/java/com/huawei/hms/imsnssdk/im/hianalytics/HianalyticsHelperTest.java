/*
 * Checks that HianalyticsHelper.reportLogInfo writes an event with the id "loginfo" into the
 * analytics event file. Setup switches on the user-experience setting and builds the analytics
 * instance before the helper is fetched. A report travels from the main looper to a looper thread
 * named "IM-HiAnalytics", so the test idles both before it reads the file.
 */
package com.huawei.hms.imsnssdk.im.hianalytics;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.huawei.appgallery.quicknotekit.ApplicationWrapper2;
import com.huawei.hianalytics.process.HiAnalyticsInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HianalyticsHelperTest {
    @Test
    public void logInfoIsReportedUnderItsEventType() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ApplicationWrapper2.init(context, null);
        // The secure setting is put in before the analytics instance is built and before anything
        // reports.
        Settings.Secure.putInt(context.getContentResolver(), "user_experience_involved", 1);
        HiAnalyticsInstance analytics = new HiAnalyticsInstance.Builder(context).create("welinknow");
        HianalyticsHelper helper = HianalyticsHelper.getInstance();
        // Runs whatever the helper queued on its report thread while starting, before the report
        // under test is made.
        idleReportThread();

        helper.reportLogInfo(new HashMap<>());
        // The report first passes through the main looper. The report thread is then idled so the
        // event reaches the file.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        idleReportThread();

        String events = new String(Files.readAllBytes(analytics.getEventFile().toPath()));
        assertTrue(events, events.contains("\"eventId\":\"loginfo\"") && events.contains("\"event\":\"loginfo\""));
    }

    /**
     * Polls up to 50 times, 100 ms apart (about 5 s), for a looper whose thread name is exactly
     * "IM-HiAnalytics", then runs the tasks queued on it.
     */
    private static void idleReportThread() throws InterruptedException {
        Looper looper = null;
        for (int i = 0; looper == null && i < 50; i++) {
            for (Looper each : ShadowLooper.getAllLoopers()) {
                looper = "IM-HiAnalytics".equals(each.getThread().getName()) ? each : looper;
            }
            // Once the looper is found, the sleep is 0 ms and the loop condition ends the search.
            Thread.sleep(looper == null ? 100 : 0);
        }
        Shadows.shadowOf(looper).idle();
    }
}

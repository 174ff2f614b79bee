/*
 * Walks a scanned course code through three screens. The scanner gets the link text, finishes, and
 * starts the series screen. That screen forwards to the course list, which asks the local backend
 * for the class detail. The test passes once that request carries logicClassId=77. Each hop is
 * built from the intent the screen before it started.
 */
package com.huawei.appgallery.scankit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.onlinecourse.impl.edu.courselist.ui.CourseListActivity;
import com.huawei.onlinecourse.impl.service.series.CoursePublicSeriesActivity;
import com.huawei.welinklite.service.appconfig.grs.ServerGrsProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * A scanned course code, whose short link leads to ui://Course/JoinTheClassroom, opens the
 * course it names, where the course is joined.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCodeScanTest {
    @Test
    public void aScannedCourseCodeOpensItsCourse() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning();
            Application app = RuntimeEnvironment.getApplication();
            // The camera permission is granted before the capture screen is created.
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();

            // The short link's deep link, as the link service answers it to the scanner.
            String course = "ui://Course/JoinTheClassroom?logicClassId=77";
            // The scanned text carries the course address twice: raw in dlink and URL-encoded in
            // dlink2. The raw copy's "?" and "=" end up inside the outer query.
            scanner.onSuccess("linknow://com.huawei.welinknow/scan?dlink=" + course + "&dlink2="
                    + java.net.URLEncoder.encode(course, "UTF-8"));
            ShadowLooper.idleMainLooper();
            Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
            // The scanner must finish once it has handed the link on.
            assertTrue(scanner.isFinishing());
            assertEquals(CoursePublicSeriesActivity.class.getName(), opened.getComponent().getClassName());
            CoursePublicSeriesActivity forward = Robolectric.buildActivity(CoursePublicSeriesActivity.class, opened)
                    .setup().get();
            Intent detail = Shadows.shadowOf(forward).getNextStartedActivity();
            assertEquals(CourseListActivity.class.getName(), detail.getComponent().getClassName());
            Robolectric.buildActivity(CourseListActivity.class, detail).setup();
            // Polls up to 50 times, 100 ms apart, for about 5 s, until the course list's detail
            // request has reached the backend.
            for (int i = 0; i < 50 && !backend.methods().contains("client.ecocs.getLogicClassDetail"); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }

            // The ampersands on both sides require logicClassId=77 to be a whole form field. A
            // longer value such as 770 would not match.
            assertTrue(backend.body("client.ecocs.getLogicClassDetail"),
                    backend.body("client.ecocs.getLogicClassDetail").contains("&logicClassId=77&"));
        }
    }
}

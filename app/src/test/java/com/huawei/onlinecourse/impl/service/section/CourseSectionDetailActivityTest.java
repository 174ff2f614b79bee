/*
 * Opens a lesson's detail page the way a lesson card does and checks that its request names the
 * lesson. The card listener gets the detail id "livecoursedetail|101" on a plain host activity.
 * The intent it starts is built into the detail activity, and the test waits until the backend has
 * recorded a getSectionInfoV2 body.
 */
package com.huawei.onlinecourse.impl.service.section;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.onlinecourse.impl.service.classcoursedetail.CourseSectionDetailListener;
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
 * A lesson's detail page, opened from a lesson card, asks for that lesson.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseSectionDetailActivityTest {
    @Test
    public void aLessonCardOpensItsDetail() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning();
            // The "Course" module is looked up before any course page is opened, as the other
            // tests here also do before starting course activities.
            ServiceManager.getManager().lookup("Course");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            BaseCardBean card = new BaseCardBean();
            // The part after the bar, 101, is the section id the request is expected to carry.
            card.setDetailId_("livecoursedetail|101");
            new CourseSectionDetailListener().onEvent(host, card);
            CourseSectionDetailActivity activity = Robolectric.buildActivity(CourseSectionDetailActivity.class,
                    Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
            // Waits up to 50 passes of 100 ms while body() returns null, that is, while no
            // getSectionInfoV2 call has been recorded.
            for (int i = 0; i < 50 && backend.body("client.ecocs.getSectionInfoV2") == null; i++) {
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
            }

            assertFalse(activity.isFinishing());
            String body = backend.body("client.ecocs.getSectionInfoV2");
            // The null check keeps contains from throwing if the wait ran out. The id must appear
            // as a whole field between ampersands.
            assertTrue(body, body != null && body.contains("&sectionId=101&"));
        }
    }
}

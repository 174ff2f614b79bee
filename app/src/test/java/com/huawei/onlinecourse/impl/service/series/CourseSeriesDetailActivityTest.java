package com.huawei.onlinecourse.impl.service.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.huawei.appgallery.applistfragment.ui.simple.CourseAppListFragment;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.hmf.services.ui.UiLauncher;
import com.huawei.hmf.services.ui.UiModule;
import com.huawei.onlinecourse.impl.service.series.protocol.ICoursePublicSeriesActivityProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A shared public course ("PublicClass", as a scanned or shared link opens it) forwards to the series
 * detail, which lists the series' lessons.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseSeriesDetailActivityTest {
    @Test
    public void aSharedCourseOpensItsSeriesDetail() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UiModule module = ServiceManager.getManager().lookup("Course").createUIModule("PublicClass");
        ((ICoursePublicSeriesActivityProtocol) module.createProtocol()).setClassId(42L);
        UiLauncher.getInstance().startActivity(host, module);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(CoursePublicSeriesActivity.class.getName(), intent.getComponent().getClassName());

        CoursePublicSeriesActivity forwarder = Robolectric.buildActivity(CoursePublicSeriesActivity.class, intent)
                .setup().get();
        assertTrue(forwarder.isFinishing());
        Intent detail = Shadows.shadowOf(forwarder).getNextStartedActivity();
        assertEquals(CourseSeriesDetailActivity.class.getName(), detail.getComponent().getClassName());

        CourseSeriesDetailActivity activity = Robolectric.buildActivity(CourseSeriesDetailActivity.class, detail)
                .setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(CourseIdRes.fl_container)
                instanceof CourseAppListFragment);
        // With no course server here the list's request fails and a toast says so: it is waited for, so that it
        // shows in this test and not while the next one starts.
        for (int i = 0; i < 50 && ShadowToast.shownToastCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }
}

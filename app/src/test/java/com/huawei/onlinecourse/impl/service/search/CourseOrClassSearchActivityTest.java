/*
 * Runs a search end to end under Robolectric. A local backend is primed with two courses for the
 * series-list method. The classroom home is opened through its desk card listener, its search icon
 * is tapped, and the search activity is built from the intent that tap started. The word "Algebra"
 * is submitted, then the test polls until the result list fills and checks both what the backend
 * received and how many rows the list shows.
 */
package com.huawei.onlinecourse.impl.service.search;

import com.huawei.onlinecourse.impl.CourseTaps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.LiveEntranceCardListener;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.onlinecourse.impl.service.homepage.OnlineCourseHomePageActivity;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;
import com.huawei.welinklite.service.appconfig.grs.ServerGrsProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Finding a course from the classroom home's search entry; the typed words are sent and the
 * courses found are listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class CourseOrClassSearchActivityTest {
    @Test
    public void theHomeSearchSendsTheWordsAndListsTheCoursesFound() throws Exception {
        // The backend is closed when the try block exits, including when an assertion inside it
        // fails.
        try (LocalStoreServer backend = TestServers.store()) {
            new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning();
            // Primed before the home opens, so a series-list request from the search gets two
            // courses, each with id, name and displayId.
            backend.answer("client.ecocs.querySeriesList", "{\"rtnCode\":0,\"data\":["
                    + "{\"id\":11,\"name\":\"Algebra I\",\"displayId\":\"4711001\"},"
                    + "{\"id\":12,\"name\":\"Algebra II\",\"displayId\":\"4711002\"}]}");
            Application app = RuntimeEnvironment.getApplication();
            BaseCardBean card = new BaseCardBean();
            card.setDetailId_("liveentrance");
            // The listener gets the detail id "liveentrance"; the activity it starts is read back
            // from the application's shadow rather than launched for real.
            new LiveEntranceCardListener().onEvent(app, card);
            OnlineCourseHomePageActivity home = Robolectric.buildActivity(OnlineCourseHomePageActivity.class,
                    Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
            // Drains tasks that setup queued on the main looper before the search icon is tapped.
            ShadowLooper.idleMainLooper();

            CourseTaps.tap(home.findViewById(CourseIdRes.search_icon));
            Intent next = Shadows.shadowOf(home).getNextStartedActivity();
            // Fails here if the tap did not start the search activity.
            assertEquals(CourseOrClassSearchActivity.class.getName(), next.getComponent().getClassName());
            CourseOrClassSearchActivity search = Robolectric.buildActivity(CourseOrClassSearchActivity.class, next)
                    .setup().get();
            assertFalse(search.isFinishing());
            ((HwSearchView) search.findViewById(ViewIds8.search_view_edit)).setQuery("Algebra", true);
            RecyclerView results = search.findViewById(ViewIds8.recycler_view);
            // Polls up to 50 times at 100 ms (about 5 s) until the list holds 3 rows. Each pass
            // sleeps to give the request time, then idles the main looper so posted results reach
            // the adapter. If 3 is never reached, the assertions below report it.
            for (int i = 0; i < 50 && results.getAdapter().getItemCount() < 3; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }

            // The ampersands on both sides match the query as a whole form field. The body itself
            // is the failure message, so a mismatch shows what was sent.
            assertTrue(backend.body("client.ecocs.querySeriesList"),
                    backend.body("client.ecocs.querySeriesList").contains("&query=Algebra&"));
            // The header row and the two courses found.
            assertEquals(3, results.getAdapter().getItemCount());
        }
    }
}

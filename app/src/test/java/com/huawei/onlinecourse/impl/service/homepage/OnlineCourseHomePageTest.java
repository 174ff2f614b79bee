/*
 * Tests OnlineCourseHomePageActivity as started by LiveEntranceCardListener for a card whose
 * detail id is "liveentrance". openFromTheEntranceCard fires the listener on the application,
 * checks that the started intent targets the home activity, and builds it. The tests check the
 * toolbar and fragment, that recreating the activity repeats the first open's course-list
 * requests, and that the server's courses appear as rows that open CourseListActivity.
 * listCallsOnceSettled counts queryLogicClassList requests once the count has stopped changing.
 */
package com.huawei.onlinecourse.impl.service.homepage;

import com.huawei.onlinecourse.impl.CourseTaps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.quicknotekit.CourseDetailBinding2;
import com.huawei.appgallery.quicknotekit.CourseHomeFragmentBinding;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.LiveEntranceCardListener;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.onlinecourse.impl.edu.courselist.ui.CourseListActivity;
import com.huawei.welinklite.service.appconfig.grs.ServerGrsProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The classroom home, opened from a "liveentrance" card as the desk does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class OnlineCourseHomePageTest {
    private static OnlineCourseHomePageActivity openFromTheEntranceCard() {
        // The listener gets the application as its context, so the started intent is read from the
        // application's shadow, not an activity's.
        Application app = RuntimeEnvironment.getApplication();
        BaseCardBean card = new BaseCardBean();
        card.setDetailId_("liveentrance");
        new LiveEntranceCardListener().onEvent(app, card);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(OnlineCourseHomePageActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OnlineCourseHomePageActivity.class, intent).setup().get();
    }

    @Test
    public void theEntranceCardOpensTheHomeWithItsCourseList() {
        OnlineCourseHomePageActivity activity = openFromTheEntranceCard();
        // Idling runs the fragment transactions and posted work left over from setup before the
        // views are checked.
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        // The home page's fragment sits in the course_home_page container.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(CourseIdRes.course_home_page)
                instanceof OnlineCourseHomePageFragment);
        TextView title = activity.findViewById(CourseIdRes.title_textview);
        assertEquals(activity.getString(CourseStringRes.course_home_page_title), title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(CourseIdRes.add_icon).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(CourseIdRes.search_icon).getVisibility());
    }

    /** The course-list calls made so far, once half a second has passed without another. */
    private static long listCallsOnceSettled(LocalStoreServer backend) throws InterruptedException {
        // The count is cumulative over the whole backend log, not per open.
        long calls;
        do {
            // Counts, idles, waits half a second and counts again, repeating until both counts
            // agree. For example, counts of 0 then 2 go round again, and 2 then 2 returns 2.
            calls = backend.methods().stream().filter("client.ecocs.queryLogicClassList"::equals).count();
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(500);
        } while (calls != backend.methods().stream().filter("client.ecocs.queryLogicClassList"::equals).count());
        return calls;
    }

    @Test
    public void aTurnedHomeAsksForItsListsAsTheFirstOpenDid() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning();
            backend.answer("client.ecocs.queryLogicClassList", "{\"rtnCode\":0,\"data\":{\"logicDetailList\":[]}}");
            Application app = RuntimeEnvironment.getApplication();
            BaseCardBean card = new BaseCardBean();
            card.setDetailId_("liveentrance");
            new LiveEntranceCardListener().onEvent(app, card);
            // The controller is kept so the same activity can be recreated below.
            ActivityController<OnlineCourseHomePageActivity> home = Robolectric.buildActivity(
                    OnlineCourseHomePageActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup();
            long opened = listCallsOnceSettled(backend);
            // recreate destroys and rebuilds the activity, as a screen turn does.
            home.recreate();

            // A turn asks again for the active and the ended courses, as the first open did, and no more.
            assertEquals(2 * opened, listCallsOnceSettled(backend));
        }
    }

    @Test
    public void theServersCoursesAreListedAndARowOpensItsCourse() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning();
            // Only the type 2 course carries a displayId, which the test expects in its row title.
            backend.answer("client.ecocs.queryLogicClassList", "{\"rtnCode\":0,\"data\":{\"totalCount\":2,"
                    + "\"logicDetailList\":[{\"id\":77,\"groupId\":5,\"name\":\"Algebra\",\"type\":1},"
                    + "{\"id\":78,\"groupId\":6,\"name\":\"Biology\",\"displayId\":\"987654321\",\"type\":2}]}}");
            OnlineCourseHomePageActivity activity = openFromTheEntranceCard();
            CourseHomeFragmentBinding page = DataBindingUtil.getBinding(activity.getSupportFragmentManager()
                    .findFragmentById(CourseIdRes.course_home_page).getView());
            RecyclerView list = page.recyclerView;
            // The adapter can still be null before the list data arrives, so both cases keep the
            // wait going.
            for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
            }
            // A measure and layout are needed for the RecyclerView to create the two row views
            // read below.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1600);

            assertTrue(list.isShown());
            assertEquals(2, list.getChildCount());
            CourseDetailBinding2 first = DataBindingUtil.getBinding(list.getChildAt(0));
            CourseDetailBinding2 second = DataBindingUtil.getBinding(list.getChildAt(1));
            assertEquals("Algebra", first.subtitleView.getText().toString());
            assertEquals("Biology", second.subtitleView.getText().toString());
            assertTrue(second.titleView.getText().toString().contains("987654321"));
            CourseTaps.tap(((View) second.contentLayout.getParent()));
            // The row's tap starts the course from the home activity, so the intent is read from
            // its shadow.
            Intent course = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(CourseListActivity.class.getName(), course.getComponent().getClassName());
        }
    }
}

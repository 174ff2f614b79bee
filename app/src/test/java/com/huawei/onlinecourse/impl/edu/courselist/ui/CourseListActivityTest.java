/*
 * Opens the course detail page the way CourseJumpUtil starts it, with a local store server
 * answering the class detail. It checks the header, the lesson rows, and which activity a tap on a
 * row or on its second button starts. The server is started before each test and closed after it,
 * and the answer is set before the page starts so that its first request finds it. Loading is
 * asynchronous, so the test polls the main looper until the lesson list appears, then lays the
 * list out by hand so its rows are created.
 */
package com.huawei.onlinecourse.impl.edu.courselist.ui;

import com.huawei.onlinecourse.impl.CourseTaps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.BaseCourseListBinding;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.LogicClassListItemBinding;
import com.huawei.appgallery.quicknotekit.SeriesDetailBinding;
import com.huawei.appgallery.quicknotekit.SeriesSectionAdapter;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.onlinecourse.impl.edu.util.CourseJumpUtil;
import com.huawei.onlinecourse.impl.service.liveroom.PlayBackActivity;
import com.huawei.onlinecourse.impl.service.section.CourseSectionDetailActivity;
import com.huawei.welinklite.service.appconfig.grs.ServerGrsProcessor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A course's detail page lists the lessons of its series as rows; a row opens the lesson's
 * detail and a finished lesson's replay button opens its playback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class CourseListActivityTest {
    private LocalStoreServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = TestServers.store();
        // The flag returned by isRunning is discarded; only the call is made.
        new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    @Test
    public void theLessonsAreListedAndOpenTheirDetailOrPlayback() throws Exception {
        // One series (id 9) holds two lessons. Lesson 101 has status 1. Lesson 102 has status 3,
        // playbackStatus 2 and a playback file id. These two cases decide the replay button's
        // visibility below.
        backend.answer("client.ecocs.getLogicClassDetail", "{\"rtnCode\":0,\"data\":{\"id\":77,\"groupId\":5,"
                + "\"name\":\"Algebra\",\"role\":\"student\",\"logicClassStatus\":1,\"type\":1,"
                + "\"seriesDetailList\":[{\"id\":9,\"name\":\"Unit 1\",\"sectionList\":["
                + "{\"id\":101,\"name\":\"Sets\",\"status\":1,\"role\":\"student\",\"seriesId\":9,"
                + "\"startTime\":4102444800000,\"endTime\":4102448400000},"
                + "{\"id\":102,\"name\":\"Functions\",\"status\":3,\"playbackStatus\":2,\"role\":\"student\","
                + "\"seriesId\":9,\"playbackFileId\":\"f102\",\"startTime\":1600000000000,"
                + "\"endTime\":1600003600000}]}]}}");
        // The result is discarded. The Course module is looked up before any course page is
        // started.
        ServiceManager.getManager().lookup("Course");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Group 5 and class 77 match groupId and id in the answer above. The started intent is
        // taken from the host's shadow and then built into the page.
        CourseJumpUtil.jumpCourseDetailPage(host, 5L, 77L);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        CourseListActivity activity = Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
        RecyclerView list = null;
        // Polls up to 50 times, 100 ms apart, idling the main looper each time, until the window
        // holds a RecyclerView whose adapter is a SeriesSectionAdapter.
        for (int i = 0; i < 50 && list == null; i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
            list = findLessonList(activity.getWindow().getDecorView());
        }
        // On a timeout, the message lists the methods the server received, which shows which
        // request never came.
        assertNotNull(backend.methods().toString(), list);
        // The class detail heads the page.
        BaseCourseListBinding page = DataBindingUtil.getBinding(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("Algebra", page.logicDetailLayout.courseNameText.getText().toString());
        // Rows are created only by a layout pass, so the list is measured exactly at 720 by 1600
        // pixels and laid out at that size.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1600);

        // The series header, then one row per lesson, numbered in order.
        SeriesDetailBinding header = DataBindingUtil.getBinding(list.getChildAt(0));
        assertEquals("Unit 1", header.titleText.getText().toString());
        List<LogicClassListItemBinding> rows = new ArrayList<>();
        // Child 0 is the series header, so lesson rows start at index 1, and each of them is bound
        // with LogicClassListItemBinding.
        for (int i = 1; i < list.getChildCount(); i++) {
            rows.add(DataBindingUtil.getBinding(list.getChildAt(i)));
        }
        assertEquals(2, rows.size());
        assertEquals("Sets", rows.get(0).title.getText().toString());
        assertEquals("Functions", rows.get(1).title.getText().toString());
        // Only the finished lesson whose recording is ready offers its replay.
        assertEquals(View.GONE, rows.get(0).secondBtn.getVisibility());
        assertEquals(View.VISIBLE, rows.get(1).secondBtn.getVisibility());

        // Tapping the row starts the lesson detail. getNextStartedActivity takes the intent off
        // the activity's shadow, so the next call sees only the later start.
        CourseTaps.tap(rows.get(0).getRoot());
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseSectionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping the second button in lesson 102's row starts playback.
        CourseTaps.tap(rows.get(1).secondBtn);
        Intent playback = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayBackActivity.class.getName(), playback.getComponent().getClassName());
    }

    /**
     * Depth-first search from the given view. It returns the first matching RecyclerView, or null
     * so that the polling loop keeps waiting while the page loads.
     */
    private static RecyclerView findLessonList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof SeriesSectionAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findLessonList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Drives a finished lesson's summary and its viewer list. A card with detail id
 * "livecoursesummarydetail|88" opens LiveRoomSummaryActivity, which requests the record of section
 * 88. Tapping the viewer detail opens LiveRoomViewersDetailActivity, which lists the members from
 * getSectionLiveRecord. The same 20-member answer is served for every page, so loading a second
 * page doubles the list to 40, and the last request body is checked for the page index.
 */
package com.huawei.onlinecourse.impl.service.liveroom.summary;

import com.huawei.onlinecourse.impl.CourseTaps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.onlinecourse.impl.service.liveroom.summary.card.LiveRoomSummaryCardListener;
import com.huawei.welinklite.service.appconfig.grs.ServerGrsProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A finished lesson's summary, opened from its card, and its viewers, listed page by page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class LiveRoomSummaryTest {
    @Test
    public void theSummaryListsTheViewersPageByPage() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning();
            // A record with 25 viewers and an end time 3,600,000 ms after the start, one hour.
            backend.answer("client.ecocs.getSectionRecord", "{\"rtnCode\":0,\"name\":\"Sets\",\"role\":\"creator\","
                    + "\"type\":1,\"viewerCount\":25,\"startTime\":1600000000000,\"endTime\":1600003600000}");
            backend.answer("client.ecocs.getCommonConfig", "{\"rtnCode\":0,\"courseRecordTime\":30}");
            // Builds 20 members: Ann, then Viewer 1 to Viewer 19.
            StringBuilder members = new StringBuilder("{\"nickName\":\"Ann\"}");
            for (int i = 1; i < 20; i++) {
                members.append(",{\"nickName\":\"Viewer ").append(i).append("\"}");
            }
            // totalCount 25 is more than the 20 members returned, so the list has another page to
            // ask for.
            backend.answer("client.ecocs.getSectionLiveRecord", "{\"rtnCode\":0,\"totalCount\":25,\"viewerCount\":25,"
                    + "\"members\":[" + members + "]}");
            ServiceManager.getManager().lookup("Course");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            BaseCardBean card = new BaseCardBean();
            // The section id follows the "|" in the detail id and must show up in the record
            // request as sectionId=88.
            card.setDetailId_("livecoursesummarydetail|88");
            new LiveRoomSummaryCardListener().onEvent(host, card);
            LiveRoomSummaryActivity summary = Robolectric.buildActivity(LiveRoomSummaryActivity.class,
                    Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
            waitFor(() -> summary.findViewById(CourseIdRes.live_viewer_detail) != null);
            assertTrue(backend.body("client.ecocs.getSectionRecord").contains("sectionId=88"));
            // The viewer number shown is the viewerCount from the record answer.
            assertEquals("25", ((TextView) summary.findViewById(CourseIdRes.live_viewer_number)).getText().toString());

            CourseTaps.tap(summary.findViewById(CourseIdRes.live_viewer_detail));
            Intent intent = Shadows.shadowOf(summary).getNextStartedActivity();
            assertEquals(LiveRoomViewersDetailActivity.class.getName(), intent.getComponent().getClassName());
            LiveRoomViewersDetailActivity viewers = Robolectric.buildActivity(LiveRoomViewersDetailActivity.class,
                    intent).setup().get();
            waitFor(() -> viewers.findViewById(CourseIdRes.viewer_list_view) != null);
            RecyclerView list = viewers.findViewById(CourseIdRes.viewer_list_view);
            assertEquals(20, list.getAdapter().getItemCount());

            // Scrolling to the end of the first page asks for the next one.
            list.scrollToPosition(19);
            // The scroll only takes effect after a measure and layout, which also create the rows
            // the end check needs.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1600);
            // setScrollState is private in RecyclerView, hence the reflection; going from dragging
            // to idle fires the scroll-state listeners as a real finished drag would.
            Method setScrollState = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
            setScrollState.setAccessible(true);
            setScrollState.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
            setScrollState.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
            // 40 is the first page's 20 plus the same 20 members served again for the second page.
            waitFor(() -> list.getAdapter().getItemCount() == 40);
            String body = backend.body("client.ecocs.getSectionLiveRecord");
            // The trailing "&" makes the match exact, so pageIndex=10 or pageIndex=11 would not
            // pass.
            assertTrue(body, body.contains("pageIndex=1&"));
        }
    }

    /**
     * Polls up to 50 times, idling the main looper and sleeping 100 ms each round, about five
     * seconds in all. It never fails by itself, leaving that to the next assertion, and ends with
     * one more idle for work the last change posted.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }
}

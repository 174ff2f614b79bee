/*
 * Tests PlayBackActivity as opened by CourseOperateUtils.openPlayback from a plain host activity.
 * The first test needs no backend: with a file id the page stays open with a "TaskFragment", and
 * with an empty one it finishes during setup. The other two answer getSectionPlaybackInfo. A play
 * URL makes a WiseVideoView with a WiseVideoDetailController appear in the container. An error
 * code adds a second container child with the no-recording message. find searches a view tree
 * depth-first for a view of a given type.
 */
package com.huawei.onlinecourse.impl.service.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.videokit.api.WiseVideoView;
import com.huawei.onlinecourse.impl.CourseTaps;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.edu.util.CourseOperateUtils;
import com.huawei.onlinecourse.impl.liveservice.view.fragment.WiseVideoDetailController;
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
 * The playback of a lesson, opened from a course list row as the classroom opens it, and of one whose
 * recording is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayBackActivityTest {
    @Test
    public void aRecordedLessonLoadsAndOneWithoutAFileCloses() {
        // The course routes are registered when the Course module is first looked up, as the classroom screens do.
        ServiceManager.getManager().lookup("Course");

        // Section 12 with a file id, the case the page is expected to load.
        PlayBackActivity playback = open(12L, "playback-file-1");
        assertFalse(playback.isFinishing());
        assertNotNull(playback.getSupportFragmentManager().findFragmentByTag("TaskFragment"));

        // With an empty file id the page finishes during setup.
        assertTrue(open(12L, "").isFinishing());
    }

    @Test
    public void theRecordingsAddressStartsThePlayerWithItsController() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning();
            // The play URL points at the test backend's own base address.
            backend.answer("client.ecocs.getSectionPlaybackInfo",
                    "{\"rtnCode\":0,\"playUrl\":\"" + backend.baseUrl() + "/lesson-12.mp4\"}");
            ServiceManager.getManager().lookup("Course");
            PlayBackActivity playback = open(12L, "playback-file-1");
            View player = null;
            // The player is added to the container only after the playback info arrives, so the
            // search is repeated on each round for up to about five seconds.
            for (int i = 0; i < 50 && player == null; i++) {
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
                player = find(playback.findViewById(CourseIdRes.container), WiseVideoView.class);
            }

            // The failure message lists the methods the server received.
            assertNotNull(backend.methods().toString(), player);
            View controls = find(player, WiseVideoDetailController.class);
            assertTrue(controls.isShown());
            // A finger on the player shows its controls.
            CourseTaps.tap(controls);
            // Advances the looper clock by 500 ms so delayed work posted by the tap runs before
            // the pause button is checked.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            assertTrue(controls.findViewById(CourseIdRes.port_pause).isShown());
        }
    }

    @Test
    public void aLessonWhoseRecordingIsGoneSaysSo() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning();
            // Any non-zero rtnCode is an error here; the test expects this one to give the
            // no-recording page.
            backend.answer("client.ecocs.getSectionPlaybackInfo", "{\"rtnCode\":1076103168}");
            ServiceManager.getManager().lookup("Course");
            PlayBackActivity playback = open(12L, "playback-file-1");
            ViewGroup container = playback.findViewById(CourseIdRes.container);
            // The message page is the container's second child, so the wait is for a child count
            // of 2.
            for (int i = 0; i < 50 && container.getChildCount() < 2; i++) {
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
            }

            // The page shows the no-recording picture and words (on the screen, where a finger finds them), without
            // the spinner or the network buttons.
            TextView words = container.getChildAt(1).findViewById(CourseIdRes.title);
            CourseTaps.tap(words);
            assertEquals("The recording does not exist.", words.getText().toString());
            // The no-wifi picture is shown, while the settings part stays hidden.
            assertTrue(container.getChildAt(1).findViewById(CourseIdRes.no_wifi).isShown());
            assertFalse(container.getChildAt(1).findViewById(CourseIdRes.setting_content).isShown());
        }
    }

    /**
     * isInstance also matches subclasses. The view itself is checked before its children, and the
     * method returns null when no view of the type is found.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The started intent is checked to target PlayBackActivity before it is built, so a wrong
     * route fails here and not as a later null. The course info is an empty LogicDetailInfo.
     */
    private static PlayBackActivity open(long sectionId, String fileId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseOperateUtils.getInstance().openPlayback(host, sectionId, fileId, new LogicDetailInfo());
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(PlayBackActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PlayBackActivity.class, intent).setup().get();
    }
}

package com.huawei.onlinecourse.impl.service.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.edu.util.CourseOperateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Job 43: the playback of a lesson, opened from a course list row as the classroom opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayBackActivityTest {
    @Test
    public void aRecordedLessonLoadsAndOneWithoutAFileCloses() {
        // The course routes are registered when the Course module is first looked up, as the classroom screens do.
        ServiceManager.getManager().lookup("Course");

        PlayBackActivity playback = open(12L, "playback-file-1");
        assertFalse(playback.isFinishing());
        assertNotNull(playback.getSupportFragmentManager().findFragmentByTag("TaskFragment"));

        assertTrue(open(12L, "").isFinishing());
    }

    private static PlayBackActivity open(long sectionId, String fileId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseOperateUtils.getInstance().openPlayback(host, sectionId, fileId, new LogicDetailInfo());
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(PlayBackActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PlayBackActivity.class, intent).setup().get();
    }
}

package com.huawei.onlinecourse.impl.service.createcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.CourseStringRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 40: the teacher application page, opened as the course screens open it when the teacher trial has expired.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherUnSettleInActivityTest {
    @Test
    public void anExpiredTrialCannotBeTriedAgain() {
        // The course routes are registered when the Course module is first looked up, as the classroom screens do.
        ServiceManager.getManager().lookup("Course");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.openUnsettleActivity(host, "trial_expiration", false);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(TeacherUnSettleInActivity.class.getName(), intent.getComponent().getClassName());

        TeacherUnSettleInActivity activity = Robolectric.buildActivity(TeacherUnSettleInActivity.class, intent)
                .setup().get();
        ShadowLooper.idleMainLooper();
        TextView title = activity.findViewById(CourseIdRes.title_textview);
        assertEquals(activity.getString(CourseStringRes.course_teacher_application_title), title.getText().toString());
        assertFalse(activity.isFinishing());

        activity.findViewById(CourseIdRes.try_button).performClick();

        assertTrue(activity.isFinishing());
    }
}

package com.huawei.onlinecourse.impl.service.createcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.onlinecourse.impl.edu.util.CourseJumpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 39: editing a course, opened as the course screens open it with the course's id, name and description.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCreateAndEditCourseActivityTest {
    @Test
    public void editingACourseOpensItsForm() {
        // The course routes are registered when the Course module is first looked up, as the classroom screens do.
        ServiceManager.getManager().lookup("Course");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(CourseJumpUtil.jumpModifyCourse(7L, "Algebra", "Weekly lessons", host));
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(CourseCreateAndEditCourseActivity.class.getName(), intent.getComponent().getClassName());

        CourseCreateAndEditCourseActivity activity = Robolectric.buildActivity(CourseCreateAndEditCourseActivity.class,
                intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(ViewIds8.container)
                instanceof CourseCreateAndEditCourseFragment);
    }
}

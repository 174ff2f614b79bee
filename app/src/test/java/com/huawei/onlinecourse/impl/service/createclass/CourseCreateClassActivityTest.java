package com.huawei.onlinecourse.impl.service.createclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.StatusQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Job 41: creating a class, from the "createclass" route that the class cards and the empty class page use.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCreateClassActivityTest {
    @Test
    public void theCreateButtonWaitsForAClassName() {
        // The course routes are registered when the Course module is first looked up, as the classroom screens do.
        ServiceManager.getManager().lookup("Course");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.startActivity("createclass", host, new StatusQuery());
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(CourseCreateClassActivity.class.getName(), intent.getComponent().getClassName());

        CourseCreateClassActivity activity = Robolectric.buildActivity(CourseCreateClassActivity.class, intent)
                .setup().get();
        View create = activity.findViewById(CourseIdRes.class_create_button);
        View delete = activity.findViewById(CourseIdRes.class_name_delete);
        assertFalse(create.isEnabled());
        assertEquals(View.INVISIBLE, delete.getVisibility());

        ((EditText) activity.findViewById(CourseIdRes.class_create_edittext)).setText("Grade 3");

        assertTrue(create.isEnabled());
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertFalse(create.isEnabled());
    }
}

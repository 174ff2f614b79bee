package com.huawei.onlinecourse.impl.service.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.LiveEntranceCardListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 37: the classroom home, opened from a "liveentrance" card as the desk does.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineCourseHomePageTest {
    @Test
    public void theEntranceCardOpensTheHomeWithItsCourseList() {
        Application app = RuntimeEnvironment.getApplication();
        BaseCardBean card = new BaseCardBean();
        card.setDetailId_("liveentrance");
        new LiveEntranceCardListener().onEvent(app, card);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(OnlineCourseHomePageActivity.class.getName(), intent.getComponent().getClassName());

        OnlineCourseHomePageActivity activity = Robolectric.buildActivity(OnlineCourseHomePageActivity.class, intent)
                .setup().get();
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(CourseIdRes.course_home_page)
                instanceof OnlineCourseHomePageFragment);
        TextView title = activity.findViewById(CourseIdRes.title_textview);
        assertEquals(activity.getString(CourseStringRes.course_home_page_title), title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(CourseIdRes.add_icon).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(CourseIdRes.search_icon).getVisibility());
    }
}

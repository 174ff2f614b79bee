package com.huawei.onlinecourse.impl.homework.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.hmf.services.ui.UiLauncher;
import com.huawei.onlinecourse.impl.homework.view.fragment.PendingHomeWorkFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 44: the homework home, opened through the Course module's "jobMainActivity" screen.
 */
@RunWith(RobolectricTestRunner.class)
public class JobMainActivityTest {
    @Test
    public void theHomeworkHomeOpensOnThePendingTab() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UiLauncher.getInstance().startActivity(host,
                ServiceManager.getManager().lookup("Course").createUIModule("jobMainActivity"));
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(JobMainActivity.class.getName(), intent.getComponent().getClassName());

        JobMainActivity activity = Robolectric.buildActivity(JobMainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.containsAll(List.of(activity.getString(CourseStringRes.course_homework_title),
                activity.getString(CourseStringRes.course_assigment_home_pending_tab),
                activity.getString(CourseStringRes.course_assigment_home_all_tab))));
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof PendingHomeWorkFragment && fragment.isResumed()));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

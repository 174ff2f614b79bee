package com.huawei.onlinecourse.impl.edu.subject.managersubject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.SeriesDetailBinding2;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.onlinecourse.impl.edu.subject.managersubject.adapter.SubjectManageAdapter;
import com.huawei.onlinecourse.impl.edu.util.CourseJumpUtil;
import com.huawei.welinklite.service.appconfig.grs.ServerGrsProcessor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Job 39: a course's creator manages its subjects, opened as the course page's menu opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseSubjectManageActivityTest {
    private LocalStoreServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = TestServers.store();
        new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    @Test
    public void theSubjectsAreListedWithoutTheClassDefault() throws Exception {
        backend.answer("client.ecocs.getLogicClassDetail", "{\"rtnCode\":0,\"data\":{\"id\":77,\"groupId\":5,"
                + "\"name\":\"Algebra\",\"role\":\"creator\",\"logicClassStatus\":1,\"type\":1,"
                + "\"seriesDetailList\":[{\"id\":8,\"name\":\"Default\",\"isClassDefaultSeries\":1},"
                + "{\"id\":9,\"name\":\"Unit 1\"},{\"id\":10,\"name\":\"Unit 2\"}]}}");
        ServiceManager.getManager().lookup("Course");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseJumpUtil.jumpCourseSubjectManage(host, "creator", 77L);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        CourseSubjectManageActivity activity = Robolectric.buildActivity(CourseSubjectManageActivity.class, intent)
                .setup().get();
        RecyclerView list = findSubjectList(activity.getWindow().getDecorView());
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }
        // The class's default series is never shown.
        assertEquals(backend.methods().toString(), 2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1600);
        assertEquals(2, list.getChildCount());
        SeriesDetailBinding2 row = DataBindingUtil.getBinding(list.getChildAt(0));
        assertNotNull(row);
    }

    private static RecyclerView findSubjectList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof SubjectManageAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findSubjectList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

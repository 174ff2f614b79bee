/*
 * Checks that EndCourseActivity shows the courses from the backend's queryLogicClassList answer as
 * cards. A fresh backend is started before each test and closed after it. The list is found by
 * walking the view tree for a RecyclerView backed by EndCourseAdapter. The test then waits for its
 * items, lays the list out at a fixed size so rows are bound, and reads each row's data binding.
 */
package com.huawei.onlinecourse.impl.service.endcourse;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.CourseEndItemBinding;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.welinklite.service.appconfig.grs.ServerGrsProcessor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The ended courses are listed as cards, as the classroom home page opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class EndCourseActivityTest {
    private LocalStoreServer backend;

    @Before
    public void startBackend() throws Exception {
        // A new backend per test keeps each test's registered answers and call log apart;
        // stopBackend closes it even when the test fails.
        backend = TestServers.store();
        new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    @Test
    public void theEndedCoursesAreListedAsCards() throws Exception {
        // Both courses are ended (logicClassStatus 2) and differ in type, 1 and 2, which decides
        // whether the time is shown.
        backend.answer("client.ecocs.queryLogicClassList", "{\"rtnCode\":0,\"data\":{\"logicDetailList\":["
                + "{\"id\":77,\"groupId\":5,\"name\":\"Algebra\",\"displayId\":\"12345678\",\"logicClassStatus\":2,"
                + "\"type\":1},{\"id\":78,\"groupId\":6,\"name\":\"Geometry\",\"displayId\":\"12345679\","
                + "\"logicClassStatus\":2,\"type\":2}]}}");
        ServiceManager.getManager().lookup("Course");
        EndCourseActivity activity = Robolectric.buildActivity(EndCourseActivity.class).setup().get();
        RecyclerView list = findCourseList(activity.getWindow().getDecorView());
        // Waits up to about five seconds for the adapter to receive the server's courses.
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }
        // The failure message lists the methods the server received, which shows whether the list
        // request was made at all.
        assertEquals(backend.methods().toString(), 2, list.getAdapter().getItemCount());
        // Without a measure and layout the RecyclerView creates no child views, and getChildAt
        // would return null; 720 by 1600 pixels is enough for both cards.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1600);

        CourseEndItemBinding first = DataBindingUtil.getBinding(list.getChildAt(0));
        CourseEndItemBinding second = DataBindingUtil.getBinding(list.getChildAt(1));
        assertEquals("Algebra", first.nameView.getText().toString());
        assertEquals("Geometry", second.nameView.getText().toString());
        // Only a live course (type 2) shows its time.
        assertEquals(View.GONE, first.timeView.getVisibility());
        assertEquals(View.VISIBLE, second.timeView.getVisibility());
    }

    /**
     * Depth-first search from the given view. It returns the first RecyclerView whose adapter is
     * an EndCourseAdapter, or null if there is none.
     */
    private static RecyclerView findCourseList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof EndCourseAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findCourseList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

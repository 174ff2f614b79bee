/*
 * Robolectric tests that build real screens and views and look up their parts by CourseIdRes ids.
 * The report test measures and lays out the RecyclerView by hand, because its rows are created
 * only during layout. The quiz test opens a text quiz and then hides the panel. The title test has
 * the node inflate its card into a bare FrameLayout.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.onlinecourse.impl.im.customlivecontrol.content.ToolletContent;
import com.huawei.onlinecourse.impl.liveservice.view.liveview.CourseTestLayout;
import com.huawei.onlinecourse.impl.service.classcoursedetail.titlecard.SimpleTitleNode;
import com.huawei.onlinecourse.impl.service.classcoursereport.CourseClassCourseReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The layouts CourseLayoutRes names: the report types list, the in-class quiz panels
 * and the class course detail title card.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseLayoutResTest {

    @Test
    public void theReportScreenListsTheFourReportTypes() {
        Activity activity = Robolectric.buildActivity(CourseClassCourseReportActivity.class).setup().get();
        // The list is measured exactly at 720 by 1600 and laid out at that size, which gives room
        // for all four rows to be created.
        RecyclerView list = activity.findViewById(CourseIdRes.report_type_recy);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1600);

        assertEquals(4, list.getChildCount());
        TextView first = list.getChildAt(0).findViewById(CourseIdRes.course_report_type_item);
        // The first row shows the ad report type string, so that type is listed first.
        assertEquals(activity.getString(CourseStringRes.course_report_type_ad), first.getText().toString());
    }

    @Test
    public void aTextQuizOpensItsPanelAndTucksIntoTheCompactOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        CourseTestLayout test = new CourseTestLayout(activity);
        container.addView(test);
        // Content of type TEXT opens the full text panel and keeps the compact panel hidden.
        test.open(new ToolletContent.Builder().toStudents("Toollet").type(ToolletContent.Type.TEXT).build(), null);

        View text = test.findViewById(CourseIdRes.text_layout);
        View easy = test.findViewById(CourseIdRes.course_easy_test_layout);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.GONE, easy.getVisibility());
        // Reporting the view as not visible swaps the two panels, so the full one goes and the
        // compact one appears.
        test.onVisibilityChanged(false);
        assertEquals(View.GONE, text.getVisibility());
        assertEquals(View.VISIBLE, easy.getVisibility());
    }

    @Test
    public void theTitleNodeBuildsItsTitleCard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        // A null second argument is enough for the node to add its card to the parent.
        new SimpleTitleNode(activity).createChildNode(parent, null);

        // The node adds exactly one child, the card that holds the left subheader title.
        assertEquals(1, parent.getChildCount());
        assertNotNull(parent.getChildAt(0).findViewById(CourseIdRes.hiappbase_subheader_title_left));
    }
}

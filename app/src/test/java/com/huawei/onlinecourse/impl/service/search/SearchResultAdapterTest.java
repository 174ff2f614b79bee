/*
 * Binds one search result row directly, with no backend: the activity is only created, an adapter
 * is given a one-course list, and position 0 is bound. The test then checks that the public-id
 * view shows and that the divider is gone.
 */
package com.huawei.onlinecourse.impl.service.search;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.onlinecourse.impl.service.entrance.bean.QuerySeriesListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Finding a course: a found course's row shows its public id, and a single row has no divider.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultAdapterTest {
    @Test
    public void foundCourseRowShowsItsPublicId() {
        // Only create() runs; the activity serves here just as a context for the adapter and its
        // rows.
        CourseOrClassSearchActivity activity = Robolectric.buildActivity(CourseOrClassSearchActivity.class).create().get();
        SearchResultAdapter adapter = new SearchResultAdapter(activity, "alg");
        QuerySeriesListResponse.SeriesDetail course = new QuerySeriesListResponse.SeriesDetail();
        course.setName("Algebra");
        course.setDisplayId("D-7");
        adapter.setSeriesList(List.of(course));
        // A bare FrameLayout is the parent and 0 the view type, so the holder is made outside any
        // RecyclerView.
        SearchResultViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(ViewIds8.public_course_id).getVisibility());
        // With one course the bound row is also the last, and it is expected to have no divider.
        assertEquals(View.GONE, row.dividerView.getVisibility());
    }
}

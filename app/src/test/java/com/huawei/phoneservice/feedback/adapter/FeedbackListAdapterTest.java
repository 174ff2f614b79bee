/*
 * Feeds FeedbackListAdapter two problems that Gson parses from a server-shaped JSON list, inflates
 * each row through getView, and reads each row's time text and unread mark. The first problem's
 * createTime is the current instant written in UTC, so the adapter must convert server time to the
 * device zone before it can treat the problem as today. The second problem, dated 2020, takes the
 * date branch.
 */
package com.huawei.phoneservice.feedback.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.phoneservice.feedback.R;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The feedback history list: a problem the server dates today (its times are UTC) shows only the
 * local clock time, an older one its date; an unread problem shows the unread mark.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackListAdapterTest {
    @Test
    public void rowShowsClockTimeForTodayAndDateForOlderProblems() {
        Date now = new Date();
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        server.setTimeZone(TimeZone.getTimeZone("UTC"));
        // createTime follows the server pattern yyyy-MM-dd HH:mm:ss. isRead is false on the first
        // problem and true on the second, which drives the VISIBLE and INVISIBLE checks below.
        String json = "{\"dataList\":[{\"problemId\":\"1\",\"problemDesc\":\"today\",\"createTime\":\""
                + server.format(now) + "\",\"isRead\":false},"
                + "{\"problemId\":\"2\",\"problemDesc\":\"old\",\"createTime\":\"2020-01-02 03:04:05\",\"isRead\":true}]}";
        FeedBackResponse response = new Gson().fromJson(json, FeedBackResponse.class);
        FeedbackListAdapter adapter = new FeedbackListAdapter();
        adapter.setItems(response.getDataList());
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);

        View today = adapter.getView(0, null, parent);
        // Formatted in the default zone and locale from the same instant, not from the JSON
        // string, so the expected text matches even when the UTC date and the local date differ
        // near midnight.
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm", Locale.getDefault());
        assertEquals(clock.format(now), ((TextView) today.findViewById(R.id.feed_time)).getText().toString());
        assertEquals(View.VISIBLE, today.findViewById(R.id.iv_question_state).getVisibility());

        View older = adapter.getView(1, null, parent);
        // Only the year is checked, so the exact date format used for older problems can change
        // without breaking this test.
        assertTrue(((TextView) older.findViewById(R.id.feed_time)).getText().toString().contains("2020"));
        assertEquals(View.INVISIBLE, older.findViewById(R.id.iv_question_state).getVisibility());
    }
}

package com.huawei.onlinecourse.impl.homework.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.hmf.services.ui.UiModule;
import com.huawei.hmf.services.ui.UiLauncher;
import com.huawei.onlinecourse.api.view.IJobDetailActivityProtocol;
import com.huawei.onlinecourse.impl.homework.view.fragment.PendingHomeWorkFragment;
import com.huawei.onlinecourse.impl.homework.view.proxy.JobDetailProxyActivity;
import com.huawei.onlinecourse.impl.homework.view.widget.InputModView;
import com.huawei.welinklite.service.appconfig.grs.ServerGrsProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Job 44: the homework home, opened through the Course module's "jobMainActivity" screen; a student's homework
 * detail, opened through its "jobDetailActivity" screen, where the student answers the teacher's review.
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

    @Test
    public void aStudentAnswersTheTeachersReviewFromTheInputPanel() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning();
            backend.answer("client.getTaskStatistics", "{\"rtnCode\":0,\"role\":\"student\",\"myTask\":{\"id\":52}}");
            backend.answer("client.instanceDetail", "{\"rtnCode\":0,\"detail\":{\"title\":\"Essay\",\"content\":\"One page\"}}");
            backend.answer("client.submissionsList", "{\"rtnCode\":0,\"list\":["
                    + "{\"id\":\"s1\",\"type\":1,\"content\":\"My page\",\"attachments\":[],\"creatorNickname\":\"Ann\"},"
                    + "{\"id\":\"s2\",\"type\":2,\"content\":\"Good start\",\"attachments\":[],\"creatorNickname\":\"Mr Lee\"}]}");
            backend.answer("client.commentCreate", "{\"rtnCode\":0,\"contentId\":\"s2\"}");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            UiModule module = ServiceManager.getManager().lookup("Course").createUIModule("jobDetailActivity");
            IJobDetailActivityProtocol protocol = (IJobDetailActivityProtocol) module.createProtocol();
            protocol.setJobId(41L);
            UiLauncher.getInstance().startActivity(host, module);
            JobDetailProxyActivity proxy = Robolectric.buildActivity(JobDetailProxyActivity.class,
                    Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
            waitFor(proxy::isFinishing);
            Intent intent = Shadows.shadowOf(proxy).getNextStartedActivity();
            assertEquals(52L, intent.getLongExtra("taskId", 0));

            JobDetailActivity activity = Robolectric.buildActivity(JobDetailActivity.class, intent).setup().get();
            waitFor(() -> backend.methods().contains("client.commentList"));
            TextView teacherName = activity.findViewById(CourseIdRes.job_detail_teacher_names);
            assertEquals("Mr Lee", teacherName.getText().toString());

            // The student opens the input under the teacher's review, switches to the face panel and sends.
            // The host has no soft keyboard, and the page hides its input whenever a layout finds the keyboard down, so
            // the reply and the input's own buttons are clicked without laying the window out again.
            activity.findViewById(CourseIdRes.job_detail_teacher_fix).performClick();
            InputModView input = activity.findViewById(CourseIdRes.course_input_mob);
            input.findViewById(CourseIdRes.face_enter_button_container).performClick();
            assertTrue(input.isChatPanelShown());
            input.setInputText("Thanks");
            input.findViewById(CourseIdRes.chat_send_button_container).performClick();
            waitFor(() -> backend.body("client.commentCreate") != null);
            String body = backend.body("client.commentCreate");
            assertTrue(body, body.contains("contentId=s2&") && body.contains("message=Thanks"));
            assertFalse(input.isChatPanelShown());
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }
        ShadowLooper.idleMainLooper();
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

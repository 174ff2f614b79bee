/*
 * Drives the homework screens end to end with a local store server. These are the homework home
 * opened through the Course module, a student's detail reached through a proxy page, the teacher's
 * re-review page, and the editor assigning homework to picked class members. Each test after the
 * first opens its own server in try-with-resources, so the server closes as the test ends. waitFor
 * polls the main looper until a condition holds or about 5 s pass, while withText and collectTexts
 * walk the view tree. Requests are checked through the method names and bodies the server records.
 */
package com.huawei.onlinecourse.impl.homework.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.hmf.services.ui.UiModule;
import com.huawei.hmf.services.ui.UiLauncher;
import com.huawei.onlinecourse.api.view.IJobDetailActivityProtocol;
import com.huawei.onlinecourse.impl.CourseTaps;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The homework home, opened through the Course module's "jobMainActivity" screen; a student's homework
 * detail, opened through its "jobDetailActivity" screen, where the student answers the teacher's review; a teacher
 * commenting on a re-review; a teacher assigning homework to the members picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class JobMainActivityTest {
    @Test
    public void theHomeworkHomeOpensOnThePendingTab() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The "jobMainActivity" UI module is launched from a plain host activity. The started
        // intent is captured and must name JobMainActivity.
        UiLauncher.getInstance().startActivity(host,
                ServiceManager.getManager().lookup("Course").createUIModule("jobMainActivity"));
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(JobMainActivity.class.getName(), intent.getComponent().getClassName());

        JobMainActivity activity = Robolectric.buildActivity(JobMainActivity.class, intent).setup().get();
        // One idle of the main looper lets the tabs and the first fragment settle before the
        // checks.
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        // The title and both tab labels come from string resources, so the expected texts follow
        // the resolved locale. The collected texts form the failure message.
        assertTrue(texts.toString(), texts.containsAll(List.of(activity.getString(CourseStringRes.course_homework_title),
                activity.getString(CourseStringRes.course_assigment_home_pending_tab),
                activity.getString(CourseStringRes.course_assigment_home_all_tab))));
        // The pending tab counts as open only when a PendingHomeWorkFragment is resumed.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof PendingHomeWorkFragment && fragment.isResumed()));
    }

    @Test
    public void aStudentAnswersTheTeachersReviewFromTheInputPanel() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning();
            // getTaskStatistics gives task id 52. The submissions list holds entry s1 of type 1
            // and entry s2 of type 2, and the student's reply is expected to target s2.
            backend.answer("client.getTaskStatistics", "{\"rtnCode\":0,\"role\":\"student\",\"myTask\":{\"id\":52}}");
            backend.answer("client.instanceDetail", "{\"rtnCode\":0,\"detail\":{\"title\":\"Essay\",\"content\":\"One page\"}}");
            backend.answer("client.submissionsList", "{\"rtnCode\":0,\"list\":["
                    + "{\"id\":\"s1\",\"type\":1,\"content\":\"My page\",\"attachments\":[],\"creatorNickname\":\"Ann\"},"
                    + "{\"id\":\"s2\",\"type\":2,\"content\":\"Good start\",\"attachments\":[],\"creatorNickname\":\"Mr Lee\"}]}");
            backend.answer("client.commentCreate", "{\"rtnCode\":0,\"contentId\":\"s2\"}");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            UiModule module = ServiceManager.getManager().lookup("Course").createUIModule("jobDetailActivity");
            // The protocol is taken from the module and filled in before startActivity, so the
            // launch carries job id 41.
            IJobDetailActivityProtocol protocol = (IJobDetailActivityProtocol) module.createProtocol();
            protocol.setJobId(41L);
            UiLauncher.getInstance().startActivity(host, module);
            JobDetailProxyActivity proxy = Robolectric.buildActivity(JobDetailProxyActivity.class,
                    Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
            // The proxy finishes after starting the detail page, and its intent must carry taskId
            // 52 from the statistics answer.
            waitFor(proxy::isFinishing);
            Intent intent = Shadows.shadowOf(proxy).getNextStartedActivity();
            assertEquals(52L, intent.getLongExtra("taskId", 0));

            JobDetailActivity activity = Robolectric.buildActivity(JobDetailActivity.class, intent).setup().get();
            // Waits until the detail page has asked for comments, then checks that the name of the
            // type-2 submission's creator is shown.
            waitFor(() -> backend.methods().contains("client.commentList"));
            TextView teacherName = activity.findViewById(CourseIdRes.job_detail_teacher_names);
            assertEquals("Mr Lee", teacherName.getText().toString());

            // The student opens the input under the teacher's review, switches to the face panel and sends.
            // The host has no soft keyboard, and the page hides its input whenever a layout finds the keyboard down, so
            // the reply and the input's own buttons are clicked without laying the window out again.
            activity.findViewById(CourseIdRes.job_detail_teacher_fix).performClick();
            InputModView input = activity.findViewById(CourseIdRes.course_input_mob);
            input.findViewById(CourseIdRes.face_enter_button_container).performClick();
            // The face button opens the chat panel, and sending closes it again, as the last
            // assertion checks.
            assertTrue(input.isChatPanelShown());
            input.setInputText("Thanks");
            input.findViewById(CourseIdRes.chat_send_button_container).performClick();
            waitFor(() -> backend.body("client.commentCreate") != null);
            String body = backend.body("client.commentCreate");
            // The "&" after s2 makes the id match exactly, so a longer id such as s20 would not
            // pass.
            assertTrue(body, body.contains("contentId=s2&") && body.contains("message=Thanks"));
            assertFalse(input.isChatPanelShown());
        }
    }

    @Test
    public void aTeacherCommentsOnTheReReviewThroughItsCommentEntry() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning();
            backend.answer("client.submissionsList", "{\"rtnCode\":0,\"list\":["
                    + "{\"id\":\"s1\",\"type\":1,\"content\":\"My page\",\"attachments\":[],\"creatorNickname\":\"Ann\"},"
                    + "{\"id\":\"s2\",\"type\":2,\"content\":\"Good start\",\"attachments\":[],\"creatorNickname\":\"Mr Lee\"}]}");
            backend.answer("client.commentCreate", "{\"rtnCode\":0,\"contentId\":\"s2\"}");
            ServiceManager.getManager().lookup("Course");
            // The re-review page is started directly, with job 41, task 52 and the student's name
            // as extras.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherReReviewActivity.class)
                    .putExtra("jobId", 41L).putExtra("taskId", 52L).putExtra("studentName", "Ann");
            TeacherReReviewActivity activity = Robolectric.buildActivity(TeacherReReviewActivity.class, intent)
                    .setup().get();
            // The first comment list load must happen before the input is used.
            waitFor(() -> backend.methods().contains("client.commentList"));

            // The host has no soft keyboard; in multi-window mode the page keeps its input open as over a keyboard.
            Shadows.shadowOf(activity).setInMultiWindowMode(true);
            TextView comment = activity.findViewById(CourseIdRes.job_re_review_teacher_fix);
            // The comment entry must read "Comment". Tapping it and then the text field opens the
            // input.
            assertEquals("Comment", comment.getText().toString());
            CourseTaps.tap(comment);
            InputModView input = activity.findViewById(CourseIdRes.job_re_review_input_mob);
            CourseTaps.tap(input.findViewById(CourseIdRes.text_input));
            input.setInputText("Add a summary");
            // The new comment list answer is set before sending, so the reload that follows the
            // create returns one comment.
            backend.answer("client.commentList", "{\"rtnCode\":0,\"total\":1,\"commentList\":["
                    + "{\"comment\":\"Add a summary\",\"commentID\":\"c1\",\"contentID\":\"s2\"}]}");
            CourseTaps.tap(input.findViewById(CourseIdRes.chat_send_button_container));
            waitFor(() -> backend.body("client.commentCreate") != null);
            String body = backend.body("client.commentCreate");
            // The space in the message arrives percent-encoded as %20.
            assertTrue(body, body.contains("contentId=s2&") && body.contains("message=Add%20a%20summary"));
            // The comments are loaded again and show the new one, before the server stops.
            RecyclerView comments = activity.findViewById(CourseIdRes.job_re_review_recycleview_commenting);
            // Waiting here keeps the server open until the reload lands, because the try block
            // closes it next.
            waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
        }
    }

    @Test
    public void aTeacherPastesIntoTheReReviewCommentAfterTypedWords() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning();
            ServiceManager.getManager().lookup("Course");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherReReviewActivity.class)
                    .putExtra("jobId", 41L).putExtra("taskId", 52L).putExtra("studentName", "Ann");
            TeacherReReviewActivity activity = Robolectric.buildActivity(TeacherReReviewActivity.class, intent)
                    .setup().get();
            // No answers are set; the paste is checked on the input field alone.
            InputModView input = activity.findViewById(CourseIdRes.job_re_review_input_mob);
            EditText text = input.findViewById(CourseIdRes.text_input);
            input.setInputText("Add ");
            // The cursor is moved to the end so that the paste lands after "Add ".
            text.setSelection(text.length());
            ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("", "a summary"));

            // The comment field sets no length limit: all of the copied text goes in after the typed words.
            assertTrue(text.onTextContextMenuItem(android.R.id.paste));
            // The result is "Add " followed by the whole clipboard text "a summary".
            assertEquals("Add a summary", text.getText().toString());
        }
    }

    @Test
    public void aTeacherAssignsHomeworkToTheMembersPicked() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning();
            // There is one class, 31, with students 12 and 13, and a teacher status with
            // approveStatus and enableStatus set to 1.
            backend.answer("client.getAvailableClassList", "{\"rtnCode\":0,\"list\":[{\"id\":31,\"name\":\"Algebra\"}]}");
            backend.answer("client.getClassMemberList", "{\"rtnCode\":0,\"list\":["
                    + "{\"userId\":12,\"role\":\"student\",\"classId\":31,\"className\":\"Algebra\"},"
                    + "{\"userId\":13,\"role\":\"student\",\"classId\":31,\"className\":\"Algebra\"}]}");
            backend.answer("client.ecocs.getTeacherStatus", "{\"rtnCode\":0,\"approveStatus\":1,\"enableStatus\":1}");
            ServiceManager.getManager().lookup("Course");
            // The editor as the homework home's create option opens it, with no class chosen yet.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobEditorActivity.class);
            intent.putExtra("editorName", 1);
            intent.putExtra("editorType", 2);
            JobEditorActivity editor = Robolectric.buildActivity(JobEditorActivity.class, intent).setup().get();
            // The "Assign to" row is found by its exact text, and tapping it starts the selector
            // for a result.
            CourseTaps.tap(withText(editor.getWindow().getDecorView(), "Assign to"));
            ShadowActivity.IntentForResult pick = Shadows.shadowOf(editor).getNextStartedActivityForResult();
            JobTargetSelectorActivity selector = Robolectric.buildActivity(JobTargetSelectorActivity.class, pick.intent)
                    .setup().get();
            RecyclerView classes = selector.findViewById(CourseIdRes.course_group_recycler_view);
            // Waits for the class list, taps the list, taps the checkbox of its first row, and
            // confirms.
            waitFor(() -> classes.getAdapter().getItemCount() > 0);
            CourseTaps.tap(classes);
            CourseTaps.tap(classes.getChildAt(0).findViewById(ViewIds8.checkbox_status_btn));
            CourseTaps.tap(selector.findViewById(CourseIdRes.confirm_check_layout));
            // Robolectric does not pass the selector's result back on its own, so its result code
            // and intent are handed to the editor here.
            Shadows.shadowOf(editor).receiveResult(pick.intent, Shadows.shadowOf(selector).getResultCode(),
                    Shadows.shadowOf(selector).getResultIntent());

            // The row shows the class and its members picked; the teacher writes the task and assigns it.
            waitFor(() -> withText(editor.getWindow().getDecorView(), "Algebra (2 members)") != null);
            assertNotNull(withText(editor.getWindow().getDecorView(), "Algebra (2 members)"));
            EditText content = editor.findViewById(CourseIdRes.homework_item_job_content_et);
            CourseTaps.tap(content);
            content.setText("Read chapter 3");
            CourseTaps.tap(editor.findViewById(ViewIds8.homework_template_arrangement_btn));
            // The confirm dialog is the fragment under the empty tag.
            waitFor(() -> editor.getFragmentManager().findFragmentByTag("") != null);
            HwDialogFragment confirm = (HwDialogFragment) editor.getFragmentManager().findFragmentByTag("");
            CourseTaps.tap(confirm.getDialog().findViewById(ViewIds.dialog_tv_confirm));
            waitFor(() -> backend.body("client.instanceCreate") != null);
            // The body is URL-decoded before matching. The class list names the ids 13 then 12,
            // the reverse of the order in the member list answer.
            String body = URLDecoder.decode(backend.body("client.instanceCreate"), StandardCharsets.UTF_8);
            assertTrue(body, body.contains("classList=[{\"classId\":31,\"userIdList\":[13,12]}]"));
        }
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly. The first
     * match in child order wins, and null comes back when there is none.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Checks the condition up to 50 times, 100 ms apart, idling the main looper each time, then
     * idles once more. It never fails on its own, so the assertion that follows reports a timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Appends every TextView's text in depth-first order, including views inside nested groups.
     */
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

/*
 * Exercises the lesson form through the pages that open it, and the draft page's publish step,
 * against a local backend started before each test and closed after it. Create paths go through
 * openForm(), which opens the form for course 7 and sets the start to tomorrow at 10:00. Edit
 * paths go through openEditForm(), which builds a protocol request for lesson 31. Both meet in
 * openForm(Consumer), which primes the teacher status, catches the started intent and returns the
 * form's data binding. submit() types a name, taps confirm and waits for the named backend method,
 * and formTime() reads instants back out of the URL-encoded body.
 */
package com.huawei.onlinecourse.impl.service.section;

import com.huawei.onlinecourse.impl.CourseTaps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.CreateOrEditSectionViewModel;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.QuickNoteBinding4;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.edu.util.CourseJumpUtil;
import com.huawei.onlinecourse.impl.service.createcourse.client.SeriesDetailWithSectionDetailInfo;
import com.huawei.onlinecourse.impl.service.section.bean.SectionDetailInfo;
import com.huawei.onlinecourse.impl.service.section.protocol.CreateOrEditSectionProtocol;
import com.huawei.onlinecourse.impl.service.section.protocol.SeriesDraftFragmentProtocol;
import com.huawei.welinklite.service.appconfig.grs.ServerGrsProcessor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Lessons created from a course's page and edited from a lesson's page, as those pages open the lesson form,
 * and a course's draft published from its draft page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class CreateOrEditSectionV2ActivityTest {
    /**
     * One backend per test, set in startBackend and closed in stopBackend; every helper primes and
     * reads this instance.
     */
    private LocalStoreServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = TestServers.store();
        // The classroom's server is also kept as a default address, which dropping the site's addresses leaves
        // in place: the app's routes are read again, so it points at this backend too.
        new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    @Test
    public void aTeacherCreatesALesson() throws Exception {
        // No answer is primed for createSectionV2, so this test checks only the request that was
        // sent.
        submit(openForm(), "Fractions", "client.ecocs.createSectionV2");

        // The lesson is created in the course it was opened for, under the name typed, lasting the default hour.
        String body = backend.body("client.ecocs.createSectionV2");
        assertTrue(body, body.contains("&name=Fractions&") && body.contains("&logicClassId=7&"));
        // End minus start must be exactly 3,600,000 ms; with the picker at 10:00 tomorrow, the end
        // is expected at 11:00.
        assertEquals(TimeUnit.HOURS.toMillis(1), formTime(body, "endTime") - formTime(body, "startTime"));
    }

    @Test
    public void aNameTheServerRefusesIsMarked() throws Exception {
        // The create call gets a nonzero rtnCode, which the form is expected to show as a refused
        // name.
        backend.answer("client.ecocs.createSectionV2", "{\"rtnCode\":1076105728}");
        QuickNoteBinding4 binding = openForm();
        // The marker starts hidden, so seeing it visible later proves the reply was handled.
        assertEquals(View.GONE, binding.titleText.getVisibility());
        submit(binding, "Rude words", "client.ecocs.createSectionV2");
        // Polls up to 50 × 100 ms, idling the main looper where the reply's view changes are
        // applied.
        for (int i = 0; i < 50 && binding.titleText.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }

        assertEquals(View.VISIBLE, binding.titleText.getVisibility());
        assertEquals(binding.titleText.getResources().getString(CourseStringRes.course_create_course_invalid_name),
                binding.titleText.getText().toString());
        // The refusal is also expected to leave confirm disabled.
        assertFalse(binding.confirmButton.isEnabled());
    }

    @Test
    public void editingALessonKeepsItsLength() throws Exception {
        // As the lesson's detail page opens its form: a 90-minute lesson tomorrow.
        long start = (System.currentTimeMillis() / 60000L + 24 * 60) * 60000L;
        // start is rounded down to a whole minute and moved a day ahead. currentTimeMillis / 60000
        // gives minutes, adding 24*60 adds 1440 minutes, and multiplying by 60000 returns to
        // milliseconds. For example, 12:34:56.789 today becomes 12:34:00.000 tomorrow, with no
        // seconds or millis left over.
        QuickNoteBinding4 binding = openEditForm(start);
        // The name given in the protocol request is expected to be prefilled in the input.
        assertEquals("Fractions", binding.inputEdit.getText().toString());

        submit(binding, "Decimals", "client.ecocs.updateSectionV2");
        String body = backend.body("client.ecocs.updateSectionV2");
        // id=31 is the section id from openEditForm, so the call updates that lesson.
        assertTrue(body, body.contains("&id=31&") && body.contains("&name=Decimals&"));
        assertEquals(start, formTime(body, "startTime"));
        // The 90-minute length survives the rename: end minus start must be 5,400,000 ms.
        assertEquals(TimeUnit.MINUTES.toMillis(90), formTime(body, "endTime") - start);
    }

    @Test
    public void aRefusedEditSaysWhy() throws Exception {
        // The update gets a nonzero rtnCode, and the toast awaited below is
        // course_current_section_living.
        backend.answer("client.ecocs.updateSectionV2", "{\"rtnCode\":1076106019}");
        QuickNoteBinding4 binding = openEditForm((System.currentTimeMillis() / 60000L + 24 * 60) * 60000L);
        submit(binding, "Decimals", "client.ecocs.updateSectionV2");
        String living = binding.inputEdit.getResources().getString(CourseStringRes.course_current_section_living);
        // Compares the toast's text rather than counting toasts, so the loop ends early only on
        // the expected message.
        for (int i = 0; i < 50 && !living.equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }

        // The edit's own reason shows, not the text of a lesson that could not be created.
        assertEquals(living, ShadowToast.getTextOfLatestToast());
    }

    /** Opens the form as a lesson's detail page does for its lesson (31), a 90-minute lesson from start. */
    private QuickNoteBinding4 openEditForm(long start) {
        // Every field the form reads for an edit is filled here, with end set to start plus 90
        // minutes so the test can check the length is kept.
        CreateOrEditSectionProtocol protocol = new CreateOrEditSectionProtocol();
        CreateOrEditSectionProtocol.Request request = new CreateOrEditSectionProtocol.Request();
        request.setLogicClassId(7L);
        request.setSectionId(31L);
        request.setSectionName("Fractions");
        request.setStartTime(start);
        request.setEndTime(start + TimeUnit.MINUTES.toMillis(90));
        request.setRole("teacher");
        request.setFromType(2);
        protocol.setRequest(request);
        // The form is opened by its route name, so the shared helper's intent assertion also
        // checks that the route maps to CreateOrEditSectionV2Activity.
        return openForm(host -> ActivityUtil.startActivity("online.create.or.edit.section.activity", host, protocol));
    }

    @Test
    public void aPublishedDraftKeepsItsDates() throws Exception {
        // A course's draft that starts tomorrow and runs for 30 days, published from its draft page.
        long start = (System.currentTimeMillis() / 60000L + 24 * 60) * 60000L;
        // The draft holds one empty section inside an ArrayList, because Collections.singletonList
        // alone cannot be changed.
        SeriesDetailWithSectionDetailInfo series = new SeriesDetailWithSectionDetailInfo();
        series.setName("Algebra");
        series.setStartTime(start);
        series.setEndTime(start + TimeUnit.DAYS.toMillis(30));
        series.setSectionList(new ArrayList<>(Collections.singletonList(new SectionDetailInfo())));
        SeriesDraftFragmentProtocol.Request request = new SeriesDraftFragmentProtocol.Request();
        request.setSeriesDetailWithSectionDetailInfo(series);
        SeriesDraftFragmentProtocol protocol = new SeriesDraftFragmentProtocol();
        protocol.setRequest(request);
        ServiceManager.getManager().lookup("Course");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The draft page is a fragment made by route name and added with commitNow, so its view
        // exists for the tap on the next lines.
        Fragment draft = ActivityUtil.makeFragment("series.draft.fragment", host, protocol);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, draft).commitNow();
        CourseTaps.tap(draft.getView().findViewById(CourseIdRes.post_a_course));
        // Publishing asks for confirmation; the confirm button of the latest dialog is tapped to
        // go on.
        CourseTaps.tap(ShadowDialog.getLatestDialog().findViewById(QuickNoteViewIds2.dialog_tv_confirm));
        // Waits up to 50 × 100 ms until publishSeriesDraft is among the recorded methods.
        for (int i = 0; i < 50 && !backend.methods().contains("client.ecocs.publishSeriesDraft"); i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }

        String body = backend.body("client.ecocs.publishSeriesDraft");
        // Both instants must come back unchanged; the end is start plus 2,592,000,000 ms, which is
        // 30 days.
        assertEquals(start, formTime(body, "startTime"));
        assertEquals(start + TimeUnit.DAYS.toMillis(30), formTime(body, "endTime"));
    }

    /**
     * Opens the lesson form as the course list does for a course (7) of a teacher, who picks tomorrow 10:00 in the
     * time picker (a lesson must end on the day it starts, which the default start late in the evening does not).
     */
    private QuickNoteBinding4 openForm() throws Exception {
        // The JSON gives type 2 and role teacher, which are passed with course 7 to
        // jumpCreateOrEditSection.
        LogicDetailInfo detail = new LogicDetailInfo();
        detail.fromJson(new JSONObject("{\"type\":2,\"role\":\"teacher\"}"));
        QuickNoteBinding4 binding = openForm(host -> CourseJumpUtil.jumpCreateOrEditSection(host, 7L, detail, 0L, null));
        // Tomorrow is taken from the current calendar, keeping its date and setting only the hour
        // and minute below.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The view model is read by reflection from the binding's itemData field.
        CreateOrEditSectionViewModel form = ReflectionHelpers.getField(binding, "itemData");
        // Calendar.MONTH is zero-based and is passed as is. The test requires true, so a time the
        // form rejects fails here.
        assertTrue(form.setPublicCourseTime(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH),
            tomorrow.get(Calendar.DAY_OF_MONTH), 10, 0));
        // Idles the looper so the new time reaches the views before anything reads them.
        ShadowLooper.idleMainLooper();
        return binding;
    }

    private QuickNoteBinding4 openForm(Consumer<Activity> opener) {
        ServiceManager.getManager().lookup("Course");
        // Primed before the opener runs, so a teacher-status check made while the form opens gets
        // approveStatus 1 and enableStatus 1.
        backend.answer("client.ecocs.getTeacherStatus", "{\"rtnCode\":0,\"approveStatus\":1,\"enableStatus\":1}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        opener.accept(host);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        // Fails here if the opener did not start the lesson form.
        assertEquals(CreateOrEditSectionV2Activity.class.getName(), intent.getComponent().getClassName());

        CreateOrEditSectionV2Activity activity = Robolectric.buildActivity(CreateOrEditSectionV2Activity.class, intent)
                .setup().get();
        ShadowLooper.idleMainLooper();
        // Checked after idling, so a finish posted during setup is seen.
        assertFalse(activity.isFinishing());
        // The binding is taken from the first child of the content view, where the activity's
        // layout root sits.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private void submit(QuickNoteBinding4 binding, String name, String method) throws Exception {
        binding.inputEdit.setText(name);
        ShadowLooper.idleMainLooper();
        // Confirm must be enabled once a name is in; the idle above lets the text change update
        // it.
        assertTrue(binding.confirmButton.isEnabled());
        CourseTaps.tap(binding.confirmButton);
        // Returns once the method is recorded or after about 5 s, and callers then assert on its
        // body.
        for (int i = 0; i < 50 && !backend.methods().contains(method); i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }
    }

    private static long formTime(String body, String field) throws Exception {
        // Takes the first pair that starts with the field name plus "=". The "=" keeps a longer
        // name with the same start from matching. The value is URL-decoded as UTF-8 and parsed as
        // an ISO-8601 instant.
        for (String pair : body.split("&")) {
            if (pair.startsWith(field + "=")) {
                return Instant.parse(URLDecoder.decode(pair.substring(field.length() + 1), "UTF-8")).toEpochMilli();
            }
        }
        // A missing field fails the test with the whole body in the message.
        throw new AssertionError(field + " missing in " + body);
    }
}

/*
 * Opens the course form as the course screens do, through CourseJumpUtil and the
 * "onlinecreatecourse.activity" route, and checks what the form shows and what it returns. Pages
 * the form opens are separate activities built from the intents it starts, and their results are
 * handed back to the form with receiveResult. One test saves a draft against a local backend and
 * reads the result bundle. The last test opens the duration picker directly with its extras and
 * reads what confirm returns.
 */
package com.huawei.onlinecourse.impl.service.createcourse;

import com.huawei.onlinecourse.impl.CourseTaps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CreateCourseRequest;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.onlinecourse.impl.edu.util.CourseJumpUtil;
import com.huawei.onlinecourse.impl.service.createcourse.bean.AudienceClassList;
import com.huawei.onlinecourse.impl.service.section.bean.SectionIntentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Editing a course, opened as the course screens open it with the course's id, name and description; its
 * description typed on the description page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class CourseCreateAndEditCourseActivityTest {
    @Test
    public void editingACourseOpensItsForm() {
        // The course routes are registered when the Course module is first looked up, as the classroom screens do.
        ServiceManager.getManager().lookup("Course");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // jumpModifyCourse returns true once it has started the form for course 7 with the given
        // name and description.
        assertTrue(CourseJumpUtil.jumpModifyCourse(7L, "Algebra", "Weekly lessons", host));
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(CourseCreateAndEditCourseActivity.class.getName(), intent.getComponent().getClassName());

        CourseCreateAndEditCourseActivity activity = Robolectric.buildActivity(CourseCreateAndEditCourseActivity.class,
                intent).setup().get();
        // Idles so the fragment transaction posted during setup is done before the container is
        // read.
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        // The form is a CourseCreateAndEditCourseFragment held in the activity's container.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(ViewIds8.container)
                instanceof CourseCreateAndEditCourseFragment);
        // The form shows the course as it stands.
        assertEquals("Algebra", ((TextView) activity.findViewById(CourseIdRes.create_course_name)).getText().toString());
        assertEquals("Weekly lessons",
                ((TextView) activity.findViewById(CourseIdRes.create_course_description_content)).getText().toString());
    }

    @Test
    public void aDescriptionTypedOnItsPageComesBackToTheForm() {
        ServiceManager.getManager().lookup("Course");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty description, so the only text that can show in the field later is the one typed
        // on its page.
        CourseJumpUtil.jumpModifyCourse(7L, "Algebra", "", host);
        CourseCreateAndEditCourseActivity form = Robolectric.buildActivity(CourseCreateAndEditCourseActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        TextView description = form.findViewById(CourseIdRes.create_course_description_content);
        CourseTaps.tap(description);
        // Tapping the description starts its page for a result, and the recorded intent is what
        // builds that page.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(form).getNextStartedActivityForResult();
        CourseDescriptionActivity page = Robolectric.buildActivity(CourseDescriptionActivity.class, pick.intent)
                .setup().get();

        // A tap on the field reaches the field, not OK, and the field takes the words.
        EditText field = page.findViewById(CourseIdRes.course_description_input);
        CourseTaps.tap(field);
        assertTrue(field.isFocused());
        field.setText("Two lessons a week");
        CourseTaps.tap(page.findViewById(CourseIdRes.course_description_confirms_button));
        // The page's result code and intent are delivered to the form under the intent that
        // started the page.
        Shadows.shadowOf(form).receiveResult(pick.intent, Shadows.shadowOf(page).getResultCode(),
                Shadows.shadowOf(page).getResultIntent());
        // The form shows the text returned from the description page.
        assertEquals("Two lessons a week", description.getText().toString());
    }

    @Test
    public void aRenamedDraftKeepsItsTypeAndClasses() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            // As a public course's draft page opens the form for its draft, given to one class.
            ServiceManager.getManager().lookup("Course");
            CreateCourseRequest.CreateCourseRequestBuilder draft = new CreateCourseRequest.CreateCourseRequestBuilder();
            // A public course's draft: teacher enabled, named "Algebra", ending 30 days ahead
            // (2,592,000,000 ms from now), of type 2 and with one audience class.
            draft.setTeacherEnabled(true);
            draft.setCourseName("Algebra");
            draft.setEndTime(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30));
            draft.setType(2);
            // The trigger marks the form as opened to edit a draft.
            draft.setTriggerFrom("draftEditCourse");
            draft.setAudienceClassList(Collections.singletonList(new AudienceClassList()));
            CreateCourseRequest request = new CreateCourseRequest();
            request.setBuilder(draft);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // Started for a result with request code 16, as the draft page would start it.
            ActivityUtil.startActivityForResult("onlinecreatecourse.activity", host, request, 16);
            CourseCreateAndEditCourseActivity form = Robolectric.buildActivity(CourseCreateAndEditCourseActivity.class,
                    Shadows.shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
            ((TextView) form.findViewById(CourseIdRes.create_course_name)).setText("Geometry");
            // Saving should finish the form; the loop waits up to about 5 s for that.
            CourseTaps.tap(form.findViewById(CourseIdRes.course_button));
            for (int i = 0; i < 50 && !form.isFinishing(); i++) {
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
            }

            // The result is a bundle under "COURSE_TO_DRAFT" that holds a serializable
            // SectionIntentInfo under the same key.
            Bundle result = Shadows.shadowOf(form).getResultIntent().getBundleExtra("COURSE_TO_DRAFT");
            SectionIntentInfo info = (SectionIntentInfo) result.getSerializable("COURSE_TO_DRAFT");
            // Only the name changed, so type 2 and the single audience class must come back as
            // they went in.
            assertEquals("Geometry", info.getName());
            assertEquals(2, info.getType());
            assertEquals(1, info.getAudienceClassList().size());
        }
    }

    @Test
    public void aDurationIsPickedInQuarterHours() {
        // As the course form opens the picker for a lesson of 2 h 15 min (minutes go as 15-minute steps).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseTimeDurationSeclectorActivity.class)
                .putExtra("course_duration_incoming_hour", 2).putExtra("course_duration_incoming_minute", 1);
        // Built straight from an Intent rather than through a route, with hour 2 and minute step
        // 1.
        CourseTimeDurationSeclectorActivity activity = Robolectric.buildActivity(
                CourseTimeDurationSeclectorActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // The picker is a dialog fragment found by the activity's tag, and confirming it unchanged
        // returns the incoming values.
        HwDialogFragment dialog = (HwDialogFragment) activity.getFragmentManager()
                .findFragmentByTag("CourseTimeDurationSeclectorActivity");
        CourseTaps.tap(dialog.getDialog().findViewById(ViewIds.dialog_tv_confirm));

        Intent result = Shadows.shadowOf(activity).getResultIntent();
        // The hour comes back as given, and step 1 comes back as 1 × 15 = 15 minutes; the default
        // of -1 would show a missing extra.
        assertEquals(2, result.getIntExtra("course_duration_hour", -1));
        assertEquals(15, result.getIntExtra("course_duration_minute", -1));
    }
}

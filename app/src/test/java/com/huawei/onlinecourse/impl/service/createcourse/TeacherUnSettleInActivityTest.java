/*
 * Robolectric tests that drive the teacher application screen the way the course screens reach it.
 * Each test starts a LocalStoreServer, registers a canned JSON answer per method name, opens the
 * screen through ActivityUtil.openUnsettleActivity from a plain host activity, and builds the
 * intent the host started into a TeacherUnSettleInActivity. Taps go through CourseTaps, and
 * asynchronous replies are waited out with waitFor, which pumps the main looper. openAsNewTeacher
 * registers the answers for a user who has never applied. Tests that need more answers register
 * them before calling it, or after it to change what later requests get. Results are checked
 * through the next started activity or the request bodies the server recorded.
 */
package com.huawei.onlinecourse.impl.service.createcourse;

import com.huawei.onlinecourse.impl.CourseTaps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.onlinecourse.impl.service.certificate.CertificatesManageActivity;
import com.huawei.welinklite.service.appconfig.grs.ServerGrsProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The teacher application page, opened as the course screens open it when the teacher trial has expired.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class TeacherUnSettleInActivityTest {
    @Test
    public void anExpiredTrialCannotBeTriedAgain() throws Exception {
        // Try-with-resources closes the backend at the end of the test, even when an assertion
        // fails.
        try (LocalStoreServer backend = TestServers.store()) {
            // Done before any answer is registered or screen opened, in every test here that talks
            // to the backend.
            new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning();
            // The status the screen reads on start; with trialStatus 1 and enableStatus 1 the test
            // expects the try button to close the page instead of starting a trial.
            backend.answer("client.ecocs.getTeacherStatus",
                    "{\"rtnCode\":0,\"approveStatus\":-1,\"enableStatus\":1,\"trialStatus\":1}");
            backend.answer("client.ecocs.getTrialDays", "{\"rtnCode\":0,\"trialDay\":30}");
            // The course routes are registered when the Course module is first looked up, as the classroom screens do.
            ServiceManager.getManager().lookup("Course");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // Going through the real opener, not building the activity directly, means the intent
            // carries the extras its callers put in; the host's next started activity is that
            // intent.
            ActivityUtil.openUnsettleActivity(host, "trial_expiration", false);
            Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
            assertEquals(TeacherUnSettleInActivity.class.getName(), intent.getComponent().getClassName());

            TeacherUnSettleInActivity activity = Robolectric.buildActivity(TeacherUnSettleInActivity.class, intent)
                    .setup().get();
            // The try button's text is filled only after the backend answers, so waiting on its
            // length means the page has been laid out with server data.
            waitFor(() -> ((TextView) activity.findViewById(CourseIdRes.try_button)).length() > 0);
            TextView title = activity.findViewById(CourseIdRes.title_textview);
            assertEquals(activity.getString(CourseStringRes.course_teacher_application_title), title.getText().toString());
            assertFalse(activity.isFinishing());

            // The expired trial offers Cancel where a new teacher's trial would be.
            CourseTaps.tap(activity.findViewById(CourseIdRes.try_button));

            // Finishing, with no application request needed, shows the tap acted as Cancel.
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void aNewTeacherStartsATrial() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            TeacherUnSettleInActivity activity = openAsNewTeacher(backend, "");
            TextView tryButton = activity.findViewById(CourseIdRes.try_button);
            // The button text is passed as the failure message, so a failure shows what it said;
            // "30" is the trialDay answered in openAsNewTeacher.
            assertTrue(tryButton.getText().toString(), tryButton.getText().toString().contains("30"));

            CourseTaps.tap(tryButton);
            // body stays null until the server has received that method, so the wait ends when the
            // application is sent.
            waitFor(() -> backend.body("client.ecocs.createTeacherApplication") != null);
            String body = backend.body("client.ecocs.createTeacherApplication");
            // The body is form encoded, so a trial request carries trialStatus=1 as a key=value
            // pair.
            assertTrue(body, body != null && body.contains("trialStatus=1"));
        }
    }

    @Test
    public void anOrganisationTeachersTrialOpensTheCourseCreation() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            // Opened first with the new-teacher status, so the page shows the trial button before
            // the status below is registered for the requests the tap sets off.
            TeacherUnSettleInActivity activity = openAsNewTeacher(backend, "");
            // Not yet a teacher of their own, but a teacher of their organisation.
            backend.answer("client.ecocs.getTeacherStatus", "{\"rtnCode\":0,\"approveStatus\":-1,\"enableStatus\":0,"
                    + "\"orgTeacherStatusInfo\":{\"orgTeacherAvailableStatus\":1}}");
            CourseTaps.tap(activity.findViewById(CourseIdRes.try_button));
            // The page starts course creation and then finishes itself, so finishing marks the
            // moment the intent is recorded.
            waitFor(activity::isFinishing);
            Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(CourseCreateAndEditCourseActivity.class.getName(), intent.getComponent().getClassName());
        }
    }

    @Test
    public void anApplicationAsksForCertificates() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            // Registered before the page opens, because the certificates page asks for the types
            // as soon as it is built.
            backend.answer("client.ecocs.getCertificateTypes", "{\"rtnCode\":0,\"certificates\":["
                    + "{\"certificateId\":1,\"certificateName\":\"Teaching licence\"}]}");
            // The needs string is spliced inside the JSON object, giving
            // {"rtnCode":0,"applicable":true,"needUploadCertificate":true}.
            TeacherUnSettleInActivity activity = openAsNewTeacher(backend, ",\"needUploadCertificate\":true");
            // Applying goes through the action bar button, not the try button.
            CourseTaps.tap(activity.findViewById(CourseIdRes.action_button_ll));
            waitFor(activity::isFinishing);
            Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(CertificatesManageActivity.class.getName(), intent.getComponent().getClassName());

            CertificatesManageActivity certificates = Robolectric.buildActivity(CertificatesManageActivity.class,
                    intent).setup().get();
            // The page is added once the certificate types are answered.
            waitFor(() -> certificates.getSupportFragmentManager().findFragmentByTag("certificates_manage") != null);
            // The server log confirms the types were requested, not just that the fragment exists.
            assertTrue(backend.methods().contains("client.ecocs.getCertificateTypes"));
            assertFalse(certificates.isFinishing());
            // Resumed, not merely added, so the fragment is on screen after setup.
            assertTrue(certificates.getSupportFragmentManager().findFragmentByTag("certificates_manage").isResumed());
        }
    }

    @Test
    public void anApplicationAsksToSignTheAgreement() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            // The agreement URL uses the .invalid domain, which never resolves, so the test
            // reports the page load itself below.
            backend.answer("client.ecums.getSignStatus", "{\"rtnCode\":0,\"areementToSign\":["
                    + "{\"agrType\":312,\"url\":\"https://agreement.invalid/teacher.html\"}]}");
            TeacherUnSettleInActivity activity = openAsNewTeacher(backend, ",\"needSignAgreement\":true");
            CourseTaps.tap(activity.findViewById(CourseIdRes.action_button_ll));
            waitFor(activity::isFinishing);
            Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(TeacherSignAgreementActivity.class.getName(), intent.getComponent().getClassName());

            TeacherSignAgreementActivity agreement = Robolectric.buildActivity(TeacherSignAgreementActivity.class,
                    intent).setup().get();
            assertFalse(agreement.isFinishing());
            View sign = agreement.findViewById(ViewIds8.action_button);
            // Signing stays disabled until the agreement box is ticked.
            assertFalse(sign.isEnabled());
            // The I agree box shows once the page has loaded and is scrolled on past its end.
            WebView page = agreement.findViewById(ViewIds8.teacher_application_webView);
            // Calling the WebViewClient's onPageFinished directly stands in for a load that never
            // completes under Robolectric.
            Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, "https://agreement.invalid/teacher.html");
            // Advances the main looper clock by 1100 ms so work the page posts with a delay after
            // loading gets to run.
            ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
            // overScrollBy is protected on View, hence the reflection; deltaY 40 with clampedY
            // true reports a scroll that hit the bottom edge.
            ReflectionHelpers.callInstanceMethod(View.class, page, "overScrollBy", ClassParameter.from(int.class, 0),
                    ClassParameter.from(int.class, 40), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                    ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                    ClassParameter.from(int.class, 0), ClassParameter.from(boolean.class, true));
            CourseTaps.tap(agreement.findViewById(ViewIds8.teacher_application_checkbox));
            assertTrue(((CompoundButton) agreement.findViewById(ViewIds8.teacher_application_checkbox)).isChecked());
            // Ticking the box is what enables the sign button.
            assertTrue(sign.isEnabled());
        }
    }

    /** Opens the application page of a user who has never applied, as the course screens do. */
    private static TeacherUnSettleInActivity openAsNewTeacher(LocalStoreServer backend, String needs)
            throws Exception {
        // The answers describe a user with approveStatus -1 and enableStatus 0 and no trialStatus,
        // the new-teacher case.
        new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning();
        backend.answer("client.ecocs.getTeacherStatus", "{\"rtnCode\":0,\"approveStatus\":-1,\"enableStatus\":0}");
        backend.answer("client.ecocs.getTrialDays", "{\"rtnCode\":0,\"trialDay\":30}");
        backend.answer("client.ecocs.isTeacherApplicable",
                "{\"rtnCode\":0,\"applicable\":true" + needs + "}");
        // A user id is set before the page opens, since the page is reached only by a signed-in
        // user.
        UserSession.getInstance().setUserId("1001");
        ServiceManager.getManager().lookup("Course");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened with the "class" source, where the expired-trial test uses "trial_expiration".
        ActivityUtil.openUnsettleActivity(host, "class", false);
        TeacherUnSettleInActivity activity = Robolectric.buildActivity(TeacherUnSettleInActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        // The page is laid out once the trial days arrive.
        waitFor(() -> ((TextView) activity.findViewById(CourseIdRes.try_button)).length() > 0);
        return activity;
    }

    /**
     * Polls up to 50 times, idling the main looper and sleeping 100 ms each round, so about five
     * seconds at most. It does not fail on timeout; the caller's next assertion reports it.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }
        // One last idle runs the work posted by the change the condition saw.
        ShadowLooper.idleMainLooper();
    }
}

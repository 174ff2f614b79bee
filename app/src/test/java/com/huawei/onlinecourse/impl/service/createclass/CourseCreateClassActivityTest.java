/*
 * Opens the class creation page through the "createclass" route and checks its name field and
 * buttons. A second test runs the whole path against a local backend: create the class, open the
 * management page that the create page starts, rename the class, allow join requests and open
 * teacher management. Each step's activity is built from the intent the previous one started, and
 * between steps the test waits on backend requests or on finishing state. The server address call
 * and the Course lookup come first, so routes resolve and requests reach the backend.
 */
package com.huawei.onlinecourse.impl.service.createclass;

import com.huawei.onlinecourse.impl.CourseTaps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.StatusQuery;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.onlinecourse.impl.service.classmgmt.CourseClassMgmtActivity;
import com.huawei.onlinecourse.impl.service.classteachermgmt.ui.CourseClassTeacherMgmtActivity;
import com.huawei.welinklite.service.appconfig.grs.ServerGrsProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Creating a class, from the "createclass" route that the class cards and the empty class page use, then
 * renaming it from its management page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class CourseCreateClassActivityTest {
    @Test
    public void theCreateButtonWaitsForAClassName() {
        // The course routes are registered when the Course module is first looked up, as the classroom screens do.
        ServiceManager.getManager().lookup("Course");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A blank StatusQuery serves as the protocol; the page needs no data to open.
        ActivityUtil.startActivity("createclass", host, new StatusQuery());
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(CourseCreateClassActivity.class.getName(), intent.getComponent().getClassName());

        CourseCreateClassActivity activity = Robolectric.buildActivity(CourseCreateClassActivity.class, intent)
                .setup().get();
        View create = activity.findViewById(CourseIdRes.class_create_button);
        View delete = activity.findViewById(CourseIdRes.class_name_delete);
        // With no name, the create button starts disabled and the clear button invisible.
        assertFalse(create.isEnabled());
        assertEquals(View.INVISIBLE, delete.getVisibility());

        ((EditText) activity.findViewById(CourseIdRes.class_create_edittext)).setText("Grade 3");

        // Typing a name enables creating and shows the clear button, and tapping clear disables
        // creating again.
        assertTrue(create.isEnabled());
        assertEquals(View.VISIBLE, delete.getVisibility());
        CourseTaps.tap(delete);
        assertFalse(create.isEnabled());
    }

    @Test
    public void aCreatedClassOpensItsManagement() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning();
            // The reply gives class 31 with group 5, and 31 is the id the management page must ask
            // about.
            backend.answer("client.ecocs.createClass", "{\"rtnCode\":0,\"classId\":31,\"groupId\":5}");
            // The member list reply carries the class name and the user's role as creator, which
            // the management page shows.
            backend.answer("client.ecocs.getClassMemberListV2", "{\"rtnCode\":0,\"className\":\"Grade 3\","
                    + "\"role\":\"creator\",\"classMemberList\":[{\"userId\":11,\"role\":\"creator\"}]}");
            ServiceManager.getManager().lookup("Course");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ActivityUtil.startActivity("createclass", host, new StatusQuery());
            CourseCreateClassActivity activity = Robolectric.buildActivity(CourseCreateClassActivity.class,
                    Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
            ((EditText) activity.findViewById(CourseIdRes.class_create_edittext)).setText("Grade 3");
            CourseTaps.tap(activity.findViewById(CourseIdRes.class_create_button));
            // Waits up to about 5 s for the create page to finish after the create call.
            for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
            }
            // The typed name is URL-encoded in the body, so its space becomes "%20".
            assertTrue(backend.body("client.ecocs.createClass").contains("&name=Grade%203&"));
            Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
            // On success the create page starts the management page.
            assertEquals(CourseClassMgmtActivity.class.getName(), intent.getComponent().getClassName());

            CourseClassMgmtActivity management = Robolectric.buildActivity(CourseClassMgmtActivity.class, intent)
                    .setup().get();
            ViewGroup container = management.findViewById(CourseIdRes.container);
            // Polls until the class name view appears in the container, then idles once more so
            // its text is set.
            for (int i = 0; i < 50 && container.findViewById(ViewIds8.class_manage_classname) == null; i++) {
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
            }
            ShadowLooper.idleMainLooper();
            assertFalse(management.isFinishing());
            // The class id from the create reply reaches the list call as a whole parameter.
            assertTrue(backend.body("client.ecocs.getClassMemberListV2").contains("&classId=31&"));
            TextView name = container.findViewById(ViewIds8.class_manage_classname);
            assertEquals("Grade 3", name.getText().toString());

            // The creator renames the class from its name's row: the dialog holds the name, OK sends the new one.
            backend.answer("client.ecocs.updateClass", "{\"rtnCode\":0}");
            // Login is marked successful for the rename, the join switch and the teacher tap, and
            // cleared again right after the teacher tap.
            UserSession.getInstance().setLoginSuccessful(true);
            CourseTaps.tap(container.findViewById(ViewIds8.class_manage_classname_layout));
            // The rename dialog is found by the tag it was shown under, and it opens prefilled
            // with the current name.
            Dialog rename = ((HwDialogFragment) management.getFragmentManager()
                    .findFragmentByTag("CourseClassManagerFragment")).getDialog();
            EditText newName = rename.findViewById(CourseIdRes.change_classname_edittext);
            assertEquals("Grade 3", newName.getText().toString());
            CourseTaps.tap(newName);
            newName.setText("Grade 4");
            CourseTaps.tap(rename.findViewById(ViewIds.dialog_tv_confirm));
            // Waits up to about 5 s for the update request, then idles once so its reply is
            // handled.
            for (int i = 0; i < 50 && backend.body("client.ecocs.updateClass") == null; i++) {
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
            }
            ShadowLooper.idleMainLooper();
            // The body carries classId, method and name in that order; after success the label
            // shows the new name and the dialog is closed.
            assertTrue(backend.body("client.ecocs.updateClass").contains("&classId=31&method=client.ecocs.updateClass&name=Grade%204&"));
            assertEquals("Grade 4", name.getText().toString());
            assertFalse(rename.isShowing());
            // Letting others ask to join sends the class's name again: the new one.
            CourseTaps.tap(container.findViewById(ViewIds8.class_manage_copy_switchBtn));
            // The rename's body lacks allowJoinRequest=true, so this loop waits until the switch's
            // own update request has been recorded.
            for (int i = 0; i < 50 && !backend.body("client.ecocs.updateClass").contains("allowJoinRequest=true"); i++) {
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
            }
            // The switch's request repeats the class name, and it must be the renamed one.
            assertTrue(backend.body("client.ecocs.updateClass").contains("&name=Grade%204&"));

            // The class's teachers are managed from there.
            CourseTaps.tap(container.findViewById(ViewIds8.class_teacher_manage_layout));
            UserSession.getInstance().setLoginSuccessful(false);
            // Built from the intent the management page started after the teacher tap.
            CourseClassTeacherMgmtActivity teachers = Robolectric.buildActivity(CourseClassTeacherMgmtActivity.class,
                    Shadows.shadowOf(management).getNextStartedActivity()).setup().get();
            for (int i = 0; i < 50 && backend.body("client.ecocs.getClassTeacherList") == null; i++) {
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
            }
            ShadowLooper.idleMainLooper();
            assertFalse(teachers.isFinishing());
            // The teacher list is requested for class 31.
            assertTrue(backend.body("client.ecocs.getClassTeacherList").contains("&classId=31&"));
        }
    }
}

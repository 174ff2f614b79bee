/*
 * Covers the join-by-code dialog opened from the classroom home's add menu, and the share dialog,
 * against a backend set up before each test and drained then closed after it. openJoinDialog()
 * opens the home through its desk card, taps the add icon, lays out the popup's list, taps its
 * first row and returns the dialog found by tag. Each join test types a code, taps confirm and
 * polls the main looper for its outcome: a started course page, a visible error tip, or a recorded
 * backend call. The share test opens its dialog through CourseJumpUtil and checks that the
 * server's invitation text reaches both the view and the clipboard.
 */
package com.huawei.onlinecourse.impl.service.series;

import com.huawei.onlinecourse.impl.CourseTaps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.LiveEntranceCardListener;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.onlinecourse.impl.edu.courselist.ui.CourseListActivity;
import com.huawei.onlinecourse.impl.edu.util.CourseJumpUtil;
import com.huawei.onlinecourse.impl.service.homepage.OnlineCourseHomePageActivity;
import com.huawei.uikit.hwedittext.widget.HwIconTextLayout;
import com.huawei.welinklite.service.appconfig.grs.ServerGrsProcessor;

import org.junit.After;
import org.junit.Before;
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
 * Joining a course by the code a teacher shared, from the classroom home's add menu, and sharing a course.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class JoinCourseManagerTest {
    /**
     * One backend per test, created in startBackend and closed in stopBackend.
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
    public void stopBackend() throws InterruptedException {
        // The classroom home's own loads are let end (half a second with no new call) before the server stops, as
        // one that failed would show its toast while the next test starts.
        int quiet = 0;
        // Stops after five passes in a row with no new call (5 × 100 ms) or after 50 passes.
        for (int i = 0; i < 50 && quiet < 5; i++) {
            int calls = backend.methods().size();
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
            // The count is read before idling, so a call made by that pass's tasks resets quiet to
            // 0.
            quiet = calls == backend.methods().size() ? quiet + 1 : 0;
        }
        backend.close();
    }

    @Test
    public void aCodeOpensTheCourseItNames() throws Exception {
        // Answers with course 77, whose displayId matches the typed code once its space is
        // removed.
        backend.answer("client.ecocs.getLogicClassByDisplayId",
                "{\"rtnCode\":0,\"data\":{\"id\":77,\"groupId\":5,\"name\":\"Algebra\",\"displayId\":\"4711007\"}}");
        HwDialogFragment dialog = openJoinDialog();
        Activity home = dialog.getActivity();
        // The typed code contains a space; the request is expected to carry 4711007.
        codeInput(dialog).setText("4711 007");
        CourseTaps.tap(dialog.getDialog().findViewById(ViewIds.dialog_tv_confirm));
        Intent detail = null;
        // The intent is read after each idle, and the loop ends on the first one, since
        // getNextStartedActivity removes what it returns.
        for (int i = 0; i < 50 && detail == null; i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
            detail = Shadows.shadowOf(home).getNextStartedActivity();
        }

        // The code is sent without its spaces, and the course it names is opened.
        assertTrue(backend.body("client.ecocs.getLogicClassByDisplayId"),
                backend.body("client.ecocs.getLogicClassByDisplayId").contains("&display_id=4711007&"));
        assertNotNull(detail);
        assertEquals(CourseListActivity.class.getName(), detail.getComponent().getClassName());
        // Building the course page from that intent checks that it can start without finishing.
        CourseListActivity course = Robolectric.buildActivity(CourseListActivity.class, detail).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(course.isFinishing());
    }

    @Test
    public void aCodeTheServerDoesNotKnowIsMarked() throws Exception {
        // rtnCode 0 with no data: a successful reply that names no course.
        backend.answer("client.ecocs.getLogicClassByDisplayId", "{\"rtnCode\":0}");
        HwDialogFragment dialog = openJoinDialog();
        codeInput(dialog).setText("4711008");
        // The tip and the confirm button are fetched before the tap so their state can be compared
        // before and after it.
        View tip = dialog.getView().findViewById(ViewIds8.course_display_id_error_tip);
        View confirm = dialog.getDialog().findViewById(ViewIds.dialog_tv_confirm);
        assertEquals(View.GONE, tip.getVisibility());
        CourseTaps.tap(confirm);
        for (int i = 0; i < 50 && tip.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }

        assertEquals(View.VISIBLE, tip.getVisibility());
        // After an unknown code, confirm is disabled and no page has been started.
        assertFalse(confirm.isEnabled());
        assertNull(Shadows.shadowOf(dialog.getActivity()).getNextStartedActivity());
    }

    @Test
    public void aShortCodeIsRefusedWithoutAsking() throws Exception {
        HwDialogFragment dialog = openJoinDialog();
        // A five-digit code. The tip is checked right after the tap with no looper idling, and no
        // lookup call may be recorded.
        codeInput(dialog).setText("47110");
        CourseTaps.tap(dialog.getDialog().findViewById(ViewIds.dialog_tv_confirm));

        assertEquals(View.VISIBLE, dialog.getView().findViewById(ViewIds8.course_display_id_error_tip).getVisibility());
        assertFalse(backend.methods().contains("client.ecocs.getLogicClassByDisplayId"));
    }

    @Test
    public void sharingACourseCopiesItsInvitation() throws Exception {
        // The invitation text primed here is what the share view and the clipboard must both hold.
        backend.answer("client.ecocs.getClassData", "{\"rtnCode\":0,\"invitationText\":\"Join Algebra with code 4711007\"}");
        ServiceManager.getManager().lookup("Course");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Course 77, display id 4711007 and 2 are passed. The dialog is then looked up by its
        // "ShareCourseManager" tag until the fragment manager holds it.
        CourseJumpUtil.jumpShareDialog(activity, 77L, "4711007", 2);
        Fragment dialog = null;
        for (int i = 0; i < 50 && dialog == null; i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
            dialog = activity.getFragmentManager().findFragmentByTag("ShareCourseManager");
        }

        // classId=77 as a whole field confirms that the dialog asked for the course it was given.
        assertTrue(backend.body("client.ecocs.getClassData").contains("&classId=77&"));
        assertNotNull(dialog);
        TextView text = dialog.getView().findViewById(ViewIds8.course_share_text);
        assertEquals("Join Algebra with code 4711007", text.getText().toString());
        // Tapping copy is expected to put the invitation text in the first item of the clipboard's
        // primary clip.
        CourseTaps.tap(dialog.getView().findViewById(ViewIds8.course_share_copy_btn));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Join Algebra with code 4711007", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Opens the classroom home from its desk card and picks "join a course" in its add menu. */
    private static HwDialogFragment openJoinDialog() {
        Application app = RuntimeEnvironment.getApplication();
        BaseCardBean card = new BaseCardBean();
        card.setDetailId_("liveentrance");
        // The listener starts the home from the application context, so the intent is taken from
        // the application's shadow.
        new LiveEntranceCardListener().onEvent(app, card);
        Intent home = Shadows.shadowOf(app).getNextStartedActivity();
        OnlineCourseHomePageActivity activity = Robolectric.buildActivity(OnlineCourseHomePageActivity.class, home)
                .setup().get();
        ShadowLooper.idleMainLooper();

        CourseTaps.tap(activity.findViewById(CourseIdRes.add_icon));
        ShadowLooper.idleMainLooper();
        // The add menu is a PopupWindow, taken as the latest one shown through the application's
        // shadow.
        PopupWindow menu = Shadows.shadowOf(app).getLatestPopupWindow();
        assertNotNull(menu);
        RecyclerView items = findRecycler(menu.getContentView());
        // A RecyclerView makes its rows only during layout, so it is measured and laid out in a
        // 600 px square before a row can be tapped.
        items.measure(0, 0);
        items.layout(0, 0, 600, 600);
        // Row 0 is tapped by position, so a change in the menu's order changes which entry opens.
        CourseTaps.tap(items.getChildAt(0));
        ShadowLooper.idleMainLooper();
        // Looked up through the platform FragmentManager of android.app.Fragment, under the tag
        // "JoinCourseManager".
        Fragment dialog = activity.getFragmentManager().findFragmentByTag("JoinCourseManager");
        assertTrue(dialog instanceof HwDialogFragment);
        return (HwDialogFragment) dialog;
    }

    private static EditText codeInput(HwDialogFragment dialog) {
        // The code input is the EditText held inside the HwIconTextLayout.
        return ((HwIconTextLayout) dialog.getView().findViewById(ViewIds8.course_input_display_id)).getEditText();
    }

    /**
     * Depth-first search that returns the view itself if it is a RecyclerView, otherwise the first
     * one found among its children in order, or null if there is none. A null makes the caller's
     * measure call throw.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

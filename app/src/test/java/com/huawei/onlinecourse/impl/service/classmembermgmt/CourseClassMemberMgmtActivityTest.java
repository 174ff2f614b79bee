/*
 * Drives the class member pages against a local backend that each test gets fresh, with canned
 * replies set per server method before any page starts. One test opens the member page by route as
 * creator, waits for the list, enters editing from the page menu, deletes a student and checks the
 * delete request. The other goes from the add page to the account search and its results, then
 * checks the invite body. Each next activity is built from the intent the previous one started,
 * and the tests idle the main looper with short sleeps until the expected network work shows up.
 */
package com.huawei.onlinecourse.impl.service.classmembermgmt;

import com.huawei.onlinecourse.impl.CourseTaps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.onlinecourse.impl.service.ui.ClassAddMembersActivityProtocol;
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

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * A class's members, opened as the class management page opens them, one removed by the creator, and one
 * found by account and invited.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class CourseClassMemberMgmtActivityTest {
    /**
     * Recreated before each test and closed after it, so canned replies and recorded requests
     * never carry over between tests.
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
    public void theClassMembersAreListed() throws Exception {
        // Teacher status approved and enabled; the wait after the menu tap looks for this call.
        backend.answer("client.ecocs.getTeacherStatus", "{\"rtnCode\":0,\"approveStatus\":1,\"enableStatus\":1}");
        // Two members, Ann (id 11) as creator and Ben (id 12) as student; Ben's id is what the
        // delete request must carry.
        backend.answer("client.ecocs.getClassMemberListV2", "{\"rtnCode\":0,\"classMemberList\":["
                + "{\"userId\":11,\"userNickname\":\"Ann\",\"role\":\"creator\"},"
                + "{\"userId\":12,\"userNickname\":\"Ben\",\"role\":\"student\"}]}");
        ServiceManager.getManager().lookup("Course");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseClassMemberProtocol protocol = new CourseClassMemberProtocol();
        CourseClassMemberProtocol.MemberPageRequest request = new CourseClassMemberProtocol.MemberPageRequest();
        request.setClassId(31L);
        request.setCourseId(7L);
        request.setRole("creator");
        // The member count of 2 matches the two members in the canned list.
        request.setMemberCount(2);
        protocol.setRequest(request);
        ActivityUtil.startActivity("class.member.manage.activity", host, protocol);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        // Checks that the route resolves to this activity before building it from the intent.
        assertEquals(CourseClassMemberMgmtActivity.class.getName(), intent.getComponent().getClassName());

        CourseClassMemberMgmtActivity activity = Robolectric.buildActivity(CourseClassMemberMgmtActivity.class, intent)
                .setup().get();
        ViewGroup container = activity.findViewById(CourseIdRes.container);
        // Polls, about 5 s at most, until the container's first child is the member list.
        for (int i = 0; i < 50 && !(container.getChildAt(0) instanceof RecyclerView); i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }
        assertFalse(activity.isFinishing());
        // The class id from the request reaches the list call as a whole parameter.
        assertTrue(backend.body("client.ecocs.getClassMemberListV2").contains("&classId=31&"));
        RecyclerView grid = (RecyclerView) container.getChildAt(0);
        // Both canned members become grid items.
        assertEquals(2, grid.getAdapter().getItemCount());

        // The creator edits the class from the page's menu, removes Ben and confirms.
        CourseTaps.tap(activity.findViewById(CourseIdRes.collapse_menu));
        // The menu is a popup window, so its content view is searched depth-first for the list of
        // menu entries.
        RecyclerView menu = findRecycler(Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView());
        // measure(0, 0) passes unspecified size specs, and the 600 by 600 layout then creates row
        // views, so getChildAt(0) returns a row.
        menu.measure(0, 0);
        menu.layout(0, 0, 600, 600);
        CourseTaps.tap(menu.getChildAt(0));
        // Waits until the backend has seen getTeacherStatus; the one extra idle after the loop
        // lets that reply be handled.
        for (int i = 0; i < 50 && !backend.methods().contains("client.ecocs.getTeacherStatus"); i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }
        ShadowLooper.idleMainLooper();
        // The grid is laid out again so both member rows exist as children after the switch to
        // editing.
        grid.measure(0, 0);
        grid.layout(0, 0, 600, 600);
        // Row 1 is Ben, the second member; his delete button removes him locally, leaving one item
        // before anything is sent.
        CourseTaps.tap(grid.getChildAt(1).findViewById(CourseIdRes.class_member_delete));
        assertEquals(1, grid.getAdapter().getItemCount());
        // search_icon is the control that confirms here, and the page finishes once the delete is
        // done.
        CourseTaps.tap(activity.findViewById(CourseIdRes.search_icon));
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }
        String body = backend.body("client.ecocs.delClassMember");
        // "%5B12%5D" is "[12]" URL-encoded, so only Ben's id 12 is sent, together with class 31.
        assertTrue(body, body.contains("&classId=31&memberIdList=%5B12%5D&"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMemberFoundByAccountIsInvited() throws Exception {
        // The search reply finds one user, Bea with id 22; the invite reply reports success.
        backend.answer("/SNS/client/ISNS/findUserV2",
                "{\"resultCode\":0,\"FindUserV2Rsp\":{\"findUserInfo\":[{\"userID\":22,\"nickName\":\"Bea\"}]}}");
        backend.answer("/SNS/client/IGroup/inviteToJoinGrp", "{\"resultCode\":0,\"InviteToJoinGrpRsp\":{\"result\":0}}");
        // The session's user id is saved and replaced with 11, then restored in finally so later
        // tests see the original.
        String user = UserSession.getInstance().getUserId();
        UserSession.getInstance().setUserId("11");
        try {
            ServiceManager.getManager().lookup("Course");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ClassAddMembersActivityProtocol protocol = new ClassAddMembersActivityProtocol();
            ClassAddMembersActivityProtocol.Request request = new ClassAddMembersActivityProtocol.Request();
            // Group "501" and class "31" are passed as strings, yet the invite body must carry the
            // group as the number 501.
            request.setGrpID("501");
            request.setClassID("31");
            request.setMembersList(new ArrayList<>());
            protocol.setRequest(request);
            // The class page's Add opens the add page; Search by account opens the search, where the number is sent.
            ActivityUtil.startActivity("add_members.activity", host, protocol);
            // Each call to next waits for the activity the previous one started and builds it from
            // that intent.
            Activity add = next(host);
            CourseTaps.tap(add.findViewById(ViewIds8.add_members_by_hw_account));
            Activity search = next(add);
            EditText account = search.findViewById(CourseIdRes.et_hw_account);
            CourseTaps.tap(account);
            account.setText("13900002222");
            // The IME search action on the field sends the search; no button is tapped.
            account.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Activity result = next(search);

            // The account found shows by its nickname; Invite and the dialog's OK invite it into the class's group.
            RecyclerView rows = result.findViewById(CourseIdRes.recycler_view);
            CourseTaps.tap(rows);
            // The first row shows the nickname from the canned findUserV2 reply.
            assertEquals("Bea", ((TextView) rows.getChildAt(0).findViewById(CourseIdRes.tv_nick_name)).getText().toString());
            CourseTaps.tap(result.findViewById(CourseIdRes.btn_invite));
            // The confirm dialog is found by the tag it was shown under.
            HwDialogFragment dialog = (HwDialogFragment) result.getFragmentManager()
                    .findFragmentByTag("CourseSearchResultActivity");
            CourseTaps.tap(dialog.getDialog().findViewById(ViewIds.dialog_tv_confirm));
            // Waits up to about 5 s for the invite request to reach the backend.
            for (int i = 0; i < 50 && backend.body("/SNS/client/IGroup/inviteToJoinGrp") == null; i++) {
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
            }
            String body = backend.body("/SNS/client/IGroup/inviteToJoinGrp");
            // 501 is the group from the request and 22 is Bea's id from the search reply.
            assertTrue(body, body.contains("\"grpID\":501") && body.contains("\"userList\":[22]"));
        } finally {
            UserSession.getInstance().setUserId(user);
        }
    }

    /**
     * Polls up to 50 times for the next started intent, sleeping 100 ms only while there is none.
     * It then loads the named activity class and builds it with that intent through setup, so the
     * activity is resumed on return.
     */
    private static Activity next(Activity from) throws Exception {
        Intent intent = null;
        for (int i = 0; i < 50 && intent == null; i++) {
            ShadowLooper.idleMainLooper();
            intent = Shadows.shadowOf(from).getNextStartedActivity();
            TimeUnit.MILLISECONDS.sleep(intent == null ? 100 : 0);
        }
        return Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Depth-first search in child order that returns the view itself if it is a RecyclerView,
     * otherwise the first one found among its descendants, or null when the tree holds none.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

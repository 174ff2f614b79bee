/*
 * Each screen test signs in as user 10086, stores a group with a set name (and one member in the
 * first test) through the group managers, opens NormalGroupActivity with that group id and then
 * waits for the screen's background load. Waiting means draining the main looper and binding every
 * row of the screen's RecyclerView, and of RecyclerViews nested in those rows, into one flat list
 * until a row shows a wanted text; assertions then count rows by view id and text. The report and
 * clear tests tap on words through ScreenTaps, while the report card test builds card type 91
 * straight from GroupNodeFactory.
 */
package com.huawei.sns.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.complain.ComplainCategoryActivity;
import com.huawei.sns.ui.group.node.GroupNodeFactory;
import com.huawei.welinknow.R;
import com.huawei.welinknow.ScreenTaps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Group details: the settings screen of a group shows its head with the group's name,
 * its members, the place of its bots, the name entry, the switches (do not disturb, pin to
 * top...) and the record entries, each in its own row of the card lists; the report card offers
 * the report entry, and the report row opens the complaint about the group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class NormalGroupDetailRowsTest {
    @After
    public void signOut() {
        // Signs out after each test, so the user id a test sets does not carry into the next one.
        AccountLoginManager.getInstance().logout();
    }

    @Test
    public void detailScreenShowsHeadNameSwitchesAndEntries() throws InterruptedException {
        AccountManager.getInstance().setUserId(10086L);
        Group group = new Group();
        group.setGroupId(42L);
        group.setGroupName("Team");
        // A group whose name was set (not built from its members' names).
        group.setNameFlag(1);
        // Asserting the insert makes a failed store stop the test here rather than show up later
        // as missing rows.
        assertTrue(GroupManager.getInstance().insertOrUpdateGroup(group));
        GroupMember bob = new GroupMember();
        // The member's group id, user id and nickname in the group.
        bob.setGroupId(42L);
        bob.setUserId(2001L);
        bob.setEncryptedInfo("Bob");
        assertTrue(GroupMemberManager.getInstance().saveMember(bob));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalGroupActivity.class);
        intent.putExtra("groupId", 42L);
        NormalGroupActivity activity = Robolectric.buildActivity(NormalGroupActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertNotNull(findList(activity.getWindow().getDecorView()));
        // Waits until the head's name shows; the rows returned are those bound in the last round.
        List<View> rows = rowsShowing(activity, R.id.tv_head_group_name, "Team");
        // Counting exactly one also fails when the same text appears in two rows under that id.
        assertEquals(1, count(rows, R.id.tv_head_group_name, "Team"));
        assertEquals(1, count(rows, R.id.text_group_name, "Team"));
        assertEquals(1, count(rows, R.id.text_switch, activity.getString(R.string.sns_normal_group_msg_disturb)));
        assertEquals(1, count(rows, R.id.text_group_name_tag,
                activity.getString(R.string.sns_normal_group_find_record)));
        GridView members = null;
        View bots = null;
        for (View row : rows) {
            // Each takes the first row that holds the view; if none does it stays null and the
            // uses below throw.
            members = members != null ? members : row.findViewById(R.id.grid_view_memeber);
            bots = bots != null ? bots : row.findViewById(R.id.bot_team_fragment);
        }
        // The place of the team's bot list is shown.
        assertEquals(View.VISIBLE, bots.getVisibility());
        // The first grid cell is built straight from the grid's adapter, so the check does not
        // depend on the grid being laid out.
        TextView first = members.getAdapter().getView(0, null, members).findViewById(R.id.text_member_name);
        assertEquals("Bob", first.getText().toString());
    }

    @Test
    public void reportRowOpensTheComplaintAboutTheGroup() throws InterruptedException {
        AccountManager.getInstance().setUserId(10086L);
        Group group = new Group();
        group.setGroupId(43L);
        group.setGroupName("Class 3");
        group.setNameFlag(1);
        assertTrue(GroupManager.getInstance().insertOrUpdateGroup(group));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalGroupActivity.class);
        intent.putExtra("groupId", 43L);
        NormalGroupActivity activity = Robolectric.buildActivity(NormalGroupActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Once the rows are there, a finger swipes down the list to the report row and taps it.
        rowsShowing(activity, R.id.text_group_name_tag, activity.getString(R.string.sns_complain));
        ScreenTaps.tapWords(activity.getWindow().getDecorView(), activity.getString(R.string.sns_complain));
        // The shadow records started activities; getNextStartedActivity hands back the oldest one
        // not yet taken, or null.
        Intent complaint = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ComplainCategoryActivity.class.getName(), complaint.getComponent().getClassName());
        // The default 0 would show that the extra is missing, since the group id is 43.
        assertEquals(43L, complaint.getLongExtra("complain_id", 0));
        assertEquals("Class 3", complaint.getStringExtra("complain_info"));
    }

    @Test
    public void reportCardOffersTheReportEntry() {
        NormalGroupActivity activity = Robolectric.buildActivity(NormalGroupActivity.class).setup().get();
        FunctionViewHolder report = new GroupNodeFactory().createViewHolder(activity,
                new FrameLayout(activity), 91);
        TextView entry = report.getItemView().findViewById(R.id.group_report);
        assertEquals(activity.getString(R.string.sns_complain), entry.getText().toString());
        // Checks only that a listener is attached, not what a click does.
        assertTrue(entry.hasOnClickListeners());
    }

    @Test
    public void clearingTheRecordsOfAGroupWithoutMessagesClosesTheWaitingDialog() throws InterruptedException {
        AccountManager.getInstance().setUserId(10086L);
        Group group = new Group();
        group.setGroupId(44L);
        group.setGroupName("Quiet");
        group.setNameFlag(1);
        assertTrue(GroupManager.getInstance().insertOrUpdateGroup(group));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalGroupActivity.class);
        intent.putExtra("groupId", 44L);
        NormalGroupActivity activity = Robolectric.buildActivity(NormalGroupActivity.class, intent).setup().get();
        String clear = activity.getString(R.string.sns_normal_group_clear_record);
        rowsShowing(activity, R.id.text_group_name_tag, clear);
        ScreenTaps.tapWords(activity.getWindow().getDecorView(), clear);
        // The latest dialog here is the confirmation opened by the tap on the clear entry; delete
        // is tapped inside it.
        ScreenTaps.tapWords(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(R.string.sns_delete));
        // Taken once after the delete tap, so the loop keeps watching this dialog even if others
        // open later.
        Dialog waiting = ShadowDialog.getLatestDialog();
        // Up to 50 rounds of 100 ms, about 5 s, for the result to close the dialog.
        for (int i = 0; i < 50 && waiting.isShowing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(waiting.isShowing());
    }

    /** The screen loads the group in the background: binds its rows until one shows the text (up to 5 s). */
    private static List<View> rowsShowing(NormalGroupActivity activity, int id, String text)
            throws InterruptedException {
        // The count is checked before each round; on the empty list it is 0, so at least one round
        // always runs, the first without sleeping, then up to 49 more after 100 ms each. If the
        // text never shows, no exception is thrown here: the last rows come back and the failure
        // falls to the caller.
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < 50 && count(rows, id, text) == 0; i++) {
            Thread.sleep(i == 0 ? 0 : 100);
            ShadowLooper.idleMainLooper();
            // A fresh list each round keeps rows bound in earlier rounds from being counted twice.
            rows = new ArrayList<>();
            bindRows(findList(activity.getWindow().getDecorView()), rows);
        }
        return rows;
    }

    /** Binds every row of the list and of the card lists inside its rows. */
    private static void bindRows(RecyclerView list, List<View> rows) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Holders come from the adapter's create and bind calls rather than the list's
            // laid-out children, so rows off the screen are bound too; a row's nested list is
            // bound right after it, depth first.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
            RecyclerView inner = findList(holder.itemView);
            if (inner != null) {
                bindRows(inner, rows);
            }
        }
    }

    /**
     * Depth-first and pre-order: the view itself counts, and the first RecyclerView met is
     * returned without looking inside it.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * findViewById also matches the row itself; a view with the id that is not a TextView, or
     * shows other text, is not counted, and texts must match exactly.
     */
    private static int count(List<View> rows, int id, String text) {
        int found = 0;
        for (View row : rows) {
            View view = row.findViewById(id);
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                found++;
            }
        }
        return found;
    }
}

/*
 * Robolectric tests for the group "@" picker and the group chat that opens it. storeGroupWithBob
 * stores group 42, "Team", with one member whose info is "Bob", and sets user id 10086 first. Each
 * test then builds ShowGroupMemberForAtActivity or GroupChatActivity with "groupId" 42 and waits
 * for the data to show. Each wait runs pending main-looper tasks and sleeps 100 ms, for up to 50
 * rounds (about 5 s). rowsOnceBobIsListed reads the picker's rows by binding every adapter
 * position into a fresh view holder, then count matches them by view id and exact text.
 */
package com.huawei.sns.ui.chat.atgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.group.NormalGroupActivity;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Mentioning members in a group chat: the "@" picker lists "all members" and then the
 * group's other members under their section title, each row with the member's name; a search there
 * lists the members it matches. In the group chat, an "@" typed opens the picker and the member
 * picked there follows the "@"; the title bar opens the group's details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class ShowGroupMemberForAtActivityTest {
    /**
     * Runs after every test, even a failed one, so the user id set in storeGroupWithBob does not
     * carry over into the next test.
     */
    @After
    public void signOut() {
        AccountLoginManager.getInstance().logout();
    }

    @Test
    public void pickerListsAllMembersEntryAndTheOtherMembers() throws Exception {
        // The group and member are stored before setup(), so they already exist when the activity
        // is created and starts loading.
        storeGroupWithBob();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowGroupMemberForAtActivity.class);
        intent.putExtra("groupId", 42L);
        ShowGroupMemberForAtActivity activity =
                Robolectric.buildActivity(ShowGroupMemberForAtActivity.class, intent).setup().get();
        // Each count must be exactly 1, so a duplicated row fails the test just as a missing one
        // does.
        List<View> rows = rowsOnceBobIsListed(activity);
        assertEquals(1, count(rows, R.id.txt_name, "Bob"));
        assertEquals(1, count(rows, R.id.txt_at_all, activity.getString(R.string.sns_at_all)));
        assertEquals(1, count(rows, R.id.text_title, activity.getString(R.string.sns_normal_group_member)));
    }

    @Test
    public void groupChatOpensItsDetailsAndPutsTheMemberPickedAfterAnAt() throws Exception {
        storeGroupWithBob();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class);
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, intent.putExtra("groupId", 42L))
                .setup().get();
        // Waits until the title is the group name, which shows that group 42 has loaded; after 50
        // rounds the loop ends quietly and a later assertion fails.
        for (int i = 0; i < 50 && !"Team".contentEquals(chat.getTitle()); i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }
        // The title bar's end icon opens the group's details.
        ScreenTaps.tap(chat.getActionBar().getCustomView().findViewById(R.id.sns_action_bar_end_layout));
        // getNextStartedActivityForResult removes the start it returns, so the next call, after
        // typing "@", gets the picker's start and not this one.
        Intent details = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(NormalGroupActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(42L, details.getLongExtra("groupId", 0));

        // Typing "@" opens the picker; the member picked there follows the "@".
        ((EditText) chat.findViewById(R.id.text_input)).append("@");
        Intent at = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        // The picker is built from the exact intent the chat started, so it gets the chat's
        // extras; the same intent is passed to receiveResult below to match the request.
        ShowGroupMemberForAtActivity picker = Robolectric.buildActivity(ShowGroupMemberForAtActivity.class, at)
                .setup().get();
        assertEquals(1, count(rowsOnceBobIsListed(picker), R.id.txt_name, "Bob"));
        ScreenTaps.tapWords(picker.getWindow().getDecorView(), "Bob");
        // Robolectric does not pass results between activities on its own; receiveResult hands the
        // picker's result code and intent to the chat as its answer to the "@" request.
        Shadows.shadowOf(chat).receiveResult(at, Shadows.shadowOf(picker).getResultCode(),
                Shadows.shadowOf(picker).getResultIntent());
        // The typed "@" is followed by the picked name and one trailing space.
        assertEquals("@Bob ", chat.inputModView.getInputEdit().toString());
    }

    @Test
    public void searchingThePickerListsTheMatchAndPicksIt() throws Exception {
        storeGroupWithBob();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowGroupMemberForAtActivity.class);
        ShowGroupMemberForAtActivity picker = Robolectric.buildActivity(ShowGroupMemberForAtActivity.class,
                intent.putExtra("groupId", 42L)).setup().get();
        // Waiting for Bob first makes the search run over a loaded list, not an empty one.
        rowsOnceBobIsListed(picker);
        ((HwSearchView) picker.findViewById(R.id.search_view)).setQuery("Bo", true);
        View root = picker.getWindow().getDecorView();
        // The search's rows replace the whole list, the "all members" entry with it.
        for (int i = 0; i < 50 && ScreenTaps.shows(root, picker.getString(R.string.sns_at_all)); i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
        }
        ScreenTaps.tapWords(root, "Bob");
        // The picked member's name comes back in the result intent's "userName" extra.
        assertEquals("Bob", Shadows.shadowOf(picker).getResultIntent().getStringExtra("userName"));
    }

    private static void storeGroupWithBob() {
        AccountManager.getInstance().setUserId(10086L);
        Group group = new Group();
        group.setGroupId(42L);
        group.setGroupName("Team");
        // assertTrue fails at once if a store returns false, rather than letting the later polls
        // time out.
        assertTrue(GroupManager.getInstance().insertOrUpdateGroup(group));
        GroupMember bob = new GroupMember();
        // The member's group id and user id.
        bob.setGroupId(42L);
        bob.setUserId(2001L);
        // Stored as the member's nickname in the group.
        bob.setEncryptedInfo("Bob");
        assertTrue(GroupMemberManager.getInstance().saveMember(bob));
    }

    private static List<View> rowsOnceBobIsListed(ShowGroupMemberForAtActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.list_groupMenber);
        List<View> rows = new ArrayList<>();
        // rows starts empty, so the condition holds on the first pass and the list is always bound
        // at least once. Each round clears and rebinds, so the returned rows are the latest
        // binding only. If Bob never appears, the last binding is returned and the caller's count
        // fails.
        for (int i = 0; i < 50 && count(rows, R.id.txt_name, "Bob") == 0; i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
            rows.clear();
            bindRows(list, rows);
        }
        return rows;
    }

    /** Binds every row of the list and of the titled lists inside its rows. */
    private static void bindRows(RecyclerView list, List<View> rows) {
        // Creating and binding holders straight through the adapter reads every position, whether
        // or not the list has laid it out; a null adapter adds no rows.
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
            // Depth first: a row's nested rows follow it in the output, and only the first nested
            // list in the row is bound.
            RecyclerView inner = findList(holder.itemView);
            if (inner != null) {
                bindRows(inner, rows);
            }
        }
    }

    /**
     * Returns the view itself if it is a RecyclerView, otherwise the first one found in child
     * order, or null. A view that is not a ViewGroup ends the loop at once.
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

    private static int count(List<View> rows, int id, String text) {
        int found = 0;
        for (View row : rows) {
            // findViewById returns only its first match (the row itself included), so each row
            // adds at most one to the count.
            View view = row.findViewById(id);
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                found++;
            }
        }
        return found;
    }
}

/*
 * Robolectric tests for SingleChatDetailActivity. openDetails stores a followed user with the
 * given id, nickname and name type for account 10086, opens the details for that "userId", and
 * keeps the activity in opened. It collects the rows by binding every adapter position of the
 * first RecyclerView in the window, and of any list nested in a row. It retries until a row holds
 * the member grid. The tests then check rows by view id and exact text, or tap the activity's
 * window.
 */
package com.huawei.sns.ui.chat.singledetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.complain.ComplainCategoryActivity;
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
import java.util.concurrent.locks.LockSupport;

/**
 * One-to-one chat details: the details of a friend's chat show the friend in
 * the member grid, the switches and the record entries, and its report entry opens the complaint
 * about the friend; the details of a bot's chat show the bot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class SingleChatDetailRowsTest {
    /**
     * Set by openDetails and read by tests that tap the window, so it is valid only after
     * openDetails has run in the same test.
     */
    private SingleChatDetailActivity opened;

    @After
    public void signOut() {
        AccountLoginManager.getInstance().logout();
    }

    @Test
    public void friendDetailsShowTheFriendSwitchesAndEntries() {
        List<View> rows = openDetails(7654321L, "Carol", 0);
        GridView members = null;
        for (View row : rows) {
            // Keeps the first grid found; later rows never replace it.
            members = members != null ? members : row.findViewById(R.id.grid_view_memeber);
        }
        // Asks the grid's adapter for position 0 directly, with no recycled view, so the first
        // member's name can be read even if the grid has not laid it out.
        TextView first = members.getAdapter().getView(0, null, members).findViewById(R.id.text_member_name);
        assertEquals("Carol", first.getText().toString());
        assertEquals(1, count(rows, R.id.text_switch, RuntimeEnvironment.getApplication()
                .getString(R.string.sns_set_conversation_top)));
        assertEquals(1, count(rows, R.id.text_group_name_tag, RuntimeEnvironment.getApplication()
                .getString(R.string.sns_normal_group_find_record)));
    }

    @Test
    public void reportEntryOpensTheComplaintAboutTheFriend() {
        List<View> rows = openDetails(7654323L, "Dave", 0);
        String report = RuntimeEnvironment.getApplication().getString(R.string.sns_complain);
        // The report row must appear exactly once, so the tap below has a single target.
        assertEquals(1, count(rows, R.id.text_group_name_tag, report));
        // A finger swipes down the details to the report row and taps it.
        ScreenTaps.tapWords(opened.getWindow().getDecorView(), report);
        // The start is read from the application's record of started activities. The complaint
        // carries the user id as "complain_id" and the nickname as "complain_info".
        Intent complaint = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ComplainCategoryActivity.class.getName(), complaint.getComponent().getClassName());
        assertEquals(7654323L, complaint.getLongExtra("complain_id", 0));
        assertEquals("Dave", complaint.getStringExtra("complain_info"));
    }

    @Test
    public void botDetailsShowTheBot() {
        // Name type 28 marks a bot.
        List<View> rows = openDetails(7654322L, "Helper", 28);
        // A bot's details show its nickname in the bot title row rather than in the member grid.
        assertEquals(1, count(rows, R.id.tv_chat_bot_title, "Helper"));
    }

    private List<View> openDetails(long userId, String nickName, int nameType) {
        AccountManager.getInstance().setUserId(10086L);
        User user = new User();
        user.setUserId(userId);
        user.setNickName(nickName);
        user.setNameType(nameType);
        user.setFollowFlag(1);
        assertTrue(UserManager2.getInstance().insertUser(user));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatDetailActivity.class);
        intent.putExtra("userId", userId);
        SingleChatDetailActivity activity =
                Robolectric.buildActivity(SingleChatDetailActivity.class, intent).setup().get();
        opened = activity;
        // Runs the main-looper tasks queued during setup() before the first bind.
        ShadowLooper.idleMainLooper();
        List<View> rows = new ArrayList<>();
        bindRows(findList(activity.getWindow().getDecorView()), rows);
        // The rows come once the details have loaded, which can take a moment on a loaded machine.
        for (int i = 0; i < 50 && rows.stream().noneMatch(row -> row.findViewById(R.id.grid_view_memeber) != null); i++) {
            LockSupport.parkNanos(100_000_000L);
            ShadowLooper.idleMainLooper();
            rows.clear();
            bindRows(findList(activity.getWindow().getDecorView()), rows);
        }
        return rows;
    }

    /** Binds every row of the list and of the card lists inside its rows. */
    private static void bindRows(RecyclerView list, List<View> rows) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A null adapter adds no rows. Every position gets a fresh holder, so rows are read
        // whether or not the list has laid them out.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
            // A card list inside a row is bound right after that row, depth first, and only the
            // first nested list in each row is bound.
            RecyclerView inner = findList(holder.itemView);
            if (inner != null) {
                bindRows(inner, rows);
            }
        }
    }

    /**
     * Depth-first search returning the first RecyclerView at or below the view, in child order, or
     * null if there is none.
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
            // findViewById returns only its first match, so each row adds at most one to the
            // count.
            View view = row.findViewById(id);
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                found++;
            }
        }
        return found;
    }
}

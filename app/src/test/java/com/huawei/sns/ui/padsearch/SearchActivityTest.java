/*
 * Each test starts a local IM server for user 10086 through TestServers and, in finally, signs out
 * and closes it whatever the outcome. The first stores contact Carol, launches MarketActivity and
 * waits for IMManager to report a login, opens SearchActivity and feeds the query straight to
 * onQueryTextChange, then polls the result fragment's list for the search-friends row and Carol's
 * row, clicks hers and polls for the started chat. The second stores a contact with a Chinese name
 * and polls until the list shows it for the initials zs.
 */
package com.huawei.sns.ui.padsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.IMManager;
import com.huawei.appgallery.quicknotekit.LocalImServer;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.welinklite.MarketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Search: typing a contact's name in the search screen lists the contact, and ends the result list with the
 * search-friends row for the keyword; the contact's row opens the chat with them (its keys first, against the IM
 * and key servers' stand-ins). The pinyin initials of a Chinese name list that contact too.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Test
    public void typedNameListsTheContactWhoseRowOpensTheChat() throws Exception {
        LocalImServer im = TestServers.im(10086L);
        try {
            User carol = new User();
            carol.setUserId(7654321L);
            carol.setNickName("Carol");
            carol.setFollowFlag(1);
            assertTrue(UserManager2.getInstance().insertUser(carol));
            Robolectric.buildActivity(MarketActivity.class).setup();
            // Up to 150 rounds of 100 ms, about 15 s; the test goes on even if no login is
            // reported.
            for (int i = 0; i < 150 && !IMManager.getInstance().isLogged(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
            ShadowLooper.idleMainLooper();

            // The listener is called directly, not through typing in the search box.
            activity.onQueryTextChange("Carol");
            Fragment results = activity.getSupportFragmentManager().findFragmentByTag("conversationSearchFragmentTag");
            ViewGroup list = results.getView().findViewById(ResourceIds27.common_recycleview);
            View searchRow = null;
            View contactRow = null;
            // The search runs on the task's background thread; its result is posted to the main looper.
            for (int i = 0; i < 250 && (searchRow == null || contactRow == null); i++) {
                // Each round waits 20 ms, up to 250 rounds, about 5 s, until both rows have been
                // found.
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                for (int child = 0; child < list.getChildCount(); child++) {
                    View row = list.getChildAt(child);
                    View search = row.findViewById(ResourceIds.sns_search_item);
                    // The search-friends row also shows the keyword, so only a row without the
                    // search item view can be taken as the contact's row; each find is kept
                    // through later passes.
                    searchRow = search != null && search.getVisibility() == View.VISIBLE ? search : searchRow;
                    contactRow = search == null && shows(row, "Carol") ? row : contactRow;
                }
            }
            // searchRow is the search item view itself, not its row.
            assertEquals("Carol", ((TextView) searchRow.findViewById(ResourceIds.sns_tv_search_text)).getText().toString());

            // True only if part of the row lies on screen.
            assertTrue(contactRow.getGlobalVisibleRect(new Rect()));
            // Past the fast-tap guard.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            contactRow.performClick();
            Intent chat = null;
            // Polls up to about 15 s (150 rounds of 100 ms); each getNextStartedActivity call
            // takes the started intent off the record, so the first non-null one ends the loop.
            for (int i = 0; i < 150 && chat == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                chat = Shadows.shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull(chat);
            assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
            // Default 0 stands for a missing extra.
            assertEquals(7654321L, chat.getLongExtra("userId", 0));
        } finally {
            AccountLoginManager.getInstance().logout();
            TestServers.close(im);
        }
    }

    @Test
    public void typedPinyinListsTheContactWithAChineseName() throws Exception {
        LocalImServer im = TestServers.im(10086L);
        try {
            User zhang = new User();
            zhang.setUserId(7654322L);
            zhang.setNickName("\u5f20\u4e09");
            zhang.setFollowFlag(1);
            // updateUser must return true here for the test to go on.
            assertTrue(UserManager2.getInstance().updateUser(zhang));
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
            activity.onQueryTextChange("zs");
            View list = activity.getSupportFragmentManager().findFragmentByTag("conversationSearchFragmentTag").getView();
            boolean listed = false;
            // Same budget as the first test's search: 250 rounds of 20 ms, about 5 s.
            for (int i = 0; i < 250 && !listed; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                listed = shows(list, "\u5f20\u4e09");
            }
            assertTrue(listed);
        } finally {
            AccountLoginManager.getInstance().logout();
            TestServers.close(im);
        }
    }

    /**
     * Only TextViews that are shown count; contentEquals compares the whole text as characters, so
     * styling spans don't matter but a partial match fails. The first matching TextView ends the
     * walk.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown()) {
            return text.contentEquals(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}

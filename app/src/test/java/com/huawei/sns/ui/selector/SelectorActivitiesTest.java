/*
 * Robolectric tests that open each recipient picker on a 360 by 800 dp, xxhdpi screen and check
 * what it shows first. Most of them go through open, which starts the activity, drains the main
 * looper and asserts that the picker did not close itself. The send-card test builds its own
 * launch intent instead. It also writes an account id and two friends into the shared account and
 * user managers, and signs out at its end.
 */
package com.huawei.sns.ui.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.user.User;
import com.huawei.sns.welink.selector.ui.AddressSelectorActivity;
import com.huawei.sns.welink.selector.ui.GroupUserSelectorActivity;
import com.huawei.welinknow.ScreenTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Picking recipients: each picker opens with its search field; with no contacts the
 * multi-select user picker hides its list and search bar. A chat's send-card picker lists the other
 * friends by name, and a tap on one asks to send that friend's card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class SelectorActivitiesTest {
    /**
     * Returns a picker once create, start and resume have run and the work they posted to the main
     * looper has been handled. The assertion fails the test at once if the activity called finish
     * during startup.
     */
    private static <T extends Activity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        return activity;
    }

    @Test
    public void userPickerWithoutContactsHidesItsListAndSearchBar() {
        UserSelectorActivity activity = open(UserSelectorActivity.class);

        // No friends are inserted before this picker opens, so both views must be GONE rather than
        // shown empty.
        assertEquals(View.GONE, activity.findViewById(ResourceIds27.sns_fast_search_list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ResourceIds27.friendselector_searchbar).getVisibility());
    }

    @Test
    public void sendCardPickerListsFriendsAndAsksToSendThePickedFriendsCard() {
        // The account id is set before any friend is inserted. The logout at the end of the test
        // clears it again.
        AccountManager.getInstance().setUserId(10086L);
        for (String name : new String[] {"Ann", "Bob"}) {
            User friend = new User();
            // Ann gets 4711 and Bob gets 4712. 4711 is also the uId extra below, which makes Ann
            // the chat partner and leaves Bob as the friend to tap.
            friend.setUserId("Ann".equals(name) ? 4711L : 4712L);
            friend.setNickName(name);
            friend.setFollowFlag(1);
            // insertUser must report success, so the picker never opens with a friend missing.
            assertTrue(UserManager2.getInstance().insertUser(friend));
        }
        // As the chat with Ann opens the picker from its "+" panel's card entry.
        Intent card = new Intent(RuntimeEnvironment.getApplication(), UserSelectorActivity.class)
                .putExtra("select_mode", 0).putExtra("uId", 4711L).putExtra("isSendCard", true)
                .putExtra("isContainSelf", false);
        // Built from the intent, not through open, because the extras must be present at creation.
        // This path has no finishing check.
        UserSelectorActivity activity = Robolectric.buildActivity(UserSelectorActivity.class, card).setup().get();
        ShadowLooper.idleMainLooper();

        // tapWords finds the view that shows "Bob" anywhere in the window and taps it.
        ScreenTaps.tapWords(activity.getWindow().getDecorView(), "Bob");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        TextView message = ask.findViewById(ResourceIds27.sns_custom_dialog_message);
        // The expected text comes from the same format resource filled with "Bob", so the check
        // does not depend on the wording of the locale.
        assertEquals(activity.getString(SnsResource.sns_send_vcard, "Bob"), message.getText().toString());
        AccountLoginManager.getInstance().logout();
    }

    @Test
    public void contactAndAddressPickersOpenWithTheirSearchField() {
        assertNotNull(open(ContactSelectorActivity.class).findViewById(ResourceIds27.search_view));
        assertNotNull(open(AddressSelectorActivity.class).findViewById(ResourceIds27.search_view));
    }

    @Test
    public void addressPickerShowsItsTitleBarAndGroupTabAndItsCancelIconClosesIt() {
        AddressSelectorActivity activity = open(AddressSelectorActivity.class);
        View window = activity.getWindow().getDecorView();

        TextView title = window.findViewById(ResourceIds27.sns_action_bar_title_one);
        assertFalse(title.getText().toString().isEmpty());
        // "android:switcher:<pager id>:1" is the tag that FragmentPagerAdapter gives the page at
        // position 1, so this is the pager's second page.
        View groupTab = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + ResourceIds27.main_viewpager + ":1").getView();
        assertEquals(View.VISIBLE, groupTab.findViewById(ResourceIds27.member_select).getVisibility());

        // Tapping the start slot of the title bar must finish the activity.
        ScreenTaps.tap(window.findViewById(ResourceIds27.sns_action_bar_start_layout));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void memberPhoneContactAndOrganisationPickersOpenWithTheirLists() {
        assertNotNull(open(GroupUserSelectorActivity.class).findViewById(ResourceIds27.sns_fast_search_list));
        assertNotNull(open(ImportPhoneContactsActivity.class).findViewById(ResourceIds27.sns_fast_search_list));
        UserSelectorOrgActivity organisation = open(UserSelectorOrgActivity.class);
        // The organisation picker hosts its list as a fragment, looked up by its container id.
        assertNotNull(organisation.getSupportFragmentManager().findFragmentById(ResourceIds27.organization_contact_fragment));
    }

    @Test
    public void groupPickerShowsItsGroupList() {
        GroupSelectorActivity activity = open(GroupSelectorActivity.class);

        assertEquals(View.VISIBLE, activity.findViewById(ResourceIds27.list_group).getVisibility());
        // The group list is visible and the network error panel stays GONE.
        assertEquals(View.GONE, activity.findViewById(ResourceIds27.network_error_layout).getVisibility());
    }
}

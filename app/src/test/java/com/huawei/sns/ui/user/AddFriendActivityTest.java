/*
 * Robolectric tests of the add-friend screen at a fixed 360x800 dp xxhdpi size, so laid-out
 * positions repeat from run to run. Search tests type into the search view and read the search
 * row. Server tests point the social server base URL at a local store server, fake a signed-in
 * user and an active SNS session, and script the user lookup and friend-add answers. They then
 * follow the started intents to the user detail page. Static helpers poll the main looper for
 * text, lay the window out at screen size and tap views with real touch events. Tests that set
 * account or session singletons reset them in a finally block, because those singletons outlive
 * one test.
 */
package com.huawei.sns.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.TokenTools;
import com.huawei.sns.server.SnsSession;
import com.huawei.sns.ui.dialog.MyCustomDialog;
import com.huawei.sns.welink.qrcode.ui.QRCodeActivity;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;
import com.huawei.welinknow.R;
import com.huawei.welinknow.ScreenTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Adding a friend: typed text shows a search row with the trimmed text; clearing the
 * text hides the row again. Searching an account finds the user on the SNS server (/findUserV2) and
 * opens their page, whose add button asks the server to add them (/addFriendV2); once added, the page
 * offers to send them a message. A user who verifies requests is sent the note typed in the dialog.
 * In China the page offers phone contacts, scan and my QR code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class AddFriendActivityTest {
    @Test
    public void typedTextShowsTheTrimmedSearchRow() {
        AddFriendActivity activity = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        HwSearchView searchView = activity.findViewById(ResourceIds27.search_view);
        View searchRow = activity.findViewById(ResourceIds27.sns_search_item);

        // Passing false only changes the text without submitting, so the row reacts to the text
        // itself. The padded query checks that the row shows the text with its outer spaces
        // trimmed.
        searchView.setQuery("  alice ", false);
        assertEquals(View.VISIBLE, searchRow.getVisibility());
        assertEquals("alice", ((TextView) activity.findViewById(ResourceIds27.sns_tv_search_text)).getText().toString());

        // Whitespace-only text trims to empty, which must hide the row again.
        searchView.setQuery("   ", false);
        assertEquals(View.GONE, searchRow.getVisibility());
    }

    @Test
    public void pageInChinaOffersContactsScanAndMyQrCodeCards() throws Exception {
        WeLinkUser account = new WeLinkUser();
        // The account's country code selects the China layout whose cards the test waits for.
        account.setUserCountryCode("CN");
        AccountUserInfoManager.getInstance().setWeLinkUser(account);
        try {
            AddFriendActivity activity = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
            View window = activity.getWindow().getDecorView();
            waitFor(window, activity.getString(SnsResource.sns_add_friend_contact_title));
            waitFor(window, activity.getString(SnsResource.sns_menu_sweep));

            // The tap is made of real touch events, so the card must be laid out, shown and on
            // screen. The next started intent must then name the QR code activity.
            tap(waitFor(window, activity.getString(SnsResource.sns_my_qrcode_card)));
            assertEquals(QRCodeActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Cleared in finally so the China account does not carry into later tests that share
            // the singleton.
            AccountUserInfoManager.getInstance().setWeLinkUser(null);
        }
    }

    @Test
    public void foundUsersPageOffersToAddThem() throws Exception {
        // Try-with-resources closes the local server even when an assertion fails; signOut still
        // runs after it.
        try (LocalStoreServer server = TestServers.store()) {
            // Gender 0 in the scripted lookup answer makes the add go through without the note
            // dialog.
            UserDetailActivity page = tapAddOnFoundUsersPage(server, 0);
            // Polls up to 50 times at 100 ms, about 5 s, until the recorded add request body names
            // the searched account.
            for (int i = 0; i < 50 && !String.valueOf(server.body("/SNS/client/IFriend/addFriendV2")).contains("\"userAccount\":\"alicewang\""); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }

            // Even on the path without a dialog, the request body carries a verifyNote key.
            assertTrue(server.body("/SNS/client/IFriend/addFriendV2").contains("\"verifyNote\""));
            // Added (result 0): Alice is stored as a friend and her page offers to send her a message.
            waitFor(page.getWindow().getDecorView(), page.getString(R.string.sns_send_message));
        } finally {
            signOut();
        }
    }

    @Test
    public void userWhoVerifiesRequestsGetsTheNoteTypedInTheDialog() throws Exception {
        try (LocalStoreServer server = TestServers.store()) {
            // Gender 1 makes the page ask for a note in a dialog before it sends the add.
            UserDetailActivity page = tapAddOnFoundUsersPage(server, 1);
            Dialog dialog = null;
            // Keeps polling until the latest dialog is the custom note dialog; a dialog of any
            // other type does not end the loop.
            for (int i = 0; i < 50 && !(dialog instanceof MyCustomDialog); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                dialog = ShadowDialog.getLatestDialog();
            }
            View window = dialog.getWindow().getDecorView();
            // The edit field is tapped first, as a user focuses it, before the note text is set.
            ScreenTaps.tap(window.findViewById(R.id.username_edit));
            ((TextView) window.findViewById(R.id.username_edit)).setText("Hi, it is Bob");
            // button1 confirms the dialog. The add request is only recorded after that, so the
            // loop waits for a non-null body.
            ScreenTaps.tap(window.findViewById(R.id.button1));
            for (int i = 0; i < 50 && server.body("/SNS/client/IFriend/addFriendV2") == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }

            assertTrue(server.body("/SNS/client/IFriend/addFriendV2").contains("\"verifyNote\":\"Hi, it is Bob\""));
            // The add is through before the test ends: a friend stored later would be the next test's.
            waitFor(page.getWindow().getDecorView(), page.getString(R.string.sns_send_message));
        } finally {
            signOut();
        }
    }

    /** Finds the account alicewang (gender 0: adds without asking; 1: asks for a note) and taps Add friend on her page. */
    private static UserDetailActivity tapAddOnFoundUsersPage(LocalStoreServer server, int gender) throws Exception {
        // The scripted lookup returns one user with id 555, the value later read back from the
        // intent extra. siteID is taken from the current region code rather than a fixed number.
        server.answer("/SNS/client/ISNS/findUserV2", "{\"resultCode\":0,\"FindUserV2Rsp\":{\"findUserInfo\":[{\"userID\":555,"
                + "\"nickName\":\"Alice\",\"gender\":" + gender + ",\"siteID\":" + RegionUtils.getCurrentRegionCode() + ",\"rCY\":\"CN\"}]}}");
        // Result 0 in the add answer is the added outcome, after which the page shows the
        // send-message entry.
        server.answer("/SNS/client/IFriend/addFriendV2", "{\"resultCode\":0,\"AddFriendV2Rsp\":{\"result\":0}}");
        // Requests go to the local server through this system property; signOut clears it.
        System.setProperty("grs.url.social.socialServer", server.baseUrl() + "/SNS/client/");
        WeLinkUser account = new WeLinkUser();
        account.setUserCountryCode("CN");
        AccountUserInfoManager.getInstance().setWeLinkUser(account);
        // A user id, a cached token and an active session of 3600 seconds make the requests go out
        // as a signed-in user.
        AccountManager.getInstance().setUserId(10086L);
        TokenTools.cacheToken("at-10086");
        SnsSession.getInstance().setExpirySeconds(3600);
        SnsSession.getInstance().setActive(true);
        ServiceManager.getManager().lookup("ModuleSNS");
        AddFriendActivity activity = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        ((HwSearchView) activity.findViewById(ResourceIds27.search_view)).setQuery("alicewang", false);

        // Tapping the search row starts the lookup, then the loop polls up to 5 s for the started
        // detail intent.
        tap(activity.findViewById(ResourceIds27.sns_search_item));
        Intent found = null;
        for (int i = 0; i < 50 && found == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            found = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        // The extra must equal the scripted id 555; the default of 0 would mean the extra is
        // missing.
        assertEquals(555L, found.getLongExtra("bundleKeyUserId", 0));
        // The detail page is built from that same intent, so it reads the same extras.
        UserDetailActivity page = Robolectric.buildActivity(UserDetailActivity.class, found).setup().get();
        tap(waitFor(page.getWindow().getDecorView(), page.getString(SnsResource.sns_add_friend)));
        return page;
    }

    /**
     * Undoes each global that tapAddOnFoundUsersPage sets: the server property, the account, the
     * session flag, the login and the stored account info.
     */
    private static void signOut() {
        System.clearProperty("grs.url.social.socialServer");
        AccountUserInfoManager.getInstance().setWeLinkUser(null);
        SnsSession.getInstance().setActive(false);
        AccountLoginManager.getInstance().logout();
        AccountManager.getInstance().clearAccountInfo();
    }

    /** Lays the window out as a 1080 x 2400 phone until a view shows the text (up to 5 s). */
    private static View waitFor(View window, String text) throws InterruptedException {
        View found = null;
        for (int i = 0; i < 50 && found == null; i++) {
            Thread.sleep(i == 0 ? 0 : 100);
            ShadowLooper.idleMainLooper();
            layOut(window);
            found = find(window, text);
        }
        assertNotNull(text + " does not show", found);
        return found;
    }

    private static View find(View view, String text) {
        // Only a shown TextView whose text equals the target exactly matches, so hidden copies and
        // longer strings are skipped. The search is depth-first and the first match wins.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof check sits in the loop condition, so a leaf view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void layOut(View root) {
        DisplayMetrics screen = root.getResources().getDisplayMetrics();
        // Both specs are EXACTLY at the display size. With the class qualifiers, 360x800 dp at the
        // xxhdpi factor of 3 gives 1080 x 2400 px.
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
    }

    /** Touches the middle of what shows of the view, as a finger does; the view must be shown and on screen. */
    private static void tap(View view) {
        layOut(view.getRootView());
        Rect shown = new Rect();
        // getGlobalVisibleRect gives false or an empty rect for a view that is clipped away or off
        // screen. In that case the tap fails loudly instead of landing elsewhere.
        assertTrue(view + " is not on the screen", view.isShown() && view.getGlobalVisibleRect(shown)
            && !shown.isEmpty());
        long now = SystemClock.uptimeMillis();
        // Down and up land on the same point, with the up 60 ms after the down. That is well short
        // of a long press, so the gesture counts as a click.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
            shown.exactCenterX(), shown.exactCenterY(), 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP,
            shown.exactCenterX(), shown.exactCenterY(), 0));
        // Drains the looper so click handlers posted by the touch run before the helper returns.
        ShadowLooper.idleMainLooper();
    }
}

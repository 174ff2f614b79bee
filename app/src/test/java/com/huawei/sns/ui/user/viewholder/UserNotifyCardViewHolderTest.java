/*
 * Runs the friend-request row and the request list screen under Robolectric on a 360 x 800 dp
 * xxhdpi screen. One test binds a single row twice with opposite notified sides and checks which
 * button shows. The other test answers the SNS calls from a local server, sets up a signed-in
 * session, taps the "Accept" text and waits for "Added". The helpers idle the main looper, lay the
 * window out to the screen size, and find and tap views by their visible text the way a finger
 * would.
 */
package com.huawei.sns.ui.user.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.NotifyManager;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.TokenTools;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.UserNodeFactory;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.server.SnsSession;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.user.UserNotifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * Friend requests: a request to verify again offers "accept" only to the side it was sent
 * to; the side that sent it gets "add". Accepting a request from the list answers it on the SNS
 * server (/replyAddFrd, /delFrdNotifyList); the "sending" dialog then closes and the row shows the
 * requester added.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class UserNotifyCardViewHolderTest {
    @Test
    public void reverifyRequestOffersAcceptOnlyToTheNotifiedSide() {
        // The activity only supplies a context and a parent for the row; the row is bound by hand
        // below, not through the screen's list.
        UserNotifyActivity activity = Robolectric.buildActivity(UserNotifyActivity.class).setup().get();
        FunctionViewHolder row = new UserNodeFactory().createViewHolder(activity, new FrameLayout(activity), 27);
        View item = row.getItemView();
        UserNotify request = new UserNotify();
        request.setUserId(77L);
        request.setAddState(UserNotify.UserNotifyType.NEED_REVERIFY);

        // With notified side 1 the row must show accept and hide add.
        request.setNotifiedSide(1);
        row.setCard(request);
        row.bindCard(request);
        assertEquals(View.VISIBLE, item.findViewById(ResourceIds27.button_accept).getVisibility());
        assertEquals(View.GONE, item.findViewById(ResourceIds27.button_add).getVisibility());

        // The same row is bound again with side 0, so each bind has to set both buttons'
        // visibility; a bind that only showed one button would leave accept visible from the first
        // pass.
        request.setNotifiedSide(0);
        row.bindCard(request);
        assertEquals(View.VISIBLE, item.findViewById(ResourceIds27.button_add).getVisibility());
        assertEquals(View.GONE, item.findViewById(ResourceIds27.button_accept).getVisibility());
    }

    @Test
    public void acceptedRequestClosesTheSendingDialogAndShowsTheRequesterAdded() throws Exception {
        // Closing the server ends the try; the finally block resets the process-wide account and
        // session singletons whether or not an assertion fails.
        try (LocalStoreServer server = TestServers.store()) {
            server.answer("/SNS/client/IFriend/replyAddFrd", "{\"resultCode\":0,\"ReplyAddFrdRsp\":{\"result\":0}}");
            server.answer("/SNS/client/IFriend/delFrdNotifyList", "{\"resultCode\":0,\"DelFrdNotifyListRsp\":{}}");
            // Points the social server address at the local server; the property outlives this
            // test, which is why the finally block clears it.
            System.setProperty("grs.url.social.socialServer", server.baseUrl() + "/SNS/client/");
            // Builds a signed-in state for the reply: country code, user id 10086, a cached token
            // and an active session lasting 3600 s (one hour).
            WeLinkUser account = new WeLinkUser();
            account.setUserCountryCode("CN");
            AccountUserInfoManager.getInstance().setWeLinkUser(account);
            AccountManager.getInstance().setUserId(10086L);
            TokenTools.cacheToken("at-10086");
            SnsSession.getInstance().setExpirySeconds(3600);
            SnsSession.getInstance().setActive(true);
            User dana = new User();
            dana.setUserId(88L);
            dana.setNickName("Dana");
            // Dana is stored as a user and as one pending NEED_VERIFY request before the activity
            // is built, so the screen can load that row when it opens.
            assertTrue(UserManager2.getInstance().insertUser(dana));
            UserNotify request = new UserNotify();
            request.setUserId(88L);
            request.setNickName("Dana");
            request.setAddState(UserNotify.UserNotifyType.NEED_VERIFY);
            assertTrue(NotifyManager.getInstance().updateNotifies(Collections.singletonList(request), null, null));
            UserNotifyActivity activity = Robolectric.buildActivity(UserNotifyActivity.class).setup().get();
            View window = activity.getWindow().getDecorView();

            // waitFor gives up after about 5 s and returns null; tap then fails, so the test stops
            // if "Accept" never shows.
            tap(waitFor(window, "Accept"));
            // Each try sleeps and idles the main looper, which gives the local server's replies
            // time to arrive and update the row.
            View added = waitFor(window, "Added");

            assertNotNull(added);
            // find returns null once no shown view reads "Accept", so after the reply that button
            // is hidden or gone.
            assertEquals(null, find(window, "Accept"));
            // The latest dialog that Robolectric recorded is taken as the "sending" dialog, and it
            // must no longer be showing.
            Dialog sending = ShadowDialog.getLatestDialog();
            assertFalse(sending.isShowing());
        } finally {
            System.clearProperty("grs.url.social.socialServer");
            AccountUserInfoManager.getInstance().setWeLinkUser(null);
            SnsSession.getInstance().setActive(false);
            AccountLoginManager.getInstance().logout();
            AccountManager.getInstance().clearAccountInfo();
        }
    }

    /** Lays the window out as a 1080 x 2400 phone until a view shows the text (up to 5 s). */
    private static View waitFor(View window, String text) throws InterruptedException {
        // Tries up to 50 times; the first try does not sleep and each later one sleeps 100 ms, so
        // it waits at most 49 × 100 = 4.9 s before returning null.
        View found = null;
        for (int i = 0; i < 50 && found == null; i++) {
            Thread.sleep(i == 0 ? 0 : 100);
            // Idling runs work posted to the main thread, and a fresh layout brings isShown and
            // view positions up to date before the search.
            ShadowLooper.idleMainLooper();
            layOut(window);
            found = find(window, text);
        }
        return found;
    }

    private static View find(View view, String text) {
        // Buttons match because they are TextViews, and contentEquals compares characters only, so
        // styled text matches too.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Searches depth-first in child order and returns the first match; for a view that is not
        // a group the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void layOut(View root) {
        // Under the test's qualifiers, w360dp-h800dp at xxhdpi (3 px per dp), the display is 360 ×
        // 3 = 1080 by 800 × 3 = 2400 pixels, and the root is measured and placed at exactly that
        // size.
        DisplayMetrics screen = root.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
    }

    /** Touches the middle of what shows of the view, as a finger does; the view must be shown and on screen. */
    private static void tap(View view) {
        // Lays the window out first so that the visible rectangle reflects its current state.
        layOut(view.getRootView());
        Rect shown = new Rect();
        // The view must be shown and have a non-empty visible part, otherwise a touch at its
        // centre would hit another view or nothing.
        assertTrue(view + " is not on the screen", view != null && view.isShown() && view.getGlobalVisibleRect(shown)
            && !shown.isEmpty());
        // Down and up share one point and one down time; the up comes 60 ms later, so the gesture
        // reads as a short tap.
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
            shown.exactCenterX(), shown.exactCenterY(), 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP,
            shown.exactCenterX(), shown.exactCenterY(), 0));
        // The click that the up event triggers is posted to the main looper, so idling it delivers
        // the click before tap returns.
        ShadowLooper.idleMainLooper();
    }
}

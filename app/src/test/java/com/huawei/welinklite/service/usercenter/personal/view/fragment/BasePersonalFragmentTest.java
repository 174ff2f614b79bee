/*
 * showMe creates the personal centre fragment through the Launcher from its route name and adds it
 * to a bare FragmentActivity. clickRow finds a row by its title text, climbs to the nearest
 * ancestor that has a click listener, taps it and returns the started intent; findText searches
 * views depth-first. The nickname test drives LoginManager's dialog against a local backend and
 * checks both the request sent and the header text. It resets the shared user session and user
 * info in finally. The swipe test feeds touch moves to the root and reads the scroll of R.id.bqb.
 */
package com.huawei.welinklite.service.usercenter.personal.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.LoginManager;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.welinklite.service.accountmanage.view.AccountManageActivity;
import com.huawei.welinklite.service.settings.view.activity.SettingsActivity;
import com.huawei.welinknow.Finger;
import com.huawei.welinknow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The personal centre ("marketpersonal.fragment", the "me" tab), its way into the settings, and the nickname
 * dialog whose new name it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class BasePersonalFragmentTest {
    @Test
    public void thePersonalCentreLeadsToTheSettings() {
        assertEquals(SettingsActivity.class.getName(), clickRow(R.string.b88).getComponent().getClassName());
    }

    /** The account service row opens the account list, where the account in use is switched. */
    @Test
    public void theAccountRowOpensTheAccountList() {
        assertEquals(AccountManageActivity.class.getName(), clickRow(R.string.b3q).getComponent().getClassName());
    }

    /** A masked name is offered the nickname dialog at start; its confirm sends the new name, which the header shows. */
    @Test
    public void theNicknameDialogChangesTheNameThatTheHeaderShows() throws Exception {
        try (LocalStoreServer server = TestServers.store()) {
            // A name with asterisks is set before the fragment shows, and startLogin is then
            // expected to have added the dialog tagged LoginManager.
            UserSession.getInstance().setUserName("An**");
            AccountUserInfoManager.getInstance().setWeLinkUser(new WeLinkUser());
            Fragment me = showMe();
            LoginManager.startLogin(me.getActivity());
            // Idling lets the dialog fragment be added before it is looked up by its tag.
            ShadowLooper.idleMainLooper();
            DialogFragment dialog = (DialogFragment) me.getActivity().getFragmentManager().findFragmentByTag("LoginManager");
            View window = dialog.getDialog().getWindow().getDecorView();
            ((TextView) window.findViewById(R.id.nickname_edit)).setText("Annie Lee");
            // The confirm is tapped through Finger, so it must really show on the laid-out screen.
            Finger.tap(window.findViewById(ViewIds.dialog_tv_confirm));
            // Waits until the dialog is no longer added, up to 50 rounds of 100 ms; the assertions
            // below run either way.
            for (int i = 0; i < 50 && dialog.isAdded(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }

            // The body is encoded, so the space in the new name appears as %20.
            assertTrue(server.body("client.updateUserInfo").contains("nickName=Annie%20Lee"));
            assertNotNull(findText(me.getView(), "Annie Lee"));
        } finally {
            // UserSession and the user info manager are process-wide, so both are cleared even
            // when an assertion fails, keeping later tests off the masked name.
            UserSession.getInstance().setUserName(null);
            AccountUserInfoManager.getInstance().setWeLinkUser(null);
        }
    }

    /** A finger's swipe up on the list collapses the header to its small name; a swipe down brings it back. */
    @Test
    public void aSwipeOnTheListCollapsesTheHeaderAndBringsItBack() {
        View page = showMe().getView();
        View smallName = page.findViewById(R.id.fi);
        // A dy of -500 moves the finger up by 500 px; afterwards R.id.bqb must have a positive
        // scroll and R.id.fi must be shown.
        swipe(page.findViewById(R.id.fp), -500);
        assertTrue(page.findViewById(R.id.bqb).getScrollY() > 0 && smallName.isShown());
        // The small name's words start clear of the small avatar.
        View avatar = page.findViewById(R.id.fg);
        int[] avatarAt = new int[2];
        int[] nameAt = new int[2];
        avatar.getLocationOnScreen(avatarAt);
        smallName.getLocationOnScreen(nameAt);
        // The name's text starts at its left edge plus its padding, and the avatar ends at its
        // left edge plus width times scale; for example, an avatar at 40 px that is 100 px wide at
        // scale 0.5 ends at 90, so the text must start past 90.
        assertTrue(nameAt[0] + smallName.getPaddingLeft() > avatarAt[0] + avatar.getWidth() * avatar.getScaleX());
        swipe(page.findViewById(R.id.fp), 500);
        // Swiping back by 500 px must return the scroll exactly to 0 and hide the small name
        // again.
        assertEquals(0, page.findViewById(R.id.bqb).getScrollY());
        assertFalse(smallName.isShown());
    }

    private static void swipe(View list, int dy) {
        int[] at = new int[2];
        list.getLocationOnScreen(at);
        // The touch starts at the list's centre in screen coordinates, because the events go to
        // the root, which routes them by position.
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + list.getHeight() / 2f;
        View root = list.getRootView();
        long down = SystemClock.uptimeMillis();
        // Every event of the gesture reuses this down time, as events of one gesture share it.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, each after 16 ms of looper time, bring the finger a tenth of dy further each;
        // with dy -500 it goes to y-50, y-100 and so on up to y-500.
        for (int i = 1; i <= 10; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x,
                y + dy * i / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        // A second of looper time lets any scroll that goes on after the finger lifts settle
        // before the scroll is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static Fragment showMe() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The route name alone picks the fragment; the instanceof check fails the test if it maps
        // to another class.
        Fragment fragment = Launcher.getInstance().createFragment(new ProtocolRoute("marketpersonal.fragment", null));
        assertTrue(fragment instanceof BasePersonalFragment);
        // commitNow adds the fragment at once, so its view exists when showMe returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    private static Intent clickRow(int title) {
        Fragment fragment = showMe();
        FragmentActivity host = fragment.getActivity();

        View text = findText(fragment.getView(), host.getString(title));
        assertNotNull(text);
        View row = text;
        // The text view itself may have no click listener, so parents are climbed until the first
        // one that has one, and that view is tapped.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        Finger.tap(row);
        return Shadows.shadowOf(host).getNextStartedActivity();
    }

    private static View findText(View view, String text) {
        // Only an exact match of the whole text counts; the first match in depth-first order wins,
        // and null means no view shows the text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

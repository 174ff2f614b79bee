/*
 * Robolectric tests of multi-device sign-in. signIn starts a local IM server for user 10086, opens
 * MarketActivity and waits for the app's IM login. signOut then finishes the activity, logs out
 * and closes the server, in that order. Extra devices join with im.connect under the same account,
 * and the tests follow what the app shows in response. Each activity the app starts is built from
 * its recorded intent, and the screens are driven with find, layOut, tap and waitFor, which idle
 * the main looper between steps.
 */
package com.huawei.sns.ui.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.appgallery.pushservice.impl.ImManager;
import com.huawei.appgallery.quicknotekit.AccountInfoUtil;
import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.IMManager;
import com.huawei.appgallery.quicknotekit.LocalImServer;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.NotificationHelper;
import com.huawei.appgallery.quicknotekit.ProtocolCacheManager;
import com.huawei.appgallery.quicknotekit.PushConfig;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.welinklite.MarketActivity;
import com.huawei.welinklite.service.account.KickoutActivity;
import com.huawei.welinknow.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The user's other devices against the IM server's stand-in, each signed in on a connection of its own. A PC
 * that signs in shows the "logged in on computer" banner on the messages tab, which opens the devices page (this
 * phone and the PC); signing the PC out there ends its connection. A second phone that signs in kicks this
 * one out, and the kick-out notice names it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class ComputerLoginExitActivityTest {
    /**
     * Shared by both tests; it is created before each test and closed after it.
     */
    private LocalImServer im;

    private MarketActivity main;

    @Before
    public void signIn() throws Exception {
        im = TestServers.im(10086L);
        main = Robolectric.buildActivity(MarketActivity.class).setup().get();
        // The app's IM session must be up before other devices connect, so this waits up to about
        // fifteen seconds.
        waitFor(() -> IMManager.getInstance().isLogged());
    }

    @After
    public void signOut() throws Exception {
        main.finish();
        AccountLoginManager.getInstance().logout();
        TestServers.close(im);
    }

    @Test
    public void pcBannerOpensTheDevicesWhereLogOutOnComputerEndsIt() throws Exception {
        try (LocalImServer.Client pc = im.connect("10086@cn", "pc")) {
            String onPc = main.getString(R.string.sns_logged_in_on_pc);
            // find matches only shown views, so this waits until the banner text is actually
            // displayed.
            waitFor(() -> find(main.getWindow().getDecorView(), onPc) != null);
            // The tap goes to the text's parent view rather than to the text itself.
            tap((View) find(main.getWindow().getDecorView(), onPc).getParent());
            // Robolectric only records started activities, so the devices page is built from the
            // intent the banner started.
            Intent devicesIntent = Shadows.shadowOf(main).getNextStartedActivity();
            MultiLoginControlActivity devices = Robolectric.buildActivity(MultiLoginControlActivity.class,
                devicesIntent).setup().get();
            RecyclerView list = devices.findViewById(ResourceIds27.sns_login_device_list);
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            // findViewByPosition returns null until the list has laid out its rows.
            layOut(devices.getWindow().getDecorView());
            // This phone first, then the PC.
            View pcRow = list.getLayoutManager().findViewByPosition(1);
            assertEquals(devices.getString(R.string.sns_login_pc_text),
                ((TextView) pcRow.findViewById(R.id.sns_multi_login_text)).getText().toString());

            tap(pcRow.findViewById(R.id.sns_multi_login_quit));
            Intent exitIntent = Shadows.shadowOf(devices).getNextStartedActivity();
            ComputerLoginExitActivity exit = Robolectric.buildActivity(ComputerLoginExitActivity.class, exitIntent)
                .setup().get();
            layOut(exit.getWindow().getDecorView());
            // Tapping exit opens a confirmation dialog; its button1 confirms the sign-out.
            tap(exit.findViewById(R.id.sns_exit_login_on_computer));
            ShadowLooper.idleMainLooper();
            View confirm = ShadowDialog.getLatestDialog().findViewById(ResourceIds27.button1);
            layOut(confirm.getRootView());
            tap(confirm);
            waitFor(exit::isFinishing);
            // Confirming signs the PC client out.
            assertFalse(pc.isSignedIn());
        }
    }

    @Test
    public void secondPhoneSigningInKicksThisOneOutWithTheNotice() throws Exception {
        // Signed in as the launcher leaves it (a session, the terms signed), the launcher starts the push service,
        // which signs in a link of its own beside the chats' one.
        AccountUserInfoManager.getInstance().setSessionId("session-10086");
        ProtocolCacheManager.setSignedForDevice(AccountInfoUtil.getServerUrl(), true);
        try (LocalStoreServer store = TestServers.store()) {
            // Answers client.getToken with the session id set above and an access token.
            store.answer("client.getToken",
                "{\"rtnCode\":0,\"sessionId\":\"session-10086\",\"accessToken\":\"at-10086\"}");
            // Starts the push service for user 10086 with the app id from the app's config,
            // country CN, language en and push switched on.
            ServiceManager.getManager().lookup("PushService").create(NotificationHelper.class).start(
                new PushConfig.Builder2("10086").appId(AGConnectServicesConfig.fromContext(main).getString(
                    "client/app_id")).countryCode("CN").appLanguage("en").pushSwitch(true).build());
            // Two LOGIN phone records mean the chats' sign-in and the push service's sign-in have
            // both reached the server.
            waitFor(() -> im.received().stream().filter("LOGIN phone"::equals).count() == 2);
            try (LocalImServer.Client phone = im.connect("10086@cn", "phone")) {
                waitFor(phone::isSignedIn);
                // A one-slot array lets the lambda keep the intent it finds.
                // getNextStartedActivity consumes each recorded intent, so any other activity
                // started meanwhile is skipped and the first KickoutActivity intent is kept.
                Intent[] kicked = new Intent[1];
                waitFor(() -> {
                    Intent started = Shadows.shadowOf(main).getNextStartedActivity();
                    kicked[0] = started != null && started.getComponent().getClassName().equals(
                        KickoutActivity.class.getName()) ? started : kicked[0];
                    return kicked[0] != null;
                });
                KickoutActivity notice = Robolectric.buildActivity(KickoutActivity.class, kicked[0]).setup().get();
                ShadowLooper.idleMainLooper();
                // The notice shows as a dialog fragment tagged KickoutActivity; its window must
                // contain a shown text equal to the bcd string.
                DialogFragment dialog = (DialogFragment) notice.getFragmentManager().findFragmentByTag(
                    "KickoutActivity");
                assertNotNull(find(dialog.getDialog().getWindow().getDecorView(), notice.getString(R.string.bcd)));
                // The phone that signed in second stays signed in.
                assertTrue(phone.isSignedIn());
                notice.finish();
            }
        } finally {
            // The push service's sign-in, the session and the signed terms are process-wide (a kick-out ends them).
            ImManager.getInstance().logout();
            ProtocolCacheManager.setSignedForDevice(AccountInfoUtil.getServerUrl(), false);
            AccountUserInfoManager.getInstance().clear();
        }
    }

    /**
     * Searches the view tree depth-first for a shown TextView whose text equals the given one. It
     * returns the first match in child order, or null if there is none.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Measures the tree exactly to the screen's pixel size and lays it out at the origin, so views
     * get positions and visible rects.
     */
    private static void layOut(View root) {
        DisplayMetrics screen = root.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
    }

    /** Touches the middle of what shows of the view, as a finger does; the view must be shown and on screen. */
    private static void tap(View view) {
        // Lays out first so getGlobalVisibleRect reports the view's current place on screen.
        layOut(view.getRootView());
        Rect shown = new Rect();
        assertTrue(view + " is not on the screen", view.isShown() && view.getGlobalVisibleRect(shown)
            && !shown.isEmpty());
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 60 ms apart, make a tap; the view's click runs when
        // the looper is idled.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
            shown.exactCenterX(), shown.exactCenterY(), 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP,
            shown.exactCenterX(), shown.exactCenterY(), 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Checks once, then up to 150 more times with a main-looper idle and a 100 ms sleep between
     * checks: about fifteen seconds. Fails the test if the condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 150 && !met; i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(100);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }
}

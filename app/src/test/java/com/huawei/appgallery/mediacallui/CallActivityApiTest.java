package com.huawei.appgallery.mediacallui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.mediacallui.navigation.CallingPage;
import com.huawei.appgallery.mediacallui.navigation.ReceiveCallPage;
import com.huawei.appgallery.mediacallui.navigation.VideoCallPage;
import com.huawei.appgallery.mediacallui.navigation.VoiceCallPage;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.FunctionBlocklistManager2;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LocalConferenceServer;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.RestManager;
import com.huawei.appgallery.quicknotekit.StringHelper;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.user.UserDetailActivity;
import com.huawei.welinknow.R;
import com.huawei.welinknow.ScreenTaps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;

/**
 * A friend's page's Voice call and Video call ring the friend and open the call screen on its
 * calling page; once the friend rings back and answers, the call joins its channel on the stand-ins
 * and shows the voice or video call page, whose hang-up button closes it. A call from another user,
 * as the IM hands on its signals, shows the incoming page: declined, it closes; the caller's cancel
 * closes it; answered, it shows the voice call page, whose hang-up button ends it; ended by the
 * media side while it rings, it stops ringing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class CallActivityApiTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A signed-in user: the peer's profile is looked up in the user's country; the sign-in loads
        // the features the account blocks (none here).
        WeLinkUser user = new WeLinkUser();
        user.setUid("1001");
        user.setUserCountryCode("CN");
        AccountUserInfoManager.getInstance().setWeLinkUser(user);
        AccountManager.getInstance().setUserId(1001L);
        FunctionBlocklistManager2.getInstance().loadBlockList();
        // The call screen opens over other apps; calls take the microphone, video calls the camera.
        ShadowSettings.setCanDrawOverlays(true);
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        // Locked, so the keyguard keeps the dismiss request instead of answering it at once.
        Shadows.shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
    }

    @After
    public void tearDown() {
        AccountUserInfoManager.getInstance().setWeLinkUser(null);
        CallStateManager.getInstance().setPrimaryMachine(null);
        CallStateManager.getInstance().setSecondaryMachine(null);
    }

    @Test
    public void friendsVoiceAndVideoCallsConnectAndHangUp() throws Exception {
        User friend = new User();
        friend.setUserId(2002L);
        friend.setNickName("Ann");
        friend.setFollowFlag(1);
        assertTrue(UserManager2.getInstance().insertUser(friend));
        try (LocalConferenceServer callService = new LocalConferenceServer()) {
            // Clients of a call service that an earlier test left on another address are dropped.
            RestManager.release();
            for (int button : new int[] {ResourceIds27.llt_voice_calls, ResourceIds27.llt_video_calls}) {
                UserDetailActivity friendPage = Robolectric.buildActivity(UserDetailActivity.class,
                        new Intent(app, UserDetailActivity.class).putExtra("bundleKeyUserId", 2002L)).setup().get();
                View callButton = friendPage.findViewById(button);
                for (int i = 0; i < 50 && !callButton.isShown(); i++) {
                    Thread.sleep(100);
                    ShadowLooper.idleMainLooper();
                }
                ScreenTaps.tap(callButton);
                ShadowLooper.idleMainLooper();
                MediaCallManager call = CallStateManager.getInstance().getPrimaryMachine();
                assertTrue(call.getStateMachine().isCaller());
                MediaCallUIActivity screen = callScreen();
                assertTrue(page(screen) instanceof CallingPage);
                boolean video = button == ResourceIds27.llt_video_calls;
                if (video) {
                    // On mobile data a video call first asks whether to go on.
                    ScreenTaps.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
                }
                for (int i = 0; i < 50 && call.getStateMachine().getCallId() == null; i++) {
                    Thread.sleep(100);
                    ShadowLooper.idleMainLooper();
                }
                // The friend's phone rings back (its call protocol and RTC provider) and answers.
                String kind = video ? "Video" : "Voice";
                String signature = Uri.encode(StringHelper.transformSecondary("1001|2002"));
                JumpDispatcher.getInstance().dispatch("api://mediaschedulerui/I" + kind + "AckCalledOnline/"
                        + kind.toLowerCase() + "AckCalledOnline?channelId=88820010&publicKey=key___88820010&signature=" + signature);
                JumpDispatcher.getInstance().dispatch("api://mediaschedulerui/IDealCallStatus/dealCallStatus?status=6&type="
                        + (video ? 2 : 1) + "&signature=" + signature);
                for (int i = 0; i < 50 && !call.getStateMachine().isSelfInChannel(); i++) {
                    Thread.sleep(100);
                    ShadowLooper.idleMainLooper();
                }
                assertTrue(call.getStateMachine().isSelfInChannel());
                assertEquals(video ? VideoCallPage.class : VoiceCallPage.class, page(screen).getClass());
                ScreenTaps.tap(control(screen, app.getString(R.string.conf_hang_up)));
                assertTrue(screen.isFinishing());
            }
        }
    }

    /**
     * The call screen, as the call module starts it (its intent names only the screen). The module
     * is set up once a process, with the first test's application: a later test's application does
     * not see what it starts.
     */
    private MediaCallUIActivity callScreen() {
        MediaCallUIActivity screen = Robolectric.buildActivity(MediaCallUIActivity.class,
                new Intent(app, MediaCallUIActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** The shown control that says the word given (in its text or, for an icon, its description). */
    private static View control(MediaCallUIActivity screen, String word) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, word,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : found) {
            if (view.isClickable() && view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("no control says " + word);
    }

    private static Fragment page(MediaCallUIActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(MediaCallIds.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * User 2002 calls: the invite and, once rung back, the start of the call arrive as the IM hands
     * them on (the caller's protocol of this app, its channel on the RTC engine stand-in).
     */
    private static String peerSignature() {
        return Uri.encode(StringHelper.transformSecondary("2002|1001"));
    }

    private MediaCallUIActivity ring(String channel) throws InterruptedException {
        JumpDispatcher.getInstance().dispatch("api://mediaschedulerui/IVoiceSyncCalledOnline/voiceSyncCalledOnline"
                + "?channelId=" + channel + "&traceId=0123456789abcdef0123456788820010&eventId=671510001&signature="
                + peerSignature());
        for (int i = 0; i < 50 && CallStateManager.getInstance().getCallMachine(channel) == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        JumpDispatcher.getInstance().dispatch("api://mediaschedulerui/IReceiveCallActivity/receiveCallActivity"
                + "?type=11&isEncrypt=0&channelId=" + channel + "&iv=iv&publicKey=key&code=500&signature="
                + peerSignature());
        ShadowLooper.idleMainLooper();
        MediaCallUIActivity screen = callScreen();
        assertTrue(page(screen) instanceof ReceiveCallPage);
        return screen;
    }

    @Test
    public void incomingVoiceCallIsDeclinedCanceledOrAnsweredAndHungUp() throws Exception {
        try (LocalConferenceServer callService = new LocalConferenceServer()) {
            // Clients of a call service that an earlier test left on another address are dropped.
            RestManager.release();
            callService.answer("/media/v1/p2p-channel/query",
                    "{\"code\":0,\"channels\":[{\"channelType\":2,\"mediaScheduleToken\":\"schedule-token\"}]}");

            MediaCallUIActivity declined = ring("room-1");
            ScreenTaps.tap(control(declined, app.getString(R.string.text_decline)));
            assertTrue(declined.isFinishing());

            MediaCallUIActivity canceled = ring("room-2");
            JumpDispatcher.getInstance().dispatch("api://mediaschedulerui/IDealCallStatus/dealCallStatus"
                    + "?status=0&type=1&signature=" + peerSignature());
            ShadowLooper.idleMainLooper();
            assertTrue(canceled.isFinishing());

            MediaCallUIActivity answered = ring("room-3");
            ScreenTaps.tap(control(answered, app.getString(R.string.text_answer)));
            MediaCallManager call = CallStateManager.getInstance().getPrimaryMachine();
            for (int i = 0; i < 50 && !call.getStateMachine().isSelfInChannel(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(call.getStateMachine().isSelfInChannel());
            assertTrue(page(answered) instanceof VoiceCallPage);
            ScreenTaps.tap(control(answered, app.getString(R.string.conf_hang_up)));
            assertTrue(answered.isFinishing());

            // A call that the media side ends without a word (codes 15009, 15010) while it rings
            // stops ringing too.
            ring("room-4");
            Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
            assertTrue(Shadows.shadowOf(vibrator).isVibrating());
            CallStateManager.getInstance().getPrimaryMachine().handleErrorSilence();
            assertFalse(Shadows.shadowOf(vibrator).isVibrating());
        }
    }
}

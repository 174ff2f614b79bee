package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.accountservice.impl.AccountStateHolder;
import com.huawei.appgallery.accountservice.impl.TokenListenerManager;
import com.huawei.appgallery.foundation.account.bean.AccountResultBean;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.ConfSessionManager;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConferenceUiManager;
import com.huawei.appgallery.quicknotekit.ControllerUiSwitcher;
import com.huawei.appgallery.quicknotekit.DrawableResources3;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LocalConferenceServer;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.MeetingReplies;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.appgallery.quicknotekit.RestManager;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appmarket.support.account.AccountBusinessNotifier;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.service.FloatingConfService;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.BaseControllerUI;
import com.huawei.cloudservice.mediasdk.ServiceCallback;
import com.huawei.cloudservice.mediasdk.capability.screenshare.agora.AgoraShareService;
import com.huawei.cloudservice.mediasdk.capability.screenshare.huawei.HuaweiShare;
import com.huawei.cloudservice.mediasdk.capability.screenshare.huawei.HuaweiShareService;
import com.huawei.cloudservice.mediasdk.common.entry.JoinOption;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.welinknow.ScreenTaps;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * A signed-in user joins a meeting by its ID. The conference backend on this machine finds the meeting,
 * lets the websocket join and lists who is in it; the RTC engine stand-in reports the channel joined. The meeting
 * screen then lists both participants, its microphone button mutes the user, its camera button turns the camera off
 * and on, and its leave button, once confirmed, leaves the meeting, also once Back has shrunk it to its float window
 * and a tap there has brought it back. Where the host forbids attendees to unmute
 * themselves, an attendee joins muted and the microphone button asks to raise a hand instead. Plugging in a wired
 * headset switches the controls to the earpiece. The share sheet's "Share screen", past the counter-fraud tips,
 * first asks to show over other apps; granted that and its foreground service, past the tips and "Accept the risk"
 * of Do Not Disturb, it shares the screen in the channel the meeting gives it. On a Huawei phone the share asks
 * for a capture of the screen's shape.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class InMeetingJoinTest {
    private static final String MEETING_ID = "123456789";

    private static final String SELF_ID = "20002";

    private static final String HOST_ID = "10001";

    /** One backend for the class: the conference service keeps the address it first resolved. */
    private static LocalStoreServer store;

    private static LocalConferenceServer conference;

    private ActivityController<InMeetingActivity> meeting;

    /** The meetings' side of the conference backend, new for each test; the host's device is in the meeting. */
    private final MeetingReplies meetings = new MeetingReplies();

    /** What the backend pushed to the host's device. */
    private final List<String> hostNotices = new CopyOnWriteArrayList<>();

    private final Function<String, String> host = meetings.connection(hostNotices::add);

    /** A request of the host's device, as its meeting client sends it. */
    private String hostRequest(String action, JsonObject data) {
        JsonObject request = new JsonObject();
        request.addProperty("id", action + "-1");
        request.addProperty("type", "req");
        request.addProperty("action", action);
        request.addProperty("data", data.toString());
        JsonObject auth = new JsonObject();
        auth.addProperty("userId", HOST_ID);
        auth.addProperty("deviceId", "host-device");
        request.add("authReq", auth);
        return host.apply(request.toString());
    }

    /** The backend and the RTC engine answer on their own threads; the screen handles the outcome on the main one. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * As a sign-in ends: the account is stored, its token announced (the conference service follows the user's
     * country) and the login result dispatched (the conference module sets its services up again).
     */
    private static void signIn(WeLinkUser user) {
        AccountUserInfoManager.getInstance().setWeLinkUser(user);
        AccountStateHolder.getInstance().setState(TokenSnapshot.State.TOKEN_UPDATED);
        TokenListenerManager.getInstance().notifyTokenChanged();
        AccountBusinessNotifier.getInstance().dispatchResult(new AccountResultBean(102, 0));
    }

    private static void signOut() {
        AccountUserInfoManager.getInstance().setWeLinkUser(null);
        TokenListenerManager.getInstance().notifyTokenChanged();
        AccountStateHolder.getInstance().setState(null);
        RestManager.release();
    }

    private static List<String> texts(View view, List<String> found) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        store = TestServers.store();
        conference = new LocalConferenceServer();
        conference.answer("/conference-manage/v1/conference/query", "{\"code\":0,\"conferenceInfo\":{"
            + "\"conferenceId\":\"" + MEETING_ID + "\",\"conferenceState\":1,\"startTime\":1797300000000,\"endTime\":1797303600000,"
            + "\"ownerId\":\"" + HOST_ID + "\","
            + "\"chairmanId\":\"" + HOST_ID + "\",\"rtcProvider\":0,\"conferenceSettings\":{\"mediaType\":0,"
            + "\"topic\":\"Weekly\",\"participantCode\":\"654321\",\"waitingRoomState\":0,\"joinType\":0}}}");
        conference.answer("/conference-edge/v1/websocket/token", "{\"code\":0,\"wsToken\":\"ws-token\"}");
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        conference.close();
        store.close();
    }

    @Before
    public void setUp() {
        // The host joined first, from another device, with the microphone on and the camera off.
        JsonObject join = new JsonObject();
        join.addProperty("conferenceId", MEETING_ID);
        join.addProperty("nickname", "Host");
        join.addProperty("enableMic", true);
        join.addProperty("enableCamera", false);
        hostRequest("joinConference", join);
        conference.respondToMeetings(meetings);
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() throws Exception {
        try {
            if (ConferenceSession.getInstance().isLoading()) {
                leave();
            }
        } finally {
            if (meeting != null) {
                meeting.pause().stop().destroy();
            }
            signOut();
        }
    }

    /** The signed-in user joins the meeting with microphone and camera on, as the join page's join button does. */
    private InMeetingActivity join() throws InterruptedException {
        WeLinkUser me = new WeLinkUser();
        me.setUid(SELF_ID);
        me.setDisplayName("Me");
        me.setUserCountryCode("DE");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JumpDispatcher.getInstance().dispatch(host, "ui://conference/JoinConference");
        Shadows.shadowOf(host).getNextStartedActivity();
        // Conference clients that an earlier test left on another backend are dropped, as a sign-out does.
        RestManager.release();
        signIn(me);
        JoinOption option = new JoinOption();
        option.setMicState(true);
        option.setCameraState(true);
        ConfSessionManager.getInstance()
            .joinConf(host, ConferenceUiManager.getInstance().getSessionToken(), MEETING_ID, null, 0, option);
        Intent join = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        meeting = Robolectric.buildActivity(InMeetingActivity.class, join).setup();
        waitFor(() -> ConferenceSession.getInstance().isLoading()
            && ConferenceDataManager.getInstance().getSortedUserList().size() == 2
            && ControllerUiSwitcher.getInstance().getDelegate() != null);
        return meeting.get();
    }

    /** The leave button asks first; the user confirms. */
    private void leave() throws InterruptedException {
        ((BaseControllerUI) ControllerUiSwitcher.getInstance().getDelegate()).onLeaveClick(null);
        confirmLeaving();
    }

    /** The leave dialog's OK leaves the meeting and closes its screen. */
    private void confirmLeaving() throws InterruptedException {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(QuickNoteViewIds2.cb_exit_conf) != null) {
                ScreenTaps.tap(dialog.findViewById(QuickNoteViewIds2.dialog_tv_confirm));
            }
        }
        waitFor(() -> meeting.get().isFinishing());
    }

    @Test
    public void joinedMeetingListsParticipantsTogglesMicrophoneAndCameraAndLeaves() throws Exception {
        InMeetingActivity screen = join();
        // The user's own device is one participant: the one the backend lists with this device's id.
        assertEquals(2, ConferenceDataManager.getInstance().getSortedUserList().size());
        ConfUserInfo self = ConferenceDataManager.getInstance().getSelfUser();
        assertNotNull(self);
        assertEquals(SELF_ID, self.getUserId());
        assertTrue(self.isEnableMic());

        // A video meeting opens on its video page, whose participants button lists who is in it; no hand is raised.
        BaseControllerUI controls = (BaseControllerUI) ControllerUiSwitcher.getInstance().getDelegate();
        assertEquals(4, ControllerUiSwitcher.getInstance().getCurrentType());
        assertFalse(texts(screen.getWindow().getDecorView(), new ArrayList<>())
            .contains(screen.getString(ConfStringResources.conf_put_hands_down)));
        ScreenTaps.tap(controls.userTipsAnchor);
        List<String> shown = texts(screen.getParticipantFragment().getView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Me") && shown.contains("Host"));
        screen.getParticipantFragment().dismiss();

        // The microphone button, first in the video page's control row, mutes the user.
        ScreenTaps.tap(controls.toolbarContainer.getChildAt(0));
        waitFor(() -> !ConferenceDataManager.getInstance().getSelfUser().isEnableMic());
        assertFalse(ConferenceDataManager.getInstance().getSelfUser().isEnableMic());
        assertFalse(ConferenceSession.getInstance().isChatEnabled());

        // The camera button, showing the camera on, turns it off, and on again (the buttons take one click a second);
        // its icon shows the camera's state, also once the screen has been left and come back to.
        ImageView camera = (ImageView) controls.toolbarContainer.getChildAt(1);
        assertEquals(DrawableResources3.conf_ic_video_in_meeting, Shadows.shadowOf(camera.getDrawable()).getCreatedFromResId());
        Thread.sleep(1100);
        ScreenTaps.tap(camera);
        waitFor(() -> !ConferenceDataManager.getInstance().getSelfUser().isEnableCamera());
        assertEquals(DrawableResources3.conf_ic_video_in_meeting_close, Shadows.shadowOf(camera.getDrawable()).getCreatedFromResId());
        Thread.sleep(1100);
        ScreenTaps.tap(camera);
        waitFor(() -> ConferenceDataManager.getInstance().getSelfUser().isEnableCamera());
        assertTrue(ConferenceDataManager.getInstance().getSelfUser().isEnableCamera());
        meeting.pause().resume();
        assertEquals(DrawableResources3.conf_ic_video_in_meeting, Shadows.shadowOf(camera.getDrawable()).getCreatedFromResId());

        // Once the user taps Leave and confirms, the meeting is left and its screen closes.
        Thread.sleep(1100);
        ScreenTaps.tapWords(screen.getWindow().getDecorView(), screen.getString(com.huawei.welinknow.R.string.conf_leave));
        confirmLeaving();
        assertTrue(screen.isFinishing());
        assertFalse(ConferenceSession.getInstance().isLoading());
        waitFor(() -> conference.messages().stream().anyMatch(message -> message.contains("\"action\":\"exitConference\"")));
        assertTrue(conference.messages().stream().anyMatch(message -> message.contains("\"action\":\"exitConference\"")));
    }

    @Test
    public void meetingBroughtBackFromItsFloatWindowShowsItsControlsAndLeaves() throws Exception {
        InMeetingActivity screen = join();
        // Allowed to show over other apps, Back shrinks the meeting to its float window, which a tap brings back.
        ShadowSettings.setCanDrawOverlays(true);
        screen.onBackPressed();
        Intent floating = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        meeting.pause().stop().destroy();
        FloatingConfService window = Robolectric.buildService(FloatingConfService.class, floating).create()
            .startCommand(0, 1).get();
        ShadowWindowManagerImpl windows = Shadow.extract(window.getSystemService(Context.WINDOW_SERVICE));
        ScreenTaps.tap(windows.getViews().get(windows.getViews().size() - 1));
        meeting = Robolectric.buildActivity(InMeetingActivity.class,
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        waitFor(() -> ControllerUiSwitcher.getInstance().getDelegate() != null);

        // The meeting, still joined, shows its controls again; Leave, confirmed, leaves it.
        Thread.sleep(1100);
        ScreenTaps.tapWords(meeting.get().getWindow().getDecorView(),
            screen.getString(com.huawei.welinknow.R.string.conf_leave));
        confirmLeaving();
        assertFalse(ConferenceSession.getInstance().isLoading());
    }

    @Test
    public void audioMeetingsFloatWindowWithoutOverlayPermissionTakesTheJoinSuccess() throws Exception {
        join();
        // An audio meeting shrunk to its float service where showing over other apps is not allowed: no window shows.
        ConferenceDataManager.getInstance().getConferenceInfo().setMediaType(1);
        ServiceController<FloatingConfService> window = Robolectric.buildService(FloatingConfService.class).create()
            .startCommand(0, 1);
        window.get().onJoinConfSuccess();
        window.destroy();
    }

    @Test
    public void attendeeJoiningWhereUnmutingIsForbiddenIsMutedAndMustRaiseAHand() throws Exception {
        // The host forbids attendees to open their microphones themselves.
        JsonObject allowed = new JsonObject();
        allowed.addProperty("allowed", false);
        hostRequest("allowOpenMic", allowed);
        join();
        waitFor(() -> !ConferenceDataManager.getInstance().getSelfUser().isEnableMic());
        assertFalse(ConferenceDataManager.getInstance().getSelfUser().isEnableMic());

        ScreenTaps.tap(((BaseControllerUI) ControllerUiSwitcher.getInstance().getDelegate()).toolbarContainer.getChildAt(0));
        ShadowLooper.idleMainLooper();
        assertFalse(ConferenceDataManager.getInstance().getSelfUser().isEnableMic());
        TextView message = ShadowDialog.getLatestDialog().findViewById(QuickNoteViewIds2.dialog_tv_content);
        assertEquals(RuntimeEnvironment.getApplication().getString(ConfStringResources.conf_need_raise_hand_to_apply_open_mic),
            message.getText().toString());
    }

    @Test
    public void hostChairsMutesAllAndLeavesAndSeesTheAttendeesHand() throws Exception {
        InMeetingActivity screen = join();
        // The host, the first to join, is listed as the meeting's chairman.
        assertTrue(ConferenceDataManager.getInstance().getSortedUserList().stream()
            .anyMatch(user -> HOST_ID.equals(user.getUserId()) && user.isChairman()));

        // The host mutes all: the attendee's phone is told, mutes its microphone and says so.
        JsonObject muteAll = new JsonObject();
        muteAll.addProperty("enableMic", false);
        hostRequest("controlAllMic", muteAll);
        waitFor(() -> !ConferenceSession.getInstance().isChatEnabled()
            && screen.getString(ConfStringResources.conf_all_mute).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ConferenceDataManager.getInstance().getSelfUser().isEnableMic());
        assertEquals(screen.getString(ConfStringResources.conf_all_mute), ShadowToast.getTextOfLatestToast());

        // The attendee raises a hand on the participant list; the host's device is told.
        ScreenTaps.tap(((BaseControllerUI) ControllerUiSwitcher.getInstance().getDelegate()).userTipsAnchor);
        ScreenTaps.tapWords(screen.getParticipantFragment().getView(), screen.getString(ConfStringResources.conf_handup));
        waitFor(() -> hands(hostNotices, 1) == 1);
        assertEquals(hostNotices.toString(), 1, hands(hostNotices, 1));
        // It lowers the hand and raises it again: the host's device is told of each.
        long lowered = hands(hostNotices, 0);
        ScreenTaps.tapWords(screen.getParticipantFragment().getView(), screen.getString(ConfStringResources.conf_put_hands_down));
        waitFor(() -> hands(hostNotices, 0) > lowered);
        // The attendee's phone holds the hand as lowered once the meeting answers it (the list then offers Raise hand).
        waitFor(() -> !ConferenceSession.getInstance().isPreviewing());
        ScreenTaps.tapWords(screen.getParticipantFragment().getView(), screen.getString(ConfStringResources.conf_handup));
        waitFor(() -> hands(hostNotices, 1) == 2);
        assertEquals(hostNotices.toString(), 2, hands(hostNotices, 1));
        screen.getParticipantFragment().dismiss();

        // The host leaves: the attendee's list drops it.
        hostRequest("exitConference", new JsonObject());
        waitFor(() -> ConferenceDataManager.getInstance().getSortedUserList().size() == 1);
        assertEquals(1, ConferenceDataManager.getInstance().getSortedUserList().size());
    }

    /** How many of the notices tell of a hand raised (1) or lowered (0). */
    private static long hands(List<String> notices, int raised) {
        return notices.stream().filter(notice -> notice.replace("\\", "").contains("\"raiseHands\":" + raised)).count();
    }

    @Test
    public void pluggingAWiredHeadsetSwitchesTheControlsToTheEarpiece() throws Exception {
        join();
        // The meeting's controls are shown once the meeting screen has its media type.
        waitFor(() -> ControllerUiSwitcher.getInstance().getDelegate() instanceof BaseControllerUI
            && ((BaseControllerUI) ControllerUiSwitcher.getInstance().getDelegate()).audioModeButton != null);
        BaseControllerUI controls = (BaseControllerUI) ControllerUiSwitcher.getInstance().getDelegate();
        // The audio router hears a headset only once the meeting's call has started, which the RTC engine's thread does.
        waitFor(() -> {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
            ShadowLooper.idleMainLooper();
            return !controls.audioModeButton.isEnabled();
        });
        assertFalse(controls.audioModeButton.isEnabled());
        assertEquals(RuntimeEnvironment.getApplication().getString(ConfStringResources.conf_earpiece),
            controls.audioModeText.getText().toString());
    }

    @Test
    public void meetingInfoAndParticipantShareSheetsOpen() throws Exception {
        InMeetingActivity screen = join();
        // The server's meetings carry their site, which the info dialog reads.
        ConferenceDataManager.getInstance().getConferenceInfo().setSiteId("1");
        ((BaseControllerUI) ControllerUiSwitcher.getInstance().getDelegate()).onConferenceInfoClick(null);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals("Weekly", ((TextView) info.findViewById(QuickNoteViewIds2.tv_conf_info_title)).getText().toString());
        info.dismiss();

        // The participant list's share button opens the invite sheet; an entry closes it.
        screen.showUserList(null);
        ShadowLooper.idleMainLooper();
        screen.getParticipantFragment().onClearClick(null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ScreenTaps.tap(sheet.findViewById(QuickNoteViewIds2.conf_share_copy_link));
        assertFalse(sheet.isShowing());
    }

    /** The share button's sheet, its "Share screen" and, once its buttons wake, the counter-fraud tips' OK. */
    private static void shareScreenPastTheTips() throws InterruptedException {
        ScreenTaps.tap(((BaseControllerUI) ControllerUiSwitcher.getInstance().getDelegate()).shareText);
        ScreenTaps.tap(ShadowDialog.getLatestDialog().findViewById(QuickNoteViewIds2.in_meeting_share_screen));
        TextView accept = ShadowDialog.getLatestDialog().findViewById(QuickNoteViewIds2.counter_fraud_ok);
        waitFor(accept::isEnabled);
        ScreenTaps.tap(accept);
    }

    @Test
    public void shareScreenPastTheCounterFraudTipsStartsTheShare() throws Exception {
        InMeetingActivity screen = join();
        // A meeting of the site whose users are shown the counter-fraud tips first.
        ConferenceDataManager.getInstance().getConferenceInfo().setSiteId("1");
        // Without showing over other apps, the share first asks for it.
        shareScreenPastTheTips();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RequestHoverActivity.class.getName(), next.getComponent().getClassName());

        // Granted (showing over other apps, the foreground service the share runs in), the share asks the meeting for
        // its channel and shares the screen there through the share service (bound as Android binds it).
        ShadowSettings.setCanDrawOverlays(true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.FOREGROUND_SERVICE);
        Intent bind = new Intent().putExtra("targetPackage", screen.getPackageName());
        AgoraShareService service = Robolectric.buildService(AgoraShareService.class, bind).create().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            new ComponentName(screen, AgoraShareService.class), service.onBind(bind));
        // The share button takes one click a second.
        Thread.sleep(1100);
        shareScreenPastTheTips();
        TextView acceptRisk = ShadowDialog.getLatestDialog().findViewById(QuickNoteViewIds2.dialog_tv_cancel);
        assertEquals(screen.getString(ConfStringResources.conf_accept_risk), acceptRisk.getText().toString());
        ScreenTaps.tap(acceptRisk);
        // The share is announced 700 ms after it joins its channel.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ConferenceDataManager.getInstance().getSelfUser().getShareState() == 1;
        });
        assertEquals(1, ConferenceDataManager.getInstance().getSelfUser().getShareState());
        assertTrue(conference.messages().stream().anyMatch(message -> message.contains("\"action\":\"shareStart\"")));
    }

    @Test
    public void huaweiShareAsksForACaptureOfTheScreensShape() throws Exception {
        join();
        int[] size = new int[2];
        ServiceCallback client = (ServiceCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {ServiceCallback.class}, (proxy, method, args) -> {
                if (method.getName().equals("onConfigChange")) {
                    size[0] = (int) args[1];
                    size[1] = (int) args[2];
                }
                return method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null;
            });
        ServiceController<HuaweiShareService> share = Robolectric.buildService(HuaweiShareService.class).create();
        try {
            share.get().binder.requestCapture(client);
            share.get().onConfigurationChanged(share.get().getResources().getConfiguration());
        } finally {
            HuaweiShare.ScreenCaptureAssistantActivity.setPendingShare(null);
            share.unbind().destroy();
        }
        // 1080 x 2400 is taller than 16:9: 1280 high and 1280 / (2400 / 1080) wide.
        assertEquals(576, size[0]);
        assertEquals(1280, size[1]);
    }
}

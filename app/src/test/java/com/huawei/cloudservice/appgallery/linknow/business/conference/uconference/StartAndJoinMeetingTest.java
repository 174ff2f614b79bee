package com.huawei.cloudservice.appgallery.linknow.business.conference.uconference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.accountservice.impl.AccountStateHolder;
import com.huawei.appgallery.accountservice.impl.TokenListenerManager;
import com.huawei.appgallery.foundation.account.bean.AccountResultBean;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.JoinerIds;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LocalConferenceServer;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds;
import com.huawei.appgallery.quicknotekit.RestManager;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.UiLinkBuilder;
import com.huawei.appmarket.support.account.AccountBusinessNotifier;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity.CreateConferenceWithPreviewActivity;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity.JoinConferencePreviewPageActivity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.activity.InMeetingActivity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StringCipherUtils;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.negotiatekey.NegotiateKey;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Starting and joining a meeting against the conference backend: a signed-in user starts a meeting at once from the preview page,
 * or joins one by the ID typed on the join page or by a shared invite link; the meeting screen then opens for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class StartAndJoinMeetingTest {
    private static final String MEETING_ID = "123456789";

    /** One backend for the class: the conference service keeps the address it first resolved. */
    private static LocalStoreServer store;

    private static LocalConferenceServer conference;

    @BeforeClass
    public static void startBackend() throws Exception {
        store = TestServers.store();
        conference = new LocalConferenceServer();
        String meeting = "{\"code\":0,\"conferenceInfo\":{\"conferenceId\":\"" + MEETING_ID + "\",\"conferenceState\":1,\"startTime\":1797300000000,"
            + "\"ownerId\":\"10001\",\"chairmanId\":\"10001\",\"participants\":[],"
            + "\"conferenceSettings\":{\"mediaType\":0,\"topic\":\"Weekly\",\"joinType\":0}}}";
        conference.answer("/conference-manage/v1/conference/query", meeting);
        conference.answer("/conference-manage/v1/conference/create", meeting);
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        conference.close();
        store.close();
    }

    /** The conference module is set up, then the user signs in (the module follows the account), on Wi-Fi. */
    @Before
    public void setUp() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JumpDispatcher.getInstance().dispatch(host, "ui://conference/JoinConference");
        next(host);
        RestManager.release();
        WeLinkUser me = new WeLinkUser();
        me.setUid("20002");
        // Another country than other meeting tests sign in with: the conference service resolves its address again.
        me.setUserCountryCode("FR");
        AccountUserInfoManager.getInstance().setWeLinkUser(me);
        AccountStateHolder.getInstance().setState(TokenSnapshot.State.TOKEN_UPDATED);
        TokenListenerManager.getInstance().notifyTokenChanged();
        AccountBusinessNotifier.getInstance().dispatchResult(new AccountResultBean(102, 0));
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        AccountUserInfoManager.getInstance().setWeLinkUser(null);
        TokenListenerManager.getInstance().notifyTokenChanged();
        AccountStateHolder.getInstance().setState(null);
        RestManager.release();
    }

    private static Intent next(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** The next screen opened, once the backend has answered. */
    private static Intent awaitNextScreen() throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(started);
        return started;
    }

    /** The join button on the join page joins the meeting: the meeting screen opens for it. */
    private static void join(Activity page) throws InterruptedException {
        ScreenTaps.tap(page.findViewById(JoinerIds.btn_initiate));
        assertMeetingOpens();
    }

    private static void assertMeetingOpens() throws InterruptedException {
        Intent meeting = awaitNextScreen();
        assertEquals(InMeetingActivity.class.getName(), meeting.getComponent().getClassName());
        assertEquals(MEETING_ID, StringCipherUtils.encode(meeting.getStringExtra("conference_id")));
    }

    @Test
    public void joinButtonFindsTheTypedMeetingAndOpensIt() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JumpDispatcher.getInstance().dispatch(host, "ui://conference/JoinConference");
        Activity page = Robolectric.buildActivity(JoinConferencePreviewPageActivity.class, next(host)).setup().get();
        ((EditText) page.findViewById(JoinerIds.et_input_id)).setText(MEETING_ID);
        join(page);
    }

    @Test
    public void sharedInviteLinkOpensTheMeeting() throws Exception {
        ConferenceInfo shared = new ConferenceInfo();
        shared.setConferenceId(MEETING_ID);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JumpDispatcher.getInstance().dispatch(host, UiLinkBuilder.buildJoinLinkFromInfo(shared));
        Intent link = next(host);
        assertEquals(UConfLinkJoinActivity.class.getName(), link.getComponent().getClassName());
        // The link's meeting is looked up and shown on the join page, whose join button joins it.
        Robolectric.buildActivity(UConfLinkJoinActivity.class, link).setup();
        Intent joinPage = awaitNextScreen();
        assertEquals(MEETING_ID, joinPage.getStringExtra("confId"));
        join(Robolectric.buildActivity(JoinConferencePreviewPageActivity.class, joinPage).setup().get());
    }

    /** An encrypted meeting's key that this device cannot unwrap gives no media key, not an empty one. */
    @Test
    public void aMeetingKeyThatCannotBeUnwrappedGivesNoMediaKey() {
        NegotiateKey key = new NegotiateKey(MEETING_ID, "1002", "phone", "not-a-public-key", "1:AAAA:AAAA", 1L);
        assertNull(key.getNegotiateKeyStr());
    }

    @Test
    public void startNowCreatesTheMeetingAndOpensIt() throws Exception {
        Activity preview = Robolectric.buildActivity(CreateConferenceWithPreviewActivity.class).setup().get();
        // The page is ready once the conference profile has told it no upgrade is needed.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        ScreenTaps.tap(preview.findViewById(QuickNoteViewIds.btn_initiate));
        assertMeetingOpens();
        assertTrue(conference.paths().contains("/conference-manage/v1/conference/create"));
    }

    /** Backing out of the contact picker of a meeting invite closes the invisible relay page. */
    @Test
    public void backingOutOfTheInvitePickerClosesTheRelayPage() {
        Intent invite = new Intent().putExtra("conference_info", "{\"conferenceId\":\"" + MEETING_ID + "\"}");
        Activity relay = Robolectric.buildActivity(ShareUconfActivity.class, invite).setup().get();
        Shadows.shadowOf(relay).receiveResult(next(relay), Activity.RESULT_CANCELED, null);
        assertTrue(relay.isFinishing());
    }
}

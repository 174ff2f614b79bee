/*
 * Runs the meeting detail page against a local store server and a local conference server, which
 * answers the query path with one fixed meeting. The test first dispatches the join link to set up
 * the conference module, drops REST clients and signs a user in through the account singletons. It
 * also reports Wi-Fi as the active network, and only then opens the page. It polls until the
 * subject appears, then taps the title's right-hand button and checks the sheet that opens.
 * tearDown undoes the sign-in and releases REST clients, so the shared singletons carry no account
 * into later tests.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.accountservice.impl.AccountStateHolder;
import com.huawei.appgallery.accountservice.impl.TokenListenerManager;
import com.huawei.appgallery.foundation.account.bean.AccountResultBean;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LocalConferenceServer;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds;
import com.huawei.appgallery.quicknotekit.RestManager;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appmarket.support.account.AccountBusinessNotifier;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StringCipherUtils;
import com.huawei.welinknow.ScreenTaps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Scheduling a meeting: a signed-in user opens a meeting's detail page, which shows the meeting the
 * backend returns, and its menu opens the share and calendar sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class ConferenceDetailActivityTest {
    @After
    public void tearDown() {
        // The order undoes the sign-in: clear the user, announce the token change, clear the
        // account state, then drop the REST clients built for this user.
        AccountUserInfoManager.getInstance().setWeLinkUser(null);
        TokenListenerManager.getInstance().notifyTokenChanged();
        AccountStateHolder.getInstance().setState(null);
        RestManager.release();
    }

    @Test
    public void detailPageShowsTheMeetingAndOpensTheShareSheet() throws Exception {
        // Try-with-resources closes both servers even when an assertion inside fails.
        try (LocalStoreServer store = TestServers.store(); LocalConferenceServer conference = new LocalConferenceServer()) {
            conference.answer("/conference-manage/v1/conference/query", "{\"code\":0,\"conferenceInfo\":{\"conferenceId\":"
                + "\"123456789\",\"conferenceState\":1,\"startTime\":1797300000000,\"endTime\":1797303600000,"
                + "\"ownerId\":\"10001\",\"chairmanId\":"
                + "\"10001\",\"participants\":[],\"conferenceSettings\":{\"mediaType\":0,\"topic\":\"Weekly\",\"joinType\":0}}}");
            // The conference module is set up, then the user signs in (the module follows the account), on Wi-Fi.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            JumpDispatcher.getInstance().dispatch(host, "ui://conference/JoinConference");
            // Drops the REST clients made so far, so the requests after the sign-in below are set
            // up anew.
            RestManager.release();
            WeLinkUser me = new WeLinkUser();
            me.setUid("20002");
            // A country no other meeting test signs in with: the conference service resolves its address again.
            me.setUserCountryCode("IT");
            AccountUserInfoManager.getInstance().setWeLinkUser(me);
            // The state is set to TOKEN_UPDATED before listeners are notified, so they read the
            // new state. The login result is dispatched last.
            AccountStateHolder.getInstance().setState(TokenSnapshot.State.TOKEN_UPDATED);
            TokenListenerManager.getInstance().notifyTokenChanged();
            AccountBusinessNotifier.getInstance().dispatchResult(new AccountResultBean(102, 0));
            ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Marks a connected Wi-Fi network as the active one.
            Shadows.shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

            // The page receives the meeting ID in the CONFERENCE_ID extra, passed through
            // StringCipherUtils.decode.
            Intent intent = new Intent().putExtra("CONFERENCE_ID", StringCipherUtils.decode("123456789"));
            Activity page = Robolectric.buildActivity(ConferenceDetailActivity.class, intent).setup().get();
            TextView subject = page.findViewById(QuickNoteViewIds.tv_meetting_subject);
            // The backend answers on another thread. The loop polls every 100 ms, up to 100 times
            // (about 10 s), and idles the main looper each time so posted UI updates run. It stops
            // as soon as the subject has text.
            for (int i = 0; i < 100 && subject.getText().length() == 0; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("Weekly", subject.getText().toString());

            // The right-hand title button opens a sheet, taken as the latest dialog. Its calendar
            // entry must have text.
            ScreenTaps.tap(page.findViewById(QuickNoteViewIds.rl_title_right));
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            TextView calendar = sheet.findViewById(QuickNoteViewIds.tv_conf_sync_calender);
            assertTrue(calendar.getText().length() > 0);
        }
    }
}

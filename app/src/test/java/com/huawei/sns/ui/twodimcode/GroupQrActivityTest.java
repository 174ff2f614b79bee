/*
 * Robolectric test that answers SNS requests from a local server, fetches group 42 through
 * GroupManager, and then opens the QR page for that group. The canned answers, the server URL
 * property, the account and an active session are all put in place before the fetch runs. The page
 * draws its image asynchronously, so the test polls the image view before it checks the title bar.
 * A finally block resets the shared property, account and session state, whether the test passes
 * or fails.
 */
package com.huawei.sns.ui.twodimcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.server.SnsSession;
import com.huawei.welinknow.ScreenTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A group's details, fetched from the SNS server (/getGroupInfo) as the group
 * details do, are stored with the group's QR code; the group's QR code page, opened as the group
 * details open it, draws that code (through a short link) under a title bar whose back icon
 * closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class GroupQrActivityTest {
    @Test
    public void storedGroupCodeIsDrawnAndTheBackIconClosesThePage() throws Exception {
        try (LocalStoreServer server = TestServers.store()) {
            // Canned group info for group 42. Its qrCode URL is what the fetch stores, and siteID
            // is built from the current region code so it matches the region of the run.
            server.answer("/SNS/client/IGroup/getGroupInfo", "{\"resultCode\":0,\"GetGroupInfoRsp\":{\"version\":\"7\",\"groupInfo\":{\"grpID\":42,"
                    + "\"grpName\":\"Team\",\"qrCode\":\"https://qr.example/g42\",\"siteID\":"
                    + RegionUtils.getCurrentRegionCode() + "}}}");
            // Canned reply to the dynamic link request, carrying the short URL.
            server.answer("client.dynamiclinkCreate", "{\"rtnCode\":0,\"ret\":{\"code\":0},\"shortUrl\":\"https://s.example/42\"}");
            System.setProperty("grs.url.social.socialServer", server.baseUrl() + "/SNS/client/");
            // A user with country code CN, account id 10086, and an active session that expires
            // after 3600 seconds are set before the fetch.
            WeLinkUser account = new WeLinkUser();
            account.setUserCountryCode("CN");
            AccountUserInfoManager.getInstance().setWeLinkUser(account);
            AccountManager.getInstance().setUserId(10086L);
            SnsSession.getInstance().setExpirySeconds(3600);
            SnsSession.getInstance().setActive(true);

            // The fetch must return the group, and the stored group keeps the qrCode URL in its
            // remark field.
            assertNotNull(GroupManager.getInstance().fetchGroupFromServer(42L));
            assertEquals("https://qr.example/g42", GroupManager.getInstance().getGroupById(42L).getRemark());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupQrActivity.class);
            // The group id reaches the page in the bundleKeyGroupId extra.
            intent.putExtra("bundleKeyGroupId", 42L);
            GroupQrActivity activity = Robolectric.buildActivity(GroupQrActivity.class, intent).setup().get();
            // The QR content lives in the fragment tagged groupQrFragmentTag.
            GroupQrFragment card = (GroupQrFragment) activity.getSupportFragmentManager().findFragmentByTag("groupQrFragmentTag");
            ImageView code = card.getView().findViewById(ResourceIds27.image_qr);
            // Polls up to 50 times at 100 ms, about 5 seconds, draining the main looper each time,
            // until the QR image view gets a drawable.
            for (int i = 0; i < 50 && code.getDrawable() == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }

            assertNotNull(code.getDrawable());
            View window = activity.getWindow().getDecorView();
            // The end slot of the title bar must be hidden on this page.
            assertEquals(View.GONE, window.findViewById(ResourceIds27.sns_action_bar_end_layout).getVisibility());
            ScreenTaps.tap(window.findViewById(ResourceIds27.sns_action_bar_start_layout));
            assertTrue(activity.isFinishing());
        } finally {
            System.clearProperty("grs.url.social.socialServer");
            AccountUserInfoManager.getInstance().setWeLinkUser(null);
            SnsSession.getInstance().setActive(false);
            AccountLoginManager.getInstance().logout();
            AccountManager.getInstance().clearAccountInfo();
        }
    }
}

/*
 * Drives a group QR scan end to end under Robolectric against a local test server. Replies are
 * registered for the code check, the group lookup and the join request; a user and an active
 * session are set; and the scan result is fed to the scanner. Each screen the flow starts is built
 * from the intent the previous screen started, and the test polls while asynchronous work
 * completes. The finally block resets the shared singletons and the system property so later tests
 * do not inherit them. A second test checks that a code under the configured QR domain counts as
 * the app's own.
 */
package com.huawei.appgallery.scankit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.ReleaseServerUrlManager;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.sns.server.SnsSession;
import com.huawei.sns.server.TokenHelper;
import com.huawei.sns.ui.group.ApplyJoinGroupActivity;
import com.huawei.sns.ui.qrcode.QrCodeGenerator;
import com.huawei.sns.welink.qrcode.ui.CheckQrCodeActivity;
import com.huawei.welinknow.R;
import com.huawei.welinknow.ScreenTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

/**
 * The scanned code of a group that the user is not in opens the group's page (its name, member count and
 * apply button); tapping the button sends the request to join it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class GroupCodeScanTest {
    @Test
    public void aScannedGroupCodeShowsTheGroupAndItsButtonAsksToJoin() throws Exception {
        try (LocalStoreServer server = TestServers.store()) {
            // The check reply names group 777, and the lookup reply must name the same group with
            // two members, because the page assertions below depend on both.
            server.answer("/SNS/client/ISNS/checkQrCode", "{\"resultCode\":0,\"ChkQrCodeRsp\":{\"grpID\":777}}");
            server.answer("/SNS/client/IGroup/findGroup", "{\"resultCode\":0,\"FindGroupRsp\":{\"group\":{\"grpID\":777,"
                    + "\"grpName\":\"Hikers\",\"mbNum\":2,\"siteID\":1},\"firstMemberList\":[{\"mbUID\":5},{\"mbUID\":6}]}}");
            server.answer("/SNS/client/IGroup/applyForJoinGrp", "{\"resultCode\":0,\"ApplyForJoinGrpRsp\":{\"result\":0}}");
            // Points the social server route at the local server so each SNS request in the flow
            // gets the replies registered above; the finally block clears the property again.
            System.setProperty("grs.url.social.socialServer", server.baseUrl() + "/SNS/client/");
            // The user, its country code CN, user id 10086 and an active session with a 3600
            // second expiry are all in place before the scanner is built.
            WeLinkUser account = new WeLinkUser();
            account.setUserCountryCode("CN");
            AccountUserInfoManager.getInstance().setWeLinkUser(account);
            AccountManager.getInstance().setUserId(10086L);
            SnsSession.getInstance().setExpirySeconds(3600);
            SnsSession.getInstance().setActive(true);
            Application app = RuntimeEnvironment.getApplication();
            // Camera permission is granted before building the scanner, which is set up here only
            // to receive the scan result.
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();

            // The group code's short link resolves to this deep link; the code is on the SNS server, as each SNS
            // request resolves it.
            String link = "ui://ModuleSNS/CheckQrCodeActivity?code="
                    + URLEncoder.encode(TokenHelper.getAppId() + "g/1?qrCode=c0de", "UTF-8");
            // The same deep link is passed twice: raw under dlink and URL-encoded under dlink2.
            scanner.onSuccess("linknow://com.huawei.welinknow/scan?dlink=" + link + "&dlink2="
                    + URLEncoder.encode(link, "UTF-8"));
            // Runs what the scanner posted to the main thread, so the check screen's start is
            // recorded before it is read.
            ShadowLooper.idleMainLooper();
            Intent check = Shadows.shadowOf(app).getNextStartedActivity();
            assertEquals(CheckQrCodeActivity.class.getName(), check.getComponent().getClassName());
            CheckQrCodeActivity checker = Robolectric.buildActivity(CheckQrCodeActivity.class, check).setup().get();
            Intent page = null;
            // Tries up to 50 rounds of 100 ms, about 5 s in all. Each round sleeps so background
            // requests can answer, runs what they posted while advancing the main looper's clock
            // by 100 ms, and then looks for the next screen the check page started.
            for (int i = 0; i < 50 && page == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                page = Shadows.shadowOf(checker).getNextStartedActivity();
            }
            assertEquals(ApplyJoinGroupActivity.class.getName(), page.getComponent().getClassName());
            ApplyJoinGroupActivity group = Robolectric.buildActivity(ApplyJoinGroupActivity.class, page).setup().get();
            TextView name = group.findViewById(R.id.group_name);
            // The group name is filled in once the lookup reply arrives, so this waits, again at
            // most about 5 s, until the text is no longer empty.
            for (int i = 0; i < 50 && name.getText().length() == 0; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }

            assertEquals("Hikers", name.getText().toString());
            // The member count text must contain 2, which is the mbNum of the lookup reply.
            assertTrue(((TextView) group.findViewById(R.id.group_count)).getText().toString().contains("2"));
            ScreenTaps.tap(group.findViewById(R.id.apply_btn));
            // Waits, at most about 5 s, until the server has recorded the join request.
            for (int i = 0; i < 50 && !server.methods().contains("/SNS/client/IGroup/applyForJoinGrp"); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            String request = server.body("/SNS/client/IGroup/applyForJoinGrp");
            // The lookup reply gave grpID as the number 777, yet the join request must carry it as
            // the string "777". On failure the message shows the body, or null if none arrived.
            assertTrue(String.valueOf(request), request != null && request.contains("\"grpID\":\"777\""));
        } finally {
            // Runs even when an assertion fails and undoes the property, user, session and account
            // state set above, because these singletons outlive the test.
            System.clearProperty("grs.url.social.socialServer");
            AccountUserInfoManager.getInstance().setWeLinkUser(null);
            SnsSession.getInstance().setActive(false);
            AccountLoginManager.getInstance().logout();
            AccountManager.getInstance().clearAccountInfo();
        }
    }

    @Test
    public void aCodeOnTheQrCodeServerIsTakenAsTheAppsOwn() {
        // The QR code server's route is a URL, as every GRS route is.
        System.setProperty("grs.url.social.qrCodeDomain", "https://qr.example.com/");
        try {
            // The check runs with the country code set to CN, the same country the scan test gives
            // its user.
            ReleaseServerUrlManager.getInstance().setCountryCode("CN");
            // A link under the domain set above must be accepted as the app's own code.
            assertTrue(QrCodeGenerator.checkQrCode("https://qr.example.com/g/1?qrCode=c0de"));
        } finally {
            System.clearProperty("grs.url.social.qrCodeDomain");
        }
    }
}

/*
 * Drives a plain-text ACTION_SEND through a first start with Robolectric and checks where the text
 * ends up. The first test builds the sharing activity and presses the guide's button. It then
 * accepts the terms screen that activity starts and polls until the activity starts the share
 * screen, which starts the recipient picker. The second test checks the extras that the sharing
 * activity adds to a page it starts.
 */
package com.huawei.welinklite;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.huawei.appgallery.agreementimpl.ui.ShowTermsActivity;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AccountInfoUtil;
import com.huawei.appgallery.quicknotekit.AccountListUtils;
import com.huawei.appgallery.quicknotekit.AgreementManager;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.ProtocolCacheManager;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.hms.support.account.LocalHuaweiAccount;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.sns.ui.selector.TransmitActivity;
import com.huawei.sns.welink.share.ui.ShareContentActivity;
import com.huawei.welinklite.framework.startevents.startupflow.fragment.GuidePreferences;
import com.huawei.welinknow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * Sharing into the app from another app on a first start: the share screen runs the start (guide, the terms
 * screen, sign-in), then hands the shared text on to the share screen and the recipient picker.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdApiShareTest {
    @Test
    public void textSharedFromAnotherAppGoesThroughTheStartToTheRecipientPicker() throws Exception {
        // Drops the GuidePreferences instance held in that static field, so one made for an
        // earlier test's application is not reused here.
        ReflectionHelpers.setStaticField(GuidePreferences.class, "guidePreferences", null);
        // The sign-in step finds this Huawei ID on the device; choose(null) in the finally block
        // takes it away again.
        LocalHuaweiAccount.choose(new AuthHuaweiId("10086", "Ann", "code-1", "token-1", "CN", "CN", null, null));
        try (LocalStoreServer backend = TestServers.store()) {
            Intent send = new Intent(Intent.ACTION_SEND, null, RuntimeEnvironment.getApplication(), ThirdApiActivity.class)
                    .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Lunch at noon?");
            ThirdApiActivity third = Robolectric.buildActivity(ThirdApiActivity.class, send).setup().get();
            ShadowLooper.idleMainLooper();
            // R.id.rr is the guide page's go-on button. The looper is idled first so that the work
            // posted during setup has run.
            third.findViewById(R.id.rr).performClick();
            ShadowLooper.idleMainLooper();
            // getNextStartedActivity also removes the intent it returns, so the poll below only
            // sees activities started after the terms screen.
            Intent terms = Shadows.shadowOf(third).getNextStartedActivity();
            assertEquals(ShowTermsActivity.class.getName(), terms.getComponent().getClassName());
            ShowTermsActivity termsScreen = Robolectric.buildActivity(ShowTermsActivity.class, terms).setup().get();
            ShadowLooper.idleMainLooper();
            termsScreen.findViewById(R.id.privacy_positive_button).performClick();
            ShadowLooper.idleMainLooper();
            termsScreen.findViewById(R.id.privacy_positive_button).performClick();
            Intent share = null;
            // Polls up to 100 rounds of 100 ms, about ten seconds. The sign-in and server calls
            // answer on other threads, so the real sleep gives them time, and each idle runs what
            // they posted back. If nothing is started, share stays null and the check below fails
            // with a NullPointerException.
            for (int i = 0; i < 100 && share == null; i++) {
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
                share = Shadows.shadowOf(third).getNextStartedActivity();
            }

            assertEquals(ShareContentActivity.class.getName(), share.getComponent().getClassName());
            // The picker is checked without idling, because the share screen starts it during
            // setup.
            ShareContentActivity relay = Robolectric.buildActivity(ShareContentActivity.class, share).setup().get();
            Intent picker = Shadows.shadowOf(relay).getNextStartedActivity();
            assertEquals(TransmitActivity.class.getName(), picker.getComponent().getClassName());
            assertEquals("Lunch at noon?", picker.getStringExtra(Intent.EXTRA_TEXT));
        } finally {
            // The session, the accepted terms and the signed-in account are process-wide. Terms left accepted would
            // let a later test's token request without a session go on to a sign-out instead of answering at once.
            String serverUrl = AccountInfoUtil.getServerUrl();
            // Both signed marks are kept per server URL, so they are cleared for the URL this run
            // used.
            ProtocolCacheManager.setSignedForDevice(serverUrl, false);
            ProtocolCacheManager.setSignedWithCountry(serverUrl, false);
            UserSession.getInstance().clear();
            AgreementManager.setPendingAction(0);
            AccountListUtils.getUserInfoCache().clear();
            IsFlagStore.getInstance().remove("MULTI_USER_INFO");
            LocalHuaweiAccount.choose(null);
        }
    }

    @Test
    public void aPageOpenedForTheSharingAppNamesThatAppAsItsCaller() {
        // The mail app passes on, with the text, the extras of the page that opened it.
        Intent send = new Intent(Intent.ACTION_SEND, null, RuntimeEnvironment.getApplication(), ThirdApiActivity.class)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Lunch at noon?")
                .putExtra("THIRD_APP_CALLER_PKG", "com.example.notes");
        // get() creates the activity without any lifecycle calls, so only its handling of
        // startActivity is exercised.
        ThirdApiActivity third = Robolectric.buildActivity(ThirdApiActivity.class, send).get();
        Shadows.shadowOf(third).setCallingPackage("com.example.mail");

        // The intent carries no extras; the text and the caller package checked below are added by
        // the sharing activity when it starts this page.
        third.startActivity(new Intent(third, ShareContentActivity.class));

        Intent share = Shadows.shadowOf(third).getNextStartedActivity();
        // The caller is the calling package set above, not the THIRD_APP_CALLER_PKG extra that
        // arrived with the share.
        assertEquals("com.example.mail", share.getStringExtra("THIRD_APP_CALLER_PKG"));
        assertEquals("Lunch at noon?", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}

/*
 * Opens policy pages through PolicyClickListener.Builder2 on a plain host activity. clickLink sets
 * the registered country, runs the listener with a type and false, and returns the intent the host
 * recorded. The tests use type 1 for the agreement, 2 for privacy and 3 for the open-source
 * notice. Each builds the target activity from that intent and checks what it loads or shows. The
 * country lives in the process-wide UserSession and is restored after each test.
 */
package com.huawei.appgallery.agreementimpl.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.appgallery.agreementimpl.ui.AgreementSignInfoActivity;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.PolicyClickListener;
import com.huawei.welinknow.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The agreement and privacy links of the About page and the stop-service dialog open
 * the agreement's web page in China and its summary page elsewhere; the open-source notice opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementPagesTest {
    /**
     * Captured per test instance, before clickLink changes it.
     */
    private final String country = UserSession.getInstance().getRegisteCountryCode();

    @After
    public void restoreCountry() {
        UserSession.getInstance().setRegisteCountryCode(country);
    }

    @Test
    public void inChinaTheAgreementLinkLoadsTheAgreementPage() {
        Intent page = clickLink("CN", 1);
        // The unqualified WebViewActivity here is the one in this test's own package.
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();

        WebView web = activity.findViewById(R.id.activity_area_webview);
        // The web view must load exactly the URL the link put in the key_param_url extra.
        assertEquals(page.getStringExtra("key_param_url"), Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void elsewhereThePrivacyLinkShowsThePrivacySummary() {
        Intent page = clickLink("DE", 2);
        // Outside China the privacy link starts the summary screen instead of a web page.
        assertEquals(AgreementSignInfoActivity.class.getName(), page.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(AgreementSignInfoActivity.class, page).setup().get();
        // Runs the work the summary screen queued during setup, so its text is filled before the
        // check.
        ShadowLooper.idleMainLooper();

        TextView text = activity.findViewById(R.id.protocol_text_textview_permissions);
        assertFalse(activity.isFinishing());
        // The screen stays open and shows the c6 string in its privacy text view.
        assertEquals(activity.getString(R.string.c6), text.getText().toString());
    }

    @Test
    public void turningThePhoneKeepsThePrivacySummaryAlone() {
        Intent page = clickLink("DE", 2);
        ActivityController<AgreementSignInfoActivity> controller =
                Robolectric.buildActivity(AgreementSignInfoActivity.class, page).setup();
        // Destroys and builds the activity again as a configuration change does, with the same
        // intent.
        controller.recreate();
        ShadowLooper.idleMainLooper();

        Activity activity = controller.get();
        TextView text = activity.findViewById(R.id.protocol_text_textview_permissions);
        assertEquals(activity.getString(R.string.c6), text.getText().toString());
        // After recreation only the privacy text is present; the agreement text view is absent.
        assertNull(activity.findViewById(R.id.agreement_text_textview_permissions));
        // Takes the recreated activity through to destroyed so it does not stay alive past the
        // test.
        controller.pause().stop().destroy();
    }

    @Test
    public void theOpenSourceNoticeLinkLoadsTheNotice() {
        Intent page = clickLink("DE", 3);

        // A different WebViewActivity, from the agwebview package, hence the full name.
        Activity activity = Robolectric.buildActivity(com.huawei.appgallery.agwebview.view.WebViewActivity.class, page)
                .setup().get();
        ShadowLooper.idleMainLooper();

        // In this activity's layout the same id names a container, so the web view is read as its
        // first child.
        ViewGroup area = activity.findViewById(R.id.activity_area_webview);
        // A file URL under the app's assets, which WebView resolves to a page bundled with the
        // app.
        assertEquals("file:///android_asset/about/HUAWEI/OpenSourceSoftwareNotice.html",
                Shadows.shadowOf((WebView) area.getChildAt(0)).getLastLoadedUrl());
    }

    private static Intent clickLink(String homeCountry, int type) {
        UserSession.getInstance().setRegisteCountryCode(homeCountry);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each call builds its own host, so the intent read next can only come from this click.
        new PolicyClickListener.Builder2(host, type, false).build().onClick();
        return Shadows.shadowOf(host).getNextStartedActivity();
    }
}

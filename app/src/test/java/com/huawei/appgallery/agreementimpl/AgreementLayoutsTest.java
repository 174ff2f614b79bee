/*
 * Walks the first launch in China. The main screen starts ShowTermsActivity, and the test taps its
 * negative button and then the basic-service entry of the dialog fragment tagged
 * "ProtocolAlertDialog". It expects the simplified_mode flag to be set and the terms screen to be
 * finishing. Before sets the country to "CN"; After clears both sign flags, restores the country
 * and removes the flag.
 */
package com.huawei.appgallery.agreementimpl;

import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;

import com.huawei.appgallery.agreementimpl.ui.ShowTermsActivity;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AccountInfoUtil;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.ProtocolCacheManager;
import com.huawei.welinklite.MarketActivity;
import com.huawei.welinknow.Finger;
import com.huawei.welinknow.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * In China, declining the terms offers the sheet that lets the user keep the basic services only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class AgreementLayoutsTest {
    /**
     * Captured when the instance is built, which JUnit does for each test, before the Before
     * method changes it.
     */
    private final String country = UserSession.getInstance().getRegisteCountryCode();

    @Before
    public void inChina() {
        UserSession.getInstance().setRegisteCountryCode("CN");
    }

    @After
    public void restore() {
        // Both sign flags are kept per key, here the value of AccountInfoUtil.getServerUrl(), and
        // both are reset to unsigned.
        String sessionId = AccountInfoUtil.getServerUrl();
        ProtocolCacheManager.setSignedForDevice(sessionId, false);
        ProtocolCacheManager.setSignedWithCountry(sessionId, false);
        UserSession.getInstance().setRegisteCountryCode(country);
        // The flag lives in a process-wide store: later tests start in the full mode again.
        IsFlagStore.getInstance().remove("simplified_mode");
    }

    @Test
    public void decliningOffersBasicServicesOnly() {
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        // Runs the main screen's queued work, after which its start of the terms screen is
        // recorded on its shadow.
        ShadowLooper.idleMainLooper();
        Intent terms = Shadows.shadowOf(market).getNextStartedActivity();
        // Built from the recorded intent, so the terms screen gets the extras the main screen put
        // in it.
        ShowTermsActivity activity = Robolectric.buildActivity(ShowTermsActivity.class, terms).setup().get();
        ShadowLooper.idleMainLooper();

        Finger.tap(activity.findViewById(R.id.privacy_negative_button));
        // No looper run happens between the two taps, so the sheet is expected in the platform
        // fragment manager right after the first.
        DialogFragment sheet = (DialogFragment) activity.getFragmentManager().findFragmentByTag("ProtocolAlertDialog");
        Finger.tap(sheet.getView().findViewById(R.id.use_base_service));

        // The default false makes the check fail when the flag was never written.
        assertTrue(IsFlagStore.getInstance().getBoolean("simplified_mode", false));
        assertTrue(activity.isFinishing());
    }
}

/*
 * Opens the agreement screen the way the main screen does and checks what signing does to
 * QuickNoteFacade's enabled state. Outside China agreeing takes two taps on the same button, in
 * China one, and refusing on the first page closes the screen unsigned. The After method clears
 * both sign flags for the server-url key. The China test saves and restores the registered country
 * itself, since this class has no hook for it.
 */
package com.huawei.appgallery.agreementimpl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AccountInfoUtil;
import com.huawei.appgallery.quicknotekit.ProtocolCacheManager;
import com.huawei.appgallery.quicknotekit.QuickNoteFacade;
import com.huawei.welinklite.MarketActivity;
import com.huawei.welinknow.Finger;
import com.huawei.welinknow.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The agreement screen that the main screen asks for while the terms are not signed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class ShowTermsActivityTest {
    /** The sign state lives in a process-wide store: later tests start unsigned again. */
    @After
    public void forgetTheSignature() {
        String sessionId = AccountInfoUtil.getServerUrl();
        ProtocolCacheManager.setSignedForDevice(sessionId, false);
        ProtocolCacheManager.setSignedWithCountry(sessionId, false);
    }

    @Test
    public void agreeingOnBothPagesSignsTheTermsAndClosesTheScreen() {
        ShowTermsActivity activity = openTermsFromTheMainScreen();
        // The facade starts disabled, so the later true can only come from this screen's
        // agreement.
        assertFalse(QuickNoteFacade.getInstance().isEnabled());
        View agree = activity.findViewById(R.id.privacy_positive_button);

        // The first page leads on to the second, where the same button agrees.
        Finger.tap(agree);
        // Still open after the first tap, which only moved on to the second page.
        assertFalse(activity.isFinishing());
        Finger.tap(agree);

        assertTrue(activity.isFinishing());
        assertTrue(QuickNoteFacade.getInstance().isEnabled());
    }

    @Test
    public void refusingOnTheFirstPageLeavesTheTermsUnsigned() {
        ShowTermsActivity activity = openTermsFromTheMainScreen();

        Finger.tap(activity.findViewById(R.id.privacy_negative_button));

        assertTrue(activity.isFinishing());
        // Refusing closes the screen without enabling the facade.
        assertFalse(QuickNoteFacade.getInstance().isEnabled());
    }

    @Test
    public void inChinaOneAgreeSignsTheTerms() {
        // Read before the change so the finally block can put it back even when an assertion
        // fails.
        String country = UserSession.getInstance().getRegisteCountryCode();
        try {
            UserSession.getInstance().setRegisteCountryCode("CN");
            ShowTermsActivity activity = openTermsFromTheMainScreen();

            Finger.tap(activity.findViewById(R.id.privacy_positive_button));

            assertTrue(activity.isFinishing());
            assertTrue(QuickNoteFacade.getInstance().isEnabled());
        } finally {
            // Called here to reset before the country goes back; the After method runs it again,
            // which only sets the same flags to false once more.
            forgetTheSignature();
            UserSession.getInstance().setRegisteCountryCode(country);
        }
    }

    /**
     * Shared by all three tests: it builds the main screen, runs its queued work and checks that
     * the next started intent targets ShowTermsActivity, so a wrong target fails here rather than
     * at a missing view.
     */
    private static ShowTermsActivity openTermsFromTheMainScreen() {
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent terms = Shadows.shadowOf(market).getNextStartedActivity();
        assertEquals(ShowTermsActivity.class.getName(), terms.getComponent().getClassName());
        ShowTermsActivity activity = Robolectric.buildActivity(ShowTermsActivity.class, terms).setup().get();
        // Lets the terms screen finish the work it queued during setup before any tap.
        ShadowLooper.idleMainLooper();
        return activity;
    }
}

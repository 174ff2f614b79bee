/*
 * Checks the rules of GuidePreferences.isNewVisionGuideEnabled. With nothing stored it answers
 * true until new vision is turned off. A false "guideSpTag" turns it off even while new vision is
 * on.
 */
package com.huawei.welinklite.framework.startevents.startupflow.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start screen shows the guide pages while the new-vision guide is on; these are the rules
 * that decide it.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidePreferencesTest {
    @Before
    public void setUp() {
        // ApplicationWrapper gets this test's application before the stored preferences are
        // cleared, so each test begins with nothing stored.
        ApplicationWrapper.init(RuntimeEnvironment.getApplication());
        GuidePreferences.getInstance().clear();
    }

    @Test
    public void aFreshInstallShowsTheGuideUntilItIsDismissed() {
        GuidePreferences preferences = GuidePreferences.getInstance();
        assertTrue(preferences.isNewVisionGuideEnabled());

        preferences.setNewVisionEnabled(false);

        assertFalse(preferences.isNewVisionGuideEnabled());
    }

    @Test
    public void theGeneralGuideSwitchOverridesTheNewVisionGuide() {
        GuidePreferences preferences = GuidePreferences.getInstance();
        preferences.setNewVisionEnabled(true);
        // Written through the general putBoolean, under the key the rule reads.
        preferences.putBoolean("guideSpTag", false);

        assertFalse(preferences.isNewVisionGuideEnabled());
    }
}

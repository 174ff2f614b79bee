/*
 * Checks the static HiAnalyticsManager registry. Creating an instance through
 * HiAnalyticsInstance.Builder under a tag marks that tag as initialised and makes the instance
 * retrievable by the tag. setAppid stores a valid app id in the shared SdkConfig, but replaces an
 * invalid one with the package name.
 */
package com.huawei.hianalytics.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.huawei.hianalytics.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HiAnalyticsManagerTest {

    @Test
    public void tagIsInitialisedOnceItsInstanceIsCreated() {
        Context context = RuntimeEnvironment.getApplication();
        // The registry is static, so each test uses its own tag to stay apart from the other.
        assertFalse(HiAnalyticsManager.getInitFlag("managerTestTag"));
        // A null tag is answered false rather than throwing.
        assertFalse(HiAnalyticsManager.getInitFlag(null));

        HiAnalyticsInstance instance = new HiAnalyticsInstance.Builder(context).create("managerTestTag");

        assertTrue(HiAnalyticsManager.getInitFlag("managerTestTag"));
        assertTrue(HiAnalyticsManager.getAllTags().contains("managerTestTag"));
        assertEquals(instance, HiAnalyticsManager.getInstanceByTag("managerTestTag"));
    }

    @Test
    public void invalidAppIdFallsBackToThePackageName() {
        Context context = RuntimeEnvironment.getApplication();
        new HiAnalyticsInstance.Builder(context).create("appIdTestTag");

        // This id, with a dot, an underscore and a hyphen, is accepted and stored as it is.
        HiAnalyticsManager.setAppid("valid.app_id-1");
        assertEquals("valid.app_id-1", SdkConfig.getInstance().globalConfig.appId);

        // This id, with a '#' and a space, is rejected. The package name replaces the valid value
        // stored just before.
        HiAnalyticsManager.setAppid("#not valid");
        assertEquals(context.getPackageName(), SdkConfig.getInstance().globalConfig.appId);
    }
}

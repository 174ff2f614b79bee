package com.huawei.welinklite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.huawei.welinklite.framework.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (job 1), from the Application and the launcher that the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    @Test
    public void launcherStopsWhenThePackageSignatureDoesNotMatch() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof StoreApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // The test package is not signed with the release key, so the client stays disabled.
        assertTrue(activity.isFinishing());
    }
}

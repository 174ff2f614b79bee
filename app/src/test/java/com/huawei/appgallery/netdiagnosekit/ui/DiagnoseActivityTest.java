package com.huawei.appgallery.netdiagnosekit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.huawei.appgallery.quicknotekit.NetDiagnoseLauncher;
import com.huawei.appgallery.quicknotekit.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 52: network diagnosis, opened by the launcher that hands it the servers to check.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnoseActivityTest {
    @Test
    public void theLauncherOpensTheDiagnosisWithItsServers() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new NetDiagnoseLauncher().initialize(host);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(DiagnoseActivity.class.getName(), intent.getComponent().getClassName());

        DiagnoseActivity activity = Robolectric.buildActivity(DiagnoseActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(ViewIds.fragment_container)
                instanceof DiagnoseFragment);
    }
}

package com.huawei.appgallery.scankit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.JumpDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Job 30: the "scan" menu link opens the scanner once the camera may be used.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanInitActivityTest {
    private static Intent scanningLink() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JumpDispatcher.getInstance().dispatch(host, "ui://ScanService/scanning");
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ScanInitActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void scanLinkOpensTheScannerWhenTheCameraIsAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        ScanInitActivity activity = Robolectric.buildActivity(ScanInitActivity.class, scanningLink()).setup().get();

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Robolectric.buildActivity(CaptureActivity.class, next).setup();
    }
}

/*
 * Opens the scan entry screen through the app's link dispatcher and follows what it starts under
 * Robolectric. A shared helper dispatches the scanning link from a bare host activity and returns
 * the intent it started. Each test grants permissions first, then builds the entry screen from
 * that intent and the scanner from whatever the entry screen starts. The second test also reports
 * an internet connection before tapping the scanner's picture icon.
 */
package com.huawei.appgallery.scankit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.welinknow.R;
import com.huawei.welinknow.ScreenTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The "scan" menu link opens the scanner once the camera may be used; its picture icon opens the picture
 * picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class ScanInitActivityTest {
    /**
     * Fails the calling test unless the link starts the scan entry screen; the returned intent is
     * what each test builds that screen from.
     */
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

        // With the camera already granted, setup alone is expected to start the scanner and finish
        // this screen.
        ScanInitActivity activity = Robolectric.buildActivity(ScanInitActivity.class, scanningLink()).setup().get();

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Building the scanner from that intent must not throw; no further assertion is made.
        Robolectric.buildActivity(CaptureActivity.class, next).setup();
    }

    @Test
    public void thePictureIconOfTheScannerOpensThePicturePicker() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The active network is given the internet capability before the scanner is built, and the
        // picture icon must then be visible.
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), internet);
        ScanInitActivity init = Robolectric.buildActivity(ScanInitActivity.class, scanningLink()).setup().get();
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class,
                Shadows.shadowOf(init).getNextStartedActivity()).setup().get();

        View pictureIcon = scanner.findViewById(R.id.picture_view_ic);
        assertTrue(pictureIcon.isShown());
        ScreenTaps.tap(pictureIcon);

        // The picker is started for a result, so it is read from the for-result record rather than
        // from the plain list of started activities.
        Intent picker = Shadows.shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.getData());
    }
}

package com.huawei.appgallery.common.media.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.huawei.appgallery.common.media.api.IMediaSelectProtocol;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.hmf.services.ui.j;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 47: picking pictures through the Media module's "MediaSelect" screen, which checks the storage permission
 * before it opens the picker.
 */
@RunWith(RobolectricTestRunner.class)
public class StoragePermissionCheckActivityTest {
    @Test
    public void thePickerOpensOnlyWithTheStoragePermission() {
        Intent intent = requestPicker();
        StoragePermissionCheckActivity asking = Robolectric.buildActivity(StoragePermissionCheckActivity.class, intent)
                .setup().get();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(asking).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        Shadows.shadowOf(asking.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StoragePermissionCheckActivity checked = Robolectric.buildActivity(StoragePermissionCheckActivity.class,
                requestPicker()).setup().get();
        Intent picker = Shadows.shadowOf(checked).getNextStartedActivity();
        assertEquals(MediaSelectActivity.class.getName(), picker.getComponent().getClassName());

        MediaSelectActivity activity = Robolectric.buildActivity(MediaSelectActivity.class, picker).setup().get();
        assertFalse(activity.isFinishing());
    }

    private static Intent requestPicker() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        j request = ServiceManager.getManager().lookup("Media").createUIModule("MediaSelect");
        IMediaSelectProtocol protocol = (IMediaSelectProtocol) request.a();
        protocol.setMediaType("image");
        protocol.setMaxSelectSize(3);
        com.huawei.hmf.services.ui.d.a().b(host, request);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(StoragePermissionCheckActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}

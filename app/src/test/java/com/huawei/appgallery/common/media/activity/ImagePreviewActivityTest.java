/*
 * Opens the Media module's "ImagePreview" screen from a plain host with one empty ImageBean. It
 * checks that a tap on the page's parent layout hides the save layout. The screen is built from
 * the intent the host recorded, after a static texture limit has been set.
 */
package com.huawei.appgallery.common.media.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.huawei.appgallery.common.media.api.IImagePreviewProtocol;
import com.huawei.appgallery.common.media.api.ImageBean;
import com.huawei.appgallery.quicknotekit.BitmapMemory;
import com.huawei.appgallery.quicknotekit.ResourceIds12;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.hmf.services.ui.j;
import com.huawei.welinknow.Finger;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The Media module's "ImagePreview" screen shows each picture on a zoomable page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class ImagePreviewActivityTest {
    @Test
    public void tappingThePicturePageHidesTheSaveBar() {
        // The host has no EGL to ask for the device's texture limit.
        ReflectionHelpers.setStaticField(BitmapMemory.class, "maxTextureSize", 4096);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The request comes from the Media module under the name "ImagePreview"; the protocol
        // object it yields is filled before the screen opens.
        j request = ServiceManager.getManager().lookup("Media").createUIModule("ImagePreview");
        IImagePreviewProtocol protocol = (IImagePreviewProtocol) request.a();
        ArrayList<ImageBean> beans = new ArrayList<>();
        // A single bean with every field left at its default.
        beans.add(new ImageBean());
        protocol.setImageBeans(beans);
        com.huawei.hmf.services.ui.d.a().b(host, request);
        // Built from the intent the host recorded, so it carries what the protocol was given.
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        // Lets the preview run the work it queued during setup before the tap.
        ShadowLooper.idleMainLooper();

        Finger.tap(preview.findViewById(ResourceIds12.parent_layout));
        assertEquals(View.GONE, preview.findViewById(ResourceIds12.appcommon_forum_save_layout).getVisibility());
    }
}

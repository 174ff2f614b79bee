package com.huawei.sns.welink.qrcode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The "my QR code" page, opened from the add-friend page with a plain intent, shows the
 * scan-to-add hint and asks for the user's own card; without a signed-in user that request fails
 * and the page says the server is busy.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {
    @Test
    public void myQrCodeOpensWithoutAProtocolAndReportsAFailedCardRequest() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeActivity.class);

        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(SnsResource.sns_sweep_and_add_friend_for_privacy),
                ((TextView) activity.findViewById(ResourceIds27.text_info)).getText().toString());
        assertEquals(activity.getString(SnsResource.sns_server_busy), ShadowToast.getTextOfLatestToast());
    }
}

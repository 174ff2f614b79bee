package com.huawei.appgallery.scankit.service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.quicknotekit.AppInitializer;
import com.huawei.appgallery.quicknotekit.ExternalActionRegistry;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.ViewActionHandler;
import com.huawei.appgallery.scankit.api.BarcodeSpec;
import com.huawei.appgallery.scankit.api.IBarCodeGenerater;
import com.huawei.sns.welink.qrcode.ui.CheckQrCodeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;

/**
 * The link made for a QR code (the short link's deep link) leads back into the app: its
 * "view" route opens the screen the code names.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanLinkTest {
    @Test
    public void qrCodeLinkOpensItsScreenThroughTheAppsViewRoute() throws Exception {
        try (LocalStoreServer server = TestServers.store()) {
            // The answer gives rtnCode 0 and a shortUrl. The task's result must be exactly that
            // shortUrl.
            server.answer("client.dynamiclinkCreate", "{\"rtnCode\":0,\"ret\":{\"code\":0},\"shortUrl\":\"https://a.agconnect.link/x\"}");
            Task<String> link = ServiceManager.getManager().lookup("ScanService").create(IBarCodeGenerater.class)
                    .buildText(new BarcodeSpec(0, "ui://ModuleSNS/CheckQrCodeActivity?code=abc"));
            // Polls up to 50 times, 100 ms apart, for about 5 s, idling the main looper so the
            // task's completion can be delivered.
            for (int i = 0; i < 50 && !link.isComplete(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("https://a.agconnect.link/x", link.getResult());
            // The body is form-encoded. The regex keeps the value of the linkInfo field up to the
            // next "&", and decoding turns it back into JSON. For example,
            // "a=1&linkInfo=%7B%7D&b=2" gives "%7B%7D", then "{}".
            String linkInfo = URLDecoder.decode(
                    server.body("client.dynamiclinkCreate").replaceAll(".*linkInfo=([^&]*).*", "$1"), "UTF-8");
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(new JSONObject(linkInfo).getString("deepLink")));

            // The scan module keeps the application of the test that first initialised it.
            java.lang.reflect.Field appContext = AppInitializer.class.getDeclaredField("appContext");
            appContext.setAccessible(true);
            // The field is static, so set() takes a null target.
            appContext.set(null, RuntimeEnvironment.getApplication());
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // The handler gets the host activity and the VIEW intent from this ActionHost. addCard
            // and finish are no-ops, since the test checks only which screen is started.
            new ViewActionHandler(new ExternalActionRegistry.ActionHost() {
                @Override
                public void addCard(ProtocolRoute route, int subTabPosition) {
                }

                @Override
                public void finish() {
                }

                @Override
                public Activity getActivity() {
                    return host;
                }

                @Override
                public Intent getIntent() {
                    return view;
                }
            }).onAction();
            ShadowLooper.idleMainLooper();

            // The started screen is read from the application's shadow, not from the host's.
            Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(CheckQrCodeActivity.class.getName(), opened.getComponent().getClassName());
        }
    }
}

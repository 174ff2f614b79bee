package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import com.huawei.hms.im.util.ActionTypeEnum;
import com.huawei.hms.imsnssdk.api.message.base.MessageSendInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * A recall without a network gives the task's own "no network" answer at once instead of waiting for
 * its ten-second timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class RevokeMsgTaskTest {
    @Test
    public void recallWithoutNetworkAnswersAtOnce() {
        Context app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        long start = System.currentTimeMillis();

        TaskResult2 result = MessageDispatcher.getInstance().execute(
                new RevokeMsgRequest("revoke-test", app, ActionTypeEnum.SEND_REVOKEMSG, new MessageSendInfo()));

        assertEquals(418, result.getCode());
        assertEquals("0", ((RevokeMsgResult) result).getServerTime());
        assertTrue(System.currentTimeMillis() - start < 5000);
    }

    /** A file sent in an encrypted chat gets its encrypted copy's name even without an extension. */
    @Test
    public void fileWithoutExtensionGetsAnEncryptedCopyName() {
        String name = FileEncryptUtils.buildEncryptedFileName(new java.io.File("/sdcard/README"));
        assertTrue(name, name.startsWith("README_") && name.endsWith("_ecp"));
    }
}

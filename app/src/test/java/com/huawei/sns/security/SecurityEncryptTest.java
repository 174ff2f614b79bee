package com.huawei.sns.security;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The SNS message cipher: a message that the cipher can't encrypt never comes back as its plain text.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityEncryptTest {
    @After
    public void dropConfig() throws Exception {
        // The settings' single instance holds this test's application.
        Field instance = SecurityConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void failedEncryptionGivesNoPlainText() {
        Context context = RuntimeEnvironment.getApplication();
        // A stored general key of 9 bytes, no AES key length, so the cipher refuses it.
        context.getSharedPreferences("sns_security_config", Context.MODE_PRIVATE).edit()
                .putString("key", "short-key").commit();
        String password = BytesCodec.encode("pw".getBytes());
        assertEquals("", SecurityEncrypt.getInstance().encrypt(context, "card 1234", password));
    }
}

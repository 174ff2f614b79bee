package com.huawei.sns.ui.selector;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Forwarding: the recipient picker needs a signed-in account; when signing in fails it
 * closes instead of offering recipients.
 */
@RunWith(RobolectricTestRunner.class)
public class TransmitActivityTest {
    @Test
    public void pickerClosesWhenSigningInFails() {
        TransmitActivity activity = Robolectric.buildActivity(TransmitActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
    }
}

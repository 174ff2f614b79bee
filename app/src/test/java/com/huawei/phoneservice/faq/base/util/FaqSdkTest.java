package com.huawei.phoneservice.faq.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.phoneservice.faq.base.entity.Builder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback SDK's settings as the feedback pages use them: init takes the app's settings and
 * reports to its listener, a refused access token goes back to the app, and the renewed token
 * reaches the request waiting for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaqSdkTest {
    private static final class RecordingListener implements SdkListener {
        final List<String> events = new ArrayList<>();

        @Override
        public boolean haveSdkErr(String key) {
            return "accessToken".equals(key);
        }

        @Override
        public void onSdkErr(String key, String value) {
            events.add("err " + key + "=" + value);
            FaqSdk.getSdk().saveSdk(key, "renewed");
        }

        @Override
        public void onSdkInit(int status, int errorCode, String errorInfo) {
            events.add("init " + status);
        }
    }

    @Test
    public void aRefusedTokenIsRenewedAndTheWaitingRequestResent() {
        RecordingListener listener = new RecordingListener();
        FaqSdk.getSdk().init(RuntimeEnvironment.getApplication(), new Builder().set("accessToken", "old").set("channel", "1037"), listener);
        assertEquals("1037", FaqSdk.getSdk().getSdk("channel"));
        List<String> resent = new ArrayList<>();
        BaseSdkUpdateRequest<String> waiting = new BaseSdkUpdateRequest<String>("request-1") {
            @Override
            public void onCallback(String key, String oldValue, String newValue, String request) {
                FaqSdk.getISdk().unregisterUpdateListener(this);
                resent.add(request + " " + oldValue + "->" + newValue);
            }
        };
        assertTrue(FaqSdk.getISdk().haveSdkErr("accessToken"));
        assertFalse(FaqSdk.getISdk().haveSdkErr("channel"));
        FaqSdk.getISdk().registerUpdateListener(waiting);
        FaqSdk.getISdk().onSdkErr("accessToken", FaqSdk.getSdk().getSdk("accessToken"));
        assertEquals("[init 0, err accessToken=old]", listener.events.toString());
        assertEquals("[request-1 old->renewed]", resent.toString());
        // Unregistered in its callback, the request is not resent again.
        FaqSdk.getSdk().saveSdk("accessToken", "again");
        assertEquals(1, resent.size());
    }

    @Test
    public void initWithoutTheApplicationFails() {
        RecordingListener listener = new RecordingListener();
        FaqSdk.getSdk().saveSdk("language", null);
        // The app's Application, created earlier in this test JVM, may have given the SDK its own.
        FaqSdk.getSdk().init((Application) null);
        FaqSdk.getSdk().init(null, new Builder().set("language", "en-US"), listener);
        assertEquals("[init 1]", listener.events.toString());
        assertNull(FaqSdk.getSdk().getSdk("language"));
    }
}

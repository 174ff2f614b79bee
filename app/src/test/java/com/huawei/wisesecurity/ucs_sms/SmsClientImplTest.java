/*
 * Checks the error codes and binding state of the client that SmsManage returns when given the two
 * Quiet capability objects. setUp builds a fresh client before each test. Tests that need a key
 * pair first write the key record into shared preferences through SpUtil. Each expected failure is
 * captured through errorCodeOf, which turns a thrown UcsException into its numeric code.
 */
package com.huawei.wisesecurity.ucs_sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.report.ReportOption;
import com.huawei.wisesecurity.ucs.common.utils.SpUtil;
import com.huawei.wisesecurity.ucs.kms.outer.impl.QuietKmsHACapabilityImpl;
import com.huawei.wisesecurity.ucs.sms.SmsClient;
import com.huawei.wisesecurity.ucs.sms.SmsManage;
import com.huawei.wisesecurity.ucs.sms.outer.impl.QuietSmsHACapabilityImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SMS sign-in client as the account service uses it: the key pair gates binding and login
 * requests, bindings are kept per subAppId, and deleting the key pair drops every binding. The
 * key record is seeded directly because the Android key store does not exist on the test host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmsClientImplTest {
    /**
     * Set in setUp to the Robolectric application before each test.
     */
    private Context context;

    /**
     * Built anew before each test, so no client object is shared between tests.
     */
    private SmsClient client;

    @Before
    public void setUp() throws UcsException {
        context = RuntimeEnvironment.getApplication();
        // The two Quiet capability objects go in as the KMS and SMS capability arguments of
        // getClient.
        client = SmsManage.getClient(context, new QuietKmsHACapabilityImpl(), new QuietSmsHACapabilityImpl());
    }

    private void seedKeyRecord() {
        // The key is the package name followed by "_SmsClientImpl-smskey". The JSON value names
        // the android key store and key type "1". After this write, hasKeyPair() returns true
        // (checked on the next line of the binding test).
        SpUtil.putString(context.getPackageName() + "_SmsClientImpl-smskey", "{\"keyStore\":\"android\",\"keyType\":\"1\"}", context);
    }

    /**
     * Returns the code of the UcsException the call throws. If nothing is thrown, fail() raises an
     * AssertionError, so the final return 0 is never reached. Unchecked exceptions pass through.
     */
    private static long errorCodeOf(ThrowingCall call) {
        try {
            call.run();
        } catch (UcsException e) {
            return e.getErrorCode();
        }
        fail("expected a UcsException");
        return 0;
    }

    /**
     * Lets lambdas throw the checked UcsException, which Runnable.run cannot declare.
     */
    private interface ThrowingCall {
        void run() throws UcsException;
    }

    @Test
    public void withoutAKeyPairNothingBindsOrSigns() {
        assertFalse(client.hasKeyPair());
        // Every inner failure is reported under the method's own code.
        assertEquals(4004L, errorCodeOf(() -> client.bindUser("user")));
        assertEquals(4004L, errorCodeOf(() -> client.bindUser("user", "app")));
        assertEquals(4005L, errorCodeOf(() -> client.generateLoginRequest()));
        // getPublicKey fails under its own code, 4003.
        assertEquals(4003L, errorCodeOf(() -> client.getPublicKey()));
        assertFalse(client.isUserBound());
    }

    @Test
    public void bindingsAreKeptPerSubAppId() throws UcsException {
        seedKeyRecord();
        assertTrue(client.hasKeyPair());
        client.bindUser("user-a", "app-a");
        assertTrue(client.isUserBound("app-a"));
        assertFalse(client.isUserBound("app-b"));
        // A binding made with a subAppId does not count for the no-argument isUserBound().
        assertFalse(client.isUserBound());
        // An empty subAppId reads as not bound.
        assertFalse(client.isUserBound(""));
        // With a key pair present, an empty user id or an empty subAppId is still refused with
        // 4004.
        assertEquals(4004L, errorCodeOf(() -> client.bindUser("", "app-a")));
        assertEquals(4004L, errorCodeOf(() -> client.bindUser("user", "")));
    }

    @Test
    public void deletingTheKeyPairDropsEveryBinding() throws UcsException {
        seedKeyRecord();
        // The binding without a subAppId is the one that isUserBound() reports.
        client.bindUser("user");
        client.bindUser("user-a", "app-a");
        assertTrue(client.isUserBound());
        // The test passes whether deleteKeyPair throws or returns. The code is checked only when
        // it throws.
        try {
            client.deleteKeyPair();
        } catch (UcsException e) {
            // Removing the key itself needs the Android key store; the bindings go first.
            assertEquals(4002L, e.getErrorCode());
        }
        assertFalse(client.isUserBound());
        assertFalse(client.isUserBound("app-a"));
    }

    @Test
    public void aBlankAnalyticsUrlIsRefused() {
        // A whitespace-only URL is refused with 1001, just like the null case below.
        assertEquals(1001L, errorCodeOf(() -> SmsManage.getClient(context, " ", ReportOption.REPORT_NORMAL)));
        assertEquals(1001L, errorCodeOf(() -> SmsManage.getClient(context, null, new QuietSmsHACapabilityImpl())));
    }
}

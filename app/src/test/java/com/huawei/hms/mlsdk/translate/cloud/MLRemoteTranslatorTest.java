/*
 * Runs MLRemoteTranslator.syncTranslate against a local translation server and checks which
 * MLException error code each server answer turns into. A server is started before each test and
 * closed after it. errorCodeOf sets the answer for the translate path, translates, and returns the
 * caught code.
 */
package com.huawei.hms.mlsdk.translate.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.appgallery.quicknotekit.LocalTranslationServer;
import com.huawei.appgallery.quicknotekit.TestServers;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cloud translator against the translation service's stand-in: how the service's answers
 * become translations or MLException codes.
 */
@RunWith(RobolectricTestRunner.class)
public class MLRemoteTranslatorTest {
    private LocalTranslationServer server;

    @Before
    public void setUp() throws IOException {
        server = TestServers.translation();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * The setting targets "fr" and sets no source language. The translator is fetched again on
     * each call.
     */
    private MLRemoteTranslator translator() {
        return MLRemoteTranslator.getInstance(MLApplication.getInstance(),
                new MLRemoteTranslateSetting.Factory().setTargetLangCode("fr").create());
    }

    /**
     * The answer must be set before translating. If the translation succeeds, fail() throws an
     * AssertionError, which is not an MLException and so escapes the catch.
     */
    private int errorCodeOf(int status, String body, String text) {
        server.answer("/v1/translation/language/translate", status, body);
        try {
            translator().syncTranslate(text);
            fail("translation should fail");
            // This cannot run after fail(), but the method needs a return here to compile.
            return -1;
        } catch (MLException e) {
            return e.getErrCode();
        }
    }

    @Test
    public void serverReturnCodesBecomeErrorCodes() {
        // HTTP 200 still fails when retCode is non-zero: 2012 gives 4, 2001 gives 15, 4007 gives 9
        // and 1234 gives 2.
        assertEquals(4, errorCodeOf(200, "{\"retCode\":\"2012\"}", "hello"));
        assertEquals(15, errorCodeOf(200, "{\"retCode\":\"2001\"}", "hello"));
        assertEquals(9, errorCodeOf(200, "{\"retCode\":\"4007\"}", "hello"));
        assertEquals(2, errorCodeOf(200, "{\"retCode\":\"1234\"}", "hello"));
    }

    @Test
    public void unauthorizedReplyTellsAnExpiredTokenFromMissingAuthentication() {
        // Under status 401, retCode picks the code: 001001 gives 19 and 001002 gives 15, the same
        // code as retCode 2001 under 200. A 500 with an empty body gives 3.
        assertEquals(19, errorCodeOf(401, "{\"retCode\":\"001001\"}", "hello"));
        assertEquals(15, errorCodeOf(401, "{\"retCode\":\"001002\"}", "hello"));
        assertEquals(3, errorCodeOf(500, "", "hello"));
    }

    @Test
    public void textOverFiveThousandCharsIsRejectedWithoutARequest() {
        // The text is 5001 characters. The error code comes back while the server has recorded no
        // request, so the length check runs before any network call.
        char[] text = new char[5001];
        java.util.Arrays.fill(text, 'a');
        assertEquals(5, errorCodeOf(200, "{\"retCode\":\"0\"}", new String(text)));
        assertTrue(server.requests().isEmpty());
    }
}

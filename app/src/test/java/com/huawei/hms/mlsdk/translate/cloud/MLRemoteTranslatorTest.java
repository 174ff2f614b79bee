package com.huawei.hms.mlsdk.translate.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;
import com.huawei.hms.mlsdk.common.MLException;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cloud translator against a translation service on this machine: how the service's answers
 * become translations or MLException codes.
 */
@RunWith(RobolectricTestRunner.class)
public class MLRemoteTranslatorTest {
    private HttpServer server;

    private final List<String> requestBodies = new ArrayList<>();

    private int replyStatus;

    private String replyBody;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                requestBodies.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] bytes = replyBody.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(replyStatus, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("grs.url.mlkit", "http://127.0.0.1:" + server.getAddress().getPort());
        MLApplication application = MLApplication.initialize(RuntimeEnvironment.getApplication());
        application.setAppSetting(new MLApplicationSetting("10001", "com.huawei.welinknow", "fingerprint", "2.0",
                Collections.emptyList(), false));
        application.setApiKey("api-key");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("grs.url.mlkit");
    }

    private MLRemoteTranslator translator() {
        return MLRemoteTranslator.getInstance(MLApplication.getInstance(),
                new MLRemoteTranslateSetting.Factory().setTargetLangCode("fr").create());
    }

    private int errorCodeOf(int status, String body, String text) {
        replyStatus = status;
        replyBody = body;
        try {
            translator().syncTranslate(text);
            fail("translation should fail");
            return -1;
        } catch (MLException e) {
            return e.getErrCode();
        }
    }

    @Test
    public void serverReturnCodesBecomeErrorCodes() {
        assertEquals(4, errorCodeOf(200, "{\"retCode\":\"2012\"}", "hello"));
        assertEquals(15, errorCodeOf(200, "{\"retCode\":\"2001\"}", "hello"));
        assertEquals(9, errorCodeOf(200, "{\"retCode\":\"4007\"}", "hello"));
        assertEquals(2, errorCodeOf(200, "{\"retCode\":\"1234\"}", "hello"));
    }

    @Test
    public void unauthorizedReplyTellsAnExpiredTokenFromMissingAuthentication() {
        assertEquals(19, errorCodeOf(401, "{\"retCode\":\"001001\"}", "hello"));
        assertEquals(15, errorCodeOf(401, "{\"retCode\":\"001002\"}", "hello"));
        assertEquals(3, errorCodeOf(500, "", "hello"));
    }

    @Test
    public void textOverFiveThousandCharsIsRejectedWithoutARequest() {
        char[] text = new char[5001];
        java.util.Arrays.fill(text, 'a');
        assertEquals(5, errorCodeOf(200, "{\"retCode\":\"0\"}", new String(text)));
        assertTrue(requestBodies.isEmpty());
    }
}

package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "translate chat messages": the chat's translator sends the text to the cloud translation
 * service (here one on this machine) and hands back its translation.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {
    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("grs.url.mlkit");
    }

    @Test
    public void chatTextIsTranslatedByTheCloudService() throws Exception {
        List<String> requests = new ArrayList<>();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                requests.add(exchange.getRequestURI().getPath() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] reply = ("{\"retCode\":\"0\",\"data\":{\"results\":[{\"translated\":\"bonjour\","
                    + "\"srcLangCode\":\"en\",\"targetLangCode\":\"fr\"}]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        System.setProperty("grs.url.mlkit", "http://127.0.0.1:" + server.getAddress().getPort());
        MLApplication application = MLApplication.initialize(RuntimeEnvironment.getApplication());
        application.setAppSetting(new MLApplicationSetting("10001", "com.huawei.welinknow", "fingerprint", "2.0",
                Collections.emptyList(), false));
        application.setApiKey("api-key");

        Translator translator = new Translator();
        translator.setTargetLanguage("fr");

        assertEquals("bonjour", translator.getEngine().syncTranslate("hello"));
        assertEquals(1, requests.size());
        assertTrue(requests.get(0), requests.get(0).startsWith("/v1/translation/language/translate "));
        assertTrue(requests.get(0), requests.get(0).contains("hello"));
    }
}

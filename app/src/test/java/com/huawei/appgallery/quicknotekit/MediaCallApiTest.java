package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonIOException;
import com.huawei.cloudservice.mediasdk.mediacall.bean.ApplyChannelReq;
import com.huawei.cloudservice.mediasdk.mediacall.bean.ApplyChannelRsp;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.restclient.RestClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * The media call REST calls, sent the way RestManager builds its clients: the gzip interceptor and
 * the Gson converter factory, against a server on this machine.
 */
public class MediaCallApiTest {
    private HttpServer server;
    private volatile String requestPath;
    private volatile String requestMethod;
    private volatile String requestApiName;
    private volatile String requestTraceHeader;
    private volatile String requestBody;
    private volatile byte[] replyBytes;
    private volatile boolean replyGzipped;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requestPath = exchange.getRequestURI().getPath();
            requestMethod = exchange.getRequestMethod();
            requestApiName = exchange.getRequestHeaders().getFirst("c-m");
            requestTraceHeader = exchange.getRequestHeaders().getFirst("x-requestid");
            requestBody = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (replyGzipped) {
                exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, replyBytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(replyBytes);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private MediaCallApi createApi() {
        HttpClient httpClient = new HttpClient.Builder().addInterceptor(new GzipResponseInterceptor()).build();
        return new RestClient.Builder()
                .httpClient(httpClient)
                .baseUrl("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort())
                .addConverterFactory(ResponseConverterFactory.create())
                .build()
                .create(MediaCallApi.class);
    }

    private static Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("x-requestid", "channel-7");
        // RequestHeaders asks for gzip itself, so the reply comes back compressed.
        headers.put("Accept-Encoding", "gzip");
        return headers;
    }

    private static ApplyChannelReq applyRequest() {
        ApplyChannelReq request = new ApplyChannelReq();
        request.setCallerUserId("alice");
        request.setCalledUserId("bob");
        return request;
    }

    @Test
    public void applyChannelPostsJsonAndReadsGzippedReply() throws IOException {
        replyBytes = gzip("{\"code\":0,\"channelId\":\"ch-1\",\"mediaDataEncrypt\":true}");
        replyGzipped = true;

        ApplyChannelRsp rsp = createApi().applyChannel(applyRequest(), headers()).execute().getBody();

        assertEquals("/media/v1/p2p-channel/apply", requestPath);
        assertEquals("POST", requestMethod);
        assertEquals("apply", requestApiName);
        assertEquals("channel-7", requestTraceHeader);
        assertTrue(requestBody, requestBody.contains("\"callerUserId\":\"alice\""));
        assertTrue(requestBody, requestBody.contains("\"calledUserId\":\"bob\""));
        assertEquals(0, rsp.getCode());
        assertEquals("ch-1", rsp.getChannelId());
    }

    @Test
    public void plainReplyIsReadAsItIsAndTrailingContentIsRejected() throws IOException {
        replyGzipped = false;
        replyBytes = "{\"code\":401,\"message\":\"no auth\"}".getBytes(StandardCharsets.UTF_8);
        ApplyChannelRsp rsp = createApi().applyChannel(applyRequest(), headers()).execute().getBody();
        assertEquals(401, rsp.getCode());
        assertEquals("no auth", rsp.getMessage());

        replyBytes = "{\"code\":0} {\"code\":1}".getBytes(StandardCharsets.UTF_8);
        try {
            createApi().applyChannel(applyRequest(), headers()).execute();
            fail("a reply with content after the JSON document must be rejected");
        } catch (IOException | JsonIOException expected) {
            // Rejected as malformed or as not fully consumed; either way no reply is returned.
        }
    }

    @Test
    public void urlValidatorAcceptsOnlyHttpUrlsWithHost() {
        assertTrue(UrlValidator.isValid("https://conference.example.com/v1"));
        assertTrue(UrlValidator.isHttpUrl("HTTP://example.com"));
        // RestManager's placeholder for an invalid base url has no host.
        assertFalse(UrlValidator.isValid("http://"));
        assertFalse(UrlValidator.isHttpUrl("ftp://example.com"));
        assertFalse(UrlValidator.isHttpUrl(null));
    }

    private static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        return bytes.toByteArray();
    }
}

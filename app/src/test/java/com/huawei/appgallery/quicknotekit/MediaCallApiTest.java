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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The media call REST calls, sent the way RestManager builds its clients: the gzip interceptor and
 * the Gson converter factory, against the call service's stand-in.
 */
public class MediaCallApiTest {
    private LocalConferenceServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalConferenceServer();
    }

    @After
    public void tearDown() throws IOException {
        server.close();
    }

    private MediaCallApi createApi() {
        HttpClient httpClient = new HttpClient.Builder().addInterceptor(new GzipResponseInterceptor()).build();
        return new RestClient.Builder()
                .httpClient(httpClient)
                .baseUrl(server.baseUrl())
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
        ApplyChannelRsp rsp = createApi().applyChannel(applyRequest(), headers()).execute().getBody();

        assertEquals(List.of("/media/v1/p2p-channel/apply"), server.paths());
        // The channel is opened between the users that the posted JSON names.
        assertEquals(0, rsp.getCode());
        assertEquals("alice", rsp.getCallerUserId());
        assertEquals("bob", rsp.getCalledUserId());
        assertFalse(rsp.getChannelId().isEmpty());
    }

    @Test
    public void plainReplyIsReadAsItIsAndTrailingContentIsRejected() throws IOException {
        // The call names itself ("apply") in its header: the server's answer for it.
        server.answer("apply", "{\"code\":401,\"message\":\"no auth\"}");
        ApplyChannelRsp rsp = createApi().applyChannel(applyRequest(), new HashMap<>()).execute().getBody();
        assertEquals(401, rsp.getCode());
        assertEquals("no auth", rsp.getMessage());

        server.answer("apply", "{\"code\":0} {\"code\":1}");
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
}

package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.huawei.appgallery.drive.docs.api.AuthInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "cloud documents", its terms step: the drive asks the agreement server (here one on this
 * machine) which drive agreements the user signed and shows the documents only when all are;
 * the user's answer to the terms is reported back to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveAgreementTaskTest {
    private HttpServer server;

    private final List<String> requests = new ArrayList<>();

    private final List<String> outcomes = new ArrayList<>();

    private int replyCode;

    private String replyBody;

    private String termsProperty;

    private final TermsAgreementHandler handler = new TermsAgreementHandler() {
        @Override
        public void onSignStatus(boolean storageStatement, boolean strategyStatus, boolean notEea) {
            outcomes.add("status " + storageStatement + " " + strategyStatus + " " + notEea);
        }

        @Override
        public void onQueryFailed() {
            outcomes.add("failed");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                requests.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("Authorization")
                        + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] reply = replyBody.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(replyCode, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        termsProperty = "grs.url." + context.getString(DocsKitResources.docskit_hicloud_service_name) + ".terms";
        System.setProperty(termsProperty, "http://127.0.0.1:" + server.getAddress().getPort());
        GrsRouting.init(context, "DE");
        RegionManager.getInstance().setAuthInfo(new AuthInfo("union-1", "token-1", "DE"));
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(termsProperty);
        GrsRouting.clearCache();
        RegionManager.getInstance().setAuthInfo(new AuthInfo(null, null, null));
    }

    private void runQuery() {
        new QueryAgreementTask(RuntimeEnvironment.getApplication(), handler).execute();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signRecordsOfAllDriveAgreementsLetTheDocumentsShow() {
        replyCode = 200;
        replyBody = "{\"signInfo\":[{\"agrType\":125,\"isAgree\":true},{\"agrType\":10013,\"isAgree\":true}]}";

        runQuery();

        assertEquals(1, requests.size());
        String request = requests.get(0);
        assertTrue(request, request.startsWith("/agreement/query Bearer token-1 "));
        assertTrue(request, request.contains("{\"agrType\":125,\"country\":\"DE\"}"));
        assertTrue(request, request.contains("{\"agrType\":10013,\"country\":\"DE\"}"));
        assertTrue(request, request.contains("{\"agrType\":10000,\"country\":\"DE\"}"));
        // The non-EEA statement counts as signed for an account whose region is known.
        assertEquals(List.of("status true true true"), outcomes);
    }

    @Test
    public void anUnsignedStatementIsReported() {
        replyCode = 200;
        replyBody = "{\"signInfo\":[{\"agrType\":125,\"isAgree\":false},{\"agrType\":10013,\"isAgree\":true}]}";

        runQuery();

        assertEquals(List.of("status false true true"), outcomes);
    }

    @Test
    public void aServerErrorOrAnUnreadableAnswerFailsTheQuery() {
        replyCode = 500;
        replyBody = "{}";
        runQuery();
        replyCode = 200;
        replyBody = "not json";
        runQuery();

        assertEquals(List.of("failed", "failed"), outcomes);
    }

    @Test
    public void theRefusedTermsAreReportedForEachAgreementAskedFor() {
        replyCode = 200;
        replyBody = "{}";

        new TermsConfirmTask(RuntimeEnvironment.getApplication(), false, true, false, true).execute();

        assertEquals(1, requests.size());
        String request = requests.get(0);
        assertTrue(request, request.startsWith("/agreement/sign Bearer token-1 "));
        assertTrue(request, request.contains("\"agrType\":125"));
        assertTrue(request, request.contains("\"agrType\":10000"));
        assertTrue(request, !request.contains("\"agrType\":10013"));
        assertTrue(request, request.contains("\"isAgree\":false") && !request.contains("\"isAgree\":true"));
    }
}

/*
 * Drives the terms flow against a local drive server from TestServers. TermsConfirmTask records a
 * signing on the server, and QueryAgreementTask then asks for the signed state and reports it
 * through the handler. Each handler call is kept as a string in outcomes. Each test gets a fresh
 * server that is closed afterwards, and an HTTP 500 or a non-JSON body is expected to reach
 * onQueryFailed instead of a status.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "cloud documents", its terms step: the drive asks the agreement server (its stand-in) which
 * drive agreements the user signed and shows the documents only when all are; the user's answer
 * to the terms is reported back to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveAgreementTaskTest {
    /**
     * Replaced in setUp for every test, so signings made in one test never reach another.
     */
    private LocalDriveServer server;

    /**
     * Holds one string per handler callback in call order, so a test checks both what was reported
     * and how many times.
     */
    private final List<String> outcomes = new ArrayList<>();

    private final TermsAgreementHandler handler = new TermsAgreementHandler() {
        @Override
        public void onSignStatus(boolean storageStatement, boolean strategyStatus, boolean notEea) {
            // The three flags are joined in argument order; "status false true true" means the
            // storage statement is unsigned.
            outcomes.add("status " + storageStatement + " " + strategyStatus + " " + notEea);
        }

        @Override
        public void onQueryFailed() {
            outcomes.add("failed");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = TestServers.drive(null);
    }

    @After
    public void tearDown() {
        TestServers.close(server);
    }

    private void sign(boolean isConfirm, boolean storageStatement, boolean strategy, boolean notEea) {
        new TermsConfirmTask(RuntimeEnvironment.getApplication(), isConfirm, storageStatement, strategy, notEea).execute();
    }

    private void runQuery() {
        new QueryAgreementTask(RuntimeEnvironment.getApplication(), handler).execute();
        // Idling the main looper delivers the task's result to the handler before the assertions
        // run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signRecordsOfAllDriveAgreementsLetTheDocumentsShow() {
        sign(true, true, true, true);

        runQuery();

        assertEquals(List.of("status true true true"), outcomes);
    }

    @Test
    public void anUnsignedStatementIsReported() {
        sign(true, false, true, true);

        runQuery();

        assertEquals(List.of("status false true true"), outcomes);
    }

    @Test
    public void aServerErrorOrAnUnreadableAnswerFailsTheQuery() {
        // The answer is replaced between the two queries, so the first query sees the 500 and the
        // second the non-JSON body, and each adds one "failed".
        server.answer("/agreement/query", 500, "{}");
        runQuery();
        server.answer("/agreement/query", 200, "not json");
        runQuery();

        assertEquals(List.of("failed", "failed"), outcomes);
    }

    @Test
    public void theRefusedTermsAreReportedForEachAgreementAskedFor() {
        sign(true, true, true, true);

        // The storage statement and the non-EEA statement are refused; the strategy is not asked.
        sign(false, true, false, true);
        // The expected status shows the later call's false storage statement replacing the first
        // signing, while the strategy stays true from the first call.
        runQuery();

        assertEquals(List.of("status false true true"), outcomes);
        // requests() lists method and path, and a sign POST must be among them.
        assertTrue(server.requests().contains("POST /agreement/sign"));
    }
}

/*
 * Exercises RequestCall.execute with a test subclass and with the InvokeRequest and
 * RegisterRequest calls. Each test builds a ClientIdentity from a request header and overrides
 * ResultSender.sendResponse to capture the error code or the result instead of sending it. A
 * nonzero code from validate stops the call before process and is sent back as the error code.
 * InvokeRequest finds an API object by the sequence that KeyedTaskRegistry handed out for the
 * client's app id, and a returned task's result is delivered once the main looper runs.
 */
package com.huawei.hmf.orb.aidl.communicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.huawei.appgallery.quicknotekit.HmfApiWrapper;
import com.huawei.appgallery.quicknotekit.KeyedTaskRegistry;
import com.huawei.appgallery.quicknotekit.Marker4;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.hmf.orb.aidl.request.InvokeRequest;
import com.huawei.hmf.orb.aidl.request.RegisterRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A request from a known client runs through the call's own validation before it is processed.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestCallTest {
    /**
     * Request arguments implement Marker4, and a missing title is what SaveNoteCall rejects.
     */
    public static class NoteArgs implements Marker4 {
        public String title;
    }

    private static class SaveNoteCall extends RequestCall<NoteArgs> {
        boolean processed;

        @Override
        protected int validate(NoteArgs request) {
            // Returns 400 for a missing title and 0 otherwise; the test passes arguments with no
            // title.
            return request.title == null ? 400 : 0;
        }

        @Override
        protected void process(NoteArgs request) {
            processed = true;
        }
    }

    @Test
    public void aRequestThatFailsValidationIsAnsweredWithItsErrorCode() {
        RequestHeader header = new RequestHeader();
        header.appId = "app-1";
        header.packageName = "com.example.notes";
        // A one-element array lets the anonymous sender write the code back. The initial -1 shows
        // whether sendResponse was reached at all.
        int[] sent = {-1};
        SaveNoteCall call = new SaveNoteCall();
        call.clientIdentity = new ClientIdentity(header);
        // The sender is built with null and sendResponse is overridden, so a response only ever
        // reaches the captured value.
        call.resultSender = new ResultSender(null) {
            @Override
            protected void sendResponse(int errorCode, Marker4 result) {
                sent[0] = errorCode;
            }
        };

        call.execute(new NoteArgs());

        assertFalse(call.processed);
        assertEquals(400, sent[0]);
    }

    /**
     * Wraps a plain string as the API object. invoke ignores its method and arguments and returns
     * a task already completed with "note saved".
     */
    private static class NotesApi extends HmfApiWrapper<Object> {
        NotesApi() {
            super((Object) "notes");
        }

        @Override
        public Object invoke(String method, Object... args) {
            return TaskUtils.successTask("note saved");
        }

        @Override
        public Class<Object> getApiClass() {
            return null;
        }

        @Override
        public String getApiName() {
            return "notes";
        }
    }

    @Test
    public void aCallThatReturnsATaskIsAnsweredWithTheTasksResult() {
        RequestHeader header = new RequestHeader();
        header.appId = "app-2";
        header.packageName = "com.example.notes";
        Marker4[] sent = {null};
        InvokeRequest call = new InvokeRequest();
        call.clientIdentity = new ClientIdentity(header);
        call.resultSender = new ResultSender(null) {
            @Override
            protected void sendResponse(int errorCode, Marker4 result) {
                sent[0] = result;
            }
        };
        InvokeRequest.InvokeArgs args = new InvokeRequest.InvokeArgs();
        args.method = "save";
        // Registering the API under the client's app id yields the sequence that the invoke
        // arguments use to find it again.
        args.sequence = KeyedTaskRegistry.getOrCreate("app-2").register(new NotesApi());
        try {
            call.execute(args);
            // The task's result reaches the sender only after the queued main-looper work has run.
            ShadowLooper.idleMainLooper();
        } finally {
            // The registry is static and keyed by app id, so the entry is removed even if execute
            // throws.
            KeyedTaskRegistry.remove("app-2");
        }

        // The value arrives wrapped in an InvokeResult, whose result field holds it in mObject.
        assertEquals("note saved", ((InvokeRequest.InvokeResult) sent[0]).result.mObject);
    }

    @Test
    public void aClientThatRegistersGetsARegistryForItsObjects() {
        RequestHeader header = new RequestHeader();
        header.appId = "app-3";
        header.packageName = "com.example.notes";
        RegisterRequest call = new RegisterRequest();
        call.clientIdentity = new ClientIdentity(header);
        call.resultSender = new ResultSender(null) {
            @Override
            protected void sendResponse(int errorCode, Marker4 result) {
            }
        };
        try {
            // Executing the registration is what creates the registry entry for the client's app
            // id.
            call.execute(new RegisterRequest.RegisterArgs());
            assertNotNull(KeyedTaskRegistry.get("app-3"));
        } finally {
            KeyedTaskRegistry.remove("app-3");
        }
    }
}

package com.huawei.hmf.orb.aidl.communicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.huawei.appgallery.quicknotekit.Marker4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A request from a known client runs through the call's own validation before it is processed.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestCallTest {
    public static class NoteArgs implements Marker4 {
        public String title;
    }

    private static class SaveNoteCall extends RequestCall<NoteArgs> {
        boolean processed;

        @Override
        protected int validate(NoteArgs request) {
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
        int[] sent = {-1};
        SaveNoteCall call = new SaveNoteCall();
        call.clientIdentity = new ClientIdentity(header);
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
}

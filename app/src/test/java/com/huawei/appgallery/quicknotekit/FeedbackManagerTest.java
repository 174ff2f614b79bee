/*
 * Runs the feedback flow in Robolectric against a local store server. The FeedbackService found
 * through ServiceManager starts the submit form from a host activity, and a picture is handed back
 * as the picker's result. The picture is then uploaded and listed, and the problem text is posted
 * with the attachment id the server returned. A second test answers the problem post with plain
 * text and expects a failure toast with submit left enabled. Each wait polls up to 50 times,
 * sleeping 100 ms and idling the main looper, so it gives up after about five seconds.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.phoneservice.feedback.R;
import com.huawei.phoneservice.feedback.ui.FeedbackSubmitActivity;
import com.huawei.phoneservice.feedbackcommon.photolibrary.internal.entity.MediaItem;
import com.huawei.welinknow.Finger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The feedback entry (the network diagnosis page's feedback button) opens the problem form;
 * a picked picture is uploaded to the feedback server and shown, and the problem is sent with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class FeedbackManagerTest {
    @Test
    public void aProblemWithAPickedPictureReachesTheServer() throws Exception {
        // try-with-resources closes the server even when an assertion fails.
        try (LocalStoreServer backend = TestServers.store()) {
            // The client.getConfig answer supplies a FeedBackLogServerSecretKey config entry under
            // rtnCode 0.
            backend.answer("client.getConfig",
                    "{\"rtnCode\":0,\"configs\":[{\"key\":\"FeedBackLogServerSecretKey\",\"value\":\"log-key\"}]}");
            // Granted up front, so reading the picked picture from external storage is not
            // refused.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ServiceManager.getManager().lookup("FeedbackService").create(FeedbackService.class).gotoFeedback(host);
            Intent intent = null;
            // gotoFeedback starts the form later; the loop waits for the started intent, and a
            // null after 50 tries means the form never started.
            for (int i = 0; i < 50 && intent == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                intent = Shadows.shadowOf(host).getNextStartedActivity();
            }
            // Built from the very intent gotoFeedback started, so its extras reach the form.
            FeedbackSubmitActivity form = Robolectric.buildActivity(FeedbackSubmitActivity.class, intent).setup().get();

            // The picker hands back the picture ticked in it; the server keeps it as "a1".
            Finger.tap(form.findViewById(R.id.feedback_sdk_add_media));
            // No picker runs; its intent only serves as the request that receiveResult answers
            // below.
            Intent picker = Shadows.shadowOf(form).getNextStartedActivity();
            ContentValues shot = new ContentValues();
            shot.put(MediaStore.MediaColumns.DISPLAY_NAME, "shot.jpg");
            shot.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            // A real MediaStore row gives the picture an id that maps back to a content Uri, and
            // registerInputStream gives that Uri the 7 bytes of "picture".
            Uri stored = form.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shot);
            Shadows.shadowOf(form.getContentResolver()).registerInputStream(stored,
                    new ByteArrayInputStream("picture".getBytes()));
            // Size 7 matches the 7 bytes of the registered stream and the server's "size":"7".
            MediaItem picture = new MediaItem(ContentUris.parseId(stored), "image/jpeg", 7, 0);
            // The answer is set before the result is delivered, because delivering the picker's
            // result starts the upload.
            backend.answer("/feedback/files", "{\"attachId\":\"a1\",\"downloadURL\":\"http://127.0.0.1/a1.jpg\",\"size\":\"7\"}");
            // extra_result_selection carries the picked items as a parcelable list.
            Shadows.shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                    new Intent().putParcelableArrayListExtra("extra_result_selection", new ArrayList<>(List.of(picture))));
            RecyclerView attachments = form.findViewById(R.id.feedback_sdk_media_list);
            // Waits until the upload's answer has put the picture into the attachment list.
            for (int i = 0; i < 50 && attachments.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(1, attachments.getAdapter().getItemCount());
            // The server must have received exactly the stream's bytes.
            assertEquals("picture", backend.body("/feedback/files"));

            backend.answer("/feedback/problems", "{\"problemId\":\"p1\"}");
            ((EditText) form.findViewById(R.id.feedback_sdk_problem_text)).setText("The store is slow");
            Finger.tap(form.findViewById(R.id.feedback_sdk_submit));
            // Success shows as the form finishing.
            for (int i = 0; i < 50 && !form.isFinishing(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(form.isFinishing());
            String sent = backend.body("/feedback/problems");
            // The post must carry the typed text and the attachment id a1 taken from the upload
            // answer.
            assertTrue(sent, sent.contains("\"problemDesc\":\"The store is slow\"") && sent.contains("\"attachs\":[\"a1\"]"));
        }
    }

    @Test
    public void aProblemTheServerAnswersWithoutJsonCanBeSentAgain() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            // The form is opened directly, without the service lookup or the config answer.
            FeedbackSubmitActivity form = Robolectric.buildActivity(FeedbackSubmitActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), FeedbackSubmitActivity.class)).setup().get();
            // A non-JSON answer to the problem post makes the submission fail.
            backend.answer("/feedback/problems", "Service busy");
            ((EditText) form.findViewById(R.id.feedback_sdk_problem_text)).setText("The store is slow");
            Finger.tap(form.findViewById(R.id.feedback_sdk_submit));
            // The latest toast text stays null until a toast is shown, so the wait ends at the
            // first one.
            for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(form.getString(R.string.feedback_sdk_feedback_failed), ShadowToast.getTextOfLatestToast());
            // Submit is enabled again, so the same problem can be sent again.
            assertTrue(form.findViewById(R.id.feedback_sdk_submit).isEnabled());
        }
    }
}

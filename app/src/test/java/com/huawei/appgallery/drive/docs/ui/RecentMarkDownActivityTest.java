/*
 * Checks that the drive kit's notes page lists only the Markdown note from a drive that also holds
 * a document, and that tapping the note downloads it and opens the Markdown editor. A temporary
 * folder supplies the drive's files through a local drive server. The page is started from an
 * empty host activity. Each wait drives the main looper in a bounded loop until the expected rows
 * or started activity appear. The finally block logs out the download manager and closes the
 * server whether or not an assertion fails.
 */
package com.huawei.appgallery.drive.docs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.DownloadManager;
import com.huawei.appgallery.quicknotekit.LocalDriveServer;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.appgallery.quicknotekit.ui.activity.MarkdownActivity;
import com.huawei.hmf.services.ui.j;
import com.huawei.welinknow.ScreenTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/**
 * Markdown notes: the drive kit's notes page, opened through its module as a caller does, lists the user's
 * notes from the drive (not the other documents), and a tapped note is downloaded and opened in the editor; with
 * camera and storage granted, nothing else starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class RecentMarkDownActivityTest {
    @Test
    public void theNotesPageListsTheNotesAndOpensTheTappedOne() throws Exception {
        // The folder holds a note and a document, so the row count can show whether anything but
        // the note is listed.
        Path files = Files.createTempDirectory("drive");
        Files.write(files.resolve("todo.md"), "# Todo\n- milk".getBytes(StandardCharsets.UTF_8));
        Files.write(files.resolve("report.docx"), "a document".getBytes(StandardCharsets.UTF_8));
        LocalDriveServer drive = TestServers.drive(files);
        try {
            // The user signed the drive's terms on an earlier use.
            drive.answer("/agreement/query", 200,
                "{\"signInfo\":[{\"agrType\":125,\"isAgree\":true},{\"agrType\":10013,\"isAgree\":true}]}");
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // The bare host activity records what gets started; the notes page's intent is then
            // read from it.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            j request = ServiceManager.getManager().lookup("DriveDocsKit").createUIModule("RecentMarkDownActivity");
            com.huawei.hmf.services.ui.d.a().b(host, request);
            RecentMarkDownActivity notes = Robolectric.buildActivity(RecentMarkDownActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
            ListView list = notes.findViewById(ViewIds.recent_scroll_view);
            // Each pass sleeps 100 ms and drains the main looper. It stops after 50 passes, about
            // 5 s, or as soon as three rows are present.
            for (int i = 0; i < 50 && list.getCount() < 3; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            // The list's two fixed rows and the one note: the document is not a note.
            assertEquals(3, list.getCount());

            // The note is found by its shown name. The tap raises a dialog, and its "Download now"
            // button starts the download.
            ScreenTaps.tapWords(notes.getWindow().getDecorView(), "todo.md");
            ScreenTaps.tapWords(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Download now");
            Intent next = null;
            // Each pass waits 100 ms of real time and moves the looper clock 100 ms forward. It
            // stops at the first started activity, or after 50 passes.
            for (int i = 0; i < 50 && next == null; i++) {
                Thread.sleep(100);
                // The download's end opens the note a moment later.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                next = Shadows.shadowOf(notes).getNextStartedActivity();
            }
            assertNotNull(next);
            assertEquals(MarkdownActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getExtras().toString(), next.getExtras().toString().contains("fileName=todo,"));
        } finally {
            // Download state is cleared and the server closed even when an assertion above fails.
            DownloadManager.getInstance().onLogout();
            TestServers.close(drive);
        }
    }
}

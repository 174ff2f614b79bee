/*
 * Drives the note editor activity and the drive's create dialog under Robolectric. It opens the
 * editor through the module's UI request, restores it from a parcelled saved state, and calls its
 * web editor's JavaScript bridge and link handling. It also reads the create dialog's template
 * list as filled by a local backend. Finally it runs the image task that rewrites a saved note
 * file. Asynchronous work is awaited in bounded loops that sleep and idle the main looper.
 */
package com.huawei.appgallery.quicknotekit.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.drive.docs.ui.dialog.CreateDialog;
import com.huawei.appgallery.quicknotekit.ImageWidthTask;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.MarkdownHandler;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ViewIdResources;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.appgallery.quicknotekit.api.IMarkdownActivityProtocol;
import com.huawei.hmf.services.ui.j;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

/**
 * A new markdown note, opened through the QuickNoteKit module's "MarkdownActivity" screen as the drive does;
 * the drive's create dialog lists the note templates that the backend (here a server on this machine) offers; a saved
 * note gives each of its images its own address.
 */
@RunWith(RobolectricTestRunner.class)
public class MarkdownActivityTest {
    @Test
    public void aNewNoteOpensTheEditor() {
        // The module request must be started from an activity. The intent that this host starts is
        // then captured from its shadow instead of running.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        j request = ServiceManager.getManager().lookup("QuickNoteKit").createUIModule("MarkdownActivity");
        IMarkdownActivityProtocol protocol = (IMarkdownActivityProtocol) request.a();
        protocol.setLoadType("New");
        protocol.setFileName("Notes.md");
        protocol.setParentId("root");
        protocol.setSourcePage("CloudDrive");
        com.huawei.hmf.services.ui.d.a().b(host, request);
        // The host's shadow holds the intent the launch produced. Its target class must be the
        // editor.
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(MarkdownActivity.class.getName(), intent.getComponent().getClassName());

        // The editor is built from that captured intent. The test passes if, once the main looper
        // has run, the editor accepted the "New" load type and is not finishing.
        MarkdownActivity activity = Robolectric.buildActivity(MarkdownActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theEditorComesBackAfterItsProcessWasKilled() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkdownActivity.class).putExtra("loadType", "Create");
        Bundle saved = new Bundle();
        // Pause, then save the state, then stop: the same order the platform follows before a
        // stopped process may be killed. saved receives the activity's state.
        Robolectric.buildActivity(MarkdownActivity.class, intent).setup().pause().saveInstanceState(saved).stop();
        // the system keeps a stopped screen's state as a parcel
        Parcel parcel = Parcel.obtain();
        // Writing the Bundle into a Parcel forces each of its values to be parcelled. A value that
        // cannot survive this fails here, as it would after a real process death.
        saved.writeToParcel(parcel, 0);
        // Rewinds the parcel so the Bundle can be read back from its start.
        parcel.setDataPosition(0);

        // The new activity gets the state read back from the parcel and must come up without
        // finishing.
        MarkdownActivity activity = Robolectric.buildActivity(MarkdownActivity.class, intent)
                .setup(Bundle.CREATOR.createFromParcel(parcel)).get();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void undoLightsUpWhenThePageCanUndoAndRedoStaysDim() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkdownActivity.class).putExtra("loadType", "Create");
        MarkdownActivity activity = Robolectric.buildActivity(MarkdownActivity.class, intent).setup().get();
        WebView editor = activity.findViewById(ViewIdResources.quick_note_rich_edit);
        // the page reports, after a typed word, that it can undo but not redo
        Object bridge = Shadows.shadowOf(editor).getJavascriptInterface("AndroidInterface");
        // getMethod finds only public methods. setAccessible still lets invoke() reach the method
        // when the bridge's own class is not public.
        Method callback = bridge.getClass().getMethod("onRedoUndoStateCallback", boolean.class, boolean.class);
        callback.setAccessible(true);
        // The arguments are (false, true). Given the assertions below, undo lights up and redo
        // stays dim, so the first flag is redo and the second is undo.
        callback.invoke(bridge, false, true);

        // An alpha of 0.9 marks an enabled button and 0.4 a disabled one.
        assertEquals(0.9f, activity.findViewById(ViewIdResources.iv_undo).getAlpha(), 0.001f);
        assertEquals(0.4f, activity.findViewById(ViewIdResources.iv_redo).getAlpha(), 0.001f);
    }

    @Test
    public void aLinkInTheNoteOpensItsOwnAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkdownActivity.class).putExtra("loadType", "Open");
        MarkdownActivity activity = Robolectric.buildActivity(MarkdownActivity.class, intent).setup().get();
        WebView editor = activity.findViewById(ViewIdResources.quick_note_rich_edit);
        // the page hands a tapped link over as url://<link>; the user then confirms with OK
        Shadows.shadowOf(editor).getWebViewClient()
                .shouldOverrideUrlLoading(editor, "url://https://example.com/Docs/AbC?id=XyZ");
        ShadowLooper.idleMainLooper();
        // The confirmation is a framework DialogFragment tagged "DialogHelper". The looper was
        // idled first so its transaction has run.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("DialogHelper");
        dialog.getDialog().findViewById(ViewIds.dialog_tv_confirm).performClick();

        Intent view = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/Docs/AbC?id=XyZ", view.getDataString());
    }

    @Test
    public void theCreateDialogListsTheServerTemplatesAfterTheBlankNote() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            // One category holds two templates. The dialog lists them after the blank note, so the
            // joined names must end with "|Meeting|Diary|".
            backend.answer("client.getNoteTemplates", "{\"rtnCode\":0,\"templates\":[{\"categoryId\":\"c1\","
                    + "\"templates\":[{\"id\":\"t1\",\"name\":\"Meeting\",\"url\":\"http://127.0.0.1/t1.md\"},"
                    + "{\"id\":\"t2\",\"name\":\"Diary\",\"url\":\"http://127.0.0.1/t2.md\"}]}]}");
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            CreateDialog dialog = new CreateDialog();
            Bundle args = new Bundle();
            args.putString("sourcePage", "cloud");
            args.putString("parentId", "root");
            dialog.setArguments(args);
            dialog.show(host.getSupportFragmentManager(), "create");
            String names = "";
            // Polls up to 100 times, 100 ms apart, for about 10 s in total. Idling the main looper
            // delivers the backend's answer to the list. The loop stops as soon as the names end
            // as expected.
            for (int i = 0; i < 100 && !names.endsWith("|Meeting|Diary|"); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                names = templateNames(dialog.getDialog().findViewById(ViewIdResources.rv_md_template_content));
            }

            // The recorded method list is the failure message, so a request that never reached the
            // backend is told apart from a wrong list.
            assertTrue(backend.methods().toString(), backend.methods().contains("client.getNoteTemplates"));
            assertTrue(names, names.endsWith("|Meeting|Diary|"));
        }
    }

    @Test
    public void aSavedNoteKeepsEachImageItsOwnAddress() throws Exception {
        File folder = Files.createTempDirectory("notes").toFile();
        HashMap<String, String> note = new HashMap<>();
        note.put("filePath", folder.getPath());
        note.put("fileName", "Trip");
        // img1 is a prefix of img10. Each reference must get its own address, so img10 must not
        // become img1's address followed by "0".
        note.put("content", "![one]:img1\n![ten]:img10");
        HashMap<String, String> images = new HashMap<>();
        images.put("img1", "https://127.0.0.1/1.png");
        images.put("img10", "https://127.0.0.1/10.png");
        // Runnable::run as the executor runs the task's background step on this thread, so the
        // file exists when the next line reads it.
        new ImageWidthTask(note, images, Arrays.asList("img1", "img10"), new MarkdownHandler(null))
                .executeOnExecutor(Runnable::run);

        // Each address gets "#width:90%;max-width:100%" appended. The note is written as fileName
        // plus ".md" in filePath, here Trip.md.
        assertEquals("![one]:https://127.0.0.1/1.png#width:90%;max-width:100%\n"
                + "![ten]:https://127.0.0.1/10.png#width:90%;max-width:100%",
                new String(Files.readAllBytes(new File(folder, "Trip.md").toPath()), StandardCharsets.UTF_8));
    }

    /** The names the template list shows, each followed by "|" (the blank note first). */
    private static String templateNames(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Holders are created with the list as parent but never attached, so every row is
            // bound however many would fit on screen. An empty adapter gives "".
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            names.append(((TextView) holder.itemView.findViewById(ViewIdResources.tv_template_name)).getText()).append('|');
        }
        return names.toString();
    }
}

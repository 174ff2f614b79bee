/*
 * Opens the search screen from the cloud disk page's search icon, types "report", and checks both
 * the searches the drive server received and the rows the screen shows. setUp builds a temporary
 * drive folder holding one document and one folder, serves it through TestServers.drive, and
 * tearDown closes that server. queries() picks the name searches out of everything the server
 * recorded, in the order they arrived. The test waits for the result list before it reads those
 * searches and lays the list out.
 */
package com.huawei.appgallery.drive.docs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.LocalDriveServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.appgallery.quicknotekit.ViewIds11;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;
import com.huawei.welinknow.ScreenTaps;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Cloud documents: the search screen that the cloud disk page's search icon opens. The
 * drive (its stand-in) is asked for the folders and then the files whose names
 * hold the query, and the matches are listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class SearchActivityTest {
    /**
     * A new server is created for each test in setUp and closed in tearDown, so the recorded
     * requests belong to this test alone.
     */
    private LocalDriveServer drive;

    @Before
    public void setUp() throws Exception {
        // The drive holds a document in its root and a folder whose name does not hold the query.
        Path files = Files.createTempDirectory("drive");
        // The 2048 zero bytes only give the file a size; the assertions check only its name.
        Files.write(files.resolve("report 2026.docx"), new byte[2048]);
        // "Photos" does not contain "report", so the folder search should match nothing and only
        // the document becomes a row.
        Files.createDirectory(files.resolve("Photos"));
        drive = TestServers.drive(files);
    }

    @After
    public void tearDown() {
        TestServers.close(drive);
    }

    /** The drive's searches: the queries of its lists that name a file name. */
    private List<String> queries() {
        // Keeps the order of drive.requests(): the test reads index 0 as the folder search and
        // index 1 as the file search.
        List<String> queries = new ArrayList<>();
        for (String call : drive.requests()) {
            // A plain substring test, so listings that do not filter by name, such as a root
            // listing, are left out.
            if (call.contains("fileName contains")) {
                queries.add(call);
            }
        }
        return queries;
    }

    @Test
    public void aQueryListsTheDriveFilesWhoseNamesHoldIt() throws Exception {
        CloudDriveActivity cloudDisk = Robolectric.buildActivity(CloudDriveActivity.class).setup().get();
        ScreenTaps.tap(cloudDisk.getActionBar().getCustomView().findViewById(ViewIds11.icon2));
        // The started intent is captured, not launched, so it can be checked and then passed to
        // the search screen's own controller.
        Intent intent = Shadows.shadowOf(cloudDisk).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Looks views up from the root view so that views outside search_layout, such as the
        // result list, can be found too.
        View root = activity.findViewById(ViewIds.search_layout).getRootView();
        HwSearchView searchView = root.findViewById(ViewIds.search_view_template);
        View list = root.findViewById(ViewIds.search_recyclerview);

        // Passing false leaves the query unsubmitted, so changing the text alone must start the
        // search.
        searchView.setQuery("report", false);
        // Polls for up to 50 rounds of 100 ms (about 5 seconds). The drive answers off the main
        // thread, and the posted results run only when the main looper is idled. If the list never
        // shows, the loop simply ends and the visibility check below fails.
        for (int i = 0; i < 50 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        List<String> queries = queries();
        // Exactly two searches: a repeated or retried search would fail here.
        assertEquals(2, queries.size());
        assertTrue(queries.get(0), queries.get(0).contains("fileName contains 'report'")
                && queries.get(0).contains("mimeType = 'application/vnd.huawei-apps.folder'"));
        assertTrue(queries.get(1), queries.get(1).contains("fileName contains 'report'")
                && queries.get(1).contains("mimeType != 'application/vnd.huawei-apps.folder'"));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(ViewIds.search_result).getVisibility());
        assertEquals(View.GONE, root.findViewById(ViewIds.search_empty).getVisibility());
        // The match is drawn as a row of the list.
        ListView rows = (ListView) list;
        // Without a measure and layout the ListView creates no child rows and getChildCount()
        // returns 0.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(ViewIds11.file_name);
            // Children without a file_name view are skipped instead of causing a null dereference.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        assertEquals(List.of("report 2026.docx"), names);
    }
}

package com.huawei.appgallery.drive.docs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.appgallery.drive.docs.api.AuthInfo;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.DriveBuilderManager;
import com.huawei.appgallery.quicknotekit.GrsRouting;
import com.huawei.appgallery.quicknotekit.RegionManager;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.appgallery.quicknotekit.ViewIds11;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Cloud documents (job 45): the search screen that the cloud disk page's search icon opens. The
 * drive (here a server on this machine) is asked for the folders and then the files whose names
 * hold the query, and the matches are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private HttpServer server;

    private String driveProperty;

    private final List<String> queries = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/drive/v1/files", exchange -> {
            String query = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8.name());
            // The cloud disk page lists its root with no name in the query: nothing there.
            if (query.contains("fileName contains")) {
                queries.add(query);
            }
            String reply = query.contains("fileName contains") && query.contains("mimeType != ")
                    ? "{\"files\":[{\"id\":\"f1\",\"fileName\":\"report 2026.docx\",\"mimeType\":\"application/"
                    + "vnd.openxmlformats-officedocument.wordprocessingml.document\",\"size\":2048,"
                    + "\"editedTime\":\"2026-12-01T08:00:00Z\",\"parentFolder\":[\"root\"]}]}"
                    : "{\"files\":[]}";
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        driveProperty = "grs.url." + context.getString(DocsKitResources.docskit_hicloud_service_name) + ".drive";
        System.setProperty(driveProperty, "http://127.0.0.1:" + server.getAddress().getPort());
        GrsRouting.init(context, "DE");
        RegionManager.getInstance().setAuthInfo(new AuthInfo("union-1", "token-1", "DE"));
        DriveBuilderManager.getInstance().release();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(driveProperty);
        GrsRouting.clearCache();
        RegionManager.getInstance().setAuthInfo(new AuthInfo(null, null, null));
        DriveBuilderManager.getInstance().release();
    }

    @Test
    public void aQueryListsTheDriveFilesWhoseNamesHoldIt() throws Exception {
        CloudDriveActivity cloudDisk = Robolectric.buildActivity(CloudDriveActivity.class).setup().get();
        cloudDisk.getActionBar().getCustomView().findViewById(ViewIds11.icon2).performClick();
        Intent intent = Shadows.shadowOf(cloudDisk).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        View root = activity.findViewById(ViewIds.search_layout).getRootView();
        HwSearchView searchView = root.findViewById(ViewIds.search_view_template);
        View list = root.findViewById(ViewIds.search_recyclerview);

        searchView.setQuery("report", false);
        for (int i = 0; i < 50 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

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
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(ViewIds11.file_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        assertEquals(List.of("report 2026.docx"), names);
    }
}

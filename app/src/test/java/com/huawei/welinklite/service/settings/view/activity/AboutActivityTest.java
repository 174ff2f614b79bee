/*
 * A local backend is told what to answer to client.routerList, and the About activity is built
 * against it. The test then polls the main looper until the rows under R.id.bav include the notice
 * entry. It checks that the last row carries the R.string.a8 text, and that tapping the notice row
 * through Finger, at phone size, starts an activity. Try-with-resources closes the backend when
 * the test ends.
 */
package com.huawei.welinklite.service.settings.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.welinknow.Finger;
import com.huawei.welinknow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The About page shows the copyright years and the server's router entries (the information list entry
 * last, under the app's own name), and an entry opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class AboutActivityTest {
    @Test
    public void aboutPageListsTheServersEntriesAndOpensOne() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            // The answer holds two routers, both with jumpType 3; only the second has a
            // description, and its routerName is the text the polling below waits for.
            backend.answer("client.routerList", "{\"rtnCode\":0,\"routers\":["
                    + "{\"routerKey\":\"InfoList_Url\",\"routerName\":\"info\",\"routerUrl\":\"https://about.test/info\",\"jumpType\":3},"
                    + "{\"routerKey\":\"OpenSource\",\"routerName\":\"Open source notice\",\"description\":\"Licences\","
                    + "\"routerUrl\":\"https://about.test/notice\",\"jumpType\":3}]}");
            AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
            // Once setup ends, the R.id.wf view must hold some text; its exact words are not
            // checked.
            assertTrue(((TextView) activity.findViewById(R.id.wf)).getText().length() > 0);

            ViewGroup rows = activity.findViewById(R.id.bav);
            List<String> names = new ArrayList<>();
            // Rows arrive only after the background request answers, so the rows are re-read up to
            // 50 times, 100 ms apart (about 5 s), stopping as soon as the notice name shows; names
            // is rebuilt each round, so rows from an earlier round never count.
            for (int i = 0; i < 50 && !names.contains("Open source notice"); i++) {
                ShadowLooper.idleMainLooper();
                TimeUnit.MILLISECONDS.sleep(100);
                names.clear();
                for (int row = 0; row < rows.getChildCount(); row++) {
                    names.add(((TextView) rows.getChildAt(row).findViewById(R.id.apo)).getText().toString());
                }
            }
            // On failure the message shows which backend methods were called and which row names
            // were seen.
            assertTrue(backend.methods() + " " + names, names.contains("Open source notice"));
            assertEquals(activity.getString(R.string.a8), names.get(names.size() - 1));

            // Clearing first makes getNextStartedActivity return only what the tap starts, not
            // anything started during setup.
            Shadows.shadowOf(activity).clearNextStartedActivities();
            Finger.tap(rows.getChildAt(names.indexOf("Open source notice")));
            Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
            assertNotNull(page);
        }
    }
}

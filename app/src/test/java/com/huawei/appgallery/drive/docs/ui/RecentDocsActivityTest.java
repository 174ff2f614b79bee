package com.huawei.appgallery.drive.docs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.ViewIds11;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.welinknow.Finger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Cloud documents (job 45): the recent-docs page as the desk documents card opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class RecentDocsActivityTest {
    @Test
    public void theDeskCardTitleOpensRecentDocs() {
        FragmentActivity desk = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        desk.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyDeskDocsCardFragment())
                .commitNow();
        Finger.tap(desk.findViewById(ViewIds11.layout_doc_title));

        Intent intent = Shadows.shadowOf(desk).getNextStartedActivity();
        assertEquals(RecentDocsActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("from", false));
    }

    @Test
    public void deskCardOpensRecentDocsThatShowsTheTimeoutWhenTheTermsQueryFails() throws Exception {
        // The same intent as MyDeskDocsCardFragment's title click.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecentDocsActivity.class);
        intent.putExtra("from", true);
        RecentDocsActivity activity = Robolectric.buildActivity(RecentDocsActivity.class, intent).setup().get();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(ViewIds.login_info);
        assertTrue(fragment instanceof RecentDocsFragment);
        View root = fragment.getView();
        View timeout = root.findViewById(ViewIds.set_getserver_info_timeout_layout);
        // The terms query goes to the backend, which no test serves: it fails off the main thread.
        for (int i = 0; i < 20 && timeout.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, timeout.getVisibility());
        assertEquals(View.GONE, root.findViewById(ViewIds.quering_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(ViewIds.recent_main).getVisibility());
    }
}

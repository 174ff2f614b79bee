package com.huawei.appgallery.drive.docs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.appgallery.accountservice.impl.AccountStateHolder;
import com.huawei.appgallery.accountservice.impl.TokenListenerManager;
import com.huawei.appgallery.drive.docs.api.AuthInfo;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.DownloadManager;
import com.huawei.appgallery.quicknotekit.GlobalModuleSettings;
import com.huawei.appgallery.quicknotekit.LocalDriveServer;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.RegionManager;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.UploadManager;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.appgallery.quicknotekit.ViewIds11;
import com.huawei.welinklite.MarketActivity;
import com.huawei.welinknow.Finger;
import com.huawei.welinknow.R;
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
 * Cloud documents: the desk's documents card opens the recent-docs page, which takes no photo when the
 * camera is allowed and whose document's menu shows its details, and from there the cloud disk, with the account
 * that the user signed in with, and its search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class RecentDocsActivityTest {
    @Test
    public void theDesksDocumentsCardLeadsToTheCloudDiskThatListsTheSignedInUsersFiles() throws Exception {
        Path files = Files.createTempDirectory("drive");
        Files.write(files.resolve("plan.txt"), "hello content".getBytes(StandardCharsets.UTF_8));
        Files.write(files.resolve("report.docx"), "a document".getBytes(StandardCharsets.UTF_8));
        LocalDriveServer drive = TestServers.drive(files);
        try (LocalStoreServer store = TestServers.store()) {
            // The user's desk as the server lays it out: the documents card (chunk 11) in a flex view.
            store.answer("client.getTabDetail", "{\"rtnCode\":0,\"layout\":[{\"layoutId\":11,\"layoutName\":\"flexviewcard\",\"maxRows\":1}],"
                + "\"layoutData\":[{\"layoutId\":11,\"layoutName\":\"flexviewcard\","
                + "\"dataList\":[{\"uri\":\"ui://DriveDocsKit/MyDeskDocsCard\"}]}]}");
            // The user signed the drive's terms on an earlier use.
            drive.answer("/agreement/query", 200,
                "{\"signInfo\":[{\"agrType\":125,\"isAgree\":true},{\"agrType\":10013,\"isAgree\":true}]}");
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // No account in the documents kit until the user signs in: the token service reports the sign-in.
            RegionManager.getInstance().setAuthInfo(new AuthInfo(null, null, null));
            UserSession.getInstance().setUserId("union-1");
            UserSession.getInstance().setCountryCode("DE");
            AccountStateHolder.getInstance().setToken("token-1");
            AccountStateHolder.getInstance().setState(TokenSnapshot.State.TOKEN_UPDATED);
            TokenListenerManager.getInstance().notifyTokenChanged();

            MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
            // The guide of a first start lies over the tabs: the user skips it.
            if (market.findViewById(R.id.biw) != null) {
                Finger.tap(market.findViewById(R.id.biw));
            }
            market.onBottomNavItemSelected(null, 1);
            View title = null;
            for (int i = 0; i < 50 && title == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                title = market.findViewById(ViewIds11.layout_doc_title);
            }
            // The desk takes touches once its guide's 200 ms have passed.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            // Without the start's sign-in, the tabs also open the terms' check; that screen is left aside.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            Finger.tap(title);
            Intent docs = Shadows.shadowOf(market).getNextStartedActivity();
            RecentDocsActivity recent = Robolectric.buildActivity(RecentDocsActivity.class, docs).setup().get();
            View cloudDisk = recent.findViewById(ViewIds.cloud_disk_item);
            ListView recentList = recent.findViewById(ViewIds.recent_scroll_view);
            for (int i = 0; i < 50 && !(cloudDisk.isShown() && recentList.getCount() > 2); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            // With the camera and storage granted, opening the page takes no photo.
            assertNull(Shadows.shadowOf(recent).peekNextStartedActivity());
            // The recent document's menu (a long press) shows its details.
            ScreenTaps.layOut(recentList);
            longPress(recentList.getChildAt(recentList.getChildCount() - 1).findViewById(ViewIds11.file_name));
            ScreenTaps.tapWords(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Details");
            View details = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals("report.docx", ((TextView) details.findViewById(ViewIds11.details_name)).getText().toString());
            ShadowDialog.getLatestDialog().dismiss();
            Finger.tap(cloudDisk);
            Intent next = Shadows.shadowOf(recent).getNextStartedActivity();
            CloudDriveActivity page = Robolectric.buildActivity(CloudDriveActivity.class, next).setup().get();
            ListView list = page.findViewById(ViewIds11.cloud_disk_listview);
            String names = "";
            for (int i = 0; i < 100 && !names.contains("plan.txt"); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 2000);
                names = "";
                for (int row = 0; row < list.getChildCount(); row++) {
                    TextView name = list.getChildAt(row).findViewById(ViewIds11.file_name);
                    names += name == null ? "" : name.getText() + " ";
                }
            }

            assertTrue(names, names.contains("plan.txt") && list.isShown());
            assertEquals("union-1", RegionManager.getInstance().getUnionId());

            // The search opens on the first tap, and a name that no file has says so.
            Finger.tap(page.getWindow().getDecorView().findViewById(ViewIds11.icon2));
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                Shadows.shadowOf(page).getNextStartedActivity()).setup().get();
            TextView field = search.findViewById(androidx.appcompat.R.id.search_src_text);
            Finger.tap(field);
            field.setText("budget");
            View empty = search.findViewById(ViewIds.search_empty);
            for (int i = 0; i < 50 && !empty.isShown(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("No matching files", ((TextView) empty).getText().toString());
            assertTrue(empty.isShown());
        } finally {
            // The drive's terms that the page found signed are kept in the module's settings for the process.
            GlobalModuleSettings.getDefault().setBoolean("is_hicloud_terms_confirm", false);
            DownloadManager.getInstance().onLogout();
            UploadManager.getInstance().onLogout();
            TestServers.close(drive);
            AccountStateHolder.getInstance().setState(null);
            AccountStateHolder.getInstance().setToken(null);
            UserSession.getInstance().clear();
        }
    }

    /** Holds a finger on the view past the long-press time. */
    private static void longPress(View view) {
        ScreenTaps.layOut(view);
        Rect shown = new Rect();
        assertTrue(view.getGlobalVisibleRect(shown));
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(),
            shown.exactCenterY(), 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100L,
            TimeUnit.MILLISECONDS);
        root.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
            shown.exactCenterX(), shown.exactCenterY(), 0));
        ShadowLooper.idleMainLooper();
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

package com.huawei.appgallery.drive.docs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AppManager;
import com.huawei.appgallery.quicknotekit.LocalDriveServer;
import com.huawei.appgallery.quicknotekit.LoginTask;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.UploadManager;
import com.huawei.appgallery.quicknotekit.ViewIds11;
import com.huawei.welinknow.ScreenTaps;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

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
 * Cloud documents: a file picked for upload on the cloud disk page goes to the drive (its
 * stand-in), and the transfer list that the page's transfer icon opens shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class DownAndUpActivityTest {
    private LocalDriveServer drive;

    @Before
    public void setUp() throws Exception {
        drive = TestServers.drive(null);
        Context context = RuntimeEnvironment.getApplication();
        // An installed package is signed; the drive's own provider is trusted by the package's
        // signature matching itself.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature("0a0b0c")};
    }

    @After
    public void tearDown() {
        UploadManager.getInstance().deleteAllTask();
        UploadManager.getInstance().onLogout();
        TestServers.close(drive);
    }

    @Test
    public void anUploadedFileIsShownInTheTransferList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "notes.txt");
        Files.write(file.toPath(), "hello drive".getBytes(StandardCharsets.UTF_8));
        // As the recent-docs page does: the drive's context when it opens, the transfer managers
        // once the drive terms are signed.
        AppManager.getInstance().init(context);
        new LoginTask().execute().get();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        // As the cloud disk page does with the files picked for upload, on mobile data once the
        // user agreed to upload now (mode 1).
        UploadManager.getInstance().uploadFiles(paths, "root", new ArrayList<>(), 1, new Handler(Looper.getMainLooper()));
        for (int i = 0; i < 100 && UploadManager.getInstance().getUploadedList().isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        CloudDriveActivity cloudDisk = Robolectric.buildActivity(CloudDriveActivity.class).setup().get();
        ScreenTaps.tap(cloudDisk.getActionBar().getCustomView().findViewById(ViewIds11.custom_icon_container));
        Intent intent = Shadows.shadowOf(cloudDisk).getNextStartedActivity();
        assertEquals(DownAndUpActivity.class.getName(), intent.getComponent().getClassName());
        DownAndUpActivity activity = Robolectric.buildActivity(DownAndUpActivity.class, intent).setup().get();
        ListView list = activity.findViewById(ViewIds11.upload_listView);
        ShadowLooper.idleMainLooper();

        // The file went up once, with its content (the drive counts its 11 bytes).
        assertEquals(1, drive.requests().stream().filter(call -> call.startsWith("POST /upload/drive/v1/files")).count());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("notes.txt", ((TextView) row.findViewById(ViewIds11.appName)).getText().toString());
        assertEquals(Formatter.formatFileSize(context, 11),
                ((TextView) row.findViewById(ViewIds11.appSize)).getText().toString());
    }
}

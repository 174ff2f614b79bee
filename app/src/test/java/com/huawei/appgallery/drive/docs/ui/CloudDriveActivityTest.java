/*
 * Drives the cloud disk page against a LocalDriveServer serving a temporary directory and checks
 * what the page lists and what the server receives. The helpers measure and lay out a ListView so
 * its rows exist, then poll with short sleeps and main-looper idling, because listings, uploads
 * and downloads finish on other threads. Each test must first run openCloudDisk, which prepares
 * AppManager and runs a LoginTask before building the activity. The transfer managers and
 * BaseCommonUtil's fast-tap time are process-wide, so setUp resets the tap time and tearDown logs
 * both managers out and closes the server. Two tests change process-wide settings (network
 * setting, upload size limit) and put them back in finally blocks.
 */
package com.huawei.appgallery.drive.docs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.appgallery.drive.docs.request.CloudRequest;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.quicknotekit.AppManager;
import com.huawei.appgallery.quicknotekit.BaseCommonUtil;
import com.huawei.appgallery.quicknotekit.DownloadManager;
import com.huawei.appgallery.quicknotekit.FileUploadSizeChecker;
import com.huawei.appgallery.quicknotekit.LocalDriveServer;
import com.huawei.appgallery.quicknotekit.LoginTask;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.TransferPauseManager;
import com.huawei.appgallery.quicknotekit.UploadManager;
import com.huawei.appgallery.quicknotekit.ViewIds11;
import com.huawei.welinknow.Finger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

/**
 * Cloud documents: the cloud disk page lists the drive's root (the drive's stand-in); a file tapped there on mobile data is downloaded once the user agrees, and then opened;
 * a folder tapped there opens with its name in the path and its files listed; two files picked in the picker that its
 * Upload opens go to the drive and are listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class CloudDriveActivityTest {
    /**
     * Serves the directory built in setUp and records each request, which the tests filter by
     * method, path and query.
     */
    private LocalDriveServer drive;

    @Before
    public void setUp() throws Exception {
        // The user's drive: a file and a folder with a file in it.
        Path files = Files.createTempDirectory("drive");
        // This exact text is compared later with the file written by the download.
        Files.write(files.resolve("plan.txt"), "hello content".getBytes(StandardCharsets.UTF_8));
        Files.createDirectory(files.resolve("Reports"));
        Files.write(files.resolve("Reports").resolve("q1.txt"), "q1".getBytes(StandardCharsets.UTF_8));
        drive = TestServers.drive(files);
        Context context = RuntimeEnvironment.getApplication();
        // An installed package is signed; the drive's own provider is trusted by the package's
        // signature matching itself.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature("0a0b0c")};
        // Grants the storage permissions so that code checking them can read the picked files and
        // write downloads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The fast-tap guard is process-wide: another test's tap was not this user's tap a moment ago.
        ReflectionHelpers.setStaticField(BaseCommonUtil.class, "lastCallTime", 0L);
    }

    @After
    public void tearDown() {
        // Both managers are shared through getInstance, so each test ends their sessions before
        // the next test starts.
        DownloadManager.getInstance().onLogout();
        UploadManager.getInstance().onLogout();
        TestServers.close(drive);
    }

    /**
     * Lays the list out at 480×800 so it creates its visible rows, then scans those rows for a
     * matching name. It returns the child index, not the adapter position, or −1 when no visible
     * row matches. Callers add getFirstVisiblePosition to turn it into a position.
     */
    private static int rowOf(ListView list, String fileName) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(ViewIds11.file_name);
            if (name != null && fileName.contentEquals(name.getText())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Polls at most 100 times, 50 ms apart (about 5 s), idling the main looper so results posted
     * from background threads get applied. It does not fail on timeout; the caller's assertion
     * does.
     */
    private static void waitForRow(ListView list, String fileName) throws InterruptedException {
        for (int i = 0; i < 100 && rowOf(list, fileName) < 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The order matters: the drive context first, then a synchronous login (get() waits for the
     * task), and only then the activity, whose listing is awaited until the given name shows.
     */
    private static CloudDriveActivity openCloudDisk(String fileName) throws Exception {
        // As the recent-docs page does: the drive's context when it opens, the transfer managers
        // once the drive terms are signed.
        AppManager.getInstance().init(RuntimeEnvironment.getApplication());
        new LoginTask().execute().get();
        CloudDriveActivity cloudDisk = Robolectric.buildActivity(CloudDriveActivity.class).setup().get();
        waitForRow(cloudDisk.findViewById(ViewIds11.cloud_disk_listview), fileName);
        return cloudDisk;
    }

    @Test
    public void aFolderTappedOpensWithItsPathAndFiles() throws Exception {
        CloudDriveActivity cloudDisk = openCloudDisk("Reports");
        ListView list = cloudDisk.findViewById(ViewIds11.cloud_disk_listview);
        int row = rowOf(list, "Reports");
        assertTrue("the folder is listed", row >= 0);

        // The click position is the adapter position: the first visible position plus the child
        // index found.
        list.performItemClick(list.getChildAt(row), list.getFirstVisiblePosition() + row, 0);
        waitForRow(list, "q1.txt");

        assertTrue("the folder's file is listed", rowOf(list, "q1.txt") >= 0);
        ViewGroup path = cloudDisk.findViewById(ViewIds11.path_items_container);
        // After one step into a folder, the path bar holds exactly one entry, the folder's name.
        assertEquals(1, path.getChildCount());
        assertEquals("Reports", ((TextView) path.getChildAt(0)).getText().toString());
    }

    /** A finger's tap takes time: a list acts on its row's tap once the pressed state has shown. */
    private static void tapAndWait(View view) {
        Finger.tap(view);
        // Advances the main looper by one second so a list's delayed tap handling runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Unlike waitForRow, this helper fails the test if the row never appears. It calls rowOf again
     * on return because rowOf lays the list out anew each time.
     */
    private static View waitForPickerRow(SelectLocalForUploadActivity picker, String name) throws InterruptedException {
        ListView list = picker.findViewById(ViewIds11.main_listview);
        for (int i = 0; i < 100 && rowOf(list, name) < 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(name + " is listed", rowOf(list, name) >= 0);
        return list.getChildAt(rowOf(list, name));
    }

    @Test
    public void twoFilesPickedThroughTheBarsUploadGoToTheDrive() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File phone = Environment.getExternalStorageDirectory();
        StorageManager storage = context.getSystemService(StorageManager.class);
        // A primary emulated volume labelled "Phone" over the external storage directory, which
        // the picker shows as its first row.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("emulated;0", phone, "Phone",
                UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        File documents = new File(phone, "Documents");
        // mkdirs returns false if the folder already exists, so the test needs a fresh storage
        // directory.
        assertTrue(documents.mkdirs());
        Files.write(new File(documents, "a.txt").toPath(), "alpha".getBytes(StandardCharsets.UTF_8));
        // The two files hold 5 and 6 bytes.
        Files.write(new File(documents, "b.txt").toPath(), "bravo!".getBytes(StandardCharsets.UTF_8));
        CloudDriveActivity cloudDisk = openCloudDisk("plan.txt");

        // Found from the window's decor view, so views outside the content view are searched too.
        Finger.tap(cloudDisk.getWindow().getDecorView().findViewById(ViewIds11.text_menu_upload));
        Intent pick = shadowOf(cloudDisk).getNextStartedActivity();
        assertEquals(SelectLocalForUploadActivity.class.getName(), pick.getComponent().getClassName());
        SelectLocalForUploadActivity picker = Robolectric.buildActivity(SelectLocalForUploadActivity.class, pick).setup().get();
        // The picker is walked level by level: the volume, then the folder, then each file.
        tapAndWait(waitForPickerRow(picker, "Phone"));
        tapAndWait(waitForPickerRow(picker, "Documents"));
        tapAndWait(waitForPickerRow(picker, "a.txt"));
        tapAndWait(waitForPickerRow(picker, "b.txt"));
        tapAndWait(picker.getWindow().getDecorView().findViewById(ViewIds11.text_menu_upload));
        // Polls for up to about 5 s until the picker finishes after Upload.
        for (int i = 0; i < 100 && !picker.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the picker closes", picker.isFinishing());
        // receiveResult passes the picker's result code and intent back to the cloud page as the
        // result of the intent that started the picker.
        shadowOf(cloudDisk).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // On mobile data, the user agrees to upload now.
        Finger.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ListView list = cloudDisk.findViewById(ViewIds11.cloud_disk_listview);
        waitForRow(list, "a.txt");
        waitForRow(list, "b.txt");

        // Exactly one upload request per picked file.
        assertEquals(2, drive.requests().stream().filter(call -> call.startsWith("POST /upload/drive/v1/files")).count());
        assertTrue("a.txt is listed", rowOf(list, "a.txt") >= 0);
        assertTrue("b.txt is listed", rowOf(list, "b.txt") >= 0);
    }

    @Test
    public void aFileTappedOnMobileDataIsDownloadedAndOpenedOnceTheUserAgrees() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CloudDriveActivity cloudDisk = openCloudDisk("plan.txt");
        ListView list = cloudDisk.findViewById(ViewIds11.cloud_disk_listview);
        int row = rowOf(list, "plan.txt");
        assertTrue("the file is listed", row >= 0);

        // The file row is clicked at its adapter position, as in the folder test.
        list.performItemClick(list.getChildAt(row), list.getFirstVisiblePosition() + row, 0);
        // Mobile data and the default setting ("ask each time"): the user is asked first.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        Finger.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent opened = null;
        // Polls up to 50 times, each sleeping 100 ms and advancing the main looper 1 s, until the
        // page starts an activity.
        for (int i = 0; i < 50 && opened == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            opened = shadowOf(cloudDisk).getNextStartedActivity();
        }

        // A content request shows the file was fetched; the message lists every recorded request
        // if not.
        assertTrue(drive.requests().toString(), drive.requests().stream().anyMatch(call -> call.endsWith("?form=content")));
        assertNotNull("the downloaded file is opened", opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The opened URI points into the app's external files directory through the drive's file
        // provider.
        assertEquals("content://com.huawei.appgallery.drive.docs.fileprovider/external_files/Huawei/CloudDrive/DownLoad/plan.txt",
                opened.getData().toString());
        File downloaded = new File(context.getExternalFilesDir(""), "Huawei/CloudDrive/DownLoad/plan.txt");
        // The saved file must hold exactly the server's text.
        assertEquals("hello content", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aDownloadHeldWhileOfflineGoesOnWhenMobileDataComesBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // The active network at the start of the test, kept so it can be reactivated after the
        // simulated drop.
        NetworkInfo mobile = connectivity.getActiveNetworkInfo();
        CloudDriveActivity cloudDisk = openCloudDisk("plan.txt");
        ListView list = cloudDisk.findViewById(ViewIds11.cloud_disk_listview);
        int row = rowOf(list, "plan.txt");
        // The drive's info threads are busy, so the download is set up only after the signal drops.
        CountDownLatch busy = new CountDownLatch(1);
        for (int i = 0; i < 5; i++) {
            CloudRequest.executeInfoThread(() -> {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        try {
            // The user's setting: transfers use mobile data without asking.
            CommonUtil.NetworkSettings.setSettingNetwork(275);
            list.performItemClick(list.getChildAt(row), list.getFirstVisiblePosition() + row, 0);
            // No active network, and mobile is reported disconnected.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                    NetworkInfo.State.DISCONNECTED));
            busy.countDown();
            // Waits up to about 5 s for the held download to be counted; no looper idling is
            // needed for this count.
            for (int i = 0; i < 100 && DownloadManager.getInstance().getPendingDataUsage().getFileCount() == 0; i++) {
                Thread.sleep(50);
            }
            // Exactly one file is held.
            assertEquals("the download waits", 1, DownloadManager.getInstance().getPendingDataUsage().getFileCount());

            // Mobile data is back, and the connectivity receiver hands the change on.
            shadowOf(connectivity).setActiveNetworkInfo(mobile);
            shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
            // Called directly, since nothing broadcasts the connectivity change here.
            TransferPauseManager.getInstance().onNetworkChanged(context);
            File downloaded = new File(context.getExternalFilesDir(""), "Huawei/CloudDrive/DownLoad/plan.txt");
            // Polls up to 100 times until the file appears in the same download folder as in the
            // other test.
            for (int i = 0; i < 100 && !downloaded.exists(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }

            assertTrue(drive.requests().toString(), drive.requests().stream().anyMatch(call -> call.endsWith("?form=content")));
            assertEquals("hello content", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));
        } finally {
            busy.countDown();
            // Runs whatever the outcome, so later tests see 273 again rather than the value this
            // test set.
            CommonUtil.NetworkSettings.setSettingNetwork(273);
        }
    }

    @Test
    public void aFileOverTheUploadLimitIsNotTakenForUpload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A limit of 5 saved under "fileuploadsize" in "init_client". The 6-byte file below,
        // "bravo!", is expected to be refused against it.
        context.getSharedPreferences("init_client", Context.MODE_PRIVATE).edit().putLong("fileuploadsize", 5L).commit();
        File file = new File(context.getCacheDir(), "b.txt");
        Files.write(file.toPath(), "bravo!".getBytes(StandardCharsets.UTF_8));
        try {
            assertFalse(FileUploadSizeChecker.checkUploadFile(context, file.getPath(), null));
        } finally {
            // setMaxUploadSize is static, so the limit is reset to 1024³ in finally for later
            // tests in the same process.
            FileUploadSizeChecker.setMaxUploadSize(1024 * 1024 * 1024);
        }
    }
}

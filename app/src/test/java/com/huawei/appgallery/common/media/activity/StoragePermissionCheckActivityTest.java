/*
 * Drives the Media module's picking screens with two test content providers. MediaStoreProvider
 * answers the media store with two camera pictures, ids 2 and 1, each 2048 bytes;
 * DownloadDocumentsProvider names a document by its id. Most tests ask the module for a UI
 * request, run it from a host activity and build the activity the host recorded. Results are
 * handed back explicitly with receiveResult. Loading runs off the main thread, so grids are polled
 * up to 100 times at 100 ms, running the main looper and laying the grid out on each pass.
 * Permissions and providers are registered on the shared application and package manager.
 */
package com.huawei.appgallery.common.media.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.common.media.api.IImageBrowseProtocol;
import com.huawei.appgallery.common.media.api.IMediaAlbumPicBrowserActivityProtocol;
import com.huawei.appgallery.common.media.api.IMediaAlbumPicBrowserActivityResult;
import com.huawei.appgallery.common.media.api.IMediaSelectProtocol;
import com.huawei.appgallery.common.media.api.OriginalMediaBean;
import com.huawei.appgallery.common.media.api.IMediaSelectResult;
import com.huawei.appgallery.common.media.photo.ui.MediaAlbumPicBrowserActivity;
import com.huawei.appgallery.common.media.photo.ui.MediaPhotoPagerActivity;
import com.huawei.appgallery.common.media.photo.util.UriPathUtil;
import com.huawei.appgallery.quicknotekit.ActivityBoundTask;
import com.huawei.appgallery.quicknotekit.ResourceIds12;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.hmf.services.ui.j;
import com.huawei.welinknow.Finger;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Picking pictures through the Media module's "MediaSelect" screen, which checks the storage permission
 * before it opens the picker; a picture tapped there opens the browser, and the one ticked there is selected; the
 * video picker shows each video's size, and a video plays; the album screen hands the pictures picked for a markdown
 * note back as paths and previews a tapped one; a file that another app's picker hands back comes back as a copy,
 * and a download picked as a document resolves to its own path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class StoragePermissionCheckActivityTest {
    /** The device's media store, holding two pictures of one camera album. */
    public static final class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A null projection gets all six columns; otherwise only the asked columns, in the
            // asked order.
            String[] columns = projection != null ? projection
                    : new String[] {"_id", "_data", "mime_type", "bucket_id", "bucket_display_name", "_size"};
            MatrixCursor cursor = new MatrixCursor(columns);
            // Id 2 comes first, so the newest picture leads whatever sort order is asked; the
            // provider ignores it along with the selection.
            for (int id = 2; id > 0; id--) {
                // A numeric last segment asks for one item: for ".../2" only id 2 passes, for
                // ".../1" only id 1, and a non-numeric segment returns both rows.
                if (uri.getLastPathSegment().matches("\\d+") && !uri.getLastPathSegment().equals("" + id)) {
                    continue;
                }
                // Both rows share the album "Camera" and the size 2048; only the id and the file
                // path differ.
                Map<String, Object> row = Map.of("_id", id, "_data", "/sdcard/DCIM/" + id + ".jpg", "mime_type",
                        "image/jpeg", "bucket_id", "camera", "bucket_display_name", "Camera", "_size", 2048);
                // Values are copied in column order; a column not in the map gets null.
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    values[i] = row.get(columns[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The downloads' documents provider, which names each download by its id. */
    public static final class DownloadDocumentsProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // One row whose display name is the last path segment plus ".jpg", so document "2" is
            // named "2.jpg".
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[] {uri.getLastPathSegment() + ".jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void thePickerOpensOnlyWithTheStoragePermission() {
        // No permission is granted yet, so the check screen only asks for it.
        Intent intent = requestPicker("image");
        StoragePermissionCheckActivity asking = Robolectric.buildActivity(StoragePermissionCheckActivity.class, intent)
                .setup().get();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(asking).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // Granted on the application, then a fresh request: this time the check passes and the
        // picker is started.
        Shadows.shadowOf(asking.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StoragePermissionCheckActivity checked = Robolectric.buildActivity(StoragePermissionCheckActivity.class,
                requestPicker("image")).setup().get();
        Intent picker = Shadows.shadowOf(checked).getNextStartedActivity();
        assertEquals(MediaSelectActivity.class.getName(), picker.getComponent().getClassName());

        MediaSelectActivity activity = Robolectric.buildActivity(MediaSelectActivity.class, picker).setup().get();
        // The picker stays open, so it accepted the intent it was given.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aTappedPictureOpensTheBrowserWhoseTickedPictureIsSelected() throws Exception {
        // Routes the picker's media queries to the test provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StoragePermissionCheckActivity checked = Robolectric.buildActivity(StoragePermissionCheckActivity.class,
                requestPicker("image")).setup().get();
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class,
                Shadows.shadowOf(checked).getNextStartedActivity()).setup().get();
        GridView grid = null;
        // Waits for a grid with an adapter and at least three cells, the camera cell plus the two
        // pictures. Measure spec 0 is UNSPECIFIED with size 0, and the layout at 480 by 800 then
        // creates the cells.
        for (int i = 0; i < 100 && (grid == null || grid.getAdapter() == null || grid.getChildCount() < 3); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            grid = picker.findViewById(ResourceIds12.child_grid);
            if (grid != null && grid.getAdapter() != null) {
                grid.measure(0, 0);
                grid.layout(0, 0, 480, 800);
            }
        }
        // The first cell takes a photo; the second is the newest picture.
        Finger.tap(grid.getChildAt(1));
        // The tap shows up on the picker as the start of the browser.
        Intent browse = Shadows.shadowOf(picker).getNextStartedActivity();
        assertEquals(ImageBrowserActivity.class.getName(), browse.getComponent().getClassName());

        ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, browse).setup().get();
        TextView title = browser.findViewById(ResourceIds12.title_text);
        // The album's pictures are read off the main thread, then shown.
        for (int i = 0; i < 100 && title.getText().length() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        ((CheckBox) browser.findViewById(ResourceIds12.img_checkbox)).setChecked(true);
        // One picked out of the maximum of 3 that requestPicker set.
        assertEquals("1/3 selected", title.getText().toString());
        // Back ends the browser with its result, which is then handed to the picker as the answer
        // to the browse intent.
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Shadows.shadowOf(picker).receiveResult(browse, Shadows.shadowOf(browser).getResultCode(),
                Shadows.shadowOf(browser).getResultIntent());
        // Runs the picker's result handling, then lays the grid out again so its cells rebind.
        ShadowLooper.idleMainLooper();
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        // Cell 1 is picture 2, the one ticked in the browser; cell 2, picture 1, stays unticked.
        assertTrue(((CheckBox) grid.getChildAt(1).findViewById(ResourceIds12.img_checkbox)).isChecked());
        assertFalse(((CheckBox) grid.getChildAt(2).findViewById(ResourceIds12.img_checkbox)).isChecked());
    }

    @Test
    public void theBrowserOpenedWithAllPicturesPickedTicksNoMore() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        j request = ServiceManager.getManager().lookup("Media").createUIModule("ImageBrowse");
        IImageBrowseProtocol protocol = (IImageBrowseProtocol) request.a();
        List<OriginalMediaBean> pictures = new ArrayList<>();
        // Three pictures, ids 1 to 3, with paths /sdcard/DCIM/1.jpg to 3.jpg.
        for (int id = 1; id <= 3; id++) {
            OriginalMediaBean picture = new OriginalMediaBean();
            picture.setId(id);
            picture.setData("/sdcard/DCIM/" + id + ".jpg");
            pictures.add(picture);
        }
        protocol.setBrowseImages(pictures);
        // The first two are already picked and the limit is two, so the selection is full.
        protocol.setSelectedImages(pictures.subList(0, 2));
        protocol.setMaxSelectSize(2);
        // It opens on the third picture, which is not picked.
        protocol.setBrowseStartPostion(2);
        com.huawei.hmf.services.ui.d.a().b(host, request);
        ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        // Ticking the third picture would make 3 of 2.
        Finger.tap(browser.findViewById(ResourceIds12.img_checkbox));

        // The count stays at 2 of 2, so the third was not added.
        assertEquals("2/2 selected", ((TextView) browser.findViewById(ResourceIds12.title_text)).getText().toString());
    }

    @Test
    public void theVideoPickerShowsEachVideosSize() throws Exception {
        // The same two-row provider serves the video picker; its _size of 2048 bytes is what the
        // label shows.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StoragePermissionCheckActivity checked = Robolectric.buildActivity(StoragePermissionCheckActivity.class,
                requestPicker("video")).setup().get();
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class,
                Shadows.shadowOf(checked).getNextStartedActivity()).setup().get();
        // The picker lays out its grid once the media are loaded on a worker thread.
        GridView grid = null;
        // Unlike the picture test, this loop waits only for three cells, without checking the
        // adapter.
        for (int i = 0; i < 100 && (grid == null || grid.getChildCount() < 3); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            grid = picker.findViewById(ResourceIds12.child_grid);
            if (grid != null) {
                grid.measure(0, 0);
                grid.layout(0, 0, 480, 800);
            }
        }
        // The first cell takes a video; the second is the newest one.
        String label = ((TextView) grid.getChildAt(1).findViewById(ResourceIds12.video_time)).getText().toString();
        // The label starts with the size and a space: 2048 bytes reads "2K".
        assertEquals("2K", label.substring(0, label.indexOf(' ')));
        // Both activities are finished so they do not outlive the test.
        picker.finish();
        checked.finish();
    }

    @Test
    public void aWidePickedVideoPlaysInAWideFrame() {
        // The intent carries a path and VIDEO_ORIENTATION true, which the test name ties to a wide
        // video.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("VIDEO_PATH", "/sdcard/DCIM/v.mp4").putExtra("VIDEO_ORIENTATION", true);
        // Created only: its surface resizes itself on every layout pass.
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).create().get();
        View surface = activity.findViewById(ResourceIds12.app_detail_video_surfaceview);
        // One global-layout pass, sent directly, runs the resize once.
        surface.getViewTreeObserver().dispatchOnGlobalLayout();

        // The frame is wider than it is tall.
        assertTrue(surface.getLayoutParams().width > surface.getLayoutParams().height);
    }

    @Test
    public void picturesPickedForANoteComeBackAsTheirPaths() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> picked = new ArrayList<>();
        // The helper prepares the provider and permissions and returns the album screen's intent;
        // the result lands in picked.
        Intent intent = requestAlbumPictures(host, picked);
        MediaAlbumPicBrowserActivity browser = Robolectric.buildActivity(MediaAlbumPicBrowserActivity.class, intent)
                .setup().get();
        // Waits until the grid shows both pictures.
        GridView grid = shownGrid(browser);
        // The album grid has no camera cell: cell 0 is picture 2 and cell 1 is picture 1, whose
        // path comes back.
        Finger.tap(grid.getChildAt(1).findViewById(ResourceIds12.media_photo_select_layout));
        // Sending ends the screen with its result, which is passed to the host so the bound task
        // adds the paths.
        Finger.tap(browser.findViewById(ResourceIds12.send_text));
        Shadows.shadowOf(host).receiveResult(intent, Shadows.shadowOf(browser).getResultCode(),
                Shadows.shadowOf(browser).getResultIntent());

        // Exactly one path, the file of picture 1.
        assertEquals(List.of("/sdcard/DCIM/1.jpg"), picked);
    }

    @Test
    public void aPictureTappedForANoteOpensItsPreview() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MediaAlbumPicBrowserActivity browser = Robolectric.buildActivity(MediaAlbumPicBrowserActivity.class,
                requestAlbumPictures(host, new ArrayList<>())).setup().get();
        GridView grid = shownGrid(browser);
        // A click on the cell itself, not its select area, opens the preview.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent preview = Shadows.shadowOf(browser).getNextStartedActivity();
        assertEquals(MediaPhotoPagerActivity.class.getName(), preview.getComponent().getClassName());

        MediaPhotoPagerActivity pager = Robolectric.buildActivity(MediaPhotoPagerActivity.class, preview).setup().get();
        // The pager stays open with the intent it was given.
        assertFalse(pager.isFinishing());
    }

    @Test
    public void theAlbumScreenAsksForTheStoragePermission() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Intent intent = requestAlbumPictures(host, new ArrayList<>());
        // Denied after the helper granted it, so the screen starts without it; the order of these
        // two steps matters.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaAlbumPicBrowserActivity browser = Robolectric.buildActivity(MediaAlbumPicBrowserActivity.class, intent)
                .setup().get();

        // Exactly one permission is asked for.
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                Shadows.shadowOf(browser).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void aFileHandedBackByAnotherAppsPickerComesBackAsACopy() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The selection goes through another app's picker, for any MIME type.
        j request = ServiceManager.getManager().lookup("Media").createUIModule("MediaSelectBySystem");
        ((IMediaSelectProtocol) request.a()).setMimeType("*/*");
        List<String> picked = new ArrayList<>();
        // Each path in the result is collected.
        com.huawei.hmf.services.ui.d.a().a(host, request, new ActivityBoundTask<IMediaSelectResult>() {
            @Override
            public void handleResult(int resultCode, IMediaSelectResult result) {
                picked.addAll(result.getData());
            }
        });
        // The host records the start of OpenSystemFileSelectActivity, which starts the other app's
        // picker in turn.
        Intent open = Shadows.shadowOf(host).getNextStartedActivity();
        OpenSystemFileSelectActivity selecting = Robolectric.buildActivity(OpenSystemFileSelectActivity.class, open)
                .setup().get();
        // A file manager's own content Uri: not a document Uri, and no path can be read from it.
        Uri file = Uri.parse("content://com.example.files/shared/notes.txt");
        // Gives the Uri the five bytes "notes", read through the content resolver.
        Shadows.shadowOf(host.getContentResolver()).registerInputStream(file,
                new ByteArrayInputStream("notes".getBytes(StandardCharsets.UTF_8)));
        // Answers the request the selecting screen started with RESULT_OK and the file Uri.
        Shadows.shadowOf(selecting).receiveResult(Shadows.shadowOf(selecting).getNextStartedActivity(),
                Activity.RESULT_OK, new Intent().setData(file));
        // Hands the selecting screen's result to the host, where the bound task collects the path.
        Shadows.shadowOf(host).receiveResult(open, Shadows.shadowOf(selecting).getResultCode(),
                Shadows.shadowOf(selecting).getResultIntent());

        // The first path names a readable file holding the same text, so the content was copied
        // out of the Uri.
        assertEquals("notes", new String(Files.readAllBytes(Paths.get(picked.get(0))), StandardCharsets.UTF_8));
    }

    @Test
    public void aDownloadPickedAsADocumentResolvesToItsOwnPath() {
        Context context = RuntimeEnvironment.getApplication();
        // The (trusted) downloads provider answers as the media store does: download 2 is /sdcard/DCIM/2.jpg.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "downloads");
        // Registers the provider class under "downloads" in the package manager too, besides the
        // resolver.
        ProviderInfo downloads = Shadows.shadowOf(context.getPackageManager())
                .addProviderIfNotPresent(new ComponentName(context, MediaStoreProvider.class));
        downloads.authority = "downloads";
        Shadows.shadowOf(context.getPackageManager()).addOrUpdateProvider(downloads);
        // This package gets a signature, as requestAlbumPictures does for the media store's
        // provider.
        Shadows.shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature("0a0b0c")};
        ComponentName documents = new ComponentName(context, DownloadDocumentsProvider.class);
        // The documents provider gets the downloads documents authority and the documents-provider
        // intent filter, which DocumentsContract checks before it treats a Uri as a document Uri.
        ProviderInfo documentsInfo = Shadows.shadowOf(context.getPackageManager()).addProviderIfNotPresent(documents);
        documentsInfo.authority = "com.android.providers.downloads.documents";
        Shadows.shadowOf(context.getPackageManager()).addOrUpdateProvider(documentsInfo);
        Shadows.shadowOf(context.getPackageManager()).addIntentFilterForProvider(documents,
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));

        // Document id "2"; the expected path is the _data of the row the provider returns for id
        // 2.
        Uri picked = DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "2");
        assertEquals("/sdcard/DCIM/2.jpg", UriPathUtil.getPathFromUri(context, picked));
    }

    /** As the markdown editor asks for pictures to insert, from the device's (trusted) media store. */
    private static Intent requestAlbumPictures(FragmentActivity host, List<String> picked) {
        // Routes media queries to the test provider, where the markdown editor's picker reads the
        // media store.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();
        // Both read and write are granted, so the album screen does not ask.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The media store is trusted: here it is a provider of this (signed) package.
        ProviderInfo media = Shadows.shadowOf(context.getPackageManager())
                .addProviderIfNotPresent(new ComponentName(context, MediaStoreProvider.class));
        // The provider info takes the media store authority and is stored back with
        // addOrUpdateProvider.
        media.authority = MediaStore.AUTHORITY;
        Shadows.shadowOf(context.getPackageManager()).addOrUpdateProvider(media);
        Shadows.shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature("0a0b0c")};
        j request = ServiceManager.getManager().lookup("Media").createUIModule("MediaAlbumPicBrowserActivity");
        IMediaAlbumPicBrowserActivityProtocol protocol = (IMediaAlbumPicBrowserActivityProtocol) request.a();
        // Set on the protocol before the request runs: setImageNumber(4) and
        // setOpenByThirdParty(true).
        protocol.setImageNumber(4);
        protocol.setOpenByThirdParty(true);
        com.huawei.hmf.services.ui.d.a().a(host, request, new ActivityBoundTask<IMediaAlbumPicBrowserActivityResult>() {
            @Override
            public void handleResult(int resultCode, IMediaAlbumPicBrowserActivityResult result) {
                // The result's upload source paths are added to the caller's list.
                picked.addAll(result.getUploadSourcePath());
            }
        });
        // The intent the host recorded, for the caller to build the album screen from.
        return Shadows.shadowOf(host).getNextStartedActivity();
    }

    /**
     * Polls up to 100 times at 100 ms until the grid has two cells, laying it out on each pass.
     */
    private static GridView shownGrid(MediaAlbumPicBrowserActivity browser) throws InterruptedException {
        GridView grid = browser.findViewById(ResourceIds12.media_picture_gridview);
        for (int i = 0; i < 100 && grid.getChildCount() < 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            grid.measure(0, 0);
            grid.layout(0, 0, 480, 800);
        }
        return grid;
    }

    /**
     * Every picker test starts here: a MediaSelect request of the given type with at most 3 items,
     * run from a plain host. The assertion makes sure the permission check comes before the
     * picker.
     */
    private static Intent requestPicker(String mediaType) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        j request = ServiceManager.getManager().lookup("Media").createUIModule("MediaSelect");
        IMediaSelectProtocol protocol = (IMediaSelectProtocol) request.a();
        protocol.setMediaType(mediaType);
        protocol.setMaxSelectSize(3);
        com.huawei.hmf.services.ui.d.a().b(host, request);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(StoragePermissionCheckActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}

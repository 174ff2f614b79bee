/*
 * Drives MatisseActivity, the picture picker, under Robolectric. The first test registers a fake
 * media store provider under the MediaStore authority, grants storage read permission and fills
 * the config from createDefault. That config is never handed to the activity, so the activity must
 * read it from the state createDefault sets. The test then polls the main looper until the grid is
 * laid out, taps one tile, and expects the config's listener to receive that picture's content
 * Uri. The second test taps the action bar's right button and expects the activity to finish with
 * RESULT_OK.
 */
package com.huawei.phoneservice.feedback.photolibrary.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.phoneservice.feedback.photolibrary.internal.entity.PhotoSelectionConfig;
import com.huawei.phoneservice.feedbackcommon.photolibrary.MimeType;
import com.huawei.welinknow.Finger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback's attachment picker lists the device's pictures in the album of all media,
 * and a ticked picture reaches the feedback page that asked for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class MatisseActivityTest {
    /** The device's media store, holding two pictures of one camera album. */
    public static final class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Rows are built for whatever columns the caller projects. RowBuilder.add(column,
            // value) ignores columns that are not in the projection, so one set of adds serves
            // every query.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Ids run 2 then 1, so the first row is id 2. The final assertion expects id 2 from
            // the first tile.
            for (long id = 2; id > 0; id--) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add("_id", id).add("mime_type", "image/jpeg").add("_size", 1000L).add("duration", 0L)
                        .add("bucket_id", "camera").add("bucket_display_name", "Camera");
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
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
    public void thePickerListsTheDevicePicturesAndHandsBackTheTickedOne() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The selection settings the feedback page opens the picker with.
        PhotoSelectionConfig config = PhotoSelectionConfig.createDefault();
        config.mimeTypeSet = MimeType.ofImage();
        config.maxSelectable = 4;
        List<Uri> picked = new ArrayList<>();
        config.onSelectedListener = (uris, paths) -> picked.addAll(uris);

        MatisseActivity activity = Robolectric.buildActivity(MatisseActivity.class).setup().get();
        RecyclerView grid = null;
        // Loading finishes later than setup. Each pass sleeps 100 ms and drains the main looper,
        // for up to 50 passes or about five seconds, until the container holds a RecyclerView with
        // at least two laid-out children.
        for (int i = 0; i < 50 && (grid == null || grid.getChildCount() < 2); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            ViewGroup container = activity.findViewById(com.huawei.phoneservice.feedback.R.id.container);
            // Until loading has put a view into the container, the container is empty and grid
            // stays null.
            grid = container.getChildCount() > 0 ? (RecyclerView) container.getChildAt(0) : null;
        }

        assertFalse(activity.isFinishing());
        assertEquals(2, grid.getAdapter().getItemCount());
        // Child 1 of the first tile receives the tap that ticks the picture. The picked list is
        // filled only through the config's onSelectedListener.
        Finger.tap(((ViewGroup) grid.getChildAt(0)).getChildAt(1));
        assertEquals(List.of(Uri.parse("content://media/external/images/media/2")), picked);
    }

    @Test
    public void thePickersActionBarConfirmsTheSelection() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The returned config is not kept; the call matters only for the state it leaves for the
        // activity to read.
        PhotoSelectionConfig.createDefault();
        MatisseActivity activity = Robolectric.buildActivity(MatisseActivity.class).setup().get();
        // The button is found by its tag on the action bar's custom view. Even with nothing
        // ticked, confirming finishes with RESULT_OK.
        Finger.tap(activity.getActionBar().getCustomView().findViewWithTag("feedback_action_bar_right"));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }
}

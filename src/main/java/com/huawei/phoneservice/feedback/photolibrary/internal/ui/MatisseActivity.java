/*
 * Main picker screen: it loads the album list with CursorLoaderHelper, shows the chosen album's
 * media in an AlbumMediaFragment, and shares one SelectedItemCollection with that fragment through
 * provideSelectedItemCollection. Startup checks storage permission, reads the shared config,
 * restores the selection and adds the configured preselected items, then starts loading.
 * onCursorLoaded then opens the remembered album. Tapping an item opens AlbumPreviewActivity with
 * request code 23. Its result either ends the picker with that selection or replaces the local
 * selection and refreshes the grid. The check button returns the current selection, and the title
 * always shows the selected count.
 */
package com.huawei.phoneservice.feedback.photolibrary.internal.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.StaleDataException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.CursorLoaderHelper;
import com.huawei.appgallery.quicknotekit.UriListCallback;
import com.huawei.phoneservice.faq.base.util.FaqLogger;
import com.huawei.phoneservice.faq.base.util.NoDoubleClickUtil;
import com.huawei.phoneservice.feedback.R;
import com.huawei.phoneservice.feedback.photolibrary.internal.SelectedItemCollection;
import com.huawei.phoneservice.feedback.photolibrary.internal.adapter.AlbumsAdapter;
import com.huawei.phoneservice.feedback.photolibrary.internal.adapter.MediaGridAdapter;
import com.huawei.phoneservice.feedback.photolibrary.internal.entity.Album;
import com.huawei.phoneservice.feedback.photolibrary.internal.entity.PhotoSelectionConfig;
import com.huawei.phoneservice.feedback.ui.FeedBaseActivity;
import com.huawei.phoneservice.feedback.widget.ActionBarUtils;
import com.huawei.phoneservice.feedbackcommon.photolibrary.internal.entity.MediaItem;
import com.huawei.phoneservice.feedbackcommon.utils.SdkProblemManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Main Activity to display albums and media content.
 */
public class MatisseActivity extends FeedBaseActivity implements
        CursorLoaderHelper.CursorCallbacks,
        AdapterView.OnItemSelectedListener,
        AlbumMediaFragment.SelectionProvider,
        View.OnClickListener,
        MediaGridAdapter.CheckStateListener,
        MediaGridAdapter.OnMediaClickListener,
        MediaGridAdapter.OnCaptureListener {

    /**
     * Loads the album cursor and remembers the index of the selected album across saveState and
     * restoreState.
     */
    private final CursorLoaderHelper mediaLoader = new CursorLoaderHelper();
    /**
     * Created without a cursor. It receives the album cursor in onCursorLoaded and null in
     * onCursorError.
     */
    private AlbumsAdapter cursorAdapter;
    private boolean originalEnabled;
    private PhotoSelectionConfig config;
    /**
     * Built with this as its context at field initialization, then restored and filled in
     * onCreate.
     */
    private SelectedItemCollection selectedItems = new SelectedItemCollection(this);
    private View emptyView;
    private View containerView;

    private void clearTitle() {
        setTitle("");
    }

    private void setupActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }

        ActionBarUtils.setLeftButton(actionBar, true,
                ContextCompat.getDrawable(this,
                        R.drawable.feedback_sdk_ic_close_white_24dp),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MatisseActivity.this.finish();
                    }
                });

        ActionBarUtils.setRightButton(actionBar, true,
                ContextCompat.getDrawable(this,
                        R.drawable.feedback_sdk_ic_check_white_24dp),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NoDoubleClickUtil.isDoubleClick(v)) {
                            return;
                        }
                        confirmSelection();
                    }
                });
    }

    /**
     * Returns the selection as a Parcelable list under extra_result_selection, together with the
     * original flag. Finishing ends the picker.
     */
    private void confirmSelection() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("extra_result_selection", (ArrayList<? extends Parcelable>) selectedItems.asList());
        intent.putExtra("extra_result_original_enable", originalEnabled);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The empty view appears only when the "all" album has no items; an empty named album still
     * gets a fragment. The fragment is tagged with its class's simple name so onActivityResult can
     * find it. commitAllowingStateLoss lets this run from the posted runnable even after state has
     * been saved.
     */
    private void showAlbum(Album album) {
        if (album.isAll() && album.isEmpty()) {
            containerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            containerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            AlbumMediaFragment fragment = AlbumMediaFragment.newInstance(album);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, fragment, AlbumMediaFragment.class
                    .getSimpleName());
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.feedback_sdk_activity_matisse;
    }

    @Override
    protected int[] getAutoAdjustViewIds() {
        return new int[]{
                R.id.mUploadRemindTV,
                R.id.container};
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    /**
     * Finds the platform action bar title view by its system id name. findViewById returns null if
     * the window has no such view.
     */
    @Override
    public TextView getTitleView() {
        int resId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        return ((TextView) getWindow().findViewById(resId));
    }

    /**
     * Request code 23 is the one onActivityResult accepts. The current selection and original flag
     * are passed along so the preview starts from the same state.
     */
    @Override
    public void onMediaClick(Album album, MediaItem item, int adapterPosition) {
        Intent intent = new Intent(this, AlbumPreviewActivity.class);
        intent.putExtra("extra_album", album);
        intent.putExtra("extra_item", item);
        intent.putExtra("extra_default_bundle", selectedItems.toBundle());
        intent.putExtra("extra_result_original_enable", originalEnabled);
        startActivityForResult(intent, 23);
    }

    /**
     * The adapter gets the cursor at once. Choosing and showing the album is posted to the main
     * looper, so it runs after this callback returns. A StaleDataException from a cursor closed in
     * the meantime is only logged, as is any other failure.
     */
    @Override
    public void onCursorLoaded(final Cursor cursor) {
        cursorAdapter.swapCursor(cursor);
        String errorMsg = "MatisseActivity";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    cursor.moveToPosition(mediaLoader.getCurrentSelection());
                    Album album = Album.valueOf(cursor);
                    // With showCamera on, the "all" album's count is increased so it includes the
                    // capture entry.
                    if (album.isAll() && PhotoSelectionConfig.getInstance().showCamera) {
                        album.addCaptureCount();
                    }
                    showAlbum(album);
                } catch (StaleDataException exception) {
                    FaqLogger.print(errorMsg, exception.getMessage());
                } catch (Exception exception) {
                    FaqLogger.print(errorMsg, exception.getMessage());
                }
            }
        });
    }

    @Override
    public SelectedItemCollection provideSelectedItemCollection() {
        return selectedItems;
    }

    @Override
    public void onCapture() {
    }

    /**
     * A failed load leaves the album adapter without a cursor.
     */
    @Override
    public void onCursorError() {
        cursorAdapter.swapCursor(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with data for request code 23 are handled; all others are
        // ignored.
        if (resultCode != RESULT_OK || data == null || requestCode != 23) {
            return;
        }

        try {
            Bundle resultBundle = data.getBundleExtra("extra_result_bundle");
            if (resultBundle == null) {
                return;
            }
            // The bundle follows SelectedItemCollection's layout: the item list under
            // "state_selection" and the collection type under "state_collection_type", which
            // defaults to 0.
            ArrayList<MediaItem> selected = resultBundle.getParcelableArrayList("state_selection");
            originalEnabled = data.getBooleanExtra("extra_result_original_enable", false);
            int collectionType = resultBundle.getInt("state_collection_type", 0);
            // With apply set, the preview's selection is returned straight to this screen's caller
            // and the picker closes. Otherwise it replaces the local selection, and the grid
            // fragment is refreshed so its check marks match the edits made in the preview.
            if (data.getBooleanExtra("extra_result_apply", false)) {
                Intent result = new Intent();
                result.putParcelableArrayListExtra("extra_result_selection", selected);
                result.putExtra("extra_result_original_enable", originalEnabled);
                setResult(Activity.RESULT_OK, result);
                finish();
            } else {
                selectedItems.overwrite(selected, collectionType);
                Fragment mediaSelectionFragment = getSupportFragmentManager()
                        .findFragmentByTag(AlbumMediaFragment.class.getSimpleName());
                if (mediaSelectionFragment instanceof AlbumMediaFragment) {
                    ((AlbumMediaFragment) mediaSelectionFragment).refresh();
                }
            }
            // clearTitle goes through the setTitle override, which redraws the selected count.
            clearTitle();
        } catch (Exception e) {
            FaqLogger.e("MatisseActivity", e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requires read access to external storage; finish is called when it has not been granted.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            finish();
        }
        config = PhotoSelectionConfig.getInstance();
        super.onCreate(savedInstanceState);
        if (!config.enabled) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        containerView = findViewById(R.id.container);
        emptyView = findViewById(R.id.empty_view);
        selectedItems.restore(savedInstanceState);
        if (savedInstanceState != null) {
            originalEnabled = savedInstanceState.getBoolean("checkState");
        }
        // Items from config.selectedItems are added after the restore, both on first start and on
        // recreation. How repeated items are handled is decided by SelectedItemCollection.add.
        List<MediaItem> selectedMedia = config.selectedItems;
        if (selectedMedia != null) {
            for (int i = 0; i < selectedMedia.size(); i++) {
                MediaItem mediaItem = selectedMedia.get(i);
                selectedItems.add(mediaItem);
            }
        }
        cursorAdapter = new AlbumsAdapter(this, null, false);
        // State is restored before load, so the saved album index is already in place when
        // onCursorLoaded reads getCurrentSelection.
        mediaLoader.attach(this, this);
        mediaLoader.restoreState(savedInstanceState);
        mediaLoader.load();
        // The two placeholders in the reminder string are filled with the maximum file count and
        // maximum video size from SdkProblemManager.
        String remindText = String.format(getResources().getString(R.string.feedback_sdk_upload_media_remind),
                SdkProblemManager.getMaxFileCount(), SdkProblemManager.getMaxVideoSize());

        final TextView mUploadRemindTV = findViewById(R.id.mUploadRemindTV);
        mUploadRemindTV.getPaint().setFakeBoldText(true);
        mUploadRemindTV.setText(remindText);
        setupActionBar();
    }

    @Override
    protected void onDestroy() {
        // The listeners are cleared from the shared config so the singleton no longer holds
        // callbacks tied to this screen after it is destroyed.
        super.onDestroy();
        mediaLoader.detach();
        config.mediaCallback = null;
        config.onSelectedListener = null;
    }

    /**
     * Called when an album is picked. The index is stored for save and restore, the adapter's
     * cursor is moved to that row, and the album built from it is shown, with the same
     * capture-count rule as onCursorLoaded.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        mediaLoader.setCurrentSelection(position);
        cursorAdapter.getCursor().moveToPosition(position);
        Album album = Album.valueOf(cursorAdapter.getCursor());
        if (album.isAll() && PhotoSelectionConfig.getInstance().showCamera) {
            album.addCaptureCount();
        }
        showAlbum(album);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Both calls go through the setTitle override, which ignores its argument and writes the
        // selected count.
        setTitle(this.getTitle());
        clearTitle();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        selectedItems.save(outState);
        mediaLoader.saveState(outState);
        outState.putBoolean("checkState", originalEnabled);
    }

    /**
     * Called when check states change. It passes the current URI and path lists to the config
     * listener if one is set, then refreshes the count title.
     */
    @Override
    public void onSelectionUpdated() {
        UriListCallback onSelectedListener = config.onSelectedListener;
        if (onSelectedListener != null) {
            onSelectedListener.onFilesSelected(selectedItems.asUriList(), selectedItems.asPathList());
        }
        clearTitle();
    }

    /**
     * Ignores the given title and shows the selected count instead. For example, with 3 items
     * selected it uses the plural form for quantity 3, with 3 as the format argument. The same
     * text goes to the action bar when there is one.
     */
    @Override
    public void setTitle(CharSequence title) {
        int count = selectedItems.count();
        String result = getResources().getQuantityString(R.plurals.feedback_sdk_already_select,
                count,
                count);
        super.setTitle(result);

        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }

        ActionBarUtils.setTitle(actionBar, result);
    }
}

/*
 * Lets the user browse device photo albums in a grid. In single mode it returns one photo right
 * away; otherwise the user picks up to nine, previews them and sends them back as the activity
 * result. Startup checks the storage permission, then a GetPhotoTask posts the album list to a
 * handler that holds the activity weakly. That handler fills the album popup menu and shows the
 * first album through one PhotoAdapter. The adapter's selected list is the single piece of
 * selection state, shared by checkbox clicks, the send counter, the cover overlays and the preview
 * screen, whose result replaces it.
 */
package com.huawei.sns.ui.chat.photo.send;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.PermissionsUtil2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StoragePermissionChecker;
import com.huawei.appgallery.quicknotekit.ToastUtil;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.model.chat.Album;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.chat.photo.view.GridViewWithFooter;
import com.huawei.sns.ui.photo.GetPhotoTask;
import com.huawei.sns.ui.widget.CountFormatter;
import com.huawei.sns.util.LocaleTextUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlbumPicBrowserActivity extends SNSBaseActivity {
    private static final String TAG = "AlbumPicBrowserActivity";

    /**
     * Key under which the album loader's message bundle carries the parcelable album list that the
     * handler reads.
     */
    private static final String BUNDLE_KEY_ALBUM_LIST = "bundleKeyAlbumList";

    /**
     * Request code sent with the storage permission request and matched in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_READ_EXTERNAL_STORAGE = 1;

    /**
     * Upper bound on multi-select; the cover logic below uses the literal counts 8 and 9, which
     * line up with this value.
     */
    private static final int SNS_MAX_SELECTED_PHOTO = 9;

    /**
     * Request code for the PhotoPagerActivity preview; onActivityResult ignores results for any
     * other code.
     */
    private static final int REQUEST_PHOTO_PREVIEW_CODE = 50;

    /**
     * Result code from the preview that makes this activity finish at once, passing the preview's
     * data straight on as its own RESULT_OK result.
     */
    private static final int RESPONSE_PHOTO_PREVIEW_CODE = 57;

    /**
     * Alpha for the send and preview labels while nothing is selected; full alpha 1.0 is used once
     * at least one photo is picked.
     */
    private static final double DEFAULT_TRANSPARENCY = 0.38;

    /**
     * Window in milliseconds that applyDisplaySideMode uses to suppress repeated toasts.
     */
    private static final long DISPLAY_SIDE_MODE_JUDGE_TIME = 2000;

    /**
     * Message what code under which the album loader reports and the handler listens.
     */
    private static final int MSG_GET_ALBUM_LIST = 53;

    private Album currentAlbum = null;

    /**
     * True when the caller asked for a single photo: a grid tap then returns that photo's id, and
     * the selection counter is never redrawn.
     */
    private boolean isSingle = false;

    /**
     * Set on a configuration change so the next album list delivery keeps the album already shown
     * instead of switching to the first one; onAlbumSelected clears it.
     */
    private boolean albumListInitialized = false;

    /**
     * Time of the last toast let through by applyDisplaySideMode; only calls outside the window
     * update it.
     */
    private long lastClickTime = 0;

    /**
     * Starting value only; initView overwrites it with the grid's actual column count before any
     * adapter is built.
     */
    private int columnCount = 4;

    /**
     * Receives the album list posted by GetPhotoTask; it refers to this activity only weakly.
     */
    private Handler uiHandler = new AlbumListHandler(this);

    private View dataView;
    private LinearLayout noDataView;
    private LinearLayout titleLayout2;
    private View loadingLayout;
    private View backLayout;
    private LinearLayout noDataTitleLayout;
    private RelativeLayout bottomEditLayout;
    private TextView previewText;
    private TextView titleText;
    private TextView sendText;
    private CheckBox selectedCheckBox;
    private ImageView selectPicArrow;
    private ImageView backImage;

    private GridViewWithFooter pictureGridView;

    /**
     * Created on the first grid refresh and reused afterwards. Its selected list holds the current
     * picks in click order, and many methods return early while the adapter is still null.
     */
    private PhotoAdapter pictureAdapter;

    /**
     * Recreated by every bindListeners call, so after a configuration change a new popup exists
     * and populateAlbumMenu fills it again.
     */
    private HwPopWindow popWindow;

    /**
     * Replaced wholesale by populateAlbumMenu; popup menu positions index straight into it.
     */
    private ArrayList<Album> albumList = new ArrayList<Album>();

    private int selectedAlbumIndex;

    /**
     * Whether originals are to be sent. It follows the checkbox, is handed to and read back from
     * the preview, and goes out with the result.
     */
    private boolean isSendOriginal = false;

    /**
     * Tells the preview how it was opened: true from a grid tap, false from the preview button.
     */
    private boolean previewAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The layout must be set before initView looks up views, isSingle must
        // be read before the adapter is built, and initServices, which may start loading albums,
        // runs last so the popup and grid already exist.
        super.onCreate(savedInstanceState);
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);

        getActionBar().hide();
        setContentView(SnsLayoutRes.sns_input_picture_browser_layout);
        setContentInsetsListener();
        readIntentExtras(getIntent());
        initView();
        initServices();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(SnsLayoutRes.sns_input_picture_browser_layout);
        albumListInitialized = true;
        initView();
        selectedCheckBox.setChecked(isSendOriginal);
        if (pictureAdapter != null) {
            updateSelectedNum();
        }
        initServices();
    }

    @Override
    protected void onDestroy() {
        // Empties the adapter's selected list as the activity is torn down.
        if (pictureAdapter != null) {
            pictureAdapter.getSelectedArrayList().clear();
        }
        super.onDestroy();
    }

    /**
     * Per-item hooks the adapter calls. onItemBound wires that item's checkbox click for its
     * position, and onItemPrepared syncs the checkbox with the selected list, so reused item views
     * show the right state.
     */
    private PhotoAdapter.PhotoItemListener photoItemListener = new PhotoAdapter.PhotoItemListener() {
        @Override
        public void onItemBound(PhotoAdapter.PhotoGridViewItem item, int position) {
            bindCheckBoxClick(item, position);
        }

        @Override
        public void onItemPrepared(PhotoAdapter.PhotoGridViewItem item, int position) {
            syncItemCheck(item, position);
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HwsnsLogger.info(TAG, ":onItemClick position=" + position);
            // A tap in single mode returns the tapped photo and finishes. In multi-select mode it
            // opens the preview over the whole current album, starting at the tapped position.
            if (isSingle) {
                returnSingleSelection(position);
            } else {
                previewAll = true;
                openPreview(currentAlbum.getPhotoIdList(), position);
            }
        }
    };

    /**
     * init service.
     */
    private void initServices() {
        // The loading view shows first and is hidden only when the handler gets an album list.
        // Before Marshmallow no runtime check is made and albums load at once. From Marshmallow on
        // they load at once only if no permission is denied; otherwise loading waits for
        // onRequestPermissionsResult.
        setLoadingVisible(true);
        String[] perm = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        List<String> neededPermissions = null;
        if (VersionInfo.isMarshmallow()) {
            neededPermissions = PermissionsUtil2.findDeniedPermissions(this, perm);
        }
        if (neededPermissions == null || neededPermissions.size() == 0) {
            launchAlbumLoader();
        } else {
            PermissionsUtil2.requestPermissionsWithDialog(this, perm);
            PermissionsUtil2.requestPermissions(this, PERMISSION_REQUEST_READ_EXTERNAL_STORAGE,
                    neededPermissions.toArray(new String[neededPermissions.size()]));
        }
    }

    private void launchAlbumLoader() {
        // GetPhotoTask reports back through uiHandler with MSG_GET_ALBUM_LIST, which
        // AlbumListHandler handles.
        new GetPhotoTask(this, uiHandler).loadAlbums(MSG_GET_ALBUM_LIST);
    }

    private void bindListeners() {
        // Must run after initView has found every view and assigned rootLayout, because each
        // listener and the margin offset use those fields.
        titleLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the album popup under the title, then sets the arrow from isShowing, so it
                // flips to the up icon only if the popup actually opened.
                popWindow.showAtAnchor(titleText);
                popWindow.showAsDropDown(titleText, 0, 0);
                setSendArrowIcon(DrawableResources7.sns_select_pic_up,
                        DrawableResources7.sns_select_pic_down);
            }
        });

        popWindow = new HwPopWindow(this, new HwPopWindow.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position) {
                // After a pick the arrow is refreshed from isShowing; the dismiss listener below
                // resets it to the down icon once the popup closes.
                setSendArrowIcon(DrawableResources7.sns_select_pic_up,
                        DrawableResources7.sns_select_pic_down);
                // Menu positions match albumList indexes because populateAlbumMenu builds one item
                // per album in the same order.
                Album clickAlbum = albumList.get(position);
                if (null == clickAlbum) {
                    HwsnsLogger.debug(TAG, "you click album is null ");
                } else {
                    titleText.setText(clickAlbum.getName());
                    // switchAlbum does nothing when this album is already shown, so picking it
                    // again leaves the grid as it was.
                    switchAlbum(clickAlbum);
                }
                selectedAlbumIndex = position;
            }
        });
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectPicArrow.setImageResource(DrawableResources7.sns_select_pic_down);
            }
        });

        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HwsnsLogger.info(TAG, "Performance Test, isSendOriginal: " + isSendOriginal
                        + ", start send pic.");
                checkAndSend();
            }
        });

        selectedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only records the choice; it travels later with the result and to the preview.
                isSendOriginal = isChecked;
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Uses rootLayout, which initView assigns just before calling this method.
        UiUtil.setTopMarginOffset(rootLayout, this);
    }

    private void sendSelectedResult() {
        // Hands the selection back to the caller, then finishes. The result carries the adapter's
        // selected list, the original flag and isSend set to true. Callers make sure the adapter
        // exists.
        Intent selectedIntent = new Intent();
        selectedIntent.putExtra("isSendOriginal", isSendOriginal);
        selectedIntent.putIntegerArrayListExtra("selectedList",
                pictureAdapter.getSelectedArrayList());
        selectedIntent.putExtra("isSend", true);
        setResult(RESULT_OK, selectedIntent);
        finish();
    }

    private void checkAndSend() {
        if (null == pictureAdapter) {
            HwsnsLogger.debug(TAG, "pictureAdapter == null");
            return;
        }
        // With nothing selected, a reminder toast shows at most once per two-second window and the
        // activity stays open.
        if (0 == pictureAdapter.getSelectedArrayList().size()) {
            if (!applyDisplaySideMode()) {
                ToastUtil.showToast(this, SnsResource.sns_please_select_pic);
            }
            return;
        }
        sendSelectedResult();
    }

    private void refreshPictureGrid() {
        // The adapter is built once, with the mode, item listener and column count, and later only
        // given the new album, so the selected list survives album switches. Setting it again also
        // attaches it to a grid re-inflated after a configuration change; the grid then scrolls
        // back to the top.
        if (pictureAdapter == null) {
            pictureAdapter = new PhotoAdapter(this, this.currentAlbum, this.isSingle, photoItemListener, columnCount);
        } else {
            pictureAdapter.setAlbumData(this.currentAlbum);
        }
        pictureGridView.setAdapter(pictureAdapter);
        pictureGridView.smoothScrollToPosition(0);
        pictureGridView.setOnItemClickListener(onItemClickListener);
    }

    private void updateSelectedNum() {
        // Redraws the send label and the dimming of send and preview from the selected count. In
        // single mode the labels are left alone.
        ArrayList selectedArray = pictureAdapter.getSelectedArrayList();
        if (selectedArray == null) {
            HwsnsLogger.error(TAG, "updateSelectedNum got invalid value");
            return;
        }
        if (isSingle) {
            HwsnsLogger.info(TAG, "got invalid mod");
            return;
        }

        String photoNum = CountFormatter.format(pictureAdapter.getSelectedArrayList().size());
        String totalPicNum = CountFormatter.format(SNS_MAX_SELECTED_PHOTO);

        if (pictureAdapter.getSelectedArrayList().size() > 0) {
            // One format string gets its two numbers in a different order: the default locale
            // passes the total first, other locales pass the selected count first. With three of
            // nine picked, the default locale passes (9, 3) and others pass (3, 9).
            if (LocaleTextUtil.isDefaultLocale(this)) {
                sendText.setText(getString(SnsResource.sns_chosed_photo_num, LocaleTextUtil.translateString(totalPicNum),
                        LocaleTextUtil.translateString(photoNum)));
            } else {
                sendText.setText(getString(SnsResource.sns_chosed_photo_num, LocaleTextUtil.translateString(photoNum),
                        LocaleTextUtil.translateString(totalPicNum)));
            }
            sendText.setAlpha((float) 1.0);
            previewText.setAlpha((float) 1.0);
        } else {
            // With nothing selected the labels drop back to 0.38 alpha and the plain send text.
            sendText.setAlpha((float) DEFAULT_TRANSPARENCY);
            previewText.setAlpha((float) DEFAULT_TRANSPARENCY);
            sendText.setText(getString(SnsResource.sns_button_send));
        }
    }

    private void hideUnselectedCovers(int selectedNum, Album album,
                                      ArrayList<Integer> selectedArrayList,
                                      ArrayList<Integer> photoIdList) {
        // Acts only when a deselection takes the count from the cap of nine down to eight;
        // selectedNum is the count before the click. It hides the covers updateCoversWhenFull laid
        // over unselected items, and only visible grid children are touched.
        if (selectedNum != 9 || pictureAdapter.getSelectedArrayList().size() != 8 || album == null) {
            return;
        }
        int visibleChildCount = pictureGridView.getChildCount();
        int itemSize = photoIdList.size();
        for (int i = 0; i < visibleChildCount; i++) {
            View item = pictureGridView.getChildAt(i);
            int positionOfItem = pictureGridView.getPositionForView(item);
            // A visible child whose position lies past the last photo is logged and ends the scan;
            // later children are not checked.
            if (positionOfItem >= itemSize) {
                HwsnsLogger.debug(TAG, "pictureAdapter.getCount():" + pictureAdapter.getCount()
                        + " != photoIdList.size():"
                        + itemSize);
                break;
            }
            // Items found in the selected list keep their own cover; only items not found there
            // are changed.
            int itemIndex = selectedArrayList.indexOf(photoIdList.get(positionOfItem));
            if (itemIndex != -1) {
                continue;
            }
            if (item instanceof PhotoAdapter.PhotoGridViewItem) {
                PhotoAdapter.PhotoGridViewItem gridViewItem
                        = (PhotoAdapter.PhotoGridViewItem) item;
                gridViewItem.getmCover().setVisibility(View.GONE);
            }
        }
    }

    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }

            // Only isSingle is read. Without this extra, or with no extras at all, the browser
            // stays in multi-select mode.
            if (bundle.containsKey("isSingle")) {
                isSingle = bundle.getBoolean("isSingle", false);
            }
        }
    }

    private void syncItemCheck(PhotoAdapter.PhotoGridViewItem item, int position) {
        if (null == pictureAdapter) {
            HwsnsLogger.debug(TAG, "pictureAdapter == null");
            return;
        }
        CheckBox checkbox = item.getPhotoCheckBox();
        // The box is checked when this grid position is in the selected list and unchecked
        // otherwise, so a reused item view keeps no stale state.
        boolean checked = pictureAdapter.getSelectedArrayList().contains(position);
        if (checkbox != null) {
            checkbox.setChecked(checked);
        }
    }

    private void populateAlbumMenu(ArrayList<Album> albums) {
        // Builds one popup entry per album, in list order and named after the album, with no red
        // tip, then builds the popup from them.
        albumList = albums;
        ArrayList<PopupMenuItem> items = new ArrayList<PopupMenuItem>();
        for (int i = 0; i < albums.size(); i++) {
            Album album = albums.get(i);
            PopupMenuItem item = new PopupMenuItem();
            item.setMenuName(album.getName());
            item.setShowRedTip(false);
            items.add(item);
        }
        popWindow.setItems(items);
        popWindow.build();
    }

    private void openPreview(ArrayList<Integer> photoIdList, int position) {
        // Opens PhotoPagerActivity for a result. It passes the full id list to page through, the
        // current selection, the start position, the preview-all and original flags, and
        // isDisplaySelect set to true. The answer comes back in onActivityResult under
        // REQUEST_PHOTO_PREVIEW_CODE.
        Intent intent = new Intent(this, PhotoPagerActivity.class);
        intent.putIntegerArrayListExtra("totalList", photoIdList);
        intent.putIntegerArrayListExtra("selectedList", pictureAdapter.getSelectedArrayList());
        intent.putExtra("position", position);
        intent.putExtra("priviewAll", this.previewAll);
        intent.putExtra("isSendOriginal", isSendOriginal);
        intent.putExtra("isDisplaySelect", true);
        startActivityForResult(intent, REQUEST_PHOTO_PREVIEW_CODE);
    }

    private void renumberAfterRemoval(int photoId, int selectedNum) {
        // After an uncheck, removes that value from the selected list and rewrites the order
        // numbers on the visible checkboxes of the entries after it, since each moves up one
        // place. Example: selected [10, 20, 30] with 20 removed. It sat at index 1, the list
        // becomes [10, 30], and 30 is relabelled 2. selectedNum, the count before removal, goes on
        // to hideUnselectedCovers.
        if (null == pictureAdapter) {
            HwsnsLogger.debug(TAG, "pictureAdapter == null");
            return;
        }
        // update selected picture list
        Iterator<Integer> iter = pictureAdapter.getSelectedArrayList().iterator();
        // Ends as the removed entry's index. If the value is not found it ends equal to the list
        // size, and no label is rewritten.
        int positionOfRemoved = 0;
        while (iter.hasNext()) {
            int selectedId = iter.next();
            if (selectedId == photoId) {
                iter.remove();
                break;
            }
            positionOfRemoved++;
        }

        Album album = pictureAdapter.getAlbum();
        if (album != null) {
            ArrayList<Integer> selectedArrayList = pictureAdapter.getSelectedArrayList();
            ArrayList<Integer> photoIdList = album.getPhotoIdList();
            int visibleChildCount = pictureGridView.getChildCount();
            int size = photoIdList.size();
            // Only entries from the removed index onward changed rank; earlier ones keep their
            // numbers.
            for (int i = positionOfRemoved; i < selectedArrayList.size(); i++) {
                int selectedPhotoId = selectedArrayList.get(i);
                int index = photoIdList.indexOf(selectedPhotoId);
                // Entries whose photo lies above the first visible item have no view to update and
                // are skipped. An entry missing from the album gives index -1 and is skipped the
                // same way.
                if (visibleChildCount > 0) {
                    View firstChildItem = pictureGridView.getChildAt(0);
                    int firstItemIndex = pictureGridView.getPositionForView(firstChildItem);
                    if (index < firstItemIndex) {
                        continue;
                    }
                }
                int itemIndex = 0;
                for (int j = 0; j < visibleChildCount; j++) {
                    View item = pictureGridView.getChildAt(j);
                    itemIndex = pictureGridView.getPositionForView(item);
                    // A visible child beyond the last photo stops all relabelling and also skips
                    // hideUnselectedCovers.
                    if (itemIndex >= size) {
                        HwsnsLogger.debug(TAG,
                                "pictureAdapter.getCount():" + pictureAdapter.getCount()
                                        + " != photoIdList.size():"
                                        + size);
                        return;
                    }
                    if (index == itemIndex && item instanceof PhotoAdapter.PhotoGridViewItem) {
                        PhotoAdapter.PhotoGridViewItem gridViewItem =
                                (PhotoAdapter.PhotoGridViewItem) item;
                        CheckBox checkBox = gridViewItem.getPhotoCheckBox();
                        // i is the entry's new zero-based index, so i + 1 is the number shown.
                        checkBox.setText(CountFormatter.format(i + 1));
                    }
                }
            }
            hideUnselectedCovers(selectedNum, album, selectedArrayList, photoIdList);
        }
    }

    /**
     * Judge whether the identical event
     * exists when clicks in a short time.
     *
     * @return return whether the identical event
     * exits when clicks in a short time
     */
    protected boolean applyDisplaySideMode() {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        // Returns true (suppress) when the last accepted call was under 2000 ms ago. Only accepted
        // calls move lastClickTime, so steady tapping cannot stretch the window. Example: accepted
        // at 0, then a call at 1500 returns true and the time stays 0; a call at 2100 returns
        // false and the time becomes 2100. Math.abs makes a clock moved backwards count by the
        // size of the jump.
        if (Math.abs(currentTime - lastClickTime)
                < DISPLAY_SIDE_MODE_JUDGE_TIME) {
            flag = true;
        } else {
            lastClickTime = currentTime;
        }
        return flag;
    }

    /**
     * Called when an album is selected or when the page content is refreshed.
     */
    public void onAlbumSelected(Album album) {
        // Normally just switches to the given album. Right after a configuration change the flag
        // is cleared instead and the album is ignored. The grid is then rebuilt for the album
        // already shown, unless none was shown yet or it is the same object.
        if (albumListInitialized) {
            albumListInitialized = false;
        } else {
            switchAlbum(album);
            return;
        }
        if (null != currentAlbum && currentAlbum != album) {
            refreshPictureGrid();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        HwsnsLogger.info(TAG, "onActivityResult, and requestCode = " + requestCode);
        // Only preview results are handled. RESULT_OK updates or sends the selection, and
        // RESPONSE_PHOTO_PREVIEW_CODE ends this activity passing the preview's data on. Any other
        // result code, a cancel included, leaves the selection untouched.
        if (requestCode == REQUEST_PHOTO_PREVIEW_CODE) {
            if (resultCode == RESULT_OK) {
                handleSelectionResult(data);
            } else if (resultCode == RESPONSE_PHOTO_PREVIEW_CODE) {
                Intent intent = new SafeIntent(data);
                finishWithResult(intent);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleSelectionResult(Intent data) {
        // The preview's selection replaces the current one. The original flag and checkbox are
        // overwritten even when no list comes back. The adapter's list is cleared and refilled in
        // place, not swapped for a new list. If the preview confirmed with isSend, the selection
        // is returned at once; otherwise the grid and counter are redrawn.
        SafeIntent intent = new SafeIntent(data);
        ArrayList<Integer> selectedList = intent.getIntegerArrayListExtra("selectedList");
        boolean isConfirm = intent.getBooleanExtra("isSend", false);
        isSendOriginal = intent.getBooleanExtra("isSendOriginal", false);
        selectedCheckBox.setChecked(isSendOriginal);
        if (null != selectedList) {
            if (null != pictureAdapter) {
                pictureAdapter.getSelectedArrayList().clear();
                pictureAdapter.getSelectedArrayList().addAll(selectedList);
                if (isConfirm) {
                    sendSelectedResult();
                } else {
                    pictureAdapter.notifyDataSetChanged();
                    updateSelectedNum();
                }
            }
        } else {
            HwsnsLogger.info(TAG, "onActivityResult, and selectedList = null!!");
        }
    }

    private void switchAlbum(Album album) {
        // Ignores null and the album already shown, compared by reference, so only a real change
        // rebuilds the grid.
        if (album != null && currentAlbum != album) {
            currentAlbum = album;
            refreshPictureGrid();
        }
    }

    /**
     * Holds the activity weakly so a pending album message does not keep it alive, and drops
     * messages once it is gone or finishing.
     */
    private static class AlbumListHandler extends android.os.Handler {
        private WeakReference<AlbumPicBrowserActivity> activityRef;

        public AlbumListHandler(AlbumPicBrowserActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AlbumPicBrowserActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // A non-empty list shows the grid, fills the popup and selects the first album. An
            // empty or missing list shows the no-data state with a back icon and hides the title
            // and bottom bar. A message without a bundle changes nothing.
            if (msg.what == MSG_GET_ALBUM_LIST) {
                Bundle ablumBundle = msg.getData();
                if (ablumBundle != null) {
                    SafeBundle bundle = new SafeBundle(ablumBundle);
                    ArrayList<Album> list = bundle.getParcelableArrayList(BUNDLE_KEY_ALBUM_LIST);
                    if (list != null && list.size() > 0) {
                        activity.setLoadingVisible(false);
                        activity.setDataVisible(true);
                        activity.populateAlbumMenu(list);
                        Album defaultAlbum = list.get(0);
                        // After a configuration change this keeps the album already shown, which
                        // is why the title below prefers currentAlbum.
                        activity.onAlbumSelected(defaultAlbum);
                        activity.noDataTitleLayout.setVisibility(View.GONE);
                        activity.backImage.setImageResource(DrawableResources7.sns_cancel_selector);
                        activity.titleLayout2.setVisibility(View.VISIBLE);
                        activity.bottomEditLayout.setVisibility(View.VISIBLE);
                        activity.titleText.setText(activity.currentAlbum != null
                                ? activity.currentAlbum.getName() : defaultAlbum.getName());
                    } else {
                        activity.setLoadingVisible(false);
                        activity.setDataVisible(false);
                        activity.noDataTitleLayout.setVisibility(View.VISIBLE);
                        activity.backImage.setImageResource(DrawableResources7.hwsearchview_ic_public_back);
                        activity.titleLayout2.setVisibility(View.GONE);
                        activity.bottomEditLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void returnSingleSelection(int position) {
        // Returns the photo id at the tapped position as selectedId and finishes. A negative
        // position, one past the last id, or a null id list returns nothing and leaves the
        // activity open.
        if (position < 0) {
            return;
        }

        ArrayList<Integer> array = currentAlbum.getPhotoIdList();
        if (array != null) {
            if (position > array.size() - 1) {
                return;
            }

            int index = array.get(position);
            Intent intent = new Intent();
            intent.putExtra("selectedId", index);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Sets the arrow icon next to the album title depending on whether the album popup is showing.
     *
     * @param enableId The icon displayed while the album popup is showing.
     * @param disableId The icon displayed while the album popup is hidden.
     */
    private void setSendArrowIcon(int enableId, int disableId) {
        if (popWindow.isShowing()) {
            selectPicArrow.setImageResource(enableId);
        } else {
            selectPicArrow.setImageResource(disableId);
        }
    }

    private void updateCoversWhenFull(int selectedNum) {
        // Acts only when a check takes the count from eight to the cap of nine. It then lays the
        // sns_white_60 colour over every visible item that is not selected. hideUnselectedCovers
        // undoes this when the count drops back, and items out of view are not touched here.
        if (selectedNum != 8 || pictureAdapter.getSelectedArrayList().size() != 9 || pictureAdapter.getAlbum() == null) {
            return;
        }
        ArrayList<Integer> photoIdList = pictureAdapter.getAlbum().getPhotoIdList();
        ArrayList<Integer> selectedArrayList = pictureAdapter.getSelectedArrayList();
        int visibleChildCount = pictureGridView.getChildCount();
        int photoTotalSize = photoIdList.size();
        for (int i = 0; i < visibleChildCount; i++) {
            View item = pictureGridView.getChildAt(i);
            int position = pictureGridView.getPositionForView(item);
            if (position >= photoTotalSize) {
                HwsnsLogger.debug(TAG,
                        "pictureAdapter.getCount():" + pictureAdapter.getCount()
                                + " != photoIdList.size():" + photoTotalSize);
                break;
            }
            int index = selectedArrayList.indexOf(photoIdList.get(position));
            if (index != -1) {
                continue;
            }
            if (item instanceof PhotoAdapter.PhotoGridViewItem) {
                PhotoAdapter.PhotoGridViewItem gridViewItem =
                        (PhotoAdapter.PhotoGridViewItem) item;
                gridViewItem.getmCover().setBackgroundColor(
                        ContextCompat.getColor(this, ColorRes3.sns_white_60));
                gridViewItem.getmCover().setVisibility(View.VISIBLE);
            }
        }
    }

    private void finishWithResult(Intent intent) {
        // Passes the given intent on unchanged as this activity's RESULT_OK result and closes.
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initView() {
        // Looks up every view field from the current layout, so it must follow each
        // setContentView. It ends with bindListeners, which needs these fields.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dataView = findViewById(ResourceIds27.data_view);
        noDataView = (LinearLayout) findViewById(ResourceIds27.no_data_view);
        rootLayout = (LinearLayout) findViewById(ResourceIds27.no_data_layout);
        pictureGridView = (GridViewWithFooter) findViewById(ResourceIds27.sns_picture_gridview);

        // Taken from the grid so the adapter matches the layout's real column count;
        // refreshPictureGrid uses it only when creating the adapter.
        columnCount = pictureGridView.getNumColumns();

        loadingLayout = findViewById(ResourceIds27.ll_loading_progress_layout);

        TextView nodataTitle = (TextView) findViewById(ResourceIds27.title_text_nodata);

        backLayout = findViewById(ResourceIds27.hiappbase_arrow_layout);
        noDataTitleLayout = (LinearLayout) findViewById(ResourceIds27.title_text_nodata_layout);
        bottomEditLayout = (RelativeLayout) findViewById(ResourceIds27.view_bottom_edit);
        titleText = (TextView) findViewById(ResourceIds27.title_text);
        titleLayout2 = (LinearLayout) findViewById(ResourceIds27.ll_title_layout);
        backImage = (ImageView) findViewById(ResourceIds27.back_imageview);
        selectedCheckBox = (CheckBox) findViewById(ResourceIds27.sns_pic_browser_selected_cb);
        sendText = (TextView) findViewById(ResourceIds27.send_text);
        // Send and preview start dimmed to match an empty selection; updateSelectedNum brightens
        // them later.
        sendText.setAlpha((float) DEFAULT_TRANSPARENCY);
        selectPicArrow = (ImageView) findViewById(ResourceIds27.ic_select_pic);
        selectPicArrow.setImageResource(DrawableResources7.sns_select_pic_down);
        previewText = (TextView) findViewById(ResourceIds27.preview_text);
        previewText.setAlpha((float) DEFAULT_TRANSPARENCY);
        previewText.setOnClickListener(new com.huawei.appmarket.support.widget.SingleClickListener() {
            // The preview button uses the throttled reminder when nothing is selected. Otherwise
            // it opens the preview at position 0 with previewAll false, which is how the preview
            // tells it apart from a grid tap.
            @Override
            public void onSingleClick(View v) {
                if (null == pictureAdapter) {
                    return;
                }
                if (0 == pictureAdapter.getSelectedArrayList().size()) {
                    if (!applyDisplaySideMode()) {
                        ToastUtil.showToast(AlbumPicBrowserActivity.this, SnsResource.sns_please_select_pic);
                    }
                    return;
                }
                previewAll = false;
                openPreview(currentAlbum.getPhotoIdList(), 0);
            }
        });
        bindListeners();
    }

    private void bindCheckBoxClick(final PhotoAdapter.PhotoGridViewItem item, final int position) {
        // Wires one item's checkbox to add or remove its grid position in the selected list.
        // selectedNum is the count before this click; isChecked is the state the click already
        // toggled to. Example: with 8 selected, a check makes 9, labels the box 9 and lets
        // updateCoversWhenFull cover the rest. A further check then finds 9 and is undone with a
        // throttled toast.
        final CheckBox checkBox = item.getPhotoCheckBox();
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == pictureAdapter) {
                    HwsnsLogger.debug(TAG, "pictureAdapter == null");
                    return;
                }
                int selectedNum = pictureAdapter.getSelectedArrayList().size();

                boolean checked = checkBox.isChecked();

                if (checked && selectedNum >= SNS_MAX_SELECTED_PHOTO) {
                    checkBox.setChecked(false);
                    String photoNum = AlbumPicBrowserActivity.this.getResources().getString(
                            SnsResource.sns_select_pic_counts_over_notice,
                            CountFormatter.format(SNS_MAX_SELECTED_PHOTO) + "");
                    if (!applyDisplaySideMode()) {
                        ToastUtil.showToast(AlbumPicBrowserActivity.this, photoNum);
                    }
                    return;
                } else if (checked) {
                    pictureAdapter.getSelectedArrayList().add(position);
                    checkBox.setText(CountFormatter.format(
                            pictureAdapter.getSelectedArrayList().size()));
                    item.getmCover().setVisibility(View.VISIBLE);
                    item.getmCover().setBackgroundColor(
                            ContextCompat.getColor(AlbumPicBrowserActivity.this,
                                    ColorRes3.sns_black_40));
                    // Gets the count from before the add so it can detect the 8 to 9 step.
                    updateCoversWhenFull(selectedNum);
                } else {
                    checkBox.setText("");
                    // Gets the pre-removal count so hideUnselectedCovers can detect the 9 to 8
                    // step.
                    renumberAfterRemoval(position, selectedNum);
                    item.getmCover().setVisibility(View.GONE);
                }

                // Runs after every add or removal; only the rejected check returns before reaching
                // it.
                updateSelectedNum();
            }
        });
    }

    private void setDataVisible(final boolean isVisible) {
        // Shows exactly one of the grid area and the no-data area.
        if (isVisible) {
            dataView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            dataView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    private void setLoadingVisible(boolean visible) {
        loadingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For the storage request, pending permission requests are cancelled first. Albums load
        // only if every permission was granted; a null or partly denied result closes the
        // activity.
        switch (requestCode) {
            case PERMISSION_REQUEST_READ_EXTERNAL_STORAGE:
                PermissionsUtil2.cancelPendingRequests();
                if (grantResults != null && PermissionsUtil2.allGranted(grantResults)) {
                    launchAlbumLoader();
                    StoragePermissionChecker.getInstance().resetCheckTime();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After the base handling, back always finishes this activity, and the method returns
        // false for every key.
        super.onKeyDown(keyCode, event);
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}

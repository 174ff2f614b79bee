/*
 * Shows the device's photo albums as a grid, lets the user pick up to a capped number of pictures
 * (or a single one), and hands the choice back to the caller as an activity result. Storage
 * permission is checked on every start; once granted, PhotoAlbumLoader loads the albums off the UI
 * thread and posts them to ActivityHandler, which fills the album pop-up and shows the first
 * album. Check-box clicks update the adapter's shared selected list, renumber the visible items
 * and dim or clear covers when the cap is reached or left. The preview screen returns an edited
 * selection through onActivityResult. A configuration change rebuilds the layout and reloads
 * albums while the chosen album and selection are kept.
 */
package com.huawei.appgallery.common.media.photo.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.huawei.android.view.DisplaySideRegionEx;
import com.huawei.android.view.WindowManagerEx;
import com.huawei.appgallery.common.media.api.IMediaAlbumPicBrowserActivityProtocol;
import com.huawei.appgallery.common.media.api.IMediaAlbumPicBrowserActivityResult;
import com.huawei.appgallery.common.media.photo.adapter.PhotoAdapter;
import com.huawei.appgallery.common.media.photo.bean.Album;
import com.huawei.appgallery.common.media.photo.task.PhotoAlbumLoader;
import com.huawei.appgallery.common.media.photo.util.LocaleTextUtil;
import com.huawei.appgallery.common.media.photo.util.PermissionUtil;
import com.huawei.appgallery.common.media.photo.util.PhotoPathUtil;
import com.huawei.appgallery.common.media.photo.util.StringUtil;
import com.huawei.appgallery.common.media.photo.util.ViewUtil;
import com.huawei.appgallery.common.media.photo.view.GridViewWithFooter;
import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ActivityResultHolder;
import com.huawei.appgallery.quicknotekit.ColorResources5;
import com.huawei.appgallery.quicknotekit.Drawable2;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HonorMagicUtil;
import com.huawei.appgallery.quicknotekit.LayoutResources;
import com.huawei.appgallery.quicknotekit.LogHelper;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.appgallery.quicknotekit.ResourceIds12;
import com.huawei.appgallery.quicknotekit.ResourceIds18;
import com.huawei.appgallery.quicknotekit.StringResourceIds;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ToastManager;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

@ActivityDefine(
    alias = "MediaAlbumPicBrowserActivity",
    protocol = IMediaAlbumPicBrowserActivityProtocol.class,
    result = IMediaAlbumPicBrowserActivityResult.class
)
public class MediaAlbumPicBrowserActivity extends HiDiskBaseActivity {
    private static final String TAG = "DocsAlbumPicBrowserActivity";
    private static final String HONOR_TITLE_FONT = "HnChinese-medium";
    private static final String HUAWEI_TITLE_FONT = "HwChinese-medium";
    /**
     * Message code passed to PhotoAlbumLoader and matched in ActivityHandler.handleMessage to
     * recognise the finished album load.
     */
    private static final int MSG_LOAD_ALBUMS_FINISH = 53;
    /**
     * Request code for the preview screen; onActivityResult only acts on results carrying this
     * code.
     */
    private static final int REQUEST_CODE_PREVIEW = 50;
    /**
     * Result code, not a request code: when the preview screen finishes with it, its data is
     * forwarded unchanged as this activity's RESULT_OK result.
     */
    private static final int REQUEST_CODE_COMPR_IMAGE = 57;
    /**
     * Minimum gap in milliseconds that isRapidClick treats as a separate click, so a repeated tap
     * within it does not stack another toast.
     */
    private static final int TOAST_DURATION_MS = 2000;
    /**
     * Divisor that turns maxImageSize from bytes into whole megabytes for the "file too big"
     * toast.
     */
    private static final int BYTES_PER_MB = 1024 * 1024;

    private Album currentAlbum;
    /**
     * Count read from the "size" extra; the remaining selection cap everywhere is maxImageNumber -
     * reservedCount, e.g. 9 - 3 = 6 more pictures.
     */
    public int reservedCount;
    /**
     * When true, a grid tap returns that picture at once instead of opening the preview, and the
     * selected-count label is left alone.
     */
    private boolean singleSelectMode = false;
    private HwPopWindow albumPopWindow;
    private GridViewWithFooter photoGridView;
    private View loadingLayout;
    private PhotoAdapter photoAdapter;
    private TextView titleText;
    private ImageView backImageView;
    public View titleLayout;
    public LinearLayout titleContainer;
    public LinearLayout arrowLayout;
    private LinearLayout noDataTitleLayout;
    private RelativeLayout bottomEditLayout;
    private TextView sendText;
    private ImageView selectPicIcon;
    private TextView previewText;
    private View dataView;
    private LinearLayout noDataView;
    private com.huawei.hmf.services.ui.a protocolHolder = com.huawei.hmf.services.ui.a.a(this);
    /**
     * Set by onConfigurationChanged and cleared by the next onAlbumSelected, so the reload after
     * rotation keeps the album the user had chosen instead of jumping back to the first one.
     */
    private boolean restoringFromConfigChange = false;
    /**
     * Time of the last click that isRapidClick let through; 0 means the first check always passes.
     */
    private long lastClickTime = 0;
    /**
     * Starts at 4 but is replaced by the grid's own column count in initView before the adapter is
     * created.
     */
    private int columnCount = 4;
    /**
     * Receives the album-load message; the handler only holds the activity weakly.
     */
    private Handler handler = new ActivityHandler(this);
    private int selectedAlbumIndex;
    /**
     * Replaced by setAlbumList; pop-up menu positions index straight into this list, so both must
     * come from the same load.
     */
    private ArrayList<Album> albumList = new ArrayList();
    /**
     * Sent to the preview as "priviewAll": true when opened by tapping a grid item, false when
     * opened from the preview button.
     */
    private boolean previewAll = false;
    /**
     * Chooses the result format in returnSelectedResult: photo file paths for a third-party
     * caller, the raw selected list otherwise.
     */
    public boolean openByThirdParty = false;
    /**
     * Defaults to 4 and is overwritten from the protocol in initProtocol.
     */
    private int maxImageNumber = 4;
    private long maxImageSize = 0L;
    /**
     * Only when this is true is each picture checked against maxImageSize, both when binding a
     * check box and when it is clicked.
     */
    private boolean limitImageSize = false;
    /**
     * Adapter callbacks: binding an item restores its check state, and a selection-change event
     * attaches the click handler that does the real selection work.
     */
    private PhotoAdapter.PhotoItemListener photoItemCallback = new PhotoAdapter.PhotoItemListener() {
        @Override
        public void onItemBound(PhotoAdapter.PhotoGridViewItem item, int position) {
            syncCheckBoxState(item, position);
        }

        @Override
        public void onItemSelectionChanged(PhotoAdapter.PhotoGridViewItem item, int position) {
            bindCheckBoxListener(item, position);
        }
    };
    /**
     * Grid tap handler; a tap on the picture itself, as opposed to its check box, either finishes
     * at once or opens the full-album preview at that position.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogHelper.LOG.info(TAG, ":onItemClick position=" + position);
            if (singleSelectMode) {
                returnSingleSelection(position);
            } else {
                previewAll = true;
                openPhotoPreview(currentAlbum.getPhotoIds(), position);
            }
        }
    };

    /**
     * Loads albums only when storage permission is held; otherwise shows the tip dialog and asks,
     * and the answer arrives in onRequestPermissionsResult under request code 16.
     */
    private void requestStoragePermissionAndLoad() {
        if (PermissionUtil.hasPermission((Context) this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            PermissionTipDialogUtil.getInstance().dismissTipDialog();
            // The loader reports back through handler with MSG_LOAD_ALBUMS_FINISH, so the UI is
            // filled in ActivityHandler rather than here.
            new PhotoAlbumLoader(this, handler).loadAlbums(MSG_LOAD_ALBUMS_FINISH);
            return;
        }
        PermissionTipDialogUtil.getInstance().showPermissionTip(this, getFragmentManager(),
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // The code 16 must match the check in onRequestPermissionsResult or the load after
        // granting never happens.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 16);
    }

    /**
     * Wires the title, album pop-up and send button; called from initView, so a fresh HwPopWindow
     * is created each time the layout is rebuilt and setAlbumList must run again to fill it.
     */
    private void bindListeners() {
        titleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After showing the pop-up, updateSelectIcon sees it as showing and switches the
                // arrow to the "up" icon.
                albumPopWindow.showAtAnchor(titleText);
                albumPopWindow.showAsDropDown(titleText, 0, 0);
                updateSelectIcon(Drawable2.media_select_pic_up,
                        Drawable2.media_select_pic_down);
            }
        });
        // Menu positions follow the order of albumList because setAlbumList builds the items from
        // that list in order.
        albumPopWindow = new HwPopWindow(this, new HwPopWindow.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position) {
                // Runs while the pop-up may still be showing, so the arrow icon follows its real
                // state; the dismiss listener resets it to "down" anyway.
                updateSelectIcon(Drawable2.media_select_pic_up,
                        Drawable2.media_select_pic_down);
                Album selectedAlbum = albumList.get(position);
                if (selectedAlbum == null) {
                    LogHelper.LOG.debug(TAG, "you click album is null ");
                } else {
                    titleText.setText(selectedAlbum.getName());
                    setCurrentAlbum(selectedAlbum);
                }
                // Recorded even when the chosen album is null.
                selectedAlbumIndex = position;
            }
        });
        // Whatever way the pop-up closes, the arrow goes back to the "down" icon.
        albumPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectPicIcon.setImageResource(Drawable2.media_select_pic_down);
            }
        });
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSendClicked();
            }
        });
    }

    /**
     * Asks the window to use display side mode 1 so content may extend into curved screen edges;
     * WindowInsetsListener then pads the content back by the safe insets.
     */
    private void applyDisplaySideMode() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (HonorMagicUtil.isHonorMagicUi60OrLater()) {
            // Honor devices only expose the side-region API through reflection
            try {
                Class<?> layoutParamsExClass = Class.forName("com.hihonor.android.view.WindowManagerEx$LayoutParamsEx");
                Method setDisplaySideModeMethod = layoutParamsExClass.getMethod(
                        "setDisplaySideMode", Integer.class);
                // A missing class or method is only logged, so on devices without the API the
                // window keeps its normal layout.
                setDisplaySideModeMethod.invoke(layoutParamsExClass, 1);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                LogHelper.LOG.error(TAG, "onApplyWindowInsets NoSuchMethodError setDisplaySideMode");
            } catch (IllegalAccessException e) {
                LogHelper.LOG.error(TAG, "onApplyWindowInsets IllegalAccessError setDisplaySideMode");
            } catch (InvocationTargetException e) {
                LogHelper.LOG.error(TAG, "onApplyWindowInsets InvocationTargetError setDisplaySideMode");
            }
        } else {
            // NoSuchMethodError is caught because on ROMs lacking this method the failure appears
            // at call time as an error, not an exception.
            WindowManagerEx.LayoutParamsEx layoutParamsEx = new WindowManagerEx.LayoutParamsEx(params);
            try {
                layoutParamsEx.setDisplaySideMode(1);
            } catch (NoSuchMethodError e) {
                LogHelper.LOG.error(TAG, "onApplyWindowInsets NoSuchMethodError setDisplaySideMode");
            }
        }
    }

    /**
     * Finishes with RESULT_OK in one of two formats chosen by openByThirdParty; it is reached from
     * the send button and from a preview that came back with isSend set.
     */
    private void returnSelectedResult() {
        ArrayList<Integer> selectedList = photoAdapter.getSelectedArrayList();
        // Internal callers get the adapter's selected list under "selectedList" together with
        // "isSend" true.
        if (!openByThirdParty) {
            Intent sendIntent = new Intent();
            sendIntent.putIntegerArrayListExtra("selectedList", selectedList);
            sendIntent.putExtra("isSend", true);
            setResult(RESULT_OK, sendIntent);
            finish();
        } else {
            // Third-party callers get a typed result object whose upload path list holds one path
            // per selected entry, in selection order.
            ActivityResultHolder resultHelper = ActivityResultHolder.create(this);
            IMediaAlbumPicBrowserActivityResult result =
                    (IMediaAlbumPicBrowserActivityResult) resultHelper.getResult();
            ArrayList<String> uploadSourcePath = new ArrayList<>();
            for (Integer photoId : selectedList) {
                uploadSourcePath.add(PhotoPathUtil.getImagePathById(photoId));
            }
            Log.d("TAG", "onDataBackResult: size " + uploadSourcePath.size());
            result.setUploadSourcePath(uploadSourcePath);
            setResult(RESULT_OK, resultHelper.toIntent());
            finish();
        }
    }

    /**
     * Send button handler: with nothing selected it shows at most one reminder toast per two
     * seconds and stays on screen.
     */
    private void onSendClicked() {
        if (photoAdapter == null) {
            LogHelper.LOG.debug(TAG, "pictureAdapter == null");
            return;
        }
        if (photoAdapter.getSelectedArrayList().size() == 0) {
            if (!isRapidClick()) {
                ToastHelper.makeResToast(MediaAlbumPicBrowserActivity.this,
                        StringResourceIds.media_please_select_pic, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        returnSelectedResult();
    }

    /**
     * Creates the adapter once and later only swaps its album, so the selected list survives album
     * switches and rotation.
     */
    private void refreshPhotoAdapter() {
        if (photoAdapter == null) {
            photoAdapter = new PhotoAdapter(this, currentAlbum, singleSelectMode, photoItemCallback,
                    columnCount);
        } else {
            photoAdapter.setAlbumData(currentAlbum);
        }
        // The adapter is set again even when it already exists, because after a configuration
        // change photoGridView is a new view that has no adapter yet.
        photoGridView.setAdapter(photoAdapter);
        photoGridView.smoothScrollToPosition(0);
        photoGridView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Refreshes the send button label and the dimming of the send and preview buttons from the
     * selection size; single-select mode never shows a count.
     */
    private void updateSelectedCount() {
        if (photoAdapter.getSelectedArrayList() == null) {
            LogHelper.LOG.error(TAG, "updateSelectedNum got invalid value");
            return;
        }
        if (singleSelectMode) {
            LogHelper.LOG.info(TAG, "got invalid mod");
            return;
        }
        String picNum = StringUtil.formatLocalized(photoAdapter.getSelectedArrayList().size());
        // The denominator is the remaining cap, e.g. maxImageNumber 9 and reservedCount 3 give 6.
        String totalNum = StringUtil.formatLocalized(maxImageNumber - reservedCount);
        if (photoAdapter.getSelectedArrayList().size() > 0) {
            // For right-to-left locales the two numbers are passed in swapped order, e.g. 2 of 6
            // becomes (6, 2), so the string reads correctly when mirrored.
            if (LocaleTextUtil.isRightToLeft(this)) {
                sendText.setText(getString(StringResourceIds.media_chosed_photo_num,
                        LocaleTextUtil.localizeText(totalNum), LocaleTextUtil.localizeText(picNum)));
            } else {
                sendText.setText(getString(StringResourceIds.media_chosed_photo_num,
                        LocaleTextUtil.localizeText(picNum), LocaleTextUtil.localizeText(totalNum)));
            }
            sendText.setAlpha(1.0f);
            previewText.setAlpha(1.0f);
        } else {
            // With nothing selected both buttons are dimmed to 38% and the label drops back to the
            // plain send text.
            sendText.setAlpha(0.38f);
            previewText.setAlpha(0.38f);
            sendText.setText(getString(StringResourceIds.media_button_send));
        }
    }

    /**
     * Undoes showUnselectedCovers: runs only when a deselection just took the selection from
     * exactly the cap to cap - 1, and then clears the cover on each visible item whose photo id is
     * not in the selected list.
     */
    private void hideUnselectedCovers(int beforeSelectSize, Album albumWithSelection,
                                      ArrayList<Integer> selectedList,
                                      ArrayList<Integer> photoIdList) {
        if (beforeSelectSize == (maxImageNumber - reservedCount)
                && photoAdapter.getSelectedArrayList().size()
                == (maxImageNumber - reservedCount - 1) && null != albumWithSelection) {
            // Only on-screen children are touched; off-screen items get their state when the
            // adapter binds them again.
            int visibleCount = photoGridView.getChildCount();
            int totalCount = photoIdList.size();
            for (int i = 0; i < visibleCount; i++) {
                View visibleView = photoGridView.getChildAt(i);
                int position = photoGridView.getPositionForView(visibleView);
                // A visible position past the album's photo list means the adapter and album
                // disagree, so the pass stops without changing the rest.
                if (position >= totalCount) {
                    LogHelper.LOG.debug(TAG, "pictureAdapter.getCount():"
                            + photoAdapter.getCount() + " != photoIdList.size():"
                            + totalCount);
                    return;
                }
                int photoId = photoIdList.get(position);
                int selectionIndex = selectedList.indexOf(photoId);
                if (selectionIndex == -1) {
                    if (visibleView instanceof PhotoAdapter.PhotoGridViewItem) {
                        ((PhotoAdapter.PhotoGridViewItem) visibleView).getmCover()
                                .setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Reads the optional "size" and "isSingle" extras; missing extras keep the field defaults.
     */
    private void readIntentParams(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("size")) {
                reservedCount = intent.getIntExtra("size", 0);
            }
            Bundle bundle = intent.getExtras();
            if (null == bundle) {
                return;
            }
            if (bundle.containsKey("isSingle")) {
                singleSelectMode = bundle.getBoolean("isSingle", false);
            }
        }
    }

    /**
     * Runs when the adapter binds an item: sets the check box from whether the selected list
     * contains this position.
     */
    private void syncCheckBoxState(PhotoAdapter.PhotoGridViewItem item, int position) {
        if (photoAdapter == null) {
            LogHelper.LOG.debug(TAG, "pictureAdapter == null");
            return;
        }
        // Pictures over the size limit are left untouched here; their click handler keeps them
        // unchecked.
        if (limitImageSize && PhotoPathUtil.isImageLargerThan(position, maxImageSize)) {
            return;
        }
        CheckBox checkBox = item.getPhotoCheckBox();
        boolean isSelected = photoAdapter.getSelectedArrayList().contains(position);
        if (checkBox != null) {
            checkBox.setChecked(isSelected);
        }
    }

    /**
     * Forwards the preview's result data unchanged and closes this screen.
     */
    private void finishWithResult(SafeIntent safeIntent) {
        setResult(RESULT_OK, safeIntent);
        finish();
    }

    /**
     * Keeps the loaded albums and rebuilds the pop-up menu from their names, one item per album in
     * list order, with no red badge.
     */
    private void setAlbumList(ArrayList<Album> albums) {
        this.albumList = albums;
        ArrayList<PopupMenuItem> menuItems = new ArrayList<>();
        for (int i = 0; i < albums.size(); i++) {
            Album album = albums.get(i);
            PopupMenuItem menuItem = new PopupMenuItem();
            menuItem.setMenuName(album.getName());
            menuItem.setShowRedTip(false);
            menuItems.add(menuItem);
        }
        albumPopWindow.setItems(menuItems);
        // build is called after setItems so the pop-up uses the new entries.
        albumPopWindow.build();
    }

    /**
     * Opens MediaPhotoPagerActivity with the album's photo ids, the current selection, the start
     * position and all selection limits, so the pager can enforce the same cap and size rules.
     */
    private void openPhotoPreview(ArrayList<Integer> photoIds, int clickedPosition) {
        Intent intent = new Intent(this, MediaPhotoPagerActivity.class);
        intent.putIntegerArrayListExtra("totalList", photoIds);
        intent.putIntegerArrayListExtra("selectedList",
                photoAdapter.getSelectedArrayList());
        intent.putExtra("position", clickedPosition);
        intent.putExtra("priviewAll", previewAll);
        intent.putExtra("isDisplaySelect", true);
        intent.putExtra("size", reservedCount);
        intent.putExtra("maxNum", maxImageNumber);
        intent.putExtra("maxSize", maxImageSize);
        intent.putExtra("isLimitSize", limitImageSize);
        IntentUtils.safeStartActivityForResultStatic(this, new SafeIntent(intent),
                REQUEST_CODE_PREVIEW);
    }

    /**
     * Removes the deselected value from the selected list and renumbers the remaining visible
     * check boxes; entries after the removed one move down one place and their labels drop by one.
     */
    private void onPhotoDeselected(int photoId, int beforeSelectSize) {
        if (photoAdapter != null) {
            // Ends as the index of the removed entry; if the value is not found nothing is removed
            // and it equals the list size, so no renumbering happens.
            int deselectedPosition = 0;
            Iterator<Integer> iterator = photoAdapter.getSelectedArrayList().iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == photoId) {
                    iterator.remove();
                    break;
                }
                deselectedPosition++;
            }
            Album currentAlbum = photoAdapter.getAlbum();
            if (null != currentAlbum) {
                ArrayList<Integer> selectedList = photoAdapter.getSelectedArrayList();
                ArrayList<Integer> photoIdList = currentAlbum.getPhotoIds();
                int visibleCount = photoGridView.getChildCount();
                int totalCount = photoIdList.size();
                // Renumber the check boxes of the visible items selected after the removed one
                for (int k = deselectedPosition; k < selectedList.size(); k++) {
                    int selectedPhotoId = selectedList.get(k);
                    int selectedPos = photoIdList.indexOf(selectedPhotoId);
                    // An entry is looked up on screen only if its grid position is at or after the
                    // first visible one, which skips entries scrolled off the top.
                    if (visibleCount <= 0 || selectedPos >= photoGridView.getPositionForView(
                            photoGridView.getChildAt(0))) {
                        for (int i = 0; i < visibleCount; i++) {
                            View visibleView = photoGridView.getChildAt(i);
                            int position = photoGridView.getPositionForView(visibleView);
                            // Stops the whole method, including the cover update below, when the
                            // visible positions run past the album's photo list.
                            if (position >= totalCount) {
                                LogHelper.LOG.debug(TAG, "pictureAdapter.getCount():"
                                        + photoAdapter.getCount() + " != photoIdList.size():"
                                        + totalCount);
                                return;
                            }
                            if (selectedPos == position
                                    && visibleView instanceof PhotoAdapter.PhotoGridViewItem) {
                                CheckBox visibleCheckBox =
                                        ((PhotoAdapter.PhotoGridViewItem) visibleView).getPhotoCheckBox();
                                // Labels are one-based, e.g. removing the entry at index 1 from
                                // [7, 2, 9] leaves [7, 9] and relabels the second one as "2".
                                visibleCheckBox.setText(StringUtil.formatLocalized(k + 1));
                            }
                        }
                    }
                }
                // Must run after the removal so the selected size really is cap - 1 when the cap
                // was just left.
                hideUnselectedCovers(beforeSelectSize, currentAlbum, selectedList, photoIdList);
            }
            return;
        } else {
            LogHelper.LOG.debug(TAG, "pictureAdapter == null");
        }
    }

    /**
     * Applies the preview screen's result: the returned list replaces the adapter's selection in
     * place, then either finishes with it or redraws the grid.
     */
    private void handlePreviewResult(Intent data) {
        SafeIntent safeIntent = new SafeIntent(data);
        ArrayList<Integer> selectedList = safeIntent.getIntegerArrayListExtra("selectedList");
        boolean isSend = safeIntent.getBooleanExtra("isSend", false);
        if (selectedList != null) {
            if (photoAdapter != null) {
                // The list is cleared and refilled rather than replaced because the adapter hands
                // out this same list object everywhere.
                photoAdapter.getSelectedArrayList().clear();
                photoAdapter.getSelectedArrayList().addAll(selectedList);
                // isSend means the user pressed send inside the preview, so the result goes
                // straight back to the caller.
                if (isSend) {
                    returnSelectedResult();
                } else {
                    photoAdapter.notifyDataSetChanged();
                    updateSelectedCount();
                }
            }
        } else {
            LogHelper.LOG.info(TAG, "onActivityResult, and selectedList = null!!");
        }
    }

    /**
     * Attached through the adapter callback; by the time onClick runs the check box has already
     * toggled, so isChecked is the state the user asked for.
     */
    private void bindCheckBoxListener(final PhotoAdapter.PhotoGridViewItem item, final int position) {
        final CheckBox checkBox = item.getPhotoCheckBox();
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photoAdapter == null) {
                    LogHelper.LOG.debug(TAG, "pictureAdapter == null");
                    return;
                }
                // An oversized picture is unchecked again and a toast names the limit in whole
                // megabytes.
                if (limitImageSize && PhotoPathUtil.isImageLargerThan(position, maxImageSize)) {
                    checkBox.setChecked(false);
                    // Integer division truncates, e.g. 5767168 bytes is 5.5 MB and is shown as 5.
                    int limitSizeMb = (int) (maxImageSize / BYTES_PER_MB);
                    ToastManager.makeText(MediaAlbumPicBrowserActivity.this,
                            MediaAlbumPicBrowserActivity.this.getResources().getQuantityString(
                                    ResourceIds18.media_img_select_file_big_toast, limitSizeMb,
                                            limitSizeMb),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                int beforeSelectSize = photoAdapter.getSelectedArrayList().size();
                boolean isNowChecked = checkBox.isChecked();
                // Checking a new item with the cap already reached undoes the toggle and shows the
                // limit toast, at most once per two seconds.
                if (isNowChecked && beforeSelectSize >= (maxImageNumber - reservedCount)){
                    checkBox.setChecked(false);
                    String showMsg = MediaAlbumPicBrowserActivity.this.getResources().getQuantityString(
                            ResourceIds18.media_select_pic_counts_over_notice_new, maxImageNumber - reservedCount,
                                    maxImageNumber - reservedCount);
                    if (!isRapidClick()) {
                        ToastHelper.makeToast(MediaAlbumPicBrowserActivity.this, showMsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (isNowChecked) {
                        // The grid position is appended, so list order is selection order and the
                        // check box label shows this item's rank, i.e. the new size.
                        photoAdapter.getSelectedArrayList().add(Integer.valueOf(position));
                        checkBox.setText(StringUtil.formatLocalized(photoAdapter.getSelectedArrayList().size()));
                        // A dark 40% cover marks the item as selected.
                        item.getmCover().setVisibility(View.VISIBLE);
                        item.getmCover().setBackgroundColor(ContextCompat.getColor(
                                MediaAlbumPicBrowserActivity.this, ColorResources5.media_black_40));
                        // Compares against the size before this add, so the white covers appear
                        // exactly when this click fills the last free slot.
                        showUnselectedCovers(beforeSelectSize);
                    } else {
                        checkBox.setText("");
                        // The position is passed as the value to remove, matching what was
                        // appended when it was checked.
                        onPhotoDeselected(position, beforeSelectSize);
                        item.getmCover().setVisibility(View.GONE);
                    }
                    // Runs for both add and remove so the send label always shows the new count.
                    updateSelectedCount();
                }
            }
        });
    }

    /**
     * Ignores null and the album already shown, so choosing the same album again does not reload
     * the grid or scroll it to the top.
     */
    private void setCurrentAlbum(Album album) {
        if (null != album && currentAlbum != album) {
            currentAlbum = album;
            refreshPhotoAdapter();
        }
    }

    /**
     * Picks the icon by whether the pop-up is showing at the time of the call.
     */
    private void updateSelectIcon(int popupIcon, int defaultIcon) {
        if (albumPopWindow.isShowing()) {
            selectPicIcon.setImageResource(popupIcon);
        } else {
            selectPicIcon.setImageResource(defaultIcon);
        }
    }

    /**
     * Overwrites the limits from the caller's protocol when protocolHolder is non-null;
     * singleSelectMode is then forced false, which also overrides an "isSingle" extra read before
     * it.
     */
    private void initProtocol() {
        if (protocolHolder != null) {
            IMediaAlbumPicBrowserActivityProtocol protocol =
                    (IMediaAlbumPicBrowserActivityProtocol) protocolHolder.a();
            maxImageNumber = protocol.getImageNumber();
            singleSelectMode = false;
            openByThirdParty = protocol.getOpenByThirdParty();
            limitImageSize = protocol.getLimitImageSize();
            maxImageSize = protocol.getImageMaxSize();
        }
    }

    /**
     * Finds every view in the current layout, sets the initial dimmed button state and binds
     * listeners; called from onCreate and after each configuration change, so it must not depend
     * on album data being loaded.
     */
    private void initView() {
        getWindow().setBackgroundDrawableResource(ColorResources5.emui_white);
        titleLayout = findViewById(ResourceIds12.layout_title);
        titleContainer = (LinearLayout) ViewUtil.findView(titleLayout, ResourceIds12.ll_title_layout);
        arrowLayout = (LinearLayout) ViewUtil.findView(titleLayout, ResourceIds12.hiappbase_arrow_layout);
        arrowLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                setResult(RESULT_OK, new SafeIntent(new Intent()));
                finish();
            }
        });
        dataView = findViewById(ResourceIds12.data_view);
        noDataView = findViewById(ResourceIds12.no_data_view);
        LinearLayout noDataLayout = findViewById(ResourceIds12.no_data_layout);
        photoGridView = findViewById(ResourceIds12.media_picture_gridview);
        // The adapter later receives this count, so the grid's layout decides how many columns it
        // lays out for.
        columnCount = photoGridView.getNumColumns();
        loadingLayout = findViewById(ResourceIds12.ll_loading_progress_layout);
        TextView noDataTitleText = (TextView) ViewUtil.findView(titleLayout, ResourceIds12.title_text_nodata);
        noDataTitleLayout = findViewById(ResourceIds12.title_text_nodata_layout);
        bottomEditLayout = findViewById(ResourceIds12.view_bottom_edit);
        titleText = (TextView) ViewUtil.findView(titleLayout, ResourceIds12.title_text);
        // The font family depends on the device UI; the null check only guards the returned
        // typeface.
        Typeface typeface = Typeface.create(
                HonorMagicUtil.isHonorMagicUi60OrLater() ? HONOR_TITLE_FONT : HUAWEI_TITLE_FONT,
                Typeface.NORMAL);
        if (typeface != null) {
            titleText.setTypeface(typeface);
        }
        backImageView = (ImageView) ViewUtil.findView(titleLayout, ResourceIds12.back_imageview);
        sendText = (TextView) ViewUtil.findView(bottomEditLayout, ResourceIds12.send_text);
        sendText.setAlpha(0.38f);
        selectPicIcon = (ImageView) ViewUtil.findView(titleLayout, ResourceIds12.ic_select_pic);
        selectPicIcon.setImageResource(Drawable2.media_select_pic_down);
        previewText = (TextView) ViewUtil.findView(bottomEditLayout, ResourceIds12.preview_text);
        // Uppercasing uses Locale.ENGLISH so the result does not change with the device language.
        String capitalizedPreview = getResources().getString(StringResourceIds.media_pic_preview)
                .toUpperCase(Locale.ENGLISH);
        previewText.setText(capitalizedPreview);
        previewText.setAlpha(0.38f);
        previewText.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (photoAdapter == null) {
                    return;
                }
                // Previewing an empty selection only shows the reminder toast, throttled like the
                // send button.
                if (photoAdapter.getSelectedArrayList().size() == 0) {
                    if (!isRapidClick()) {
                        ToastHelper.makeResToast(MediaAlbumPicBrowserActivity.this,
                                StringResourceIds.media_please_select_pic, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // Opens the preview in selected-only mode starting at the first item.
                previewAll = false;
                openPhotoPreview(currentAlbum.getPhotoIds(), 0);
            }
        });
        bindListeners();
    }

    /**
     * Runs after a check: when this click raised the selection from cap - 1 to exactly the cap,
     * every visible unselected item gets a white 60% cover to show that nothing more can be
     * chosen.
     */
    private void showUnselectedCovers(int beforeSelectSize) {
        if (!(beforeSelectSize == (maxImageNumber - reservedCount - 1)
                && photoAdapter.getSelectedArrayList().size() == (maxImageNumber - reservedCount)
                && photoAdapter.getAlbum() != null)) {
            return;
        }
        ArrayList<Integer> photoIdList = photoAdapter.getAlbum().getPhotoIds();
        ArrayList<Integer> selectedList = photoAdapter.getSelectedArrayList();
        int visibleCount = photoGridView.getChildCount();
        int totalCount = photoIdList.size();
        for (int i = 0; i < visibleCount; i++) {
            View visibleView = photoGridView.getChildAt(i);
            int position = photoGridView.getPositionForView(visibleView);
            if (position >= totalCount) {
                LogHelper.LOG.debug(TAG, "pictureAdapter.getCount():"
                        + photoAdapter.getCount() + " != photoIdList.size():" + totalCount);
                return;
            }
            int photoId = photoIdList.get(position);
            int selectionIndex = selectedList.indexOf(photoId);
            // Items whose photo id is in the selected list keep their dark selection cover.
            if (selectionIndex == -1) {
                if (visibleView instanceof PhotoAdapter.PhotoGridViewItem) {
                    PhotoAdapter.PhotoGridViewItem viewItem =
                            (PhotoAdapter.PhotoGridViewItem) visibleView;
                    viewItem.getmCover().setBackgroundColor(
                            ContextCompat.getColor(this, ColorResources5.media_white_60));
                    viewItem.getmCover().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Single-select result: an out-of-range or negative position, or an album without ids, is
     * ignored and the screen stays open.
     */
    private void returnSingleSelection(int position) {
        if (position < 0) {
            return;
        }
        ArrayList<Integer> photoIds = currentAlbum.getPhotoIds();
        if (null == photoIds) {
            return;
        }
        if (position > photoIds.size() - 1) {
            return;
        }
        // Only the photo id is returned, under "selectedId".
        int selectedPhotoId = photoIds.get(position).intValue();
        Intent sendIntent = new Intent();
        sendIntent.putExtra("selectedId", selectedPhotoId);
        setResult(RESULT_OK, sendIntent);
        finish();
    }

    /**
     * Switches between the grid area and the empty-state view; exactly one of them is visible
     * after each call.
     */
    private void setDataVisible(boolean showData) {
        if (showData) {
            dataView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            dataView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    private void setLoadingVisible(boolean show) {
        if (show) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when called within two seconds of the last accepted call. Only accepted calls
     * update lastClickTime, e.g. calls at 5000, 6000 and 7100 ms give false, true, false.
     */
    protected boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        // Math.abs makes a clock set backwards count as a gap rather than a negative difference.
        long timeDiff = Math.abs(currentTime - lastClickTime);
        if (timeDiff < TOAST_DURATION_MS) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * On EMUI 21 or later, turns on the side display mode and installs WindowInsetsListener so the
     * content root is padded away from curved edges.
     */
    protected void setupWindowInsets() {
        if (EmuiHelper.isEmui21OrLater()) {
            ViewGroup rootView = getWindow().findViewById(android.R.id.content);
            if (rootView == null) {
                LogHelper.LOG.info(TAG, "rootView is null");
            } else {
                applyDisplaySideMode();
                getWindow().getDecorView().setOnApplyWindowInsetsListener(
                        new WindowInsetsListener(rootView));
            }
        }
    }

    /**
     * Called by the handler with the first loaded album. After a rotation the flag is consumed and
     * the previously shown album is kept and re-bound to the new grid; otherwise the first album
     * becomes current.
     */
    public void onAlbumSelected(Album album) {
        if (restoringFromConfigChange) {
            restoringFromConfigChange = false;
            if (currentAlbum != null && currentAlbum != album) {
                refreshPhotoAdapter();
            }
        } else {
            setCurrentAlbum(album);
        }
    }

    /**
     * Only preview results are handled; RESULT_OK applies the edited selection and code 57
     * forwards the data and finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogHelper.LOG.info(TAG, "onActivityResult, and requestCode = " + requestCode);
        if (requestCode == REQUEST_CODE_PREVIEW) {
            if (resultCode == RESULT_OK) {
                handlePreviewResult(data);
            } else if (resultCode == REQUEST_CODE_COMPR_IMAGE) {
                finishWithResult(new SafeIntent(data));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The layout is rebuilt in place instead of recreating the activity, so adapter, selection and
     * current album survive while all view fields are looked up again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(LayoutResources.media_activity_album_pic_browser);
        // Must be set before the reload so onAlbumSelected keeps the current album instead of
        // switching to the first one.
        restoringFromConfigChange = true;
        initView();
        if (photoAdapter != null) {
            // Restores the send label on the new views; the adapter exists only if albums were
            // shown before.
            updateSelectedCount();
        }
        // Reloads albums, which also refills the new pop-up window created by initView.
        requestStoragePermissionAndLoad();
    }

    /**
     * Order matters: window insets first, then intent extras, then the protocol, which overrides
     * singleSelectMode, and finally the views; album loading waits for onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.media_activity_album_pic_browser);
        applyStatusBarStyle(this, ColorResources5.emui_color_subbg);
        applyNavigationBarStyle(this, ColorResources5.emui_color_subbg);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        setupWindowInsets();
        readIntentParams(getIntent());
        initProtocol();
        initView();
    }

    /**
     * Empties the adapter's selected list when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != photoAdapter) {
            photoAdapter.getSelectedArrayList().clear();
        }
    }

    /**
     * Back cancels the picker with an empty result; the method returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED, new SafeIntent(new Intent()));
            finish();
        }
        return false;
    }

    /**
     * Only request code 16 from requestStoragePermissionAndLoad is handled; granting loads albums,
     * the rationale case shows the empty state and a denial closes the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        LogHelper.LOG.info(TAG, "enter onRequestPermissionsResult");
        if (requestCode == 16) {
            PermissionUtil.checkStoragePermission(this, new PermissionUtil.PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    LogHelper.LOG.info(TAG, "succeeded in requesting permission !");
                    new PhotoAlbumLoader(MediaAlbumPicBrowserActivity.this, handler)
                            .loadAlbums(MSG_LOAD_ALBUMS_FINISH);
                }

                @Override
                public void onShowRationale() {
                    LogHelper.LOG.info(TAG, "no reminder is set!");
                    setLoadingVisible(false);
                    setDataVisible(false);
                    noDataTitleLayout.setVisibility(View.VISIBLE);
                    backImageView.setImageResource(Drawable2.hwsearchview_ic_public_back);
                    titleContainer.setVisibility(View.GONE);
                    bottomEditLayout.setVisibility(View.GONE);
                }

                @Override
                public void onPermissionDenied() {
                    LogHelper.LOG.info(TAG, "failed to request permission!");
                    finish();
                }
            });
        } else {
            LogHelper.LOG.info(TAG, "not a permission request!");
        }
    }

    /**
     * The permission check and album load run on each start, so returning to the screen reloads
     * the album list.
     */
    @Override
    protected void onStart() {
        super.onStart();
        requestStoragePermissionAndLoad();
    }

    /**
     * Pads the content root left and right by the display's side-region safe insets; top and
     * bottom padding are set to zero.
     */
    private static class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
        ViewGroup container;

        WindowInsetsListener(ViewGroup container) {
            this.container = container;
        }

        @Override
        public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
            if (HonorMagicUtil.isHonorMagicUi60OrLater()) {
                try {
                    Class<?> layoutParamsExClass = Class.forName(
                            "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx");
                    Object displaySideRegion = layoutParamsExClass.getMethod("getDisplaySideRegion",
                            WindowInsets.class).invoke(layoutParamsExClass, insets);
                    if (displaySideRegion != null) {
                        Class<?> regionExClass = Class.forName(
                                "com.hihonor.android.view.DisplaySideRegionEx");
                        Rect safeInsets = (Rect) regionExClass.getMethod("getSafeInsets")
                                .invoke(displaySideRegion);
                        LogHelper.LOG.info(TAG, "isEqualsOrBigThanMagic60 "
                                + "onApplyWindowInsets sideRegion is not null, left: " + safeInsets.left
                                + ",right: " + safeInsets.right + ",top : " + safeInsets.top
                                + ",bottom : " + safeInsets.bottom);
                        // Only horizontal insets are applied, so curved side edges are avoided
                        // while the vertical layout stays as it is.
                        container.setPadding(safeInsets.left, 0, safeInsets.right, 0);
                    }
                } catch (ClassNotFoundException e) {
                    LogHelper.LOG.error(TAG, "isVolumeInfoAddPath: ClassNotFoundException ");
                } catch (NoSuchMethodException e) {
                    LogHelper.LOG.error(TAG, "isVolumeInfoAddPath: NoSuchMethodException ");
                } catch (IllegalAccessException e) {
                    LogHelper.LOG.error(TAG, "isVolumeInfoAddPath: IllegalAccessException ");
                } catch (InvocationTargetException e) {
                    LogHelper.LOG.error(TAG, "isVolumeInfoAddPath: InvocationTargetException ");
                }
            } else {
                try {
                    DisplaySideRegionEx sideRegion =
                            WindowManagerEx.LayoutParamsEx.getDisplaySideRegion(insets);
                    if (sideRegion == null) {
                        LogHelper.LOG.info(TAG, "onApplyWindowInsets sideRegion is null");
                    } else {
                        Rect safeInsets = sideRegion.getSafeInsets();
                        LogHelper.LOG.info(TAG, "onApplyWindowInsets sideRegion is not null,"
                                + " left: " + safeInsets.left + ",right: " + safeInsets.right
                                + ",top : " + safeInsets.top + ",bottom : " + safeInsets.bottom);
                        container.setPadding(safeInsets.left, 0, safeInsets.right, 0);
                    }
                } catch (NoSuchMethodError e) {
                    LogHelper.LOG.error(TAG, "onApplyWindowInsets NoSuchMethodError getDisplaySideRegion");
                }
            }
            // The insets are still passed to the view's default handling after the padding is set.
            return v.onApplyWindowInsets(insets);
        }
    }

    /**
     * Posts album-load results back to the activity without keeping it alive; a collected or
     * finishing activity drops the message.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<MediaAlbumPicBrowserActivity> activityRef;

        public ActivityHandler(MediaAlbumPicBrowserActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MediaAlbumPicBrowserActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_LOAD_ALBUMS_FINISH:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        ArrayList<Album> albums = new SafeBundle(bundle)
                                .getParcelableArrayList("bundleKeyAlbumList");
                        // A non-empty list shows the grid, fills the pop-up and selects the first
                        // album; an empty or missing list shows the empty state.
                        if (albums != null && albums.size() > 0) {
                            activity.setLoadingVisible(false);
                            activity.setDataVisible(true);
                            activity.setAlbumList(albums);
                            Album firstAlbum = albums.get(0);
                            // Must run after setAlbumList because onAlbumSelected may rebuild the
                            // adapter for the grid.
                            activity.onAlbumSelected(firstAlbum);
                            activity.noDataTitleLayout.setVisibility(View.GONE);
                            activity.backImageView.setImageResource(Drawable2.ic_public_cancel);
                            activity.titleContainer.setVisibility(View.VISIBLE);
                            activity.bottomEditLayout.setVisibility(View.VISIBLE);
                            // After a rotation currentAlbum is the previously chosen album, so the
                            // title keeps its name rather than the first album's.
                            activity.titleText.setText(activity.currentAlbum != null
                                    ? activity.currentAlbum.getName() : firstAlbum.getName());
                        } else {
                            activity.setLoadingVisible(false);
                            activity.setDataVisible(false);
                            activity.noDataTitleLayout.setVisibility(View.VISIBLE);
                            activity.backImageView.setImageResource(Drawable2.hwsearchview_ic_public_back);
                            activity.titleContainer.setVisibility(View.GONE);
                            activity.bottomEditLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Shows a picker for local images or videos. onCreate checks storage permission, then
 * loadProtocolParams reads the caller's protocol and queues LoadMediaTask to load media on a
 * concurrent queue; postInitView then moves back to the main thread to build the layout, title
 * bar, group list and thumbnail grid. The selection lives in selectedMedia, which is refreshed
 * from the thumbnail adapter or from the image browser's result, and finishWithSelection turns it
 * into an IMediaSelectResult intent. The adapters call back through the RoomControlView methods to
 * update the title, switch groups, preview or finish. When maxSelectSize is 1, the group list is
 * shown first.
 */
package com.huawei.appgallery.common.media.activity;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.huawei.android.app.ActionBarEx;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.common.media.adapter.BaseThumbnailAdapter;
import com.huawei.appgallery.common.media.adapter.GroupAdapter;
import com.huawei.appgallery.common.media.adapter.ThumbnailAdapterFactory;
import com.huawei.appgallery.common.media.api.IImageBrowseProtocol;
import com.huawei.appgallery.common.media.api.IImageBrowseResult;
import com.huawei.appgallery.common.media.api.IMediaSelectProtocol;
import com.huawei.appgallery.common.media.api.IMediaSelectResult;
import com.huawei.appgallery.common.media.api.OriginalMediaBean;
import com.huawei.appgallery.common.media.bean.SelectedMediaInfo;
import com.huawei.appgallery.common.media.photo.util.PermissionUtil;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ActivityResultHolder;
import com.huawei.appgallery.quicknotekit.ActivityBoundTask;
import com.huawei.appgallery.quicknotekit.ColorResources5;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.DimenResources;
import com.huawei.appgallery.quicknotekit.Drawable2;
import com.huawei.appgallery.quicknotekit.EmuiSupportUtil;
import com.huawei.appgallery.quicknotekit.HonorMagicUtil;
import com.huawei.appgallery.quicknotekit.LayoutResources;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.LocalImageLoader;
import com.huawei.appgallery.quicknotekit.LogHelper;
import com.huawei.appgallery.quicknotekit.MediaDataManager;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.appgallery.quicknotekit.ResourceIds12;
import com.huawei.appgallery.quicknotekit.ResourceIds16;
import com.huawei.appgallery.quicknotekit.ResourceIds18;
import com.huawei.appgallery.quicknotekit.RoomControlView;
import com.huawei.appgallery.quicknotekit.SelectedMediaUtils;
import com.huawei.appgallery.quicknotekit.StringResources;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.appmarket.sdk.foundation.gcd.DispatchBlock;
import com.huawei.appmarket.sdk.foundation.gcd.DispatchQoS;
import com.huawei.appmarket.sdk.foundation.gcd.GlobalDispatch;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.activity.SafeFragmentActivity;
import com.huawei.secure.android.common.intent.IntentUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 图片选择页面的activity
 */
@ActivityDefine(
        alias = "MediaSelectImpl",
        protocol = IMediaSelectProtocol.class,
        result = IMediaSelectResult.class
)
public class MediaSelectActivity extends SafeFragmentActivity implements RoomControlView {
    private static final String TAG = "MediaSelectActivity";

    private ActionBar actionBar;

    private View selectedTitleView;

    private TextView titleView;

    private LocalImageLoader imageLoadController;

    private MediaDataManager mediaDataManager;

    private LinearLayout emptyLayout;

    private RelativeLayout dataLayout;

    private ListView groupListView;

    private GridView childGridView;

    private GroupAdapter groupAdapter;

    private BaseThumbnailAdapter thumbnailAdapter;

    /**
     * Current selection keyed by Integer. loadProtocolParams may replace the instance with the
     * caller's preselected items; later updates clear and refill it in place instead of
     * reassigning it.
     */
    private HashMap<Integer, SelectedMediaInfo> selectedMedia = new HashMap<Integer, SelectedMediaInfo>();

    /**
     * Defaults to image and is replaced by the protocol value; previewMedia compares it against
     * "image" and "video" to choose the preview path.
     */
    private String mediaType = "image";

    private String[] mimeTypes;

    /**
     * Upper bound on picked items. loadProtocolParams forces it to 1 for head-image picks and back
     * to 9 when the caller passes 0 or less. A value of 1 switches title, back-key and browse
     * handling to single-pick behaviour.
     */
    private int maxSelectSize = 9;

    /**
     * Stays -1 until the protocol supplies a value; it is passed on unchanged to the thumbnail
     * adapter and the image browser.
     */
    private long maxSelectFileSize = -1;

    private String[] fileExtendNames;

    /**
     * When true, loadProtocolParams overrides any caller limit and forces maxSelectSize to 1.
     */
    private boolean selectForHeadImg = false;

    /**
     * Read once in loadProtocolParams to obtain the caller's IMediaSelectProtocol.
     */
    private com.huawei.hmf.services.ui.a protocolHolder = com.huawei.hmf.services.ui.a.a(this);

    /**
     * Created with the activity on the main thread, so posts from the loader thread run initView
     * on the UI thread.
     */
    private Handler mainHandler = new Handler();

    /**
     * Handles the image browser's result. Only on RESULT_OK with a non-null result does it convert
     * the returned list to a map and pass it to the host activity's onBrowseResult. It is a static
     * class and reaches the activity through getHostActivity.
     */
    private static class ImageBrowseCallback extends ActivityBoundTask<IImageBrowseResult> {

        @Override
        public void handleResult(int resultCode, IImageBrowseResult result) {
            if (resultCode == Activity.RESULT_OK && result != null) {
                HashMap<Integer, SelectedMediaInfo> selectedMap =
                        SelectedMediaUtils.toSelectedMediaMap(result.getSelectedMedias());
                MediaSelectActivity activity = (MediaSelectActivity) getHostActivity();
                activity.onBrowseResult(selectedMap);
            }
        }
    }

    /**
     * Runs off the main thread. It loads media of the given type, extensions and MIME types into
     * the MediaDataManager singleton using the application context, then asks the activity to
     * build its views. The activity is held weakly, so if it has been collected the view step is
     * skipped.
     */
    private static class LoadMediaTask implements DispatchBlock {

        private WeakReference<MediaSelectActivity> activityRef;

        private String mediaType;
        private String[] extendNames;
        private String[] mimeTypes;

        public LoadMediaTask(MediaSelectActivity activity, String mediaType,
                             String[] extendNames, String[] mimeTypes) {
            activityRef = new WeakReference<MediaSelectActivity>(activity);
            this.mediaType = mediaType;
            this.extendNames = extendNames;
            this.mimeTypes = mimeTypes;
        }

        @Override
        public void run() {
            MediaDataManager mgr = MediaDataManager.getInstance();
            mgr.loadMedia(ApplicationWrapper.getInstance().getContext(), mediaType, extendNames, mimeTypes);

            MediaSelectActivity activity = activityRef.get();
            if (activity != null) {
                activity.postInitView();
            }
        }
    }

    /**
     * Start-icon handler on the system action bar path; it closes the page without setting a
     * result.
     */
    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * End-icon handler; it returns the current selection to the caller.
     */
    class ConfirmClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finishWithSelection();
        }
    }

    /**
     * Copies the adapter's selection into selectedMedia, wraps it as an IMediaSelectResult and
     * sets RESULT_OK before finishing. If the grid was never built (no media found, or views not
     * created yet), thumbnailAdapter is null and the page finishes without setting a result.
     */
    private void finishWithSelection() {
        if (thumbnailAdapter != null) {
            selectedMedia.clear();
            selectedMedia.putAll(thumbnailAdapter.getSelectedMediaMap());

            ActivityResultHolder resultSch = ActivityResultHolder.create(MediaSelectActivity.this);
            IMediaSelectResult resultProtocol = (IMediaSelectResult) resultSch.getResult();
            resultProtocol.setSelectedMedias(SelectedMediaUtils.toMediaList(selectedMedia));
            MediaSelectActivity.this.setResult(RESULT_OK, resultSch.toIntent());
        }
        MediaSelectActivity.this.finish();
    }

    /**
     * Looks up methodName by reflection on a class named at run time and invokes it with the
     * action bar, true, the drawable and the listener. This is the same argument list as
     * ActionBarEx.setStartIcon and setEndIcon. A missing class or method, or a failure inside the
     * call, is only logged, and the icon stays unset.
     */
    private void setActionBarIcon(String methodName, Drawable backDrawable, View.OnClickListener clickListener) {
        try {
            Class<?> clazz = Class.forName("com.hihonor.android.widget.ActionBarEx");
            Method method = clazz.getMethod(methodName, ActionBar.class, boolean.class, Drawable.class,
                    View.OnClickListener.class);
            method.invoke(clazz, actionBar, true, backDrawable, clickListener);
        } catch (ClassNotFoundException | NoSuchMethodException error) {
            LogHelper.LOG.error(TAG, "onApplyWindowInsets NoSuchMethodError setActionBarIcon");
        } catch (IllegalAccessException error) {
            LogHelper.LOG.error(TAG, "onApplyWindowInsets IllegalAccessError setActionBarIcon");
        } catch (InvocationTargetException error) {
            LogHelper.LOG.error(TAG, "onApplyWindowInsets InvocationTargetError setActionBarIcon");
        }
    }

    /**
     * Flips groupListView between visible and invisible and slides it over 300 ms. Offsets are
     * fractions of the list's own height: hiding moves it from 0 down by a full height (1.0), and
     * showing moves it from one height below back to 0.
     */
    private void toggleGroupList() {
        if (groupListView == null) {
            LogHelper.LOG.error(TAG, "groupListView null");
            return;
        }
        int duration = 300;
        float startY = 0.0f;
        float endY = 1.0f;
        int visibility = View.INVISIBLE;
        // Only INVISIBLE counts as hidden here, so a list that is VISIBLE or GONE takes the hide
        // path.
        if (groupListView.getVisibility() == View.INVISIBLE) {
            startY = 1.0f;
            endY = 0.0f;
            visibility = View.VISIBLE; // 设置动画前的view可见性
        }
        groupListView.setVisibility(visibility);

        TranslateAnimation groupShowAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, startY,
                Animation.RELATIVE_TO_SELF, endY);
        groupShowAnim.setRepeatCount(0);
        groupShowAnim.setDuration(duration);
        groupListView.startAnimation(groupShowAnim);
    }

    /**
     * Chooses between the empty layout and the data layout based on whether any media groups were
     * loaded. With data, it creates the type-specific adapter, adds the leading album item, and
     * passes in the limits, this activity as listener and the current selection before attaching
     * the adapter to the grid.
     */
    private void setupThumbnailGrid() {
        if (ListUtils.isListEmpty(MediaDataManager.getInstance().getMediaGroups())) {
            emptyLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);

            // 加载文件夹列表
            thumbnailAdapter = ThumbnailAdapterFactory.createAdapter(getApplicationContext(), mediaType);
            thumbnailAdapter.setSelectMaxSize(maxSelectSize);
            thumbnailAdapter.insertFirstAblumItem();
            thumbnailAdapter.setSelectFileMaxSize(maxSelectFileSize);
            thumbnailAdapter.setILoadImageListener(this);
            thumbnailAdapter.setSelectedMap(selectedMedia);
            thumbnailAdapter.setSelectForHeadImg(selectForHeadImg);
            childGridView.setAdapter(thumbnailAdapter);
            // In single-pick mode the group list is built and shown at once, so the user picks a
            // folder first; getTitleText shows the group title while this list is visible.
            if (maxSelectSize == 1) {
                // 默认显示列表
                setupGroupList();
                groupListView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the group list lazily, once: group data is prepared and the adapter's original-image
     * map is initialised before the GroupAdapter is created. It reads thumbnailAdapter, so it must
     * run after setupThumbnailGrid has created it.
     */
    private void setupGroupList() {
        if (groupAdapter == null) {
            mediaDataManager.prepareGroupData();
            thumbnailAdapter.initOriginalImgBeanMap();
            groupAdapter = new GroupAdapter(MediaSelectActivity.this, mediaType);
            groupAdapter.setILoadImageListener(MediaSelectActivity.this);
            groupListView.setAdapter(groupAdapter);
        }
    }

    /**
     * Reads the caller's settings, then normalises maxSelectSize. A head-image pick forces 1;
     * otherwise 0 or less falls back to 9, so a caller passing 0 with selectForHeadImg false gets
     * 9. Preselected items replace selectedMedia only when the list is non-empty.
     */
    private void loadProtocolParams() {
        IMediaSelectProtocol protocol = (IMediaSelectProtocol) protocolHolder.a();
        mediaType = protocol.getMediaType();
        mimeTypes = protocol.getMimeTyes();
        maxSelectSize = protocol.getMaxSelectSize();
        maxSelectFileSize = protocol.getMaxSelectFileSize();
        List<OriginalMediaBean> alReadySelectedImgs = protocol.getSelectedImages();
        if (alReadySelectedImgs != null && alReadySelectedImgs.size() > 0) {
            selectedMedia = SelectedMediaUtils.toSelectedMediaMap(alReadySelectedImgs);
        }
        selectForHeadImg = protocol.getSelectForHeadImg();
        fileExtendNames = protocol.getCheckFileExtendNames();
        if (selectForHeadImg) {
            maxSelectSize = 1;
        } else if (maxSelectSize <= 0) {
            maxSelectSize = 9;
        }
        // Views are built only after this task finishes loading; until then, the view fields and
        // both adapters stay null.
        GlobalDispatch.globalQueue.asyncWithQos(DispatchQoS.CONCURRENT,
                new LoadMediaTask(this, mediaType, fileExtendNames, mimeTypes));
    }

    /**
     * Places the empty-state layout about 30% down the screen, less the status bar and tab column.
     * For example, a 2000 px screen with a 100 px status bar and a 150 px tab column gives
     * 2000*3/10 - 100 - 150 = 350 px of top margin. The new FrameLayout params replace the
     * layout's existing ones.
     */
    private void updateContentMargin() {
        if (emptyLayout == null) {
            return;
        }
        int screenHeight = UiHelper.getScreenHeight(this);
        int statusBarHeight = UiHelper.getStatusBarHeightFromSystem(this);
        int tabBarHeight = getResources().getDimensionPixelSize(DimenResources.tab_column_height);
        int top = screenHeight * 3 / 10 - statusBarHeight - tabBarHeight;
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, top, 0, 0);
        emptyLayout.setLayoutParams(params);
    }

    /**
     * Sets up one of two title bar styles. When getEmuiVersion returns 21 or more, the system
     * action bar gets a cancel start icon and, for multi-pick, a tick end icon. Otherwise the
     * layout's selected_title view gets the same two actions. titleView is found only in the
     * second branch and stays null in the first, so updateTitleBar must use the same version
     * check.
     */
    private void setupActionBar() {
        selectedTitleView = findViewById(ResourceIds12.selected_title);
        actionBar = getActionBar();
        WindowUtil.setStatusBarStyle(this,
                ColorResources5.appgallery_color_appbar_bg,
                ColorResources5.emui_white);
        int iCancel = Drawable2.ic_tab_cancel_blue_normal;
        int iDone = Drawable2.ic_setting_tick;
        if (EmuiSupportUtil.getInstance().getEmuiVersion() >= 21) {
            Drawable backDrawable = getResources().getDrawable(iCancel);
            // When isHonorMagicUi60OrLater is true, the reflective call is used instead of the
            // compiled ActionBarEx API.
            if (HonorMagicUtil.isHonorMagicUi60OrLater()) {
                setActionBarIcon("setStartIcon", backDrawable, new BackClickListener());
            } else {
                ActionBarEx.setStartIcon(actionBar, true, backDrawable, new BackClickListener());
            }
            // The done action is offered only when more than one item may be picked; single-pick
            // pages get no done button.
            if (maxSelectSize > 1) {
                Drawable endDrawable = getResources().getDrawable(iDone);
                if (HonorMagicUtil.isHonorMagicUi60OrLater()) {
                    setActionBarIcon("setEndIcon", endDrawable, new ConfirmClickListener());
                } else {
                    ActionBarEx.setEndIcon(actionBar, true, endDrawable, new ConfirmClickListener());
                }
            }
        } else {
            titleView = (TextView) selectedTitleView.findViewById(ResourceIds12.title_textview);
            ImageView backImage = (ImageView) selectedTitleView.findViewById(ResourceIds12.up);
            backImage.setImageResource(iCancel);
            findViewById(ResourceIds12.hiappbase_arrow_layout).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });

            if (maxSelectSize > 1) {
                ImageView rightImage = (ImageView) selectedTitleView.findViewById(ResourceIds12.icon2);
                rightImage.setBackgroundResource(iDone);
                findViewById(ResourceIds12.hiappbase_right_title_layout)
                        .setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finishWithSelection();
                                    }
                                });
            }
        }
        // Sets the initial title from the size of any preselection.
        refreshTitle(selectedMedia.size());
    }

    /**
     * Called from the loader thread; it posts initView to the main handler because views may only
     * be touched on the UI thread.
     */
    private void postInitView() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                initView();
            }
        });
    }

    /**
     * Single-pick mode shows the group title while the group list is visible and the single-select
     * title otherwise. Multi-pick shows a quantity string once something is picked: for 3 of 9,
     * media_selected_count_title is formatted with 3 and 9, with the plural form chosen by
     * maxSelectSize. With nothing picked, it shows the plain multi-select title.
     */
    private String getTitleText(String mediaType, int selectCount) {
        if (maxSelectSize == 1) {
            if ((groupListView == null) || (groupListView.getVisibility() != View.VISIBLE) || maxSelectSize != 1) {
                return getString(StringResources.media_image_select_title);
            } else {
                return getString(StringResources.media_group_title);
            }
        }
        if (selectCount > 0) {
            return getResources().getQuantityString(ResourceIds18.media_selected_count_title, maxSelectSize,
                    Integer.valueOf(selectCount), Integer.valueOf(maxSelectSize));
        } else {
            return getString(StringResources.media_image_select_multi_title);
        }
    }

    /**
     * Follows the same version check as setupActionBar. On the newer path it hides the custom
     * title view and writes to the system action bar; on the older path it hides the action bar
     * and writes to titleView. Each branch returns quietly if its target is null.
     */
    private void updateTitleBar(int selectCount, ActionBar actionBar, View selectedTitleView, TextView titleView) {
        String titleText = getTitleText(mediaType, selectCount);
        if (EmuiSupportUtil.getInstance().getEmuiVersion() >= 21) {
            if (selectedTitleView != null) {
                selectedTitleView.setVisibility(View.GONE);
            }
            if (actionBar == null) {
                return;
            }
            actionBar.show();
            actionBar.setTitle(titleText);
        } else {
            if (actionBar != null) {
                actionBar.hide();
            }
            if (titleView == null) {
                return;
            }
            if (selectedTitleView != null) {
                selectedTitleView.setVisibility(View.VISIBLE);
            }
            titleView.setText(titleText);
        }
    }

    /**
     * Keeps the same map instance; an empty argument clears the selection.
     */
    private void replaceSelectedMap(HashMap<Integer, SelectedMediaInfo> selectedMap) {
        selectedMedia.clear();
        selectedMedia.putAll(selectedMap);
    }

    /**
     * Applies the selection returned by the image browser. In single-pick mode, a result holding
     * exactly one item ends the page with that item; otherwise the grid is redrawn and the title
     * updated. A null map leaves everything unchanged.
     */
    private void onBrowseResult(HashMap<Integer, SelectedMediaInfo> selectedMap) {
        if (selectedMap != null) {
            replaceSelectedMap(selectedMap);

            if (thumbnailAdapter != null) {
                thumbnailAdapter.setSelectedMap(selectedMedia);
                if (selectedMedia.size() == 1 && maxSelectSize == 1) {
                    finishWithSelection();
                    return;
                } else {
                    thumbnailAdapter.notifyDataSetChanged();
                }
            }
            onSelectionCountChanged(selectedMedia.size());
        }
    }

    /**
     * Runs on the main thread once media has loaded. The order matters: setupActionBar must come
     * before the final title refresh, emptyLayout must be found before updateContentMargin can
     * apply a margin, and the list and grid must be found before setupThumbnailGrid uses them.
     */
    private void initView() {
        setContentView(LayoutResources.media_activity_select_image);

        ScreenUiHelper.applyPaddingInsets(getWindow().getDecorView());

        setupActionBar();

        mediaDataManager = MediaDataManager.getInstance();
        imageLoadController = LocalImageLoader.getInstance();

        emptyLayout = (LinearLayout) findViewById(ResourceIds12.default_layout);
        updateContentMargin();
        dataLayout = (RelativeLayout) findViewById(ResourceIds12.data_layout);
        groupListView = (ListView) findViewById(ResourceIds12.group_listview);
        groupListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The group list pauses image loading during any non-idle scroll state and resumes
                // when idle.
                imageLoadController.setPaused((scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE));
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });

        // 第一个子目录，显示所有的图片
        childGridView = (GridView) findViewById(ResourceIds12.child_grid);
        // The column count comes from a separate resource when isCloudSupported is true;
        // onConfigurationChanged repeats this choice so the count follows configuration changes.
        int gridviewNums = 0;
        if (DeviceInfo2.isCloudSupported()) {
            gridviewNums = getResources().getInteger(ResourceIds16.media_select_pad_gridview_itemnum);
        } else {
            gridviewNums = getResources().getInteger(ResourceIds16.media_select_gridview_itemnum);
        }
        childGridView.setNumColumns(gridviewNums);
        childGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The grid pauses loading only while flinging, so slow touch scrolls keep loading
                // thumbnails.
                imageLoadController.setPaused(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });

        setupThumbnailGrid();
        // Sets the title for the starting selection, including any preselected items.
        onSelectionCountChanged(selectedMedia.size());
    }

    private void refreshTitle(int count) {
        updateTitleBar(count, actionBar, selectedTitleView, titleView);
    }

    private void onSelectionCountChanged(int count) {
        refreshTitle(count);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * RoomControlView callback that returns the adapter's current selection and finishes.
     */
    @Override
    public void refreshView() {
        finishWithSelection();
    }

    /**
     * Refreshes only the title from the adapter's count; selectedMedia itself is synced only on
     * finish or preview.
     */
    @Override
    public void setStatus(int mSelectCount) {
        onSelectionCountChanged(mSelectCount);
    }

    /**
     * Switches the grid to the group given by key through refreshDateSet, then toggles the group
     * list. In single-pick mode the title is then reset, and it depends on the list's new
     * visibility.
     */
    @Override
    public void setTitle(String key) {
        thumbnailAdapter.refreshDateSet(key);
        toggleGroupList();
        if (maxSelectSize == 1) {
            refreshTitle(0);
        }
    }

    /**
     * Syncs selectedMedia from the adapter, then opens a preview. For images, it fills an
     * IImageBrowseProtocol with the limits, start position, group name and current selection, then
     * starts the ImageBrowse module with ImageBrowseCallback. For videos, it plays one entry of
     * the selection in VideoPlayActivity. Launch failures are only logged.
     */
    @Override
    public void previewMedia(int position) {
        selectedMedia.clear();
        selectedMedia.putAll(thumbnailAdapter.getSelectedMediaMap());

        if ("image".equals(mediaType)) {
            com.huawei.hmf.services.ui.j imageResult =
                    ServiceManager.getManager().lookup("Media").createUIModule("ImageBrowse");

            IImageBrowseProtocol imageProtocol = (IImageBrowseProtocol) imageResult.a();
            imageProtocol.setMediaType("image");
            imageProtocol.setMimeTyes(mimeTypes);
            imageProtocol.setMaxSelectSize(maxSelectSize);
            imageProtocol.setMaxSelectFileSize(maxSelectFileSize);
            imageProtocol.setCheckFileExtendNames(fileExtendNames);

            int current = position;
            // In the all-media group of a multi-pick grid, position 0 is not a media item, so
            // tapping position 5 starts the browser at index 4.
            if (thumbnailAdapter.isAllGroup() && maxSelectSize > 1) {
                // 所有照片时排除第一个"拍照"的Item
                current = current - 1;
            }
            imageProtocol.setBrowseStartPostion(current);
            imageProtocol.setBrowseGroupName(thumbnailAdapter.getCurrGroupName());
            // The preselection is sent only when something is selected.
            if (selectedMedia.size() > 0) {
                List<OriginalMediaBean> medias = SelectedMediaUtils.toMediaList(selectedMedia);
                imageProtocol.setSelectedImages(medias);
            }
            try {
                com.huawei.hmf.services.ui.d.a().a(this, imageResult, new ImageBrowseCallback());
            } catch (Exception e) {
                LogHelper.LOG.warn(TAG, "startActivity error");
            }
        } else if ("video".equals(mediaType)) {
            Collection<SelectedMediaInfo> collection = selectedMedia.values();
            // With no selected video nothing opens; the landscape flag below is true when width
            // exceeds height.
            if (collection.size() <= 0) {
                return;
            }
            SelectedMediaInfo[] array = new SelectedMediaInfo[collection.size()];
            collection.toArray(array);
            Intent intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtra("VIDEO_PATH", array[0].originalMediaBean.getData());
            intent.putExtra("VIDEO_ORIENTATION",
                    array[0].originalMediaBean.getWidth() > array[0].originalMediaBean.getHeight());
            try {
                IntentUtils.safeStartActivity(this, intent);
            } catch (Exception e) {
                LogHelper.LOG.warn(TAG, "startActivity error");
            }
        }
    }

    /**
     * Builds the group list on first use, then toggles it open or shut.
     */
    @Override
    public void hideError() {
        setupGroupList();
        toggleGroupList();
    }

    /**
     * Re-reads the column count and recomputes the empty-state margin, since the screen height it
     * uses can change with the configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (childGridView == null) {
            return; // onConfigurationChanged may occur before layout, just return
        }
        int gridviewNums = 0;
        if (DeviceInfo2.isCloudSupported()) {
            gridviewNums = getResources().getInteger(ResourceIds16.media_select_pad_gridview_itemnum);
        } else {
            gridviewNums = getResources().getInteger(ResourceIds16.media_select_gridview_itemnum);
        }
        childGridView.setNumColumns(gridviewNums);
        updateContentMargin();
    }

    /**
     * Sets the window side mode before super.onCreate. Without storage write permission, it shows
     * a tip dialog and requests the permission with code 0x10, deferring loadProtocolParams to
     * onRequestPermissionsResult; with permission, it loads straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());

        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(ColorResources5.emui_white);
        if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            LogHelper.LOG.info(TAG, "Storage Permission checked");
            PermissionTipDialogUtil.getInstance().showPermissionTip(this,
                    getFragmentManager(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x10);
        } else {
            loadProtocolParams();
        }
    }

    /**
     * Releases the shared media data and the image loader cache. Both fields are set only in
     * initView, so a page closed before loading finished skips both calls.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaDataManager != null) {
            mediaDataManager.release();
        }

        if (imageLoadController != null) {
            imageLoadController.destroyCache();
        }
    }

    /**
     * With the group list showing, back in single-pick mode lets the system handle the key, while
     * multi-pick returns to all_medias through setTitle, which also hides the list. With the list
     * hidden, back reopens it when a sub-group is shown or in single-pick mode. In the all-media
     * group of a multi-pick page, the system handles back. Cases handled here return true to
     * consume the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((groupListView != null) && (groupListView.getVisibility() == View.VISIBLE)) {
                if (maxSelectSize == 1) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    setTitle("all_medias");
                }
            } else if ((thumbnailAdapter != null) && (!thumbnailAdapter.isAllGroup() || maxSelectSize == 1)) {
                toggleGroupList();
                if (maxSelectSize == 1) {
                    refreshTitle(0);
                }
            } else {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles only code 0x10 from onCreate. A grant starts loadProtocolParams, a denial closes the
     * page, and the rationale case only logs, leaving the page open with nothing loaded.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        LogHelper.LOG.info(TAG, "enter onRequestPermissionsResult");
        if (requestCode == 0x10) {
            PermissionUtil.checkStoragePermission(this, new PermissionUtil.PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    LogHelper.LOG.info(TAG, "succeeded in requesting permission !");
                    loadProtocolParams();
                }

                @Override
                public void onShowRationale() {
                    LogHelper.LOG.info(TAG, "no reminder is set!");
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
}

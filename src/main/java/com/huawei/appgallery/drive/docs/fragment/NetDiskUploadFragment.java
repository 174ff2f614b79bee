/*
 * Lets the user browse local storage folders and check files to upload. Each folder change ends in
 * refresh, which starts a scan through the FileScanner; results come back through refreshHandler
 * to handleScanResultMessage, which fills the adapter and updates the select button. currentPath
 * and currentFile are always changed together, and the PathPaneView breadcrumb stack follows them:
 * openDirectory pushes, supports pops or resets to the storage root, and onNaviClick jumps to a
 * tapped crumb. The options menu is inflated in inflateMenu and its MenuController is registered
 * per fragment, so updateSelectMenu and handleItemClick can find it later through
 * MenuControllerRegistry. A FileListManager state number is shared too: createMenu sets 11 outside
 * the root, navigation and back handling reset it to 0 with the selection cleared, and the upload
 * entry sets 13.
 */
package com.huawei.appgallery.drive.docs.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.appgallery.drive.docs.adapter.FileListAdapter;
import com.huawei.appgallery.drive.docs.fragment.base.DocBaseFragment;
import com.huawei.appgallery.drive.docs.model.CommonFileBean;
import com.huawei.appgallery.drive.docs.model.FileListManager;
import com.huawei.appgallery.drive.docs.model.cloud.FileCache;
import com.huawei.appgallery.drive.docs.model.cloud.FileTypeCounter;
import com.huawei.appgallery.drive.docs.utils.ActionBarExUtils;
import com.huawei.appgallery.drive.docs.utils.DocumentFileHelper;
import com.huawei.appgallery.drive.docs.utils.DrmFileUtils;
import com.huawei.appgallery.drive.docs.utils.HiDiskCommonUtil;
import com.huawei.appgallery.drive.docs.utils.ViewFinder;
import com.huawei.appgallery.drive.docs.widget.PathPaneView;
import com.huawei.appgallery.drive.docs.widget.PathPaneView.PathItem;
import com.huawei.appgallery.quicknotekit.DeviceFlags;
import com.huawei.appgallery.quicknotekit.DeviceUtils;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.DriveDocsKitLogger;
import com.huawei.appgallery.quicknotekit.FileDescriptorFactory;
import com.huawei.appgallery.quicknotekit.FileScanner;
import com.huawei.appgallery.quicknotekit.FileScannerFactory;
import com.huawei.appgallery.quicknotekit.FileUploadSizeChecker;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.FragmentRefreshHandler;
import com.huawei.appgallery.quicknotekit.LocalFileScanTask;
import com.huawei.appgallery.quicknotekit.MenuCallback;
import com.huawei.appgallery.quicknotekit.MenuController;
import com.huawei.appgallery.quicknotekit.MenuIds;
import com.huawei.appgallery.quicknotekit.MenuItemUtils;
import com.huawei.appgallery.quicknotekit.FileHelper;
import com.huawei.appgallery.quicknotekit.MenuControllerRegistry;
import com.huawei.appgallery.quicknotekit.ResourceIds31;
import com.huawei.appgallery.quicknotekit.StoragePathManager;
import com.huawei.appgallery.quicknotekit.SupportChecker;
import com.huawei.appgallery.quicknotekit.ViewIds11;
import com.huawei.appgallery.quicknotekit.AppLog;

import java.io.File;
import java.util.ArrayList;

/**
 * Through its interfaces it takes list item clicks, menu creation, back-key handling (supports)
 * and the up-button click (onClick).
 */
public class NetDiskUploadFragment extends DocBaseFragment
        implements AdapterView.OnItemClickListener, MenuCallback, SupportChecker, View.OnClickListener {
    private static final String TAG = "NetDiskUploadFragment";

    private View pathNaviLayout;

    private PathPaneView pathNavi;

    /**
     * Passed to PathPaneView in initPathNavi, so breadcrumb taps land in onNaviClick with the
     * crumb index as the view id.
     */
    protected View.OnClickListener naviClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            onNaviClick(view);
        }
    };

    /**
     * Starts at the storage root. Every navigation method assigns it together with currentFile,
     * and saveNaviState and supports read it to decide what to do.
     */
    private String currentPath = DeviceFlags.getUiStorageRoot();

    /**
     * Created in onCreate by the factory, keyed on this class name. If the factory gives null,
     * initListView starts no scan and the loading indicator stays up.
     */
    private FileScanner fileCallback;

    /**
     * Built with this fragment and handed to each LocalFileScanTask, so scan results are delivered
     * back to this fragment.
     */
    private final Handler refreshHandler = new FragmentRefreshHandler(this);

    /**
     * Created in onCreate. goToStorageRoot calls it without a null check, so it relies on onCreate
     * having run first.
     */
    private MenuController menuHelper;

    /**
     * Cached by inflateMenu so menuClick can route text-button taps. They stay null until the menu
     * is inflated, and onOptionsItemSelected returns false for a null item.
     */
    private MenuItem uploadFromLocalItem;
    private MenuItem selectButtonItem;

    private ListView mainListView;
    private TextView emptyView;
    private ProgressBar progressBar;
    private TextView loadingProgressText;

    /**
     * Filled lazily by buildNaviItems, and only while it is still null.
     */
    private String defaultPath;

    /**
     * Cleared when a scan starts (initListView) and set when results arrive. updateMenuItems keeps
     * the select button disabled while it is false.
     */
    private boolean dataLoaded;

    /**
     * Adds a blank footer that cannot be selected. The footer view is inflated only once and
     * reused. The footer-count check stops a second copy from being added when initViews runs
     * again.
     */
    private void addFootView(ListView listView) {
        if (listView == null) {
            return;
        }
        if (getActivity() == null) {
            AppLog.error(TAG, "addFootView getActivity() == null");
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        if (listView instanceof ListView) {
            if (footerView == null) {
                footerView = layoutInflater.inflate(FragmentLayouts.docskit_footer_blank_view, listView, false);
            }
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView, null, false);
                listView.setFooterDividersEnabled(false);
            }
        }
    }

    /**
     * Returns true when nothing was done: no adapter, no item, no file, or a file that failed
     * checkFileExists. Returns false once the click is handled. Folders go to the base class;
     * files are toggled and the options menu is invalidated, so refreshMenu runs again with the
     * new checked count.
     */
    private boolean handleItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fileAdapter == null) {
            return true;
        }
        // Looks up the item by the row id cast to int, while toggleItemChecked looks it up by
        // position.
        CommonFileBean fileCache = (FileCache) fileAdapter.getItem((int) id);
        if (fileCache != null) {
            File file = fileCache.getFile();
            if (file == null) {
                return true;
            }
            if (!checkFileExists(file, fileCache.isFile())) {
                return true;
            }
            if (file.isDirectory()) {
                super.onItemClick(parent, view, position, id);
            } else {
                // Tells the registered controller the menu exists before the check state changes.
                // The controller is null until inflateMenu has registered one.
                MenuController menuController = MenuControllerRegistry.getInstance().getController(this);
                if (menuController != null) {
                    menuController.dispatchMenuCreated();
                }
                toggleItemChecked(view, position);
                if (getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Uses StoragePathManager to map the path, falling back to a default as getPathOrDefault
     * decides.
     */
    private void resolveTitlePath(String path) {
        defaultPath = StoragePathManager.getInstance().getPathOrDefault(path);
    }

    /**
     * At the root it shows the upload-files title, elsewhere the not-selected title. It also
     * routes the inherited back button to onClick, which acts only on the up id. It returns early
     * when the activity has no action bar.
     */
    private void updateTitle(boolean isRootDir) {
        if (getActivity().getActionBar() == null) {
            return;
        }
        if (isRootDir) {
            titleTextView.setText(getString(DocsKitResources.docskit_upload_files));
        } else {
            titleTextView.setText(getString(DocsKitResources.docskit_not_selected));
        }
        backButton.setOnClickListener(this);
    }

    /**
     * Each call starts a new plain thread that runs submitSelection off the main thread. Repeated
     * taps start separate threads.
     */
    private void startLoadingInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                submitSelection();
            }
        }).start();
    }

    /**
     * Binds the list, the empty text and the loading views, and hides the loading views.
     * initListView shows them again when a scan starts. Does nothing when contentView has not been
     * inflated yet.
     */
    private void initViews() {
        if (contentView == null) {
            return;
        }
        mainListView = (ListView) ViewFinder.findView(contentView, ViewIds11.main_listview);
        emptyView = (TextView) ViewFinder.findView(contentView, ViewIds11.empty);
        progressBar = (ProgressBar) ViewFinder.findView(contentView, ViewIds11.hwProgressBar);
        loadingProgressText = (TextView) ViewFinder.findView(contentView, ViewIds11.loading_progress_text);
        loadingProgressText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        if (DeviceUtils.isMagicUiSupported()) {
            addFootView(mainListView);
        }
    }

    /**
     * Resolves defaultPath first if needed, then copies the breadcrumbs FileHelper builds for
     * currentPath into a new list.
     */
    private ArrayList<PathItem> buildNaviItems() {
        ArrayList<PathItem> items = new ArrayList<>();
        if (defaultPath == null) {
            resolveTitlePath(currentPath);
        }
        items.addAll(FileHelper.getPathBreadcrumbs(currentPath));
        return items;
    }

    /**
     * Builds the PathPaneView only once, with the location string as the root label. The crumb
     * stack is cleared and rebuilt only when the pane's current path differs from currentPath. The
     * crumbs are pushed in the order getPathBreadcrumbs returns them.
     */
    private void initPathNavi() {
        if (pathNaviLayout == null && contentView != null) {
            pathNaviLayout = ViewFinder.findView(contentView, ViewIds11.path_navi_control_Layout);
        }
        if (pathNavi == null) {
            pathNavi = new PathPaneView(pathNaviLayout, naviClickListener);
            String rootTitle = getString(DocsKitResources.docskit_location);
            pathNavi.setRootPath(rootTitle, DeviceFlags.getUiStorageRoot());
        }
        if (!pathNavi.isCurrentPath(currentPath)) {
            pathNavi.clearPath();
            ArrayList<PathItem> items = buildNaviItems();
            int count = items.size();
            for (int i = 0; i < count; i++) {
                PathItem item = items.get(i);
                pathNavi.pushPath(item.getName(), item.getPath());
            }
        }
    }

    /**
     * Returns false as soon as one entry is a file. Returns true for a null list, an empty list,
     * or a list holding only folders. For example, [dir, dir] gives true and [dir, file] gives
     * false.
     */
    private boolean hasNoFiles() {
        ArrayList<FileCache> fileList = fileAdapter.getFileCacheList();
        if (fileList != null) {
            for (int i = 0; i < fileAdapter.getCount(); i++) {
                CommonFileBean commonFileBean = fileList.get(i);
                if (commonFileBean.isFile()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only turns on the dynamic split toolbar on the action bar. Does nothing when detached or
     * when there is no action bar.
     */
    private void setActionBarHomeEnabled() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            ActionBarExUtils.setDynamicSplitToolbar(bar, true);
        }
    }

    /**
     * Resets the path and file to the storage root, clears the breadcrumbs, sets the upload title,
     * rescans, then reports the menu as destroyed. Always returns true, so supports reports the
     * back key as handled.
     */
    private boolean goToStorageRoot() {
        currentPath = DeviceFlags.getUiStorageRoot();
        currentFile = DocumentFileHelper.newFileByPath(currentPath);
        if (pathNavi != null) {
            pathNavi.clearPath();
        }
        Activity activity = getActivity();
        if (activity != null) {
            HiDiskCommonUtil.setNavigationBarWhite(getActivity());
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.setTitle(DocsKitResources.docskit_upload_files);
            }
        }
        refresh();
        menuHelper.dispatchMenuDestroyed();
        return true;
    }

    /**
     * Reads the menu through the registered controller, so it does nothing before inflateMenu has
     * run. The select button is disabled, with the disabled icon, when the adapter is empty or
     * holds only folders.
     */
    private void updateSelectMenu() {
        MenuController menuHepler = MenuControllerRegistry.getInstance().getController(this);
        if (menuHepler == null) {
            return;
        }
        Menu menu = menuHepler.getMenu();
        if (menu == null) {
            return;
        }
        MenuItem selectButton = menu.findItem(ViewIds11.menu_select_button);
        boolean isEmpty = hasNoFiles();
        if ((fileAdapter != null && fileAdapter.isEmpty()) || isEmpty) {
            MenuItemUtils.setMenuItemEnabled(menu, ViewIds11.menu_select_button, false);
            MenuItemUtils.applyItemIcon(getContext(), selectButton, ResourceIds31.ic_public_select_all_disable);
        } else {
            MenuItemUtils.setMenuItemEnabled(menu, ViewIds11.menu_select_button, true);
            MenuItemUtils.applyItemIcon(getContext(), selectButton, ResourceIds31.ic_public_select_all);
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
    }

    /**
     * At the storage root the multi-select group is hidden. Anywhere else the shared state is set
     * to 11 and the group is shown.
     */
    @Override
    public void createMenu(Menu menu) {
        String path = FileDescriptorFactory.getFilePath(currentFile);
        if (path != null && path.equals(DeviceFlags.getUiStorageRoot())) {
            MenuItemUtils.setGroupVisibility(menu, ViewIds11.menu_group_multi, false);
        } else {
            FileListManager.getInstance().updateState(11);
            MenuItemUtils.setGroupVisibility(menu, ViewIds11.menu_group_multi, true);
        }
    }

    /**
     * Clears the menu first so repeated calls do not add duplicate entries. The controller is
     * stored in the registry under this fragment before dispatchMenuDestroyed runs, so later
     * registry lookups find the same menu.
     */
    protected void inflateMenu(Menu menu, MenuInflater menuInflater) {
        menu.clear();
        menuInflater.inflate(MenuIds.docskit_menu_upload_from_local, menu);
        uploadFromLocalItem = menu.findItem(ViewIds11.menu_upload_from_local);
        selectButtonItem = menu.findItem(ViewIds11.menu_select_button);

        menuHelper.setMenu(menu);
        MenuControllerRegistry.getInstance().putController(this, menuHelper);
        menuHelper.dispatchMenuDestroyed();

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            ActionBarExUtils.setDynamicSplitToolbar(bar, true);
        }
    }

    /**
     * Needs a checkbox in the row; rows without one are ignored. doItemClickFromUpload can veto
     * the toggle, and root items are also skipped in multi-select mode. Otherwise the item's
     * checked flag is flipped, the adapter is notified, and onItemChecked is told about the item.
     */
    protected void toggleItemChecked(View view, int position) {
        if (fileAdapter == null) {
            return;
        }
        final CheckBox checkBox = (CheckBox) ViewFinder.findView(view, ViewIds11.file_chk);
        if (checkBox != null) {
            AppLog.info(TAG, "onItemClick chk != null");
            FileCache fileCache = (FileCache) fileAdapter.getItem(position);
            if (fileCache == null) {
                AppLog.info(TAG, "onItemClick fileCache = null");
                return;
            }
            if (!doItemClickFromUpload(checkBox, fileCache)) {
                AppLog.info(TAG, "onItemClick doItemClickFromUpload(chk, fileCache): false");
                return;
            }
            if (multiSelectMode && fileCache.isRoot()) {
                AppLog.info(TAG, "onItemClick fileCache.isRoot(): true");
                return;
            }
            // The new state comes from the model flag, not the checkbox, so the row and the data
            // stay in step even after a redraw.
            boolean isChecked = !fileCache.isChecked();
            checkBox.setChecked(isChecked);

            fileCache.setChecked(isChecked);
            fileAdapter.notifySetChanged();
            onItemChecked(fileCache);
            AppLog.info(TAG, "onItemClick isChecked:" + isChecked);
        }
    }

    /**
     * Opens the folder the scanner reports, with forceRefresh false.
     */
    @Override
    public void onDirectoryFound(File dirFile) {
        openDirectory(dirFile, false);
    }

    /**
     * Returns false, and unchecks the item, for folders and for files that must not be uploaded. A
     * file is rejected when FileUploadSizeChecker refuses it, or when OMA DRM is on and the file
     * is DRM-protected and not forwardable. For example, a forwardable DRM file passes, and a
     * non-forwardable one is rejected.
     */
    protected boolean doItemClickFromUpload(CheckBox checkBox, final FileCache fileCache) {
        if (fileCache.isDirectory()) {
            fileCache.setChecked(false);
            checkBox.setChecked(false);
            fileAdapter.notifyDataSetInvalidated();
            return false;
        } else {

            // The size check is switched on before each call, so it applies even if it was turned
            // off somewhere else.
            FileUploadSizeChecker.setCheckEnabled(true);
            boolean check =
                    !FileUploadSizeChecker.checkUploadFile(getActivity(), fileCache.getFilePath(), hintHelper)
                            || (DeviceFlags.isOmaDrmEnabled && DrmFileUtils.getDrmAdapter().isDrmFile(fileCache.getFile())
                            && !fileCache.isCanForward());
            if (check) {
                fileCache.setChecked(false);
                checkBox.setChecked(false);
                fileAdapter.notifyDataSetInvalidated();
                AppLog.info(TAG, "doItemClickFromUpload check:" + check);
            }
            return !check;
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void handleDataMessage(Message msg) {
    }

    /**
     * Updates the enabled states first, then labels the select button: deselect-all when every
     * item is checked, select-all otherwise. This is skipped for an empty list. fileAdapter must
     * be non-null here.
     */
    @Override
    public void refreshMenu(Menu menu) {
        setActionBarHomeEnabled();
        updateMenuItems(menu);

        if (!fileAdapter.isEmpty()) {
            if (isAllSelected()) {
                MenuItemUtils.setMenuItemSelectState(getActivity(), menu, ViewIds11.menu_select_button,
                        DocsKitResources.docskit_deselect_all, isAllSelected());
            } else {
                MenuItemUtils.setMenuItemSelectState(getActivity(), menu, ViewIds11.menu_select_button,
                        DocsKitResources.docskit_menu_select_all, isAllSelected());
            }
        }
    }

    /**
     * currentFile must be non-null. Entering any folder other than the root while in state 11
     * resets the state to 0 and clears the selection.
     */
    public void openDirectory(File file, boolean forceRefresh) {
        currentFile = file;
        if (DeviceFlags.getUiStorageRoot().equals(currentFile.getPath())) {
            DriveDocsKitLogger.LOG.info(TAG, "UI_STORAGE_ROOT is equals file path ");
        } else if (FileListManager.getInstance().getCurrState() == 11) {
            FileListManager.getInstance().updateState(0);
            if (fileAdapter != null) {
                fileAdapter.clearSelectedData();
            }
            onItemChecked(null);
        }
        // currentPath must be set before saveNaviState, which reads it to push the new crumb.
        // refresh then rescans the new folder.
        currentPath = currentFile.getPath();
        saveNaviState(true);
        refresh();
    }

    @Override
    protected void initActionBar() {
        // multiSelectMode must be set before the base action bar setup reads it.
        multiSelectMode = true;
        super.initActionBar();
    }

    /**
     * Fills the list. msg.obj is the scanned ArrayList of FileCache and
     * msg.arg2 the folder count. dataLoaded is set first so updateMenuItems can enable the select
     * button.
     */
    @Override
    public void handleScanResultMessage(Message msg) {
        dataLoaded = true;
        mainListView.setVisibility(View.VISIBLE);
        // Hides the loading indicators now that results have arrived.
        createEmptyFileList();
        boolean hasContent = false;
        ArrayList<FileCache> listDatas = (ArrayList<FileCache>) msg.obj;
        // A null or empty result shows the empty view. Otherwise hasContent becomes true only if
        // at least one entry is not a folder, so a folder-only listing does not trigger a menu
        // rebuild.
        if (listDatas == null || listDatas.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            for (FileCache fileCache : listDatas) {
                if (!fileCache.isDirectory()) {
                    hasContent = true;
                    break;
                }
            }
        }
        if (hasContent && getActivity() != null) {// update menu only when content is available
            getActivity().invalidateOptionsMenu();
        }
        // The adapter is reloaded and bound to the list again only when it and currentFile both
        // exist. updateSelectMenu then runs in every case.
        if (fileAdapter != null && currentFile != null) {
            fileAdapter.resetFileList(listDatas);
            mainListView.setAdapter(fileAdapter);
            fileAdapter.setFolderCount(msg.arg2);
            fileAdapter.notifyDataSetChanged();
        }
        updateSelectMenu();
    }

    /**
     * Hides and disables the multi-select group at the root. The upload entries depend on the
     * images count from getCheckedCountInMultiMode: 0 disables both entries and shows the disabled
     * upload icon; 1 enables upload and leaves the update entry as it was; 3 enables upload and
     * disables update. The select button is enabled only after data has loaded and the adapter is
     * null or not empty.
     */
    protected void updateMenuItems(Menu menu) {
        if (currentFile != null && currentFile.getPath().equals(DeviceFlags.getUiStorageRoot())) {
            MenuItemUtils.setGroupVisibility(menu, ViewIds11.menu_group_multi, false);
            MenuItemUtils.setGroupEnabledState(menu, ViewIds11.menu_group_multi, false);
        } else {
            MenuItemUtils.setGroupVisibility(menu, ViewIds11.menu_group_multi, true);
            MenuItemUtils.setGroupEnabledState(menu, ViewIds11.menu_group_multi, true);
        }
        FileTypeCounter checkedCount = null;
        if (fileAdapter != null) {
            checkedCount = fileAdapter.getCheckedCountInMultiMode();
        }
        int count = 0;
        if (checkedCount != null) {
            count = checkedCount.getImages();
        }
        if (count <= 0) {
            MenuItemUtils.setMenuItemEnabled(menu, ViewIds11.menu_upload_from_local, false);
            MenuItemUtils.setMenuItemEnabled(menu, ViewIds11.menu_update_from_local, false);
            MenuItemUtils.applyItemIcon(getContext(), uploadFromLocalItem, ResourceIds31.ic_public_upload_disable);
        } else if (count == 1) {
            MenuItemUtils.setMenuItemEnabled(menu, ViewIds11.menu_upload_from_local, true);
            MenuItemUtils.applyItemIcon(getContext(), uploadFromLocalItem, ResourceIds31.ic_public_upload);
        } else {
            MenuItemUtils.setMenuItemEnabled(menu, ViewIds11.menu_update_from_local, false);
            MenuItemUtils.setMenuItemEnabled(menu, ViewIds11.menu_upload_from_local, true);
            MenuItemUtils.applyItemIcon(getContext(), uploadFromLocalItem, ResourceIds31.ic_public_upload);
        }

        MenuItem selectButton = menu.findItem(ViewIds11.menu_select_button);
        if (dataLoaded && (fileAdapter == null || !fileAdapter.isEmpty())) {
            MenuItemUtils.setMenuItemEnabled(menu, ViewIds11.menu_select_button, true);
            MenuItemUtils.applyItemIcon(getContext(), selectButton, ResourceIds31.ic_public_select_all);
        } else {
            MenuItemUtils.setMenuItemEnabled(menu, ViewIds11.menu_select_button, false);
            MenuItemUtils.applyItemIcon(getContext(), selectButton, ResourceIds31.ic_public_select_all_disable);
        }
    }

    /**
     * Puts the UI into its loading state before checking the activity, so a detached fragment
     * stays showing the loader. A missing currentFile falls back to the storage root.
     */
    @Override
    public void initListView() {
        dataLoaded = false;
        progressBar.setVisibility(View.VISIBLE);
        mainListView.setVisibility(View.GONE);
        loadingProgressText.setVisibility(View.VISIBLE);
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (currentFile == null) {
            currentPath = DeviceFlags.getUiStorageRoot();
            currentFile = new File(DeviceFlags.getUiStorageRoot());
        }
        if (fileCallback != null) {
            // Results are posted back through refreshHandler, which was built with this fragment.
            fileCallback.scan(new LocalFileScanTask(refreshHandler, currentFile.getAbsoluteFile(), false));
        }
    }

    /**
     * Back-key handler; keyCode is not read, and every path returns true. It checks in order.
     * First, state 11 is left by resetting to 0 and clearing the selection. Then the root finishes
     * the activity, and a storage path jumps to the root. Anything else goes to the parent and
     * pops its crumb; with no parent or no currentFile it resets to the root.
     */
    @Override
    public boolean supports(int keyCode) {
        if (FileListManager.getInstance().getCurrState() == 11) {
            FileListManager.getInstance().updateState(0);
            if (fileAdapter != null) {
                fileAdapter.clearSelectedData();
            }
            onItemChecked(null);
            return true;
        }

        // The root test comes before the storage test, so a path that passes both finishes the
        // activity rather than resetting.
        boolean isRootPath = (currentPath != null && currentPath.equals(DeviceFlags.getUiStorageRoot()));
        boolean isStoragePath = (currentPath != null && StoragePathManager.getInstance().isStorageAvailable(currentPath));

        if (isRootPath) {
            if (pathNavi != null) {
                pathNavi.clearPath();
            }
            getActivity().finish();
            return true;
        } else if (isStoragePath) {
            return goToStorageRoot();
        } else if (currentFile != null) {
            String parentPath = currentFile.getParent();
            if (parentPath != null) {
                // Go back to parent path
                currentPath = parentPath;
                currentFile = DocumentFileHelper.newFileByPath(currentPath);
                // false means pop: the crumb for the folder being left is removed.
                saveNaviState(false);
                refresh();
            } else {
                currentPath = DeviceFlags.getUiStorageRoot();
                currentFile = DocumentFileHelper.newFileByPath(currentPath);
                if (pathNavi != null) {
                    pathNavi.clearPath();
                }
                refresh();
            }
        } else {
            currentPath = DeviceFlags.getUiStorageRoot();
            currentFile = DocumentFileHelper.newFileByPath(currentPath);
            if (pathNavi != null) {
                pathNavi.clearPath();
            }
            refresh();
        }
        return true;
    }

    /**
     * Only hides the loading indicators, and copes with views that were never bound.
     */
    protected void createEmptyFileList() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (loadingProgressText != null) {
            loadingProgressText.setVisibility(View.GONE);
        }
    }

    /**
     * The tapped view id is the crumb index, and a tap on the current crumb is ignored. Index 0
     * also turns the navigation bar white. A popped crumb with an empty path means the root, so
     * the state is reset there and the pane is cleared. The selection is cleared before the
     * rescan.
     */
    protected void onNaviClick(View view) {
        int id = view.getId();
        if (pathNavi != null && pathNavi.getCurrentItem() != null && id != pathNavi.getCurrentItem().getIndex()) {
            if (id == 0) {
                HiDiskCommonUtil.setNavigationBarWhite(getActivity());
            }
            PathItem item = pathNavi.popPath(id);

            if (item.getPath().length() > 0) {
                currentPath = item.getPath();
                currentFile = DocumentFileHelper.newFileByPath(currentPath);
            } else {
                currentPath = DeviceFlags.getUiStorageRoot();
                currentFile = DocumentFileHelper.newFileByPath(currentPath);
                pathNavi.clearPath();
            }
            FileListManager.getInstance().updateState(0);
            if (fileAdapter != null) {
                fileAdapter.clearSelectedData();
            }
            onItemChecked(null);
            if (DeviceFlags.getUiStorageRoot().equals(currentPath)) {
                updateTitle(true);
            }
            refresh();
        }
    }

    /**
     * Does nothing at the storage root. When pushing, the list's first visible position is saved
     * into the crumb being left, before the new crumb is added under its storage display name.
     * When popping, it calls popTop with the current path.
     */
    protected void saveNaviState(boolean preStep) {
        String path = currentPath;
        if (path.equals(DeviceFlags.getUiStorageRoot())) {
            return;
        } else if (pathNavi != null) {
            if (preStep) {
                if (mainListView != null) {
                    int pos = mainListView.getFirstVisiblePosition();
                    if (pos >= 0) {
                        PathItem item = pathNavi.getCurrentItem();
                        if (item != null) {
                            item.setIndex(pos);
                        }
                    }
                }
                String displayPath = StoragePathManager.getInstance().getStoragePathOf(currentFile);
                pathNavi.pushPath(displayPath, path);
            } else {
                pathNavi.popTop(path);
            }
        }
    }

    /**
     * Same work as onUpdateFromLocal; onOptionsItemSelected sets the state before calling it.
     */
    protected void onUploadFromLocal() {
        startLoadingInBackground();
    }

    protected void onUpdateFromLocal() {
        startLoadingInBackground();
    }

    /**
     * Clears both DeviceFlags flags and resets the state to 0, then finishes the host activity.
     */
    protected void exitToStorageRoot() {
        DeviceFlags.setCustomFlag(false);
        DeviceFlags.setPendingFlag(false);
        FileListManager.getInstance().updateState(0);
        getActivity().finish();
    }

    /**
     * Creates the adapter only once. Its path prefix is "/storage" when isSdkAtLeast16 is set and
     * "/mnt" otherwise. The adapter is attached only if the list has none, and this fragment
     * becomes the list's click listener. initActionBar runs here and again at the end of
     * onCreateView.
     */
    protected void initAdapter() {
        if (fileAdapter == null) {
            fileAdapter = new FileListAdapter(this,
                    DeviceFlags.isSdkAtLeast16 ? "/storage" : "/mnt", this.hintHelper);
        }
        if (mainListView != null) {
            if (mainListView.getAdapter() == null) {
                mainListView.setAdapter(fileAdapter);
            }
            mainListView.setOnItemClickListener(this);
        }
        initActionBar();
    }

    /**
     * Maps the text menu buttons onto the cached menu items. A tap before inflation passes null,
     * which onOptionsItemSelected rejects.
     */
    public void menuClick(View view) {
        int id = view.getId();
        if (id == ViewIds11.text_menu_select) {
            onOptionsItemSelected(selectButtonItem);
        } else if (id == ViewIds11.text_menu_upload) {
            onOptionsItemSelected(uploadFromLocalItem);
        }
    }

    @Override
    public void onClick(View view) {
        // Registered on the back button in updateTitle.
        if (view.getId() == ViewIds11.up) {
            exitToStorageRoot();
        }
    }

    /**
     * The controller and scanner are created here because onCreateView, which runs later, uses
     * both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuHelper = new MenuController(this);
        fileCallback =
                FileScannerFactory.getInstance().createScanner(NetDiskUploadFragment.class.getName());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflateMenu(menu, inflater);
        // The update entry is removed right after inflation, so only the upload entry is shown by
        // this fragment.
        menu.removeItem(ViewIds11.menu_update_from_local);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: views are bound first, and the adapter needs the list. Title and
        // breadcrumbs come next, and initListView starts the first scan using the loading views.
        contentView = inflater.inflate(FragmentLayouts.docskit_category_fragment, container, false);
        initViews();
        initAdapter();
        initView();
        updateTitle(true);
        initPathNavi();
        initListView();
        initActionBar();
        return contentView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items at the root switch the navigation bar to gray before the click is handled.
        CommonFileBean fileCache = (FileCache) fileAdapter.getItem((int) id);
        boolean isInternalStorage = fileCache != null && fileCache.isRoot();
        if (isInternalStorage) {
            HiDiskCommonUtil.setNavigationBarGray(getActivity());
            fileCache.getFilePath();
        }
        handleItemClick(parent, view, position, id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item, which menuClick passes before inflation, returns false.
        if (item == null) {
            Log.i(TAG, "onOptionsItemSelected: MenuItem is null");
            return false;
        }
        // Upload sets state 13 and update sets state 16 before their background work starts. The
        // select button toggles between selecting and clearing all. Every non-null item is also
        // passed to the base class.
        int itemId = item.getItemId();
        if (itemId == ViewIds11.menu_upload_from_local) {
            FileListManager.getInstance().updateState(13);
            onUploadFromLocal();
        } else if (itemId == ViewIds11.menu_update_from_local) {
            FileListManager.getInstance().updateState(16);
            onUpdateFromLocal();
        } else if (itemId == ViewIds11.menu_select_button) {
            setAllSelected(!isAllSelected());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every folder change ends here. It asks the adapter to sort the next result, then restarts
     * the scan.
     */
    public void refresh() {
        if (fileAdapter != null) {
            fileAdapter.setIsNeedSort(true);
        }
        initListView();
    }
}

/*
 * Browses cloud-drive folders and shows their contents. Opening a folder pushes its parent id onto
 * pathStack and a breadcrumb onto the path pane, points currentParentId at the folder and requests
 * its listing through CloudQueryManager with the shared callback. Listings arrive in
 * onFilesLoaded, which drops any that no longer match currentParentId, and updateFileList then
 * renders the rest. Before leaving a folder, the first visible row is saved into the current
 * breadcrumb item and scrolled back to when a listing is applied. While a request is pending,
 * showLoading hides every list view, so item clicks outside multi-select do nothing until the
 * loading bar is gone.
 */
package com.huawei.appgallery.drive.docs.fragment.base;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.model.FileListManager;
import com.huawei.appgallery.drive.docs.utils.CloudFileHelper;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.PermissionUtil;
import com.huawei.appgallery.drive.docs.widget.PathPaneView;
import com.huawei.appgallery.quicknotekit.CloudQueryManager;
import com.huawei.appgallery.quicknotekit.ThreadPoolUtils;
import com.huawei.appgallery.quicknotekit.DownloadManager;
import com.huawei.appgallery.quicknotekit.BaseCommonUtil;
import com.huawei.appgallery.quicknotekit.DriveDocsLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CloudDiskFragment extends CloudBaseFragment
{
    protected int selectedPosition;

    protected HwDialogFragment dialogFragment;

    public String currentTitle;

    public ArrayList<FileModel> fileModels = new ArrayList<>();

    /**
     * Set to false the first time a folder is opened by tapping it in openItemAt. It is kept apart
     * from the inherited isRoot flag, which breadcrumb navigation resets.
     */
    public boolean isRootDirectory = true;

    /**
     * Records the entered folder's parent id so onPathItemClick can pop back to it. For request
     * type 5023 nothing is pushed, so the stack does not grow for that mode.
     */
    private void pushFileParent(FileModel model)
    {
        if (pendingRequest != 5023) {
            String fileParent = model.getFileParent();
            pathStack.push(fileParent);
        }
    }

    /**
     * Shows or hides the view for the current grid or list mode together with its scrollbar: grid
     * goes with bottomScrollbar, list with topScrollbar. If the active view has not been created
     * yet, nothing changes.
     */
    private void setListVisibility(boolean visible)
    {
        View scrollbar;
        View scrollbarHidden;
        if (CommonUtil.isShowGrid()) {
            if (gridView == null) {
                return;
            }
            if (visible) {
                gridView.setVisibility(View.VISIBLE);
                scrollbar = this.bottomScrollbar;
                scrollbar.setVisibility(View.VISIBLE);
                return;
            } else {
                gridView.setVisibility(View.GONE);
                scrollbarHidden = this.bottomScrollbar;
            }
        } else {
            if (listView == null) {
                return;
            }
            if (visible) {
                listView.setVisibility(View.VISIBLE);
                scrollbar = topScrollbar;
                scrollbar.setVisibility(View.VISIBLE);
                return;
            } else {
                listView.setVisibility(View.GONE);
                scrollbarHidden = topScrollbar;
            }
        }
        // Only the hide branches reach this line, because both show branches return early.
        scrollbarHidden.setVisibility(View.GONE);

    }

    /**
     * Folders open whatever the value of longClickDisabled, but files open only when it is false.
     */
    private void openItemAt(int position)
    {
        FileModel model = getFileModelAt(position);
        if (model != null) {
            if (model.isCloudDirectory()) {
                isRootDirectory = false;
                openDirectory(model);
                if (!longClickDisabled) {
                    updateFloatingButton();
                }
            } else if (!longClickDisabled) {
                openSelectedFile(model, position);
            }
        }
    }

    /**
     * Keeps the empty-text view and the active list mutually exclusive.
     */
    private void setEmptyViewVisible(boolean visible)
    {
        if (visible) {
            TextView emptyText = emptyTextView;
            if (emptyText != null) {
                emptyText.setVisibility(View.VISIBLE);
            }
            setListVisibility(false);
        } else {
            TextView emptyText = emptyTextView;
            if (emptyText != null) {
                emptyText.setVisibility(View.GONE);
            }
            setListVisibility(true);
        }
    }

    private AbsListView getCurrentListView()
    {
        if (CommonUtil.isShowGrid()) {
            return gridView;
        }
        return listView;
    }

    /**
     * Stores a scroll index on the current breadcrumb item. getCurrentPathItem reads it back when
     * a listing is applied.
     */
    private void setCurrentPathIndex(int index)
    {
        PathPaneView pathPane = pathPaneView;
        if (pathPane == null) {
            return;
        }
        PathPaneView.PathItem pathItem = pathPane.getCurrentItem();
        if (pathItem == null) {
            return;
        }
        pathItem.setIndex(index);
    }

    /**
     * Handles user clicking on a file: routes to the transfer manager, the local opener, preview or download.
     *
     * @param fileModel the clicked file
     * @param position  list position
     */
    protected void openSelectedFile(FileModel fileModel, int position) {
        // Debounces repeated taps.
        if (BaseCommonUtil.isCalledRecently()) {
            DriveDocsLogger.info("CloudDiskFragment", "openSelectedFile return for click too fast");
            return;
        }

        if (fileModel == null) {
            return;
        }

        int uploadDownLoadStatus = fileModel.getUploadDownLoadStatus();

        // For a download (not an upload) in status 6, 3 or 1, the tap cancels that file's tasks
        // instead of opening it.
        if (!fileModel.isUpLoad() && (uploadDownLoadStatus == 6 || uploadDownLoadStatus == 3
                || uploadDownLoadStatus == 1)) {
            DownloadManager.getInstance().cancelTasksOfFile(fileModel);
            return;
        }

        // Tries the local copy first, then in-app preview, and only then a download.
        if (fileModel.isDownloaded()) {
            openFile(fileModel);
        } else if (isPreviewable(fileModel)) {
            handleFileOpen(fileModel, getActivity());
        } else {
            // The file is stored in pendingFile before asking for storage permission with request
            // code 5004. downloadAndOpen runs at once only when requestPermission returns true.
            pendingFile = fileModel;
            if (PermissionUtil.requestPermission(getActivity(), this,
                    "android.permission.WRITE_EXTERNAL_STORAGE", 5004, false)) {
                downloadAndOpen(fileModel);
            }
        }
    }

    /**
     * Results come back through the inherited callback. fromCache and fileParent are passed
     * through unchanged.
     */
    protected void requestFileList(String parentId, String keyword, boolean fromCache, String fileParent) {
        CloudQueryManager.getInstance()
                .loadDriveSecondFileList(parentId, callback, getActivity(), keyword, false, fromCache,
                        fileParent);
    }

    @Override
    public void onFilesLoaded(String parentId, ArrayList<FileModel> list, boolean z) {
        // Results for a directory other than the current one are not shown
        boolean condition = true;
        // A null parentId and "root" both pass this first check. For example, with currentParentId
        // "A", a result for "B" sets condition to false and is discarded.
        if (parentId != null && !parentId.equals(currentParentId) && !"root".equals(parentId)) {
            condition = false;
        }
        // A "root" listing is also discarded once the user has left the root. Either way,
        // pull-to-refresh is turned back on.
        if (!condition || ("root".equals(parentId) && !isRoot)) {
            setPullRefreshEnabled(true);
        } else {
            updateFileList(list, z);
        }
    }

    /**
     * Updates the file list adapter and handles scroll position restoration.
     *
     * @param dataList  new file list
     * @param isRestore when false, the saved scroll position of the current path is applied
     */
    public void updateFileList(ArrayList<FileModel> dataList, boolean isRestore) {
        // Without an adapter, the only effect is re-enabling pull-to-refresh at the end.
        if (normalAdapter != null) {
            hideLoadingBar();

            if (dataList == null || dataList.isEmpty()) {
                setEmptyViewVisible(true);
            } else {
                setEmptyViewVisible(false);
            }

            // The adapter is always given "/Netdisk" as its path, whatever folder is shown.
            String path = "/Netdisk";
            normalAdapter.setCurrentPath(path, dataList);
            normalAdapter.notifyDataSetChanged();

            // Both views must exist, even though only the active one is scrolled.
            if (gridView == null || listView == null) {
                DriveDocsLogger.warn("CloudDiskFragment", "view is null and return ");
                return;
            }

            // Restores the position saved by saveScrollPosition. For example, a saved index of 12
            // calls setSelectionFromTop(12, 0), which puts row 12 at the top.
            if (!isRestore) {
                int position = getCurrentPathItem();
                if (CommonUtil.isShowGrid()) {
                    gridView.setSelectionFromTop(position, 0);
                } else {
                    listView.setSelectionFromTop(position, 0);
                }
            }
        }
        setPullRefreshEnabled(true);
    }

    @Override
    protected void openOnlineFile(FileModel fileModel)
    {
        // Saves the scroll position first, so it can be restored after returning from the opened
        // file.
        saveScrollPosition();
        super.openOnlineFile(fileModel);
    }

    protected void submitAndExitMultiMode() {
        // Acts only in state 11: it collects the checked files, advances the manager's state and
        // then resets it to 0.
        if (FileListManager.getInstance().getCurrState() == 11) {
            collectSelectedFiles();
            FileListManager.getInstance().forwardState();
            FileListManager.getInstance().updateState(0);
        }
    }

    /**
     * Hides the loading progress bar.
     */
    protected void hideLoadingBar() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    protected void finishHostActivity() {
        Activity hostActivity = getActivity();
        if (hostActivity != null) {
            hostActivity.finish();
        }
    }

    /**
     * Returns 0 when there is no pane or current item, which scrolls the list to the top.
     */
    protected int getCurrentPathItem() {
        PathPaneView pathPane = pathPaneView;
        if (pathPane == null) {
            return 0;
        }
        PathPaneView.PathItem pathItem = pathPane.getCurrentItem();
        if (pathItem == null) {
            return 0;
        }
        return pathItem.getIndex();
    }

    @Override
    public void onDataUpdated()
    {
        // Same empty/non-empty toggle as updateFileList, but it judges by the adapter's own list
        // instead of a new result.
        if (normalAdapter != null) {
            hideLoadingBar();

            ArrayList<FileModel> arrayList = normalAdapter.getArrayList();
            if (arrayList == null || arrayList.isEmpty()) {
                setEmptyViewVisible(true);
            } else {
                setEmptyViewVisible(false);
            }
        }

        setPullRefreshEnabled(true);
    }

    public HwDialogFragment getDialogFragment()
    {
        return dialogFragment;
    }

    protected void loadRecentFiles() {
        CloudQueryManager.getInstance()
                .loadRecentFiles(callback, getActivity(), null);
    }

    protected void queueRootFileListTask() {
        CloudQueryManager.getInstance().queueRootFileListTask();
    }

    protected void queueMarkdownFileListTask() {
        CloudQueryManager.getInstance()
                .queueMarkdownFileListTask(callback, getActivity(), null);
    }

    /**
     * Opens a cloud subdirectory: pushes to path stack, saves scroll, requests its file list.
     *
     * @param folder the FileModel of the directory to open
     */
    public void openDirectory(FileModel folder) {
        // Debounces double taps on a folder.
        if (BaseCommonUtil.isCalledRecently()) {
            DriveDocsLogger.info("CloudDiskFragment", "openDirectory return for click too fast");
            return;
        }

        if (normalAdapter != null) {
            normalAdapter.clear();
        }
        // Pull-to-refresh stays off until updateFileList or onFilesLoaded turns it back on.
        setPullRefreshEnabled(false);
        pushFileParent(folder);
        // The parent push and the scroll save must run before the new breadcrumb is pushed in
        // updatePathStack. Otherwise the saved index would land on the new folder's item instead
        // of the one being left.
        saveScrollPosition();
        isRoot = false;
        currentParentId = folder.getFileId();
        // updatePathStack reads the folder's name and id from lastFileModel, so it must be set
        // first.
        lastFileModel = folder;

        showLoading();
        updatePathStack(true);

        int requestType = pendingRequest;
        // Request types 5023, 5030 and 5033 load from cache and pass the folder's parent. All
        // other types fetch fresh with no parent.
        if (requestType == 5023 || requestType == 5030 || requestType == 5033) {
            requestFileList(currentParentId, null, true, folder.getFileParent());
        } else {
            requestFileList(currentParentId, null, false, null);
        }
    }

    protected void createDirectory(String dirName) {
        CloudQueryManager.getInstance().queueRootFileModelTask(callback, getActivity(), dirName);
    }

    /**
     * Copies the breadcrumb chain that CloudFileHelper builds for currentParentId under "/Netdisk"
     * into a new list.
     */
    public ArrayList<PathPaneView.PathItem> getPathItems(boolean z) {
        ArrayList<PathPaneView.PathItem> pathItems = new ArrayList<>();
        List<PathPaneView.PathItem> pathItems2 = CloudFileHelper
                .buildPathCrumbs(currentParentId, "/Netdisk", z);
        pathItems.addAll(pathItems2);
        return pathItems;
    }

    protected void onPathItemClick(View view) {
        int id = view.getId();
        PathPaneView pathPane = pathPaneView;
        if (pathPane == null) {
            return;
        }
        // The view id is used as a breadcrumb index. An id equal to the pane's item count is
        // ignored.
        if (id == pathPane.getItemCount()) {
            return;
        }

        if (listView != null) {
            listView.stopRefresh();
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }

        // Ends any refresh and multi-select before navigating, so a pending selection is submitted
        // first.
        submitAndExitMultiMode();
        pathPaneView.popPath(id);

        int size = pathStack.size();
        // Pops until the stack size equals id, and the last value popped becomes currentParentId.
        // For example, with size 3 and id 1, entries 2 and 1 are popped and entry 1's id is now
        // current. If id is at least the size, nothing is popped.
        for (int i = size - 1; i >= id; i--) {
            currentParentId = pathStack.pop();
        }

        // Returning to the top sets isRoot, which lets onFilesLoaded accept "root" listings again.
        if (pathStack.empty()) {
            isRoot = true;
        }

        showLoading();
        refreshFileList();
    }

    /**
     * Empty hook that subclasses may override. updatePathStack calls it with the current
     * breadcrumb name.
     */
    protected void onPathItemSelected(String name) {
    }

    /**
     * Updates the path pane breadcrumb stack when navigating.
     *
     * @param enter true to push a new path, false to pop to the current directory
     */
    protected void updatePathStack(boolean enter) {
        PathPaneView pathPane = pathPaneView;
        if (pathPane == null) {
            return;
        }

        if (enter) {
            int requestType = pendingRequest;
            // Request types 5023, 5030 and 5022 add no breadcrumb. 5033, which openDirectory
            // treats as a cache request, still adds one.
            if (requestType != 5023
                    && requestType != 5030
                    && requestType != 5022) {
                String name = lastFileModel.getFileName();
                // The displayed label comes from ThreadPoolUtils.getDisplayName applied to a File
                // built from the folder name.
                String realDisplayName = ThreadPoolUtils.getDisplayName(new File(name));
                String fileId = lastFileModel.getFileId();
                pathPane.pushPath(realDisplayName, fileId);
            }
        } else {
            pathPane.popTop(currentParentId);
        }

        // Only when longClickDisabled is set are subclasses notified of the breadcrumb now
        // current.
        if (longClickDisabled) {
            PathPaneView.PathItem pathItem = pathPane.getCurrentItem();
            if (pathItem != null) {
                String name = pathItem.getName();
                onPathItemSelected(name);
            }
        }
    }

    /**
     * Hides the lists, empty text and both scrollbars, leaving only the progress bar.
     * updateFileList or onDataUpdated reveal the right views again.
     */
    protected void showLoading()
    {
        ProgressBar progressBar = loadingBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        ListView listView = this.listView;
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
        GridView gridView = this.gridView;
        if (gridView != null) {
            gridView.setVisibility(View.GONE);
        }
        TextView emptyText = emptyTextView;
        if (emptyText != null) {
            emptyText.setVisibility(View.GONE);
        }
        View topBar = topScrollbar;
        if (topBar != null) {
            topBar.setVisibility(View.GONE);
        }
        View bottomBar = bottomScrollbar;
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the first visible position into the current path item for later restoration.
     */
    protected void saveScrollPosition() {
        // Needs both views to exist, but reads from the active one. A negative first position is
        // not stored.
        if (listView == null || gridView == null) {
            return;
        }
        int firstVisiblePosition = getCurrentListView().getFirstVisiblePosition();
        if (firstVisiblePosition >= 0) {
            setCurrentPathIndex(firstVisiblePosition);
        }
    }

    @Override
    public void onDataLoaded()
    {
        super.onDataLoaded();

        // Rebuilds the whole breadcrumb row from currentParentId instead of applying incremental
        // pushes.
        PathPaneView pathPaneView1 = pathPaneView;
        pathPaneView1.clearPath();

        ArrayList<PathPaneView.PathItem> pathItem2 = getPathItems(true);
        int size = pathItem2.size();
        for (int i = 0; i < size; i++) {

            PathPaneView.PathItem pathItem = pathItem2.get(i);
            pathPaneView1.pushPath(pathItem.getName(), pathItem.getPath());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        FileModel fileModel;

        // Subtracts list header rows so the position matches the adapter index.
        int position = getPositionWithHeader(adapterView, i);

        fileModel = (FileModel) normalAdapter.getItem(position);
        if (fileModel == null) {
            return;
        }

        // lastFileModel is updated before either branch, including in multi-select.
        lastFileModel = fileModel;
        // In multi-select or state 11 a tap toggles the check mark. Otherwise the item opens only
        // when no load is in progress.
        if (inMultiMode || FileListManager.getInstance().getCurrState() == 11) {
            toggleItemChecked(view, position);
        } else if (loadingBar.getVisibility() == View.GONE) {
            openItemAt(position);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        return super.onItemLongClick(adapterView, view, position, id);
    }

    @Override
    public void refreshFileList()
    {
        super.refreshFileList();
    }
}

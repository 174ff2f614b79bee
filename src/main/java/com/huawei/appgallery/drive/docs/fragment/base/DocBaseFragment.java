/*
 * Abstract base for file-list fragments that lets the user pick local files and hands them back to
 * the calling activity. onItemChecked updates the adapter and recomputes allSelected and the
 * title. submitSelection stores the chosen items and their total size in FileListManager.
 * onSelectionConfirmed, in state 13 or 16, turns them into paths, puts them in
 * UploadFileListCache, returns RESULT_OK with "totalSize" and finishes the activity. Subclasses
 * build their views in initView and initListView, which onCreateView calls, and supply the
 * abstract message handlers. The fragment registers itself and its activity in ActivityHolder on
 * create and on resume.
 */
package com.huawei.appgallery.drive.docs.fragment.base;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.drive.docs.adapter.FileListAdapter;
import com.huawei.appgallery.drive.docs.fragment.NetDiskUploadFragment;
import com.huawei.appgallery.drive.docs.model.cloud.FileCache;
import com.huawei.appgallery.drive.docs.model.FileListManager;
import com.huawei.appgallery.drive.docs.task.frame.TaskManager;
import com.huawei.appgallery.drive.docs.ui.SelectLocalForUploadActivity;
import com.huawei.appgallery.drive.docs.ui.XListView;
import com.huawei.appgallery.drive.docs.utils.ActivityHolder;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.DrmFileUtils;
import com.huawei.appgallery.drive.docs.utils.UploadFileListCache;
import com.huawei.appgallery.drive.docs.utils.ViewFinder;
import com.huawei.appgallery.drive.docs.utils.NumberFormatUtil;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.PluralResIds;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.FragmentHandler;
import com.huawei.appgallery.quicknotekit.ToastUtils;
import com.huawei.appgallery.quicknotekit.FixTask;
import com.huawei.appgallery.quicknotekit.AppContext;
import com.huawei.appgallery.quicknotekit.TransferPauseManager;
import com.huawei.appgallery.quicknotekit.SystemPropertiesUtil;
import com.huawei.appgallery.quicknotekit.DeviceFlags;
import com.huawei.appgallery.quicknotekit.MenuControllerRegistry;
import com.huawei.appgallery.quicknotekit.DrawableIds;
import com.huawei.appgallery.quicknotekit.DriveDocsLogger;
import com.huawei.appgallery.quicknotekit.MenuController;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.appgallery.quicknotekit.MenuCallback;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;

public abstract class DocBaseFragment extends Fragment
        implements AdapterView.OnItemClickListener, MenuCallback
{
    /**
     * True only after enterMultiMode. When false, getSelectedFiles returns an empty list.
     */
    public boolean multiSelectMode = false;

    public FileListAdapter fileAdapter;

    public XListView fileListView;

    public ImageView backButton;

    public View titleBarView;

    public HwTextView titleTextView;

    /**
     * Recomputed by onItemChecked and forced to false whenever nothing is checked.
     */
    public boolean allSelected;

    public File currentFile;

    protected View footerView;

    public View contentView;

    protected HwScrollbarView scrollbarView;

    public ToastUtils hintHelper;

    /**
     * Receives the messages posted by submitSelection.
     */
    private final FragmentHandler handler = new FragmentHandler(this);

    /**
     * Cleared by removeFooter once the footer view is detached.
     */
    protected boolean hasFooter = false;

    /**
     * Unchecks every folder entry, sums the sizes of the file entries and stores the sum as the
     * manager's timestamp. onSelectionConfirmed later sends it as "totalSize". For example, files
     * of 100 and 250 bytes plus one folder give 350. The whole input list is then added with 13
     * after clearing earlier files.
     */
    private void prepareSelectedFiles(FileListManager fileListManager, int i, ArrayList<FileCache> fileCacheArrayList) {
        ArrayList<FileCache> fileCaches = new ArrayList<>();
        long tmpSize = 0;
        for (FileCache fileCache : fileCacheArrayList) {
            if (fileCache.isFile()) {
                fileCaches.add(fileCache);
                tmpSize += fileCache.getFileSize();
            } else {
                fileCache.setChecked(false);
            }
        }

        DriveDocsLogger.info("BaseFragment", "Folder list size --> " + fileCaches.size());
        fileListManager.clearFiles(false);
        fileListManager.addFiles(fileCacheArrayList, 13, false);
        fileListManager.setTimestamp(tmpSize);
    }

    private ArrayList<FileCache> createEmptyFileList() {
        return new ArrayList<>();
    }

    protected void submitSelection() {
        // Message 1 is posted with a 500 ms delay before the selection is stored, and message 2
        // right after it.
        handler.sendEmptyMessageDelayed(1, 500);
        FileListManager fileListManager = FileListManager.getInstance();
        ArrayList<FileCache> fileCaches = getSelectedFiles();
        prepareSelectedFiles(fileListManager, 6, fileCaches);
        fileCaches.clear();
        handler.sendEmptyMessage(2);
    }

    protected ArrayList<FileCache> getSelectedFiles() {
        ArrayList<FileCache> fileCacheArrayList;

        if (!multiSelectMode) {
            return createEmptyFileList();
        }

        // Asks the adapter for the items checked in multi-select.
        fileCacheArrayList = fileAdapter.checkSelectedFileInMultiMode();
        return fileCacheArrayList;
    }

    public int getRealPosition(AdapterView<?> adapterView, int i)
    {
        if (adapterView instanceof ListView) {
            ListView listView = (ListView) adapterView;
            i -= listView.getHeaderViewsCount();
        }
        return i;
    }

    protected ArrayList<String> extractFilePaths(ArrayList<FileCache> list) {
        ArrayList<String> sourcePathList = new ArrayList<>();
        if (list == null) {
            return sourcePathList;
        } else {
            for (FileCache fileCache : list) {
                if (fileCache.isFile()) {
                    // Skips an entry only when OMA DRM is enabled, the file is DRM-protected and
                    // it is forward-locked. Folders are always skipped.
                    if (!DeviceFlags.isOmaDrmEnabled || !DrmFileUtils.getDrmAdapter().isDrmFile(fileCache.getFile()) || !DrmFileUtils.getDrmAdapter().isForwardLocked(fileCache.getFilePath())) {
                        sourcePathList.add(fileCache.getFilePath());
                    }
                }
            }
            // Empties the input list after its paths have been copied out.
            list.clear();
            return sourcePathList;
        }
    }

    public abstract void onHandleMessage(Message message);

    @Override
    public void createMenu(Menu menu)
    {
    }

    public void onItemChecked(FileCache fileCache)
    {
        if (fileAdapter == null) {
            return;
        }
        fileAdapter.updateChecked(fileCache);
        // getImages is used as the checked count.
        int checkedCount = fileAdapter.getCheckedCountInMultiMode().getImages();
        int totalCount = fileAdapter.getCount();
        int folderCount = fileAdapter.getFolderCount();

        // An exact match with the total means all selected. In SelectLocalForUploadActivity,
        // checking every non-folder also counts: for example, total 10 with 3 folders and 7
        // checked gives true.
        if (checkedCount != totalCount) {
            allSelected = false;
            Activity activity = getActivity();
            boolean flag1 = activity instanceof SelectLocalForUploadActivity;
            if (flag1) {
                int i1 = totalCount - folderCount;
                if (checkedCount == i1) {
                    allSelected = true;
                }
            }
        } else {
            allSelected = true;
        }

        // With nothing checked, allSelected is never true, even for an empty list where 0 equals
        // 0.
        if (allSelected && checkedCount == 0) {
            allSelected = false;
        }
        // In NetDiskUploadFragment, clearing the last check resets the manager to state 0.
        if (checkedCount == 0) {
            if (this instanceof NetDiskUploadFragment) {
                FileListManager.getInstance().updateState(0);
            }
        }
        updateTitle(checkedCount);
        // Rebuilds the options menu so it reflects the new selection.
        getActivity().invalidateOptionsMenu();

    }

    protected void removeFooter(XListView xListView)
    {
        if (xListView == null) {
            return;
        }
        int footerViews = xListView.getFooterViewsCount();
        // Without a footer attached there is nothing to remove, and hasFooter is left as is.
        if (footerViews == 0) {
            return;
        }
        xListView.removeFooterView(footerView);
        hasFooter = false;
    }

    public void onDirectoryFound(File file)
    {
    }

    /**
     * Only existing folders are forwarded, to onDirectoryFound. Plain files lead to no action
     * here.
     */
    public void onFileSelected(File file, int i)
    {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (file == null || !file.exists()) {
            return;
        }
        boolean flag = file.isDirectory();
        if (flag) {
            onDirectoryFound(file);
        }
    }

    /**
     * Returns true only for an existing file. Without an activity it returns false and shows no
     * toast.
     */
    public boolean checkFileExists(File file, boolean flag)
    {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        String s = null;
        if (file != null) {
            boolean flag1 = file.exists();
            if (!flag1) {
                // The flag picks the message: the "file" message when true, the "folder" message
                // when false. The missing item's name is inserted into it.
                if (flag) {
                    String msg = activity.getString(DocsKitResources.docskit_hint_file_no_exist);
                    Object[] aobj = new Object[1];
                    String name = file.getName();
                    aobj[0] = name;
                    s = MessageFormat.format(msg, aobj);
                } else {
                    String format = activity.getString(DocsKitResources.docskit_hint_folder_no_exist);
                    Object[] params = new Object[1];
                    String name = file.getName();
                    params[0] = name;
                    s = MessageFormat.format(format, params);
                }
            } else {
                return true;
            }
        } else {
            // A null file uses the "file" message with an empty name, then strips the double
            // quotes left around it.
            Object[] aobj = new Object[1];
            aobj[0] = "";
            String err_string = MessageFormat.format(activity.getString(DocsKitResources.docskit_hint_file_no_exist), aobj);
            s = err_string.replaceAll("\"", "");
        }
        if (s != null) {
            ToastUtils toastUtils = hintHelper;
            if (toastUtils != null) {
                hintHelper.showToast(s, 1);
            }
        }
        return false;
    }

    public abstract void initView();

    public abstract void handleDataMessage(Message message);

    @Override
    public void refreshMenu(Menu menu)
    {
    }

    protected void enterMultiMode() {
        multiSelectMode = true;
        refreshMultiMode(multiSelectMode);
    }

    public abstract void handleScanResultMessage(Message message);

    protected void initActionBar()
    {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            // Replaces the standard title with an inflated custom view whose back arrow finishes
            // the activity.
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
            int hispaceHasButtonTitle = FragmentLayouts.hispace_hasbutton_title;
            titleBarView = layoutInflater.inflate(hispaceHasButtonTitle, null);

            titleTextView = (HwTextView) ViewFinder.findView(titleBarView, ViewIds.title_text);
            backButton = (ImageView) ViewFinder.findView(titleBarView, ViewIds.up);
            backButton.setImageResource(DrawableIds.back);
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });

            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            actionBar.setCustomView(titleBarView, params);
        }
    }

    public boolean isAllSelected()
    {
        return allSelected;
    }

    public abstract void initListView();

    public void adjustTabletPadding() {
        // Applies only when the system property ro.build.characteristics equals "tablet". It then
        // removes all padding from the list's parent.
        if (!"tablet".equals(SystemPropertiesUtil.get("ro.build.characteristics", ""))) {
            return;
        }

        if (fileListView != null) {
            ((View) fileListView.getParent()).setPadding(0, 0, 0, 0);
        }
    }

    protected void setAllSelected(boolean allSelected)
    {
        this.allSelected = allSelected;
        // With the custom flag set, switches the manager to state 11 if it is not already, and
        // re-dispatches menu creation through the registered controller.
        if (DeviceFlags.getCustomFlag()) {
            int state = FileListManager.getInstance().getCurrState();
            if (state != 11) {
                FileListManager.getInstance().updateState(11);
                MenuController menuController = MenuControllerRegistry.getInstance().getController(this);
                if (menuController != null) {
                    menuController.dispatchMenuCreated();
                }
            }
        }
        // Updates each item's check state and the adapter's select-all state. onItemChecked(null)
        // then recomputes the count, allSelected and the title.
        selectAllItems(allSelected);
        if (fileAdapter != null) {
            fileAdapter.selectAll(this.allSelected);
        }
        onItemChecked(null);
    }

    public void onSelectionConfirmed() {
        // These values are read before the state check. Only states 13 and 16 continue.
        ArrayList<FileCache> fileCaches = FileListManager.getInstance().getFileCaches();
        long timestamp = FileListManager.getInstance().getTimestamp();

        int currState = FileListManager.getInstance().getCurrState();
        if (currState != 13 && currState != 16) {
            return;
        }

        ArrayList<String> selectedFiles = extractFilePaths(fileCaches);
        Intent sd = new Intent();
        sd.putExtra("totalSize", timestamp);
        UploadFileListCache.getInstance().setUploadList(selectedFiles);
        // Sets the result before finish so the caller receives RESULT_OK and the size. Afterwards
        // both flags are cleared and the manager is emptied and returned to state 0.
        getActivity().setResult(Activity.RESULT_OK, new SafeIntent(sd));
        DeviceFlags.setCustomFlag(false);
        DeviceFlags.setPendingFlag(false);
        getActivity().finish();

        FileListManager.getInstance().clearFiles(false);
        FileListManager.getInstance().updateState(0);
    }

    protected void selectAllItems(boolean flag)
    {
        if (fileAdapter != null) {
            fileAdapter.changeEachCheckedState(flag);
            fileAdapter.notifyDataSetChanged();
        }
    }

    public void updateTitle(int selectedCount)
    {
        String title;
        // For counts above zero, uses a plural string with the locale-formatted count. Zero shows
        // the "not selected" text.
        if (selectedCount > 0) {
            String text = NumberFormatUtil.formatNumber(selectedCount);
            Resources res = getResources();
            title = res.getQuantityString(PluralResIds.docskit_select_title_new, selectedCount, text);
        } else {
            title = getString(DocsKitResources.docskit_not_selected);
        }
        titleTextView.setText(title);
    }

    protected void refreshMultiMode(boolean isMulti) {
        if (fileAdapter != null) {
            // Turns sorting off before switching the adapter's multi-select state.
            fileAdapter.setIsNeedSort(false).changeMultiState(isMulti);
        }
        if (getActivity() != null) {
            // Notifies the activity that its content changed so it refreshes after the mode
            // switch.
            getActivity().onContentChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        hintHelper = new ToastUtils();
        setHasOptionsMenu(true);
        ActivityHolder.setActivity(getActivity());
        ActivityHolder.setFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        // The subclass views are built before the superclass creates the fragment view.
        initView();
        initListView();
        return super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        if (fileAdapter == null) {
            return;
        }
        // Uses the row id, not the position, as the adapter index.
        FileCache fileCache = (FileCache) fileAdapter.getItem((int) l);
        if (fileCache == null) {
            return;
        }
        File file = fileCache.getFile();
        if (file == null) {
            return;
        }
        int size = fileAdapter.getCheckedCountInMultiMode().getImages();
        // A tap on an item does nothing while any item is checked.
        if (size > 0) {
            DriveDocsLogger.info("BaseFragment", "select count is not 0,return");
            return;
        }
        if (!checkFileExists(file, fileCache.isFile())) {
            return;
        }

        onFileSelected(file, 0);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ActivityHolder.setActivity(getActivity());
        ActivityHolder.setFragment(this);

        // One-shot: the flag is cleared before queuing the network check so it runs once per
        // request.
        if (CommonUtil.NetworkSettings.isNeedShowNetAlertDialog()) {
            CommonUtil.NetworkSettings.setNeedShowNetAlertDialog(false);
            TaskManager.getInstance().submit(new NetworkAlertTask(), false);
        }
    }

    /**
     * Background task that tells TransferPauseManager about the current network state, using the
     * application context.
     */
    private static class NetworkAlertTask extends FixTask {
        @Override
        public void execute() {
            DriveDocsLogger.info("BaseFragment", "check network alert when resume");
            TransferPauseManager.getInstance().onNetworkChanged(AppContext.getAppContext());
        }
    }
}

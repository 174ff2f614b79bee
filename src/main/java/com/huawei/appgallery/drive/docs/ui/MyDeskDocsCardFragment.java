/*
 * Shows a desk card of recent documents: a grid holding the first few cached files, or an empty
 * panel with tips when there are none. onCreateView inflates a portrait or landscape layout, binds
 * the views, sets the adapter and registers two local broadcast receivers. It then either loads
 * files directly or first queries the terms agreement through TermsCallback, which falls back to
 * the empty panel on every outcome short of full agreement. File lists arriving through
 * onFileMessage or onFileListChanged go into a static cache shared by all instances before the
 * card shows them. A tap opens a file or enters a folder; a long press selects one file and opens
 * a menu dialog.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.drive.docs.adapter.MyDeskAdapter;
import com.huawei.appgallery.drive.docs.fragment.base.CloudDiskFragment;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.model.cloud.SelectionManager;
import com.huawei.appgallery.drive.docs.receiver.MyDeskBroadcastReceiver;
import com.huawei.appgallery.drive.docs.receiver.MyNetDiskListReceiver;
import com.huawei.appgallery.drive.docs.task.frame.TaskManager;
import com.huawei.appgallery.drive.docs.ui.dialog.CreateDialog;
import com.huawei.appgallery.drive.docs.ui.dialog.DeleteConfirmDialog;
import com.huawei.appgallery.drive.docs.ui.dialog.DialogCallback;
import com.huawei.appgallery.drive.docs.ui.dialog.MenuDialogEvent;
import com.huawei.appgallery.drive.docs.utils.ActivityHolder;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.appgallery.quicknotekit.QueryAgreementTask;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.AppManager;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.DriveDocsKitLogger;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.GlobalModuleSettings;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.LoginTask;
import com.huawei.appgallery.quicknotekit.ServiceRegistration;
import com.huawei.appgallery.quicknotekit.TermsAgreementHandler;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.ViewIds11;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.HashMap;

@ServiceRegistration(alias = "MyDeskDocsCard")
public class MyDeskDocsCardFragment extends CloudDiskFragment {

    private static final String TAG = "MyDeskDocsCardFragment";

    /**
     * Static cache of the last file list, shared by every instance and read back through
     * openDocumentPicker. onFileMessage merges new lists against it, and onRefreshData clears it
     * when it creates a new adapter.
     */
    private static ArrayList<FileModel> fileList = new ArrayList<>();

    private TextView emptyMsgView;

    private TextView emptyTipsView;

    private ImageView createImageView;

    private BroadcastReceiver netDiskReceiver;

    private MyDeskBroadcastReceiver myDeskReceiver;

    private RelativeLayout titleLayout;

    private LinearLayout emptyTipsLayout;

    private DocsCardGridView cardGridView;

    private Context context;

    private View rootView;

    /**
     * Handles the agreement query result. Only the all-signed, terms-not-required and
     * drive-success paths store the confirmed flag and load files; every other outcome shows the
     * empty panel. Once the flag is stored, later onCreateView calls skip the query and load
     * directly.
     */
    class TermsCallback extends TermsAgreementHandler {

        @Override
        protected void onDriveNotSigned() {
            super.onDriveNotSigned();
            DriveDocsKitLogger.LOG.info(TAG, "checkDrive no sign agreement.");
            showCreateDialog();
        }

        @Override
        public void onSucAgreement() {
            DriveDocsKitLogger.LOG.info(TAG, "no sign agreement.");
            showCreateDialog();
        }

        @Override
        public void onQueryFailed() {
            DriveDocsKitLogger.LOG.error(TAG, "Terms query failed, show error!");
            showCreateDialog();
        }

        /**
         * Loading needs all three flags true; a single false flag, for example drive signed but
         * terms not, shows the empty panel instead.
         */
        @Override
        public void onSignStatus(boolean isDriveSigned, boolean isHmsSigned, boolean isTermsSigned) {
            if (isDriveSigned && isHmsSigned && isTermsSigned) {
                DriveDocsKitLogger.LOG.info(TAG, "All signed, Terms no need to show.");
                GlobalModuleSettings.getDefault().setBoolean("is_hicloud_terms_confirm", true);
                loadRecentFiles();
                startLoadTask();
            } else {
                DriveDocsKitLogger.LOG.info(TAG, "not all signed, Terms need to show.");
                showCreateDialog();
            }
        }

        @Override
        public void showError(String msg) {
            DriveDocsKitLogger.LOG.error(TAG, "hms update terms,display no docs tips first.");
            showCreateDialog();
        }

        @Override
        public void onTermsNotRequired() {
            GlobalModuleSettings.getDefault().setBoolean("is_hicloud_terms_confirm", true);
            loadRecentFiles();
            startLoadTask();
        }

        @Override
        protected void onDriveSuccess() {
            super.onDriveSuccess();
            GlobalModuleSettings.getDefault().setBoolean("is_hicloud_terms_confirm", true);
            loadRecentFiles();
            startLoadTask();
        }
    }

    /**
     * Without the stored confirmed flag, opens the recent-docs screen for result with request code
     * 1000, the same launch the title and empty panel use. With the flag set, it goes straight to
     * onCreateNewClick.
     */
    private void checkAgreement(SafeIntent safeIntent) {
        if (!GlobalModuleSettings.getInstance(AppContext2.getAppContext())
            .getBoolean("is_hicloud_terms_confirm")) {
            AppLog.error(TAG, "check agreement faild ,turn to agree");
            CommonUtil.safeStartActivityForResult(this, safeIntent, 1000, "671100501");
        } else {
            onCreateNewClick();
        }

    }

    /**
     * Folders are not opened here: the folder is marked for edit, isRootDirectory is cleared and
     * the floating button is refreshed. Any other file goes to openSelectedFile with its adapter
     * position.
     */
    private void onFileClicked(FileModel fileModel, int position) {
        if (fileModel == null) {
            DriveDocsKitLogger.LOG.error(TAG, "fileModel is null.");
            return;
        }
        if (fileModel.isCloudDirectory()) {
            isRootDirectory = false;
            markFileForEdit(fileModel);
            updateFloatingButton();
            return;
        }

        openSelectedFile(fileModel, position);
    }

    @Override
    protected void collectSelectedFiles() {
    }

    /**
     * Chooses grid or empty panel by the full list, not the trimmed list in the card. A null or
     * empty list is also handed to the adapter, so the hidden grid holds nothing.
     */
    private void updateListVisibility(ArrayList<FileModel> arrayList) {
        if (arrayList != null && !arrayList.isEmpty()) {
            selectLocalFileForUpload();
        } else {
            normalAdapter.setArrayList(arrayList);
            showCreateDialog();
        }
    }

    /**
     * Returns the new list followed by the cached files whose ids it does not contain, so new
     * entries keep their order and win over cached ones. Example: new [A, B] and cache [B, C] give
     * [A, B, C]. Duplicate ids inside the new list are all kept.
     */
    private ArrayList<FileModel> mergeFileList(ArrayList<FileModel> getFileList) {
        ArrayList<FileModel> fileList = new ArrayList<>();
        HashMap<String, String> needShowFilesMap = new HashMap<>();
        for (int i = 0; i < getFileList.size(); i++) {
            FileModel fileCache = getFileList.get(i);
            needShowFilesMap.put(fileCache.getFileId(), fileCache.getFileId());
        }
        fileList.addAll(getFileList);
        ArrayList<FileModel> lastFiles = openDocumentPicker();
        for (int i = 0; i < lastFiles.size(); i++) {
            FileModel lastFile = lastFiles.get(i);
            if (!needShowFilesMap.containsKey(lastFile.getFileId())) {
                fileList.add(lastFile);
            }
        }
        return fileList;
    }

    public static void setCachedFiles(ArrayList<FileModel> list) {
        fileList = list;
    }

    /**
     * Returns the cached list object itself, so a caller that changes it changes the cache.
     */
    public static ArrayList<FileModel> openDocumentPicker() {
        return fileList;
    }

    /**
     * The title and the empty panel both open the recent-docs activity with "from" set to true,
     * and both ignore clicks that come too fast. The create icon goes through checkAgreement with
     * the same intent. Item clicks and long clicks on the grid come back to this fragment.
     */
    private void initViews() {
        titleLayout = (RelativeLayout) rootView.findViewById(ViewIds11.layout_doc_title);
        emptyTipsLayout = (LinearLayout) rootView.findViewById(ViewIds11.ll_docs_empty_tips);
        emptyMsgView = rootView.findViewById(ViewIds11.tv_empty_msg);
        emptyTipsView = rootView.findViewById(ViewIds11.tv_empty_tips);
        createImageView = (ImageView) rootView.findViewById(ViewIds11.docskit_iv_desk_create_docs);

        cardGridView = (DocsCardGridView) rootView.findViewById(ViewIds11.docs_card);
        cardGridView.setOnItemClickListener(this);
        cardGridView.setOnItemLongClickListener(this);
        final Intent allFileIntent = new Intent(getActivity(), RecentDocsActivity.class);
        SafeIntent safeIntent = new SafeIntent(allFileIntent);
        safeIntent.putExtra("from", true);
        titleLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (SingleClickProxy.isDuplicateClick(SingleClickProxy.ClickModule.MY_DESK)) {
                    DriveDocsKitLogger.LOG.debug(TAG, "title zone click too fast.");
                    return;
                }
                CommonUtil.safeStartActivityForResult(MyDeskDocsCardFragment.this, safeIntent,
                    1000, "671100501");
            }
        });

        emptyTipsLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (SingleClickProxy.isDuplicateClick(SingleClickProxy.ClickModule.MY_DESK)) {
                    DriveDocsKitLogger.LOG.debug(TAG, "empty zone click too fast.");
                    return;
                }
                CommonUtil.safeStartActivityForResult(MyDeskDocsCardFragment.this, safeIntent,
                    1000, "671100501");
            }
        });

        createImageView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                checkAgreement(safeIntent);
            }
        });

    }

    /**
     * Multi-window mode exists only from API 24, so older versions always count as not split.
     */
    private boolean isInMultiWindow() {
        return getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            && getActivity().isInMultiWindowMode();
    }

    /**
     * For message 5008 with arg1 5001, the loop points selectedFileModel at the adapter entry with
     * the same non-empty id, so the change below lands on the object the grid shows. If no id
     * matches, the original object is changed instead.
     */
    @Override
    public void handleOperationMessage(Message message) {
        super.handleOperationMessage(message);
        if (message.what == 5008 && message.arg1 == 5001) {
            if (selectedFileModel == null || normalAdapter == null) {
                DriveDocsKitLogger.LOG.error(TAG, "mRenameFileModel or mAdapter is null.");
                return;
            }
            ArrayList<FileModel> arrayList = normalAdapter.getArrayList();
            for (int i = 0; i < arrayList.size(); i++) {
                String originFileId = arrayList.get(i).getFileId();
                String newFileId = selectedFileModel.getFileId();
                if (!TextUtils.isEmpty(originFileId) && !TextUtils.isEmpty(newFileId) && originFileId.equals(newFileId)) {
                    selectedFileModel = arrayList.get(i);
                    break;
                }
            }
            selectedFileModel.setFileName(parentFolderId);
            normalAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void moveSelected() {
        // Does nothing when checkSelectionLimit refuses or the fragment is detached; otherwise
        // starts the cloud activity with code 5022.
        if (!checkSelectionLimit()) {
            return;
        }
        if (getActivity() != null) {
            CommonUtil.startCloudActivity(getActivity(), 5022);
        }
    }

    /**
     * Ignored while CloudDriveActivity is the held activity. Message 5019 replaces the cache with
     * the given list; any other message, including null, merges the list with the cache first.
     */
    @Override
    public void onFileMessage(ArrayList<FileModel> arrayList, Message message) {
        if (ActivityHolder.getActivity() instanceof CloudDriveActivity) {
            return;
        }
        ArrayList<FileModel> fileList;
        if (message != null && message.what == 5019) {
            fileList = arrayList;
        } else {
            fileList = mergeFileList(arrayList);
        }
        setCachedFiles(fileList);
        ArrayList<FileModel> lastFileList = MyDeskDocsCardFragment.openDocumentPicker();
        // Card shows 3 files, 7 on pads or special devices, and 3 again in multi-window mode
        int size = Math.min(lastFileList.size(), 3);
        int boundarySize = size;
        if (UiHelper.isPadMode(context) || (DeviceInfo2.isSpecialDevice() && DeviceInfo2.isSpecialDeviceType())) {
            boundarySize = Math.min(lastFileList.size(), 7);
        }

        // Example with 10 cached files on a pad: size is 3 and boundarySize 7, and multi-window
        // brings it back to 3. With only 2 files every branch gives 2, so subList never runs past
        // the end.
        int boundaryIfScreenSplit = boundarySize;
        if (isInMultiWindow()) {
            boundaryIfScreenSplit = Math.min(lastFileList.size(), 3);
        }
        // The sublist is copied so the adapter does not hold a view backed by the cache.
        ArrayList<FileModel> tempList = new ArrayList<>(lastFileList.subList(0, boundaryIfScreenSplit));
        normalAdapter.setArrayList(tempList);
        // Visibility is decided from the whole cache, so a non-empty cache shows the grid even
        // when the card is trimmed.
        updateListVisibility(lastFileList);
    }

    /**
     * Wraps the single selected file in a one-item list and shows the delete confirm dialog with
     * the shield texts under tag "deleteDeskFileTag". Returns quietly when detached, without an
     * adapter, or without resources.
     */
    @Override
    public void showRecentShieldDialog() {
        if (getActivity() == null || normalAdapter == null) {
            return;
        }
        ArrayList<FileModel> fileModelList = new ArrayList<>();
        fileModelList.add(getSingleSelectedFile());
        Resources resources = getResources();
        if (resources == null) {
            return;
        }
        String title = resources.getString(DocsKitResources.docskit_recent_shield_tip);
        recentDeleteDialog = new DeleteConfirmDialog();
        recentDeleteDialog.showFileDeleteDialog("", title,
            getResources().getString(DocsKitResources.docskit_cancel),
            getResources().getString(DocsKitResources.docskit_recent_shield_completely), this, fileModelList, normalAdapter);

        recentDeleteDialog.showDialog(getActivity().getFragmentManager(), "deleteDeskFileTag");
    }

    /**
     * Unlike onFileMessage, stores and shows the given list as it is, without merging or trimming
     * to card size.
     */
    @Override
    public void onFileListChanged(ArrayList<FileModel> fileListParam) {
        setCachedFiles(fileListParam);
        normalAdapter.setArrayList(fileListParam);
        updateListVisibility(fileListParam);
    }

    /**
     * Switches the card to the empty panel: hides the grid and fills in the empty message and tips
     * texts.
     */
    public void showCreateDialog() {
        cardGridView.setVisibility(View.GONE);
        emptyMsgView.setText(DocsKitResources.mydesk_docs_empty_msg);
        emptyTipsView.setText(DocsKitResources.mydesk_docs_empty_tips);

        emptyTipsLayout.setVisibility(View.VISIBLE);
        emptyMsgView.setVisibility(View.VISIBLE);
        emptyTipsView.setVisibility(View.VISIBLE);
    }

    private void setSingleColumn() {
        cardGridView.setNumColumns(1);
    }

    /**
     * Requires an attached activity for the application context. The adapter is created only once,
     * over the static cache cleared beforehand, so files left by an earlier instance don't show
     * before the first load. Later calls reuse the existing adapter.
     */
    @Override
    protected void onRefreshData() {
        context = getActivity().getApplicationContext();
        super.onRefreshData();
        if (normalAdapter == null) {
            fileList.clear();
            normalAdapter = new MyDeskAdapter(cardGridView, fileList, context);
        }
        cardGridView.setAdapter(normalAdapter);
        updateListVisibility(fileList);
    }

    @Override
    public void refreshFileList() {
        super.refreshFileList();
        loadRecentFiles();
    }

    /**
     * Reverse of showCreateDialog: hides the empty panel and shows the grid.
     */
    public void selectLocalFileForUpload() {
        emptyMsgView.setVisibility(View.GONE);
        emptyTipsView.setVisibility(View.GONE);
        emptyTipsLayout.setVisibility(View.GONE);
        cardGridView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DriveDocsKitLogger.LOG.debug(TAG, "onActivityResult,requestCode is:" + requestCode + ",resultCode is:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Either result code reloads recent files, whatever the request code was.
        if (resultCode == 1001 || resultCode == 5028) {
            loadRecentFiles();
        }
    }

    /**
     * After recreation, removes any restored long-press menu dialog found under "mMenuDialog", so
     * it does not reappear on the new fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            if (getActivity() != null) {
                dialogFragment = (HwDialogFragment) getActivity().getFragmentManager().findFragmentByTag("mMenuDialog");
                if (dialogFragment != null) {
                    getActivity().getFragmentManager().beginTransaction().remove(dialogFragment).commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppManager.getInstance().init(getActivity());
        int layout = FragmentLayouts.docskit_mydesk_layout;
        // Landscape layout is used only outside multi-window mode and when the orientation is not
        // portrait.
        if (!isInMultiWindow() && getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            layout = FragmentLayouts.docskit_mydesk_layout_land;
        }
        rootView = inflater.inflate(layout, container, false);
        // Views must be bound before onRefreshData, which sets the adapter on cardGridView.
        initViews();
        onRefreshData();
        // Receivers left from an earlier onCreateView are unregistered first, so recreating the
        // view does not leave two receivers of each kind registered.
        if (netDiskReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(netDiskReceiver);
        }
        if (myDeskReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myDeskReceiver);
        }
        netDiskReceiver = new MyNetDiskListReceiver(MyDeskDocsCardFragment.this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.hidisk.action.REFRESH_NETDISK_FILE_INFO");
        intentFilter.addAction("com.huawei.hidisk.action.CLEAR_DATA");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(netDiskReceiver, intentFilter);

        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("com.huawei.hidisk.action.REFRESH_MYDESKCARD_FILE_INFO");
        myDeskReceiver = new MyDeskBroadcastReceiver(MyDeskDocsCardFragment.this);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(myDeskReceiver, intentFilter1);

        // With the confirmed flag stored, loads at once; otherwise the query runs and
        // TermsCallback decides whether to load.
        if (!GlobalModuleSettings.getInstance(AppContext2.getAppContext())
            .getBoolean("is_hicloud_terms_confirm")) {
            DriveDocsKitLogger.LOG.info(TAG, "isAgreedHiCloudTerms is false.");
            queryAgreement();
        } else {
            startLoadTask();
            loadRecentFiles();
        }
        // The grid always uses one column, whatever layout was inflated.
        setSingleColumn();
        return rootView;
    }

    /**
     * With no attached activity, no query runs and the card stays as onRefreshData left it.
     */
    private void queryAgreement() {
        DriveDocsKitLogger.LOG.debug(TAG, "queryAgreement begin.");
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        QueryAgreementTask hmsAgreementRequestTask = new QueryAgreementTask(activity, new TermsCallback());
        TaskManager.getInstance().submit(hmsAgreementRequestTask);
    }

    private void startLoadTask() {
        final LoginTask loginTask = new LoginTask();
        loginTask.execute();
    }

    /**
     * Dismisses the menu dialog and unregisters both receivers registered in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DialogCallback.dismissFragment(dialogFragment);
        if (netDiskReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(netDiskReceiver);
        }
        if (myDeskReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myDeskReceiver);
        }
    }

    /**
     * Reattaches this fragment as the listener of a CreateDialog restored in the support fragment
     * manager, so the restored dialog reports to the current fragment.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            CreateDialog createDialog = (CreateDialog) (getActivity().getSupportFragmentManager().findFragmentByTag(CreateDialog.class.getSimpleName()));
            if (createDialog != null) {
                createDialog.setListener(this);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DialogCallback.dismissFragment(dialogFragment);
    }

    /**
     * The grid position is corrected for any header before the adapter lookup. The tapped file is
     * kept in lastFileModel.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        int tempPosition = getPositionWithHeader(parent, position);
        FileModel fileModel = (FileModel) normalAdapter.getItem(tempPosition);
        if (fileModel == null) {
            return;
        }

        lastFileModel = fileModel;
        onFileClicked(fileModel, tempPosition);
    }

    /**
     * Always returns true, so a long press never also fires a click. The selection is replaced by
     * this one file, and the menu is shown under "mMenuDialog", the tag onCreate looks for.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int tempPosition = getPositionWithHeader(parent, position);
        FileModel fileModel = (FileModel) normalAdapter.getItem(tempPosition);
        if (fileModel == null) {
            return true;
        }

        SelectionManager.clearSelection();
        SelectionManager.addSelected(fileModel);

        HwDialogFragment.DialogBuilder menuBuilder = new HwDialogFragment.DialogBuilder();
        menuBuilder.setCustomLayoutId(FragmentLayouts.docskit_menu_dialog);
        menuBuilder.setButtonType(CrossUiDialogButtonType.NO_BUTTON);
        menuBuilder.setEventListener(new MenuDialogEvent(this));
        menuBuilder.setCancelable(true);
        menuBuilder.setGravity(Gravity.CENTER);
        dialogFragment = menuBuilder.build();
        dialogFragment.show(getActivity().getFragmentManager(), "mMenuDialog");
        return true;
    }
}

/*
 * Base fragment for homework screens that gathers images, camera photos and system-picked files,
 * opens or downloads attachments, and uploads files to the server. Results reach subclasses
 * through empty hook methods such as onPicturesSelected, onPhotoTaken, handleResultIntent,
 * onAttachmentReady and onFileUploaded. The activity captured in onCreate is used by most methods
 * for dialogs, toasts and fragment managers, so they should run only after onCreate. One lazily
 * built loading dialog is shared by downloads and uploads, and it stays up across a chained batch
 * upload until the last file finishes or a failure stops the chain.
 */
package com.huawei.onlinecourse.impl.homework.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.appgallery.common.media.api.IMediaAlbumPicBrowserActivityProtocol;
import com.huawei.appgallery.common.media.api.IMediaAlbumPicBrowserActivityResult;
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.crossuikit.widget.dialog.HwLoadingDialogFragment;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.ActivityBoundTask;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DefaultValueHelper;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.appgallery.quicknotekit.PermissionUtil;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ServerAddrConfig;
import com.huawei.hmf.services.ui.Launcher;
import com.huawei.hmf.services.ui.UIModule;
import com.huawei.onlinecourse.impl.homework.bean.JobSecret;
import com.huawei.onlinecourse.impl.homework.bean.HomeworkItemBean;
import com.huawei.onlinecourse.impl.homework.bean.request.UploadFileRequest;
import com.huawei.onlinecourse.impl.homework.bean.response.UploadFileResponse;
import com.huawei.onlinecourse.impl.homework.utils.HomeworkFileUtil;
import com.huawei.onlinecourse.impl.homework.utils.HttpDownloader;
import com.huawei.onlinecourse.impl.homework.utils.PictureUtil;
import com.huawei.onlinecourse.impl.im.FileUtil;
import com.huawei.onlinecourse.impl.im.GoToSettingDialog;
import com.huawei.onlinecourse.impl.im.OnlineCourseReportApi;
import com.huawei.onlinecourse.impl.service.classcoursereport.PictureUploader;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseJobFragment extends Fragment {
    private HwLoadingDialogFragment loadingDialog;
    private GoToSettingDialog storageSettingDialog;
    private GoToSettingDialog cameraSettingDialog;
    protected String guadeContent;
    protected File tempFile;
    protected Activity hostActivity;

    /**
     * Shows only an explanatory tip when the permission is not yet granted; the system request
     * itself is left to the caller, and the tip is dismissed in onRequestPermissionsResult.
     */
    public void requestPermission(String permission) {
        if (!PermissionUtil.hasPermissions(this.hostActivity, new String[]{permission})) {
            PermissionTipDialogUtil.getInstance().showPermissionTip(this.hostActivity, this.hostActivity.getFragmentManager(), permission);
        }
    }

    /**
     * Keeps the file returned by PictureUtil.takePhoto so that a result with request code 101 in
     * onActivityResult can check it and call onPhotoTaken.
     */
    public void initTempFile() {
        this.tempFile = PictureUtil.takePhoto(this);
    }

    public void openFilePicker() {
        HomeworkFileUtil.openSystemFilePicker(this);
    }

    /**
     * Delegates to openImagePicker, where numberLimit caps how many images the album may return.
     */
    public void pickImages(int numberLimit) {
        openImagePicker(numberLimit);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The tip shown by requestPermission is closed before the result is handed to
        // FragmentPermissionHelper, so it does not stay over any follow-up dialog.
        PermissionTipDialogUtil.getInstance().dismissTipDialog();
        FragmentPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    public void showStoragePermissionSettings() {
        showGoToSettingDialog(getString(CourseStringRes.course_write_storage));
    }

    /**
     * The dialog is built once and reused, so repeated denials show the same instance, which
     * onDestroy dismisses.
     */
    private void showGoToSettingDialog(String content) {
        if (this.storageSettingDialog == null) {
            this.storageSettingDialog = new GoToSettingDialog();
        }
        this.storageSettingDialog.show(this.hostActivity, content);
    }

    public void showCameraPermissionSettings() {
        showCameraSettingDialog();
    }

    /**
     * Uses a separate dialog instance from the storage one, so both can be dismissed independently
     * in onDestroy.
     */
    private void showCameraSettingDialog() {
        if (this.cameraSettingDialog == null) {
            this.cameraSettingDialog = new GoToSettingDialog();
        }
        this.cameraSettingDialog.showNeverAskAgainCamera(this.hostActivity);
    }

    public void requestStoragePermission() {
        // The tip is shown first, then FragmentPermissionHelper performs the storage request,
        // whose result returns through onRequestPermissionsResult.
        requestPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        FragmentPermissionHelper.requestFileStorage(this);
    }

    /**
     * Opens the album module found through the service manager and returns selected paths to
     * onPicturesSelected.
     */
    protected void openImagePicker(int numberLimit) {
        UIModule productEntry = ServiceManager.getManager().lookup("Media").createUIModule("MediaAlbumPicBrowserActivity");
        IMediaAlbumPicBrowserActivityProtocol protocol = (IMediaAlbumPicBrowserActivityProtocol) productEntry.createProtocol();
        protocol.setImageNumber(numberLimit);
        // Each image is limited to 10485760 bytes (10 × 1024 × 1024, so 10 MB), matching the limit
        // used in isFileSizeExceeded.
        protocol.setImageMaxSize(10485760L);
        protocol.setLimitImageSize(true);
        protocol.setOpenByThirdParty(true);
        Launcher.getLauncher().startActivity(this.hostActivity, productEntry, new ActivityBoundTask<IMediaAlbumPicBrowserActivityResult>() {
            @Override
            public void handleResult(int requestCode, IMediaAlbumPicBrowserActivityResult result) {
                // A null result or an empty path list, as on a cancelled pick, ends here without
                // calling the hook.
                if (result != null) {
                    List<String> imagePaths = result.getUploadSourcePath();
                    if (!ListUtils.isListEmpty(imagePaths)) {
                        BaseJobFragment.this.onPicturesSelected(imagePaths);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request
        // code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                // For code 101 the photo is only passed on when the temp file exists and is within
                // the size limit; an oversize file shows a toast inside isFileSizeExceeded and is
                // dropped.
                File file = this.tempFile;
                if (file != null && file.exists() && !isFileSizeExceeded(this.tempFile)) {
                    onPhotoTaken();
                }
            } else if (requestCode == 102) {
                if (data != null) {
                    // Wrapping the result in SafeIntent before handing it to subclasses keeps
                    // extra reads from throwing on malformed data.
                    handleResultIntent(new SafeIntent(data));
                }
            } else if (requestCode == 1000 && data != null && data.getExtras() != null) {
                // Code 1000 stores the returned "guade_content" string in guadeContent for
                // subclasses to read; missing extras leave the previous value unchanged.
                this.guadeContent = new SafeIntent(data).getExtras().getString("guade_content");
            }
        }
    }

    /**
     * Returns true and shows a toast when the file is larger than 10485760 bytes; the toast
     * formats the limit as 10, so the message and the byte limit must be changed together.
     */
    protected boolean isFileSizeExceeded(File file) {
        if (FileUtil.getFileSize(file) <= 10485760L) {
            return false;
        }
        ToastHelper.showToast(getString(CourseStringRes.course_report_file_size_tip, 10));
        return true;
    }

    /**
     * The dialog is made cancelable after show, and the flag stays on the shared instance for
     * later calls of showLoadingDialog.
     */
    protected void showCancelableLoading() {
        showLoadingDialog();
        HwLoadingDialogFragment hwLoadingDialogFragment = this.loadingDialog;
        if (hwLoadingDialogFragment != null) {
            hwLoadingDialogFragment.setCancelable(true);
        }
    }

    protected void showLoadingDialog() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new HwLoadingDialogFragment.LoadingDialogBuilder().build();
        }
        HwLoadingDialogFragment hwLoadingDialogFragment = this.loadingDialog;
        // Skips showing when the dialog is already visible, which lets chained uploads call this
        // for each file without stacking dialogs.
        if (hwLoadingDialogFragment != null && hwLoadingDialogFragment.getDialog() != null && this.loadingDialog.getDialog().isShowing()) {
            return;
        }
        try {
            this.loadingDialog.show(this.hostActivity.getFragmentManager(), this.loadingDialog.toString());
        } catch (IllegalStateException e2) {
            CourseLog.LOG.error("BaseJobFragment", "showLoadingDialog show is fail!!!");
        }
    }

    protected void dismissLoadingDialog() {
        Activity activity = this.hostActivity;
        // Dismissal is skipped once the host is finishing; dismissAllowingStateLoss lets it run
        // after state is saved without throwing.
        if (activity != null && !activity.isFinishing() && this.loadingDialog != null) {
            this.loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        // Both settings dialogs and the loading dialog are closed here so none outlives the
        // fragment.
        super.onDestroy();
        GoToSettingDialog goToSettingDialog = this.storageSettingDialog;
        if (goToSettingDialog != null) {
            goToSettingDialog.dismiss();
        }
        GoToSettingDialog goToSettingDialog2 = this.cameraSettingDialog;
        if (goToSettingDialog2 != null) {
            goToSettingDialog2.dismiss();
        }
        dismissLoadingDialog();
    }

    protected void onPicturesSelected(List<String> list) {
    }

    protected void onPhotoTaken() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once; later calls use this reference rather than getActivity, so it holds the
        // activity from creation time.
        this.hostActivity = getActivity();
    }

    /**
     * Shows a single-button risk notice; the given listener receives the dialog events, and
     * nothing is shown when the host has no fragment manager.
     */
    protected void showRiskDialog(DialogListener listener) {
        HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
        builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        builder.setCancelable(true);
        builder.setContent(getString(CourseStringRes.course_homework_risk_content));
        builder.setConfirmText(getString(CourseStringRes.course_button_know));
        builder.setEventListener(listener);
        HwDialogFragment hwDialogFragment = builder.build();
        if (this.hostActivity.getFragmentManager() != null) {
            hwDialogFragment.show(this.hostActivity.getFragmentManager(), "");
        }
    }

    protected void handleResultIntent(SafeIntent safeIntent) {
    }

    protected void openAttachment(HomeworkItemBean item) {
        // Paths not starting with "http" are treated as local files and opened directly.
        if (!item.getPath().startsWith("http")) {
            HomeworkFileUtil.openFile(this.hostActivity, item.getPath());
            return;
        }
        String dir = HomeworkFileUtil.getDownloadPath(this.hostActivity);
        // The cached name joins file id and name, so id 42 with "a.pdf" gives "42a.pdf" in the
        // download folder, and a second open of the same item reuses that file.
        String fileName = item.getFileId() + item.getFileName();
        File file = new File(dir + "/" + fileName);
        if (file.exists()) {
            HomeworkFileUtil.openFile(this.hostActivity, HomeworkFileUtil.getCanonicalPathOrEmpty(file));
        } else {
            downloadFile(item.getPath(), dir, fileName);
        }
    }

    private void downloadFile(String url, String dir, String fileName) {
        // Without a network the download is not started and no loading dialog is shown.
        if (!NetworkUtil2.isNetworkConnected(this.hostActivity)) {
            ToastHelper.showToast(this.hostActivity.getString(CourseStringRes.no_available_network_prompt_toast));
            return;
        }
        showLoadingDialog();
        HttpDownloader.getInstance().download(url, dir, fileName, new HttpDownloader.DownloadCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(File file) {
                // Callbacks arriving after the host is gone do nothing, so the dialog and file
                // viewer are not touched on a dead activity.
                if (!ActivityUtil.isContextUnavailable(BaseJobFragment.this.hostActivity)) {
                    BaseJobFragment.this.dismissLoadingDialog();
                    HomeworkFileUtil.openFile(BaseJobFragment.this.hostActivity, HomeworkFileUtil.getCanonicalPathOrEmpty(file));
                }
            }

            @Override
            public void onError(Exception e) {
                if (!ActivityUtil.isContextUnavailable(BaseJobFragment.this.hostActivity)) {
                    BaseJobFragment.this.dismissLoadingDialog();
                    ToastHelper.showToast(BaseJobFragment.this.getString(CourseStringRes.course_homework_load_fail));
                }
            }
        });
    }

    protected void onAttachmentReady(HomeworkItemBean item) {
    }

    protected void uploadAttachment(HomeworkItemBean item) {
        // Single mode: uploads the item's own path and, on success, stores the returned id on the
        // item before calling onAttachmentReady.
        uploadFile(null, item, false);
    }

    protected void uploadRemainingFiles(List<String> pendingList) {
        // Batch mode: pendingList must be non-empty, because uploadFile reads its first element,
        // and it is shrunk in place as files finish.
        uploadFile(pendingList, null, true);
    }

    // Uploads the first pending path (batch mode) or the item's path, then continues with the remaining paths.
    private void uploadFile(List<String> batchList, HomeworkItemBean item, boolean fromList) {
        String uploadPath;
        if (!NetworkUtil2.isNetworkConnected(this.hostActivity)) {
            Activity activity = this.hostActivity;
            ToastHelper.showToast(activity.getString(CourseStringRes.no_available_network_prompt_toast));
            return;
        }
        showLoadingDialog();
        if (fromList) {
            uploadPath = batchList.get(0);
        } else {
            uploadPath = item.getPath();
        }
        UploadFileRequest request = new UploadFileRequest();
        request.setServiceType_(DefaultValueHelper.getDefaultValue());
        List<PictureUploader.PictureUploadFile> fileList = new ArrayList<>();
        fileList.add(new PictureUploader.PictureUploadFile("file", uploadPath));
        // The target address comes from the server config for the default service type; an empty
        // request URL dismisses the dialog and stops without a toast.
        request.setUrl(ServerAddrConfig.getAddrForSite(request.getServiceType_(), request.targetServer));
        String url = RequestBean.getReqUrl(request);
        if (TextUtils.isEmpty(url)) {
            dismissLoadingDialog();
            return;
        }
        JobSecret secret = new JobSecret();
        Map<String, String> stringStringMap = new HashMap<>();
        // Form fields are taken by parsing the query-string body generated from a JobSecret, then
        // "method" is set to the resource upload call.
        stringStringMap.putAll(PictureUploader.parseQueryString(RequestBean.genBody(secret, false)));
        stringStringMap.put("method", "client.resourceUpload");
        // The upload runs on an IO task; the listener below handles its outcome.
        TaskUtils.runIoAsync(() -> PictureUploader.uploadPictures(url, fileList, stringStringMap))
                .addOnCompleteListener(task -> {
                    // When the host is unavailable the result is dropped without dismissing the
                    // dialog, reporting, or continuing the batch.
                    if (ActivityUtil.isContextUnavailable(BaseJobFragment.this.hostActivity)) {
                        return;
                    }
                    int eventType = 0;
                    if (task.isSuccessful()) {
                        String result = task.getResult();
                        // An empty reply or unparsable JSON shows the server-fail toast and stops,
                        // so remaining batch files are not sent.
                        if (TextUtils.isEmpty(result)) {
                            BaseJobFragment.this.dismissLoadingDialog();
                            ToastHelper.createToast(BaseJobFragment.this.getString(CourseStringRes.course_connect_server_fail_prompt_toast), 0).show();
                            return;
                        }
                        CourseLog.LOG.info("BaseJobFragment", "uploadFile responseJson=" + result);
                        UploadFileResponse uploadFileResponse;
                        try {
                            uploadFileResponse = new Gson().fromJson(result, UploadFileResponse.class);
                        } catch (JsonParseException e) {
                            BaseJobFragment.this.dismissLoadingDialog();
                            ToastHelper.createToast(BaseJobFragment.this.getString(CourseStringRes.course_connect_server_fail_prompt_toast), 0).show();
                            return;
                        }
                        // A nonzero rtnCode shows a toast but still falls through to batch
                        // continuation, so the next file is still attempted.
                        if (uploadFileResponse.getRtnCode() != 0) {
                            ToastHelper.createToast(BaseJobFragment.this.getString(CourseStringRes.course_connect_server_fail_prompt_toast), 0).show();
                        } else if (uploadFileResponse.getData() != null) {
                            long fileId = uploadFileResponse.getData().getId();
                            if (fromList) {
                                BaseJobFragment.this.onFileUploaded(uploadPath, fileId);
                            } else {
                                item.setFileId(fileId);
                                BaseJobFragment.this.onAttachmentReady(item);
                            }
                            // eventType 1 marks a successful upload with data; it maps to "0" in
                            // the report below, and any other outcome reports "1".
                            eventType = 1;
                        }
                        if (fromList) {
                            // Example: pending [a, b, c] uploads a, removes it, then recurses with
                            // [b, c] while the loading dialog stays up; after c the list is empty
                            // and the chain ends.
                            batchList.remove(uploadPath);
                            if (batchList.size() > 0) {
                                BaseJobFragment.this.uploadRemainingFiles(batchList);
                                return;
                            }
                        }
                        BaseJobFragment.this.dismissLoadingDialog();
                        // Only one report is sent per chain, carrying the rtnCode and outcome of
                        // the last file uploaded.
                        OnlineCourseReportApi.assignmentModuleReport(uploadFileResponse.getRtnCode(), "671801012", "result", eventType != 0 ? "0" : "1");
                        return;
                    }
                    // A failed task ends the whole chain here; files still pending in batch mode
                    // stay in the list unsent.
                    BaseJobFragment.this.dismissLoadingDialog();
                    ToastHelper.createToast(BaseJobFragment.this.getString(CourseStringRes.course_connect_server_fail_prompt_toast), 0).show();
                });
    }

    /**
     * Called once per successfully uploaded batch path with the server id; single-item uploads use
     * onAttachmentReady instead.
     */
    protected void onFileUploaded(String path, long fileId) {
    }
}

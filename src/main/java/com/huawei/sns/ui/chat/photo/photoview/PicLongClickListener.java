/*
 * Turns a long click on a chat picture into a bottom menu. The fixed labels are built once per
 * listener. Each long click first builds the dialog and its adapter, then decodes the picture and
 * asks the scan service to look for a barcode. The detection callback, or the error path, adds the
 * QR item when found, appends cancel, refreshes the adapter and shows the dialog. itemLabels,
 * adapter, alertDialog and barcodeSpec are shared between the outer class and its callbacks, so
 * showItemDialog must run before checkQrCode. A menu click is matched by label text and starts
 * forwarding, saving with a storage-permission flow, QR resolution, or the cloud-disk docs page.
 */
package com.huawei.sns.ui.chat.photo.photoview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.huawei.appgallery.drive.docs.api.IRecentDocsActivityProtocol;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StoragePermissionChecker;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.PermissionsUtil2;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.ImageUtils2;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.scankit.api.BarcodeSpec;
import com.huawei.appgallery.scankit.api.IBarCodeScanning;
import com.huawei.hmf.services.ui.j;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.storage.cache.ImageWorker;
import com.huawei.sns.ui.chat.photo.view.DragView;
import com.huawei.sns.ui.chat.view.MessageTransmitHelper;
import com.huawei.sns.ui.dialog.DialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Long-click listener for a message picture: shows a menu to forward, save, upload to
 * cloud disk or resolve a QR code found in the picture.
 */
public class PicLongClickListener implements View.OnLongClickListener {
    /**
     * Message behind the picture; when it is null, canShowMenu refuses the menu.
     */
    private MessageItem messageItem = null;

    /**
     * Current menu dialog, replaced on each long click and shown only once detection has reported
     * back or failed.
     */
    private AlertDialog alertDialog;

    private PhotoViewPagerActivity activity;

    /**
     * Spec from the last successful detection; resolveQrCode passes it to the scan service when
     * the QR item is picked.
     */
    public BarcodeSpec barcodeSpec;

    /**
     * Menu labels keyed by position; onClick reads the clicked position from here, so keys must
     * stay contiguous from 0.
     */
    private SparseArray<String> itemLabels = null;

    /**
     * Created in showItemDialog and refreshed by the detection callback or the checkQrCode error
     * path with the final labels.
     */
    private ItemListAdapter adapter;

    /**
     * Labels are built only here, so items added by earlier long clicks stay in the list for later
     * ones.
     */
    public PicLongClickListener(PhotoViewPagerActivity activity, MessageItem messageItem) {
        this.messageItem = messageItem;
        this.activity = activity;
        initItemLabels();
    }

    /**
     * Appends at key equal to the current size and ignores a label already present, e.g. with
     * three labels cancel goes to key 3, and a second long click adds no second cancel.
     */
    private void addItemLabel(String string) {
        int length = itemLabels.size();
        for (int i = 0; i < length; i++) {
            if (itemLabels.valueAt(i).equals(string)) {
                return;
            }
        }
        itemLabels.put(length, string);
    }

    /**
     * Does the save work on ImageWorker.TRIPLE_EXECUTOR, off the UI thread, then toasts the hint
     * on the UI thread; an empty hint shows no toast.
     */
    private void resolveAndShowPhoto() {
        AsyncTask<Void, Void, String> resolvePathTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Uses the original path whenever extra info is present, and the local path
                // otherwise. checkQrCode uses the same rule.
                String imageUrl = TextUtils.isEmpty(messageItem.getExtraInfo())
                        ? messageItem.getLocalPath() : messageItem.getOriginalPath();
                return new PhotoFileResolver().resolvePhotoPath(activity, imageUrl,
                        messageItem.getMessageTimestamp());
            }

            @Override
            protected void onPostExecute(String hintContent) {
                if (!TextUtils.isEmpty(hintContent)) {
                    ToastUtils2.showLongToast(activity, hintContent);
                }
            }
        };
        resolvePathTask.executeOnExecutor(ImageWorker.TRIPLE_EXECUTOR);
    }

    /**
     * Received pictures (direction 2) get a menu only when the error code or file status is 1. Others
     * always get one, and a null item never does.
     */
    private boolean canShowMenu() {
        if (messageItem == null) {
            return false;
        }
        int sendNotifactionType = messageItem.getDirection();
        if (sendNotifactionType != 2) {
            return true;
        }
        return messageItem.getErrorCode() == 1 || messageItem.getReadStatus() == 1;
    }

    /**
     * The picture is decoded and scanned in the background. The menu is shown from
     * BarcodeDetectCallback once detection reports back, or here if detection cannot start.
     */
    private void checkQrCode() {
        // Uses the same "ScanService" lookup as resolveQrCode.
        try {
            IBarCodeScanning barCodeService
                    = ServiceManager.getManager().lookup("ScanService")
                    .create(IBarCodeScanning.class);
            String imageFilePath = TextUtils.isEmpty(messageItem.getExtraInfo())
                    ? messageItem.getLocalPath() : messageItem.getOriginalPath();
            Bitmap qrImage = ImageUtils2.decodeAndFixRotation(imageFilePath);

            barCodeService.detectBarcode(qrImage).addOnCompleteListener(new BarcodeDetectCallback());
        } catch (RuntimeException e) {
            HwsnsLogger.info(PicLongClickListener.class.getSimpleName(), "checkQRCode exception");
            addItemLabel(activity.getResources().getString(SnsResource.sns_cancel));
            adapter.setData(itemLabels);
            showDialogIfAlive();
        }
    }

    /**
     * The fixed items take keys 0, 1 and 2, so addItemLabel continues from key 3.
     */
    private void initItemLabels() {
        itemLabels = new SparseArray<>();
        int itemKey = 0;

        itemLabels.put(itemKey, activity.getResources().getString(SnsResource.sns_transmit));
        itemKey++;

        itemLabels.put(itemKey, activity.getResources().getString(SnsResource.sns_save_photo));
        itemKey++;

        itemLabels.put(itemKey, activity.getResources().getString(SnsResource.sns_save_cloud_disk));
    }

    /**
     * Builds the dialog without showing it; the adapter wraps the same itemLabels instance that
     * the callbacks fill later.
     */
    private void showItemDialog() {
        AlertDialog.Builder builder
                = new AlertDialog.Builder(activity, DialogHelper.getDialogThemeId(activity));

        adapter = new ItemListAdapter(activity, itemLabels);
        PicDialogClickListener picDialogClickListener = new PicDialogClickListener();
        builder.setAdapter(adapter, picDialogClickListener);

        // Any earlier dialog is dismissed so that one listener owns at most one menu.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        alertDialog = builder.create();
        DialogHelper.applyBottomWindowLayout(alertDialog);
    }

    /**
     * Skips showing once the activity is finishing, since the detection result can arrive after
     * the user has left.
     */
    private void showDialogIfAlive() {
        if (activity != null && !activity.isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Null until the first long click passes the checks.
     */
    public AlertDialog getAlertDialog() {
        return alertDialog;
    }

    @Override
    public boolean onLongClick(View view) {
        // In a DragView, a long click opens the menu only while the touch is still a tap, i.e. the
        // picture has not been dragged.
        if (view instanceof DragView) {
            boolean isTapCandidate = ((DragView) view).isTapCandidate();
            if (!isTapCandidate) {
                return false;
            }
        }
        if (!canShowMenu()) {
            return false;
        }
        // The dialog is built before detection starts, and the callback later fills and shows that
        // dialog.
        showItemDialog();
        checkQrCode();

        // Returns false even when the menu is opened, so the long click is not reported as
        // consumed.
        return false;
    }

    /**
     * Only logs the outcome of resolving a chosen QR code; nothing else reacts to it.
     */
    private static class QrDetectCallback implements CompleteCallback {
        QrDetectCallback() {
        }

        @Override
        public void onComplete(Task task) {
            if (task.isSuccessful()) {
                HwsnsLogger.info(PicLongClickListener.class.getSimpleName(),
                        " qrCode detectBarcode success ");
            } else {
                HwsnsLogger.error(PicLongClickListener.class.getSimpleName(),
                        " qrCode detectBarcode error ");
            }
        }
    }

    /**
     * Handles clicks on the items of the long-click menu.
     */
    private class PicDialogClickListener implements DialogInterface.OnClickListener {
        /**
         * Passes the spec from the earlier detection to the scan service; failures are only
         * logged, and onClick still dismisses the menu.
         */
        private void resolveQrCode() {
            try {
                IBarCodeScanning barCodeService
                        = ServiceManager.getManager().lookup("ScanService")
                        .create(IBarCodeScanning.class);
                Task<Void> task = barCodeService.resolve(activity, barcodeSpec);
                task.addOnCompleteListener(new QrDetectCallback());
            } catch (RuntimeException e) {
                HwsnsLogger.info(PicLongClickListener.class.getSimpleName(),
                        "dealQRCode exception");
            }
        }

        /**
         * Read status 6 marks an expired file, which shows a single-button notice and opens
         * nothing.
         */
        private void openFileItem(Context context, final MessageItem messageItem) {
            Activity activity = (Activity)context;
            if (messageItem.getReadStatus() == 6) {
                DialogHelper.showSingleButtonDialog(activity,null,
                        activity.getResources().getString(SnsResource.sns_file_expired),
                        SnsResource.sns_know,null);
                return;
            }
            String filePath = messageItem.getLocalPath();
            // The file counts as downloaded only when the local path is non-empty and a file
            // exists there.
            final boolean downLoadStatus = !TextUtils.isEmpty(filePath) && (new File(filePath)).exists();
            String msgId = messageItem.getMessageId();
            openRecentDocs(PicLongClickListener.this.activity, msgId, filePath, downLoadStatus);
        }

        /**
         * Fills the docs-page protocol with a one-element source list, the message id, a
         * third-party flag and the download state before starting the module.
         */
        private void openRecentDocs(Context context, String messageId, String filePath,
                boolean downLoadStatus) {
            // 请求开放路由
            j requestRecentDocsReq = ServiceManager.getManager().lookup("DriveDocsKit")
                    .createUIModule("RecentDocsActivity");

            // 设置要打开的文件路径
            IRecentDocsActivityProtocol requestRecentDocsProtocol =
                    (IRecentDocsActivityProtocol)requestRecentDocsReq.a();
            List<String> list = new ArrayList<>();
            list.add(filePath);
            requestRecentDocsProtocol.setUploadSourcePath(list);

            //设置msId
            requestRecentDocsProtocol.setMsgId(messageId);
            //设置当前启动状态
            requestRecentDocsProtocol.setOpenByThirdParty(true);
            //设置当前文件是否已下载
            requestRecentDocsProtocol.setIsFileDownloaded(downLoadStatus);

            // 打开最近文档页面
            try {
                com.huawei.hmf.services.ui.d.a().b(context, requestRecentDocsReq);
            } catch (ActivityNotFoundException e) {
                HwsnsLogger.error(PicLongClickListener.class.getSimpleName(),
                        " ActivityNotFoundException ");
            }
        }

        /**
         * Shows the explanatory dialog, then issues the system request for write access with
         * request code 5.
         */
        private void requestStoragePermission() {
            String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionsUtil2.requestPermissionsWithDialog(activity, permissions);
            int requestCode = 5;
            PermissionsUtil2.requestPermissions((Activity)activity, requestCode, permissions);
        }

        /**
         * Actions are chosen by label text rather than position, because the QR item's position
         * depends on when detection added it.
         */
        @Override
        public void onClick(DialogInterface dialog, final int which) {
            String string = itemLabels.get(which);
            String transmit = activity.getResources().getString(SnsResource.sns_transmit);
            String picture = activity.getResources().getString(SnsResource.sns_save_photo);
            String qr = activity.getResources().getString(SnsResource.sns_discriminate_qrcode);
            String cloudDisk = activity.getResources().getString(SnsResource.sns_save_cloud_disk);
            if (string.equals(transmit)) {
                MessageTransmitHelper.submitTransmit(activity, messageItem, true);
            } else if (string.equals(picture)) {
                // With storage permission already granted, the save starts at once.
                if (StoragePermissionChecker.getInstance().checkStoragePermission(activity)) {
                    resolveAndShowPhoto();
                } else {
                    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};

                    boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity
                            , permissions[0]);
                    HwsnsLogger.info(PicLongClickListener.class.getSimpleName(), "shouldShow :" + shouldShow);
                    // On the first request, or when Android says a rationale should be shown, the
                    // system prompt is requested; clearing the first-start flag sends later calls
                    // without a rationale to the settings branch.
                    if (UserPreferences.getInstance().getBoolean("is_app_first_start_exportchat_info",true)
                       || shouldShow) {
                        UserPreferences.getInstance().putBoolean("is_app_first_start_exportchat_info",false);
                        requestStoragePermission();
                    } else {
                        // Otherwise a settings dialog is posted once the main queue is idle;
                        // returning false runs the idle handler only once, and the early return
                        // skips dismissing the menu.
                        PermissionsUtil2.requestPermissionsWithDialog(activity, permissions);
                        new Handler().getLooper().getQueue()
                                .addIdleHandler(new MessageQueue.IdleHandler() {
                            @Override
                            public boolean queueIdle() {
                                PermissionsUtil2.showPermissionDialog(activity,
                                        SnsResource.sns_go_to_export_settings_tittle,
                                        SnsResource.sns_go_to_save_picture_from_message);
                                return false;
                            }
                        });
                        return;
                     }
                }
            } else if (string.equals(qr)) {
                resolveQrCode();
            } else if (string.equals(cloudDisk)) {
                openFileItem(activity, messageItem);
            }
            // Every branch except the settings one closes the menu here.
            dialog.dismiss();
        }
    }

    /**
     * Finishes the menu once detection reports back, on success or failure.
     */
    private class BarcodeDetectCallback implements CompleteCallback<BarcodeSpec> {
        BarcodeDetectCallback() {
        }

        @Override
        public void onComplete(Task<BarcodeSpec> task) {
            if (task.isSuccessful()) {
                // A successful task with a null result also clears any spec kept from an earlier
                // detection.
                barcodeSpec = task.getResult();
                if (barcodeSpec == null) {
                    HwsnsLogger.info(PicLongClickListener.class.getSimpleName(),
                            "barcodeSpec is null");
                } else {
                    addItemLabel(activity.getResources()
                            .getString(SnsResource.sns_discriminate_qrcode));
                }
            } else {
                HwsnsLogger.error(PicLongClickListener.class.getSimpleName(),
                        " qrCode detectBarcode error ");
            }
            // Every path ends with cancel as the last item, followed by a refresh and show.
            addItemLabel(activity.getResources().getString(SnsResource.sns_cancel));
            adapter.setData(itemLabels);

            showDialogIfAlive();
        }
    }
}

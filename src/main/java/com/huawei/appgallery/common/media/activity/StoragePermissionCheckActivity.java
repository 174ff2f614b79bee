/*
 * Acts as an invisible entry point declared through ActivityDefine with the alias MediaSelect. It
 * makes sure storage write permission is held, hands the media-selection settings to one of two
 * picker modules, and passes the picked result back. onCreate sets up a transparent window and
 * calls checkStoragePermission. When permission is missing, the runtime request returns through
 * onRequestPermissionsResult with request code 16, and a grant leads to selectMedia. selectMedia
 * chooses launchSystemSelect or launchMediaSelectImpl from the protocol, and each launch registers
 * a result handler that calls finish on the host activity.
 */
package com.huawei.appgallery.common.media.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.huawei.appgallery.common.media.api.IMediaSelectProtocol;
import com.huawei.appgallery.common.media.api.IMediaSelectResult;
import com.huawei.appgallery.common.media.photo.util.PermissionUtil;
import com.huawei.appgallery.quicknotekit.ActivityBoundTask;
import com.huawei.appgallery.quicknotekit.ColorResources5;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.LogHelper;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ActivityResultHolder;
import com.huawei.hmf.services.ui.d;
import com.huawei.hmf.services.ui.j;
import com.huawei.secure.android.common.activity.SafeFragmentActivity;

@ActivityDefine(protocol = IMediaSelectProtocol.class, result = IMediaSelectResult.class, alias = "MediaSelect")
public class StoragePermissionCheckActivity extends SafeFragmentActivity {

    /**
     * selectMedia and launchMediaSelectImpl both read the selection settings by casting what
     * protocolHolder.a() returns to IMediaSelectProtocol.
     */
    private com.huawei.hmf.services.ui.a protocolHolder = com.huawei.hmf.services.ui.a.a(this);

    /**
     * 跳转到相关媒体选择页面
     */
    private void selectMedia() {
        IMediaSelectProtocol protocol = (IMediaSelectProtocol) protocolHolder.a();

        // A missing protocol stops here after logging, and this method does not finish the
        // activity.
        if (protocol == null) {
            LogHelper.LOG.info("StoragePermissionCheckA", "execAction(), protocol is null");
           return;
        }

        // Only state 1 opens the system picker; any other value uses the media library's own
        // picker.
        if (protocol.getOpenSystemFileSelectState() == 1) {
            launchSystemSelect(protocol);
        } else {
            launchMediaSelectImpl();
        }
    }

    /**
     * 校验存储权限
     */
    private void checkStoragePermission() {
        // With the permission already held, the picker opens at once. Otherwise a tip dialog is
        // shown alongside the runtime request, and the flow resumes in onRequestPermissionsResult.
        if (PermissionUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            selectMedia();
        } else {
            LogHelper.LOG.info("StoragePermissionCheckA", "Storage Permission checked");
            PermissionTipDialogUtil.getInstance().showPermissionTip(this, this.getFragmentManager(), "android.permission.WRITE_EXTERNAL_STORAGE");
            // Request code 16 must match the check in onRequestPermissionsResult, or the answer is
            // only logged and no picker opens.
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 16);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // A non-null saved state means the activity is being recreated, so it finishes instead of
        // requesting permission and launching a picker a second time.
        if (savedInstanceState != null) {
            LogHelper.LOG.info("StoragePermissionCheckA", "onCreate hasOpen, do nothing");
            finish();
            return;
        }
        // A fully transparent empty view and a transparent window background keep this activity
        // invisible while the permission dialog or picker is on top.
        View view = new View(this);
        view.setAlpha(0);
        setContentView(view);
        this.getWindow().setBackgroundDrawableResource(ColorResources5.transparent);
        checkStoragePermission();
    }

    /**
     * 用媒体库的选择页面
     */
    private void launchMediaSelectImpl() {
        // The protocol is read again without a null check; this method is reached only from
        // selectMedia, after that method has rejected a null protocol.
        IMediaSelectProtocol protocol = (IMediaSelectProtocol) protocolHolder.a();

        j componentRef = ServiceManager.getManager()
                .lookup("Media")
                .createUIModule("MediaSelectImpl");
        // Each selection setting below is copied from the incoming protocol into the module's own
        // protocol before the module is handed on.
        IMediaSelectProtocol mediaSelectProtocol = (IMediaSelectProtocol) componentRef.a();

        //设置媒体类型
        mediaSelectProtocol.setMediaType(protocol.getMediaType());
        //设置mimeTyes
        mediaSelectProtocol.setMimeTyes(protocol.getMimeTyes());

        //设置最大选择数量
        mediaSelectProtocol.setMaxSelectSize(protocol.getMaxSelectSize());
        //设置最大文件大小
        mediaSelectProtocol.setMaxSelectFileSize(protocol.getMaxSelectFileSize());

        //设置已选择图片
        mediaSelectProtocol.setSelectedImages(protocol.getSelectedImages());
        //校验扩展名类
        mediaSelectProtocol.setCheckFileExtendNames(protocol.getCheckFileExtendNames());

        mediaSelectProtocol.setSelectForHeadImg(protocol.getSelectForHeadImg());

        d.a().a(this, componentRef, new ActivityBoundTask<IMediaSelectResult>() {
            @Override
            public void handleResult(int resultCode, IMediaSelectResult result) {
                // -1 is Activity.RESULT_OK. Only then, and only with a non-null result, are the
                // selected media copied into a result holder built for this activity and set with
                // code -1; otherwise no result is set.
                if (resultCode == -1 && result != null) {
                    ActivityResultHolder resultHolder = ActivityResultHolder.create(StoragePermissionCheckActivity.this);
                    IMediaSelectResult selectedMediaResult = (IMediaSelectResult) resultHolder.getResult();
                    selectedMediaResult.setSelectedMedias(result.getSelectedMedias());
                    getHostActivity().setResult(-1, resultHolder.toIntent());
                }
                // finish runs for every result code, so the activity closes whether or not media
                // were picked.
                getHostActivity().finish();// self destroy
            }
        });
    }

    /**
     * 用系统的选择页面
     */
    private void launchSystemSelect(IMediaSelectProtocol protocol) {
        // The system picker module receives only the mime type and the multiple-selection state;
        // the count and file-size limits are not passed on this path.
        j componentRef = ServiceManager.getManager()
                .lookup("Media")
                .createUIModule("MediaSelectBySystem");
        IMediaSelectProtocol selectBySystemProtocol = (IMediaSelectProtocol) componentRef.a();
        //设置mimeType
        selectBySystemProtocol.setMimeType(protocol.getMimeType());
        //设置多选状态
        selectBySystemProtocol.setMultipleState(protocol.getMultipleState());

        d.a().a(StoragePermissionCheckActivity.this, componentRef, new ActivityBoundTask<IMediaSelectResult>() {
            @Override
            public void handleResult(int resultCode, IMediaSelectResult result) {
                // Unlike launchMediaSelectImpl, this path copies getData rather than
                // getSelectedMedias into the result.
                if (resultCode == -1 && result != null) {
                    ActivityResultHolder resultHolder = ActivityResultHolder.create(StoragePermissionCheckActivity.this);
                    IMediaSelectResult selectMediaResult = (IMediaSelectResult) resultHolder.getResult();
                    selectMediaResult.setData(result.getData());
                    getHostActivity().setResult(-1, resultHolder.toIntent());
                }
                getHostActivity().finish();// self destroy it means action finish
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogHelper.LOG.info("StoragePermissionCheckA", "enter onRequestPermissionsResult");
        // A grant reopens the flow through selectMedia and a denial finishes the activity. The
        // rationale case only logs, leaving the activity open.
        if (requestCode == 16) {
            PermissionUtil.checkStoragePermission(this, new PermissionUtil.PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    LogHelper.LOG.info("StoragePermissionCheckA", "succeeded in requesting permission !");
                    selectMedia();
                }

                @Override
                public void onShowRationale() {
                    LogHelper.LOG.info("StoragePermissionCheckA", "no reminder is set!");
                }

                @Override
                public void onPermissionDenied() {
                    LogHelper.LOG.info("StoragePermissionCheckA", "failed to request permission!");
                    StoragePermissionCheckActivity.this.finish();
                }
            });
        } else {
            LogHelper.LOG.info("StoragePermissionCheckA", "not a permission request!");
        }
    }
}

/*
 * Callbacks for the online preview prompt. Cancel passes the dialog, and confirm also passes the
 * file to preview.
 */
package com.huawei.appgallery.drive.docs.ui.dialog;

import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;

public interface OnPreviewListener {
    void onPreviewCancelled(HwDialogFragment alertDialogFragment);

    void onPreviewConfirmed(HwDialogFragment alertDialogFragment, FileModel file);
}

/*
 * Receives the outcome of an InputDialog: a confirm with the request code, extraId and file it was
 * built with, a cancel with the dialog, and changes of an option index.
 */
package com.huawei.appgallery.drive.docs.ui.dialog;

import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;

public interface InputResultListener {
    void onOptionChanged(int index);

    void onInputConfirmed(HwDialogFragment dialog, int requestCode, int extraId, FileModel file);

    void onCancel(HwDialogFragment dialog);
}

/*
 * Event listener for an online preview prompt. It labels the two buttons and forwards both clicks,
 * along with the file given at construction, to an OnPreviewListener.
 */
package com.huawei.appgallery.drive.docs.ui.dialog;

import android.view.View;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class OnlinePreviewDialogEvent extends DialogListener {
    private FileModel file;

    /**
     * Not null-checked, so it must be non-null before any button is clicked.
     */
    private OnPreviewListener listener;

    public OnlinePreviewDialogEvent(FileModel file, OnPreviewListener listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public void onButtonsInited(HwTextView cancel, HwTextView confirm) {
        cancel.setText(DocsKitResources.docskit_cancel);
        confirm.setText(DocsKitResources.docskit_online_preview);
    }

    @Override
    public void onCancelClicked(HwDialogFragment dialog) {
        // Neither handler dismisses the dialog; the listener receives it to decide.
        listener.onPreviewCancelled(dialog);
    }

    @Override
    public void onConfirmClicked(HwDialogFragment dialog) {
        super.onConfirmClicked(dialog);
        listener.onPreviewConfirmed(dialog, file);
    }

    @Override
    public void onCustomViewInited(View view) {
    }
}

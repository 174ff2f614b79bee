/*
 * Builds and shows a delete confirmation dialog and routes its confirm click by the tag it was
 * shown with. showConfirmDialog or showFileDeleteDialog must run first to build the dialog from
 * the shared builder, and showDialog then records the tag and shows the dialog. On confirm, the
 * tag chooses between a tag-based callback and a file-list callback, which gets the list and
 * adapter stored by showFileDeleteDialog. This class does not dismiss the dialog on confirm; the
 * DeleteActionListener receives the dialog instead.
 */
package com.huawei.appgallery.drive.docs.ui.dialog;

import android.app.FragmentManager;
import android.content.DialogInterface;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.drive.docs.adapter.DirectoryAdapter;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;

import java.util.ArrayList;

public class DeleteConfirmDialog {
    private HwDialogFragment dialog;

    private HwDialogFragment.DialogBuilder builder;

    private DeleteConfirmEvent listener;

    private String fileTag;

    private DeleteActionListener actionListener;

    /**
     * fileList and adapter are set only by showFileDeleteDialog, so they keep their values across
     * later showConfirmDialog calls.
     */
    private ArrayList<FileModel> fileList;

    private DirectoryAdapter adapter;

    public DeleteConfirmDialog() {
        initBuilder();
    }

    private void initBuilder() {
        builder = new HwDialogFragment.DialogBuilder();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.getFragmentManager() != null) {
            dialog.dismiss();
        }
    }

    public void showDialog(FragmentManager fragmentManager, String tag) {
        // The tag is stored before the show gate is checked, so it is recorded even when the
        // dialog is not shown again.
        fileTag = tag;
        if (dialog != null && !dialog.getShowsDialog()) {
            dialog.show(fragmentManager, tag);
        }
    }

    public void showConfirmDialog(String title, String message, String cancelLabel, String confirmLabel,
                                  DeleteActionListener actionListener) {
        // A null title is allowed. Any other null argument returns without building and keeps the
        // previous dialog.
        if (message == null || cancelLabel == null || confirmLabel == null || actionListener == null) {
            return;
        }
        this.actionListener = actionListener;
        listener = new DeleteConfirmEvent();
        builder.setTitle(title);
        builder.setContent(message);
        builder.setButtonType(CrossUiDialogButtonType.DEFAULT);
        builder.setEventListener(listener);
        builder.setButtonCaution(true);
        builder.setCancelText(cancelLabel);
        builder.setConfirmText(confirmLabel);
        builder.setCancelable(true);
        dialog = builder.build();
        dialog.setShowsDialog(false);
    }

    public void showFileDeleteDialog(String title, String message, String cancelLabel, String confirmLabel,
                                     DeleteActionListener deleteActionListener, ArrayList<FileModel> fileList,
                                     DirectoryAdapter adapter) {
        if (message == null || cancelLabel == null || confirmLabel == null || deleteActionListener == null) {
            return;
        }
        // fileList and adapter are not checked and are handed to onDeleteFiles as given.
        this.fileList = fileList;
        this.adapter = adapter;
        this.actionListener = deleteActionListener;
        listener = new DeleteConfirmEvent();
        builder.setTitle(title);
        builder.setContent(message);
        builder.setButtonType(CrossUiDialogButtonType.DEFAULT);
        builder.setEventListener(listener);
        builder.setCancelable(true);
        builder.setButtonCaution(true);
        builder.setCancelText(cancelLabel);
        builder.setConfirmText(confirmLabel);
        builder.setConfirmText(confirmLabel);
        dialog = builder.build();
        dialog.setShowsDialog(false);
    }

    private class DeleteConfirmEvent extends DialogListener {
        @Override
        public void onCancelClicked(HwDialogFragment dialog) {
            super.onCancelClicked(dialog);
            if (dialog != null && dialog.getFragmentManager() != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void onConfirmClicked(HwDialogFragment dialog) {
            super.onConfirmClicked(dialog);
            // A dialog shown without a tag, or confirmed before showDialog ran, does nothing here.
            if (actionListener == null || fileTag == null) {
                return;
            }
            // Example: the tag "deleteAll" calls onDeleteTag and "deleteDeskFileTag" calls
            // onDeleteFiles. Any other tag, such as "rename", matches neither branch, so the click
            // has no effect.
            if (fileTag.equals("deleteFileTag") || fileTag.equals("delete") || fileTag.equals("deleteAll")) {
                actionListener.onDeleteTag(dialog, fileTag);
            } else if (fileTag.equals("deleteRecentFileTag") || fileTag.equals("deleteDeskFileTag")) {
                actionListener.onDeleteFiles(dialog, fileList, adapter);
            }
        }

        @Override
        public void onDismissListener(DialogInterface dialogInterface) {
            super.onDismissListener(dialogInterface);
            // dialog is the outer field here, and resetting its flag lets showDialog show it
            // again.
            if (dialog != null) {
                dialog.setShowsDialog(false);
            }
        }
    }
}

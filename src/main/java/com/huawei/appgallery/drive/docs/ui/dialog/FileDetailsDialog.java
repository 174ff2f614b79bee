/*
 * Event listener for a file details dialog that fills the custom view from one FileModel and
 * closes on confirm. onCustomViewInited sets the name and its label, then hides the size row for
 * cloud directories or shows the formatted size for files, and finally writes the modification
 * time.
 */
package com.huawei.appgallery.drive.docs.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.TimeUtil;
import com.huawei.appgallery.drive.docs.utils.ViewFinder;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.ViewIds11;

public class FileDetailsDialog extends DialogListener {
    /**
     * Read on every onCustomViewInited call, so it must be non-null by then.
     */
    FileModel file;

    public FileDetailsDialog(FileModel file) {
        this.file = file;
    }

    @Override
    public void onConfirmClicked(HwDialogFragment dialog) {
        // Skips the dismiss when the dialog is not attached to a fragment manager.
        if (dialog != null && dialog.getFragmentManager() != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCustomViewInited(View view) {
        // name is the label cell, which reads as either folder name or file name; fileName holds
        // the actual value.
        TextView name = ViewFinder.findView(view, ViewIds11.details_file_name);
        TextView fileName = ViewFinder.findView(view, ViewIds11.details_name);
        fileName.setText(file.getFileName());
        TableRow fileSize = ViewFinder.findView(view, ViewIds11.row_file_size);
        // Folders have no size, so the whole row is removed from the layout with GONE rather than
        // left blank.
        if (file.isCloudDirectory()) {
            name.setText(DocsKitResources.docskit_details_folder_name);
            fileSize.setVisibility(View.GONE);
        } else {
            name.setText(DocsKitResources.docskit_details_file_name);
            fileSize.setVisibility(View.VISIBLE);
            TextView size = ViewFinder.findView(view, ViewIds11.details_size);
            size.setText(CommonUtil.formatSizeLabel(file.getFileSize()));
        }
        TextView modifyTime = ViewFinder.findView(view, ViewIds11.details_modify_time);
        // The modify time is UTC text as DateTimeUtil.formatUtc writes it; a file without one
        // shows no time.
        String modified = file.getModifyTime();
        modifyTime.setText(TextUtils.isEmpty(modified) ? ""
                : TimeUtil.formatDateTime(TimeUtil.parseUtcToMillis(modified)));
    }
}

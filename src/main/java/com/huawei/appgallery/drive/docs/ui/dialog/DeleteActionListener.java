/*
 * Callbacks for a confirmed delete. A tag-based delete gets the dialog and its tag, and a
 * file-list delete gets the dialog, the files and the adapter that shows them.
 */
package com.huawei.appgallery.drive.docs.ui.dialog;

import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.drive.docs.adapter.DirectoryAdapter;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;

import java.util.ArrayList;

public interface DeleteActionListener {
    void onDeleteTag(HwDialogFragment dialog, String fileTag);

    void onDeleteFiles(HwDialogFragment dialog, ArrayList<FileModel> fileList, DirectoryAdapter adapter);
}

/*
 * Drives a file action menu dialog. When the dialog's custom view is created, it gets the owning
 * CloudDiskFragment through a weak reference and registers itself as the click listener of the six
 * menu entries. Each click runs the matching fragment action and then tells MenuDialogHelper that
 * an item was handled. The dialog's own cancel and confirm buttons do nothing here.
 */
package com.huawei.appgallery.drive.docs.ui.dialog;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.drive.docs.fragment.base.CloudDiskFragment;
import com.huawei.appgallery.drive.docs.utils.PermissionUtil;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.ViewIds11;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;

public class MenuDialogEvent extends DialogListener implements View.OnClickListener {
    /**
     * Weak, so this listener alone does not keep the fragment alive. onCustomViewInited copies it
     * into fragment, which is a strong reference from then on.
     */
    private final WeakReference<CloudDiskFragment> fragmentRef;

    private CloudDiskFragment fragment;

    public MenuDialogEvent(CloudDiskFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onButtonsInited(HwTextView cancel, HwTextView confirm) {
    }

    @Override
    public void onCancelClicked(HwDialogFragment dialog) {
    }

    @Override
    public void onConfirmClicked(HwDialogFragment dialog) {
        super.onConfirmClicked(dialog);
    }

    @Override
    public void onCustomViewInited(View view) {
        TextView downLoad = view.findViewById(ViewIds11.dialog_menu_download);
        TextView recentlyDelete = view.findViewById(ViewIds11.dialog_menu_recent_delete);
        TextView move = view.findViewById(ViewIds11.dialog_menu_move);
        TextView rename = view.findViewById(ViewIds11.dialog_menu_rename);
        TextView details = view.findViewById(ViewIds11.dialog_menu_details);
        TextView openType = view.findViewById(ViewIds11.dialog_menu_open_type);

        fragment = fragmentRef.get();
        // If the fragment is gone, no click listeners are set and the entries stay inert, so
        // onClick is reached only after fragment has been resolved.
        if (fragment == null) {
            AppLog.info("MenuHwDialogEvent", "cloudDiskFragment is null");
            return;
        }

        downLoad.setOnClickListener(this);
        recentlyDelete.setOnClickListener(this);
        move.setOnClickListener(this);
        rename.setOnClickListener(this);
        details.setOnClickListener(this);
        openType.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds11.dialog_menu_download) {
            // Download runs only when requestPermission returns true for write storage, with 5005
            // as the request code. Either way the click still reaches MenuDialogHelper below.
            if (PermissionUtil.requestPermission(fragment.getActivity(), fragment,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, 5005, false)) {
                fragment.downloadSelected();
            }
        } else if (v.getId() == ViewIds11.dialog_menu_recent_delete) {
            fragment.showRecentShieldDialog();
        } else if (v.getId() == ViewIds11.dialog_menu_move) {
            fragment.moveSelected();
        } else if (v.getId() == ViewIds11.dialog_menu_rename) {
            fragment.showRenameDialog();
        } else if (v.getId() == ViewIds11.dialog_menu_details) {
            fragment.showFileDetail();
        } else if (v.getId() == ViewIds11.dialog_menu_open_type) {
            fragment.openSelectedFile();
        } else {
            // Views other than the six entries return before MenuDialogHelper is called, so only
            // those entries count as a handled click.
            return;
        }

        MenuDialogHelper.onMenuItemClicked(fragment.getDialogFragment());
    }
}

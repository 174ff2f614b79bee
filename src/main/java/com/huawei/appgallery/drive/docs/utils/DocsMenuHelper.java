/*
 * Sets the visibility, enabled state and icons of cloud file menu items from a mode value and a
 * cloud drive status. It reads the current selection from the shared SelectionManager state to
 * decide on the open-type entry. Mode 0 shows the main actions but disables them with disabled
 * icons. Any other mode enables delete and move, and then mode 1 and the remaining modes choose
 * download, rename, details and open type by status. Several paths return early, so the items they
 * skip keep whatever state an earlier call left.
 */
package com.huawei.appgallery.drive.docs.utils;

import android.content.Context;
import android.view.Menu;

import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.model.cloud.SelectionManager;
import com.huawei.appgallery.quicknotekit.MenuItemUtils;
import com.huawei.appgallery.quicknotekit.DeviceUtils;
import com.huawei.appgallery.quicknotekit.DrawableIds;
import com.huawei.appgallery.quicknotekit.ViewIds;

import java.util.ArrayList;

/**
 * 界面菜单的控制
 *
 */
public class DocsMenuHelper {
    /**
     * Returns the selected file only when exactly one file is selected and the list is non-null,
     * otherwise null. With a count of one, the list is expected to hold that item, since index 0
     * is read without a size check.
     */
    private static FileModel getFirstCloudFile() {
        FileModel fileItem = null;
        if (SelectionManager.getSelectedCount() == 1) {
            ArrayList<FileModel> fileList = SelectionManager.getSelectedFiles();
            if (fileList != null) {
                fileItem = fileList.get(0);
            }
        }
        return fileItem;
    }

    /**
     * 设置menu的展示逻辑和图标
     *
     * @param menu menu
     * @param mode menu的mode
     * @param cloudDriveStatus Driver的状态
     * @param context 上下文
     */
    public static void updateMenuItems(Menu menu, int mode, int cloudDriveStatus, Context context) {
        // These two items are hidden before any branch, so every call hides them, including calls
        // that return early.
        MenuItemUtils.setMenuItemVisible(menu, ViewIds.recent_menu_delete_button, false);
        MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_online_edit_button, false);
        // mode为0：操作项全部置为不可用
        if (mode == 0) {
            // Mode 0 makes download, delete, move and rename visible but disabled, each with its
            // disabled icon, while open type and both detail variants are hidden.
            MenuItemUtils.setMenuItemEnabled(menu, ViewIds.cloud_multi_group, true);
            MenuItemUtils.setGroupVisibility(menu, ViewIds.cloud_multi_group_more, true);
            MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_download_button, true);
            MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_delete_button, true);
            MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_move_button, true);
            MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_rename, true);
            MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_open_type, false);
            MenuItemUtils.applyItemIcon(context, menu.findItem(ViewIds.menu_download_button),
                    DrawableIds.ic_public_cloud_download_disable);
            MenuItemUtils.applyItemIcon(context, menu.findItem(ViewIds.menu_delete_button),
                    DrawableIds.ic_public_delete_disable);
            MenuItemUtils.applyItemIcon(context, menu.findItem(ViewIds.menu_move_button),
                    DrawableIds.ic_public_move_disable);
            MenuItemUtils.applyItemIcon(context, menu.findItem(ViewIds.menu_rename),
                    DrawableIds.ic_public_rename_disable);
            MenuItemUtils.setMenuItemEnabled(menu, ViewIds.menu_download_button, false);
            MenuItemUtils.setMenuItemEnabled(menu, ViewIds.menu_delete_button, false);
            MenuItemUtils.setMenuItemEnabled(menu, ViewIds.menu_move_button, false);
            MenuItemUtils.setMenuItemEnabled(menu, ViewIds.menu_rename, false);
            MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_open_type_text, false);
            MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_more_detail_text, false);
            MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_more_detail, false);
        } else {
            // Every nonzero mode enables delete and move with their normal icons; the remaining
            // items depend on mode and status below.
            MenuItemUtils.setGroupEnabledState(menu, ViewIds.cloud_multi_group, true);
            MenuItemUtils.setGroupVisibility(menu, ViewIds.cloud_multi_group_more, true);
            MenuItemUtils.applyItemIcon(context, menu.findItem(ViewIds.menu_delete_button),
                    DrawableIds.ic_public_delete);
            MenuItemUtils.applyItemIcon(context, menu.findItem(ViewIds.menu_move_button),
                    DrawableIds.ic_public_move);
            MenuItemUtils.setMenuItemEnabled(menu, ViewIds.menu_delete_button, true);
            MenuItemUtils.setMenuItemEnabled(menu, ViewIds.menu_move_button, true);
            if (mode == 1) {
                // Mode 1 with status 1 hides download and open type with disabled icons, while
                // rename and details are shown with normal icons.
                if (cloudDriveStatus == 1) {
                    MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_download_button, false);
                    MenuItemUtils.applyItemIcon(context, menu.findItem(ViewIds.menu_download_button),
                            DrawableIds.ic_public_cloud_download_disable);
                    MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_rename, true);
                    MenuItemUtils.applyItemIcon(context, menu.findItem(ViewIds.menu_rename),
                            DrawableIds.ic_public_rename);
                    MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_more_detail, true);
                    MenuItemUtils.applyItemIcon(context, menu.findItem(ViewIds.menu_more_detail),
                            DrawableIds.ic_public_file);
                    MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_open_type, false);
                    MenuItemUtils.applyItemIcon(context, menu.findItem(ViewIds.menu_open_type),
                            DrawableIds.docskit_hidisk_ic_menu_open_type_disable);
                } else {
                    // 其他状态不处理
                    if (cloudDriveStatus != 0) {
                        // Statuses other than 0 and 1 return here, leaving download, rename,
                        // details, open type and the two text items as a previous call set them.
                        return;
                    }
                    // Mode 1 with status 0 shows download, details and rename with normal icons
                    // before the open-type check.
                    MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_download_button, true);
                    MenuItemUtils.applyItemIcon(context, menu.findItem(ViewIds.menu_download_button),
                            DrawableIds.ic_public_cloud_download);
                    MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_more_detail, true);
                    MenuItemUtils.applyItemIcon(context, menu.findItem(ViewIds.menu_more_detail),
                            DrawableIds.ic_public_file);
                    MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_rename, true);
                    MenuItemUtils.applyItemIcon(context, menu.findItem(ViewIds.menu_rename),
                            DrawableIds.ic_public_rename);
                    // 表示是否展示打开方式文件 针对is_downloaded
                    final FileModel fileModel = getFirstCloudFile();
                    // True only when exactly one file is selected and it is downloaded; the icon
                    // open-type item is hidden either way.
                    boolean isCanShowOpenType = (fileModel != null) && fileModel.isDownloaded();
                    MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_open_type, false);
                    // Example: mode 1, status 0, one downloaded file selected and
                    // DeviceUtils.getMagicApiLevel returning 21 or more. This hides the icon
                    // details item, shows both text items and returns, so the hiding at the end of
                    // the method cannot undo them.
                    if (isCanShowOpenType && (DeviceUtils.getMagicApiLevel() >= 21)) {
                        MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_more_detail, false);
                        MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_open_type_text, true);
                        MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_more_detail_text, true);
                        return;
                    }
                    // Otherwise the icon details item stays visible and control falls through to
                    // hide the two text items.
                    MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_more_detail, true);
                }
            } else {
                // 表示不可下载
                if (cloudDriveStatus != 0) {
                    // For modes other than 0 and 1, download is shown with its normal icon only
                    // for status 0, and rename, details and open type are hidden with disabled
                    // icons whatever the status.
                    MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_download_button, false);
                    MenuItemUtils.applyItemIcon(context, menu.findItem(ViewIds.menu_download_button),
                            DrawableIds.ic_public_cloud_download_disable);
                } else {
                    MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_download_button, true);
                    MenuItemUtils.applyItemIcon(context, menu.findItem(ViewIds.menu_download_button),
                            DrawableIds.ic_public_cloud_download);
                }
                MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_rename, false);
                MenuItemUtils.applyItemIcon(context, menu.findItem(ViewIds.menu_rename),
                        DrawableIds.ic_public_rename_disable);
                MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_more_detail, false);
                MenuItemUtils.applyItemIcon(context, menu.findItem(ViewIds.menu_more_detail),
                        DrawableIds.ic_public_file_disable);
                MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_open_type, false);
                MenuItemUtils.applyItemIcon(context, menu.findItem(ViewIds.menu_open_type),
                        DrawableIds.docskit_hidisk_ic_menu_open_type_disable);
            }
            // Every nonzero-mode path that does not return early reaches this point, so the text
            // variants are hidden here.
            MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_open_type_text, false);
            MenuItemUtils.setMenuItemVisible(menu, ViewIds.menu_more_detail_text, false);
        }
    }
}

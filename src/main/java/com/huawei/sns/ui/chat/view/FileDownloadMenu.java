/*
 * Pops up a file action menu anchored to a view on the download screen and applies the chosen
 * action to the message set through setMessage. The menu titles come from a string array resource.
 * Position 0 saves the file and position 1 forwards it through MessageTransmitHelper. Saving
 * checks the storage write permission and free space before handing the message to
 * MessageDispatcher2.
 */
package com.huawei.sns.ui.chat.view;

import android.Manifest;
import android.content.Context;
import android.view.View;

import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.LayoutIds2;
import com.huawei.appgallery.quicknotekit.MessageDispatcher2;
import com.huawei.appgallery.quicknotekit.PermissionsUtil2;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.ui.chat.FileMessageDownloadActivity;
import com.huawei.sns.ui.widget.BasePopWindow;

import java.util.ArrayList;

public class FileDownloadMenu {
    private ArrayList<PopupMenuItem> menuItems = new ArrayList<>();
    private FileMessageDownloadActivity downloadActivity;
    private BasePopWindow popWindow;
    /**
     * Set by setMessage; the click handler reads it when an entry is chosen, so it must hold the
     * right message at that moment.
     */
    private MessageItem messageItem;

    public FileDownloadMenu(FileMessageDownloadActivity activity) {
        downloadActivity = activity;
    }

    /**
     * Positions follow the order of the string array, so reordering that resource changes which
     * action each entry runs; any other position does nothing.
     */
    private void handleMenuSelection(int position) {
        switch (position) {
            case 0:
                saveFile(messageItem);
                break;
            case 1:
                MessageTransmitHelper.submitTransmit(downloadActivity, messageItem, true);
                break;
            default: break;
        }
    }

    private void showNotEnoughSpace(Context context) {
        String notEnoughSpace = context.getString(SnsResource.sns_not_enough_space);
        ToastUtils2.showToast(context, notEnoughSpace);
    }

    public void showMenu(Context context, View basePopupWindowAnchor) {
        int idMenu = LayoutIds2.file_download_event;
        String[] menus = context.getResources().getStringArray(idMenu);
        PopupMenuItem item;
        // Cleared first so that repeated calls do not append duplicate entries.
        menuItems.clear();
        for (String title : menus) {
            item = new PopupMenuItem();
            item.setMenuName(title);
            menuItems.add(item);
        }

        // An empty resource array means no popup is shown.
        if (menuItems.size() <= 0) {
            HwsnsLogger.info("FileDownloadEvent", "menuList.size() <= 0");
            return;
        }

        popWindow = new BasePopWindow(context, new HwPopWindow.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position) {
                handleMenuSelection(position);
            }
        }).setItems(menuItems).show();
        popWindow.showAt(basePopupWindowAnchor, true);
    }

    /**
     * Returns early when requestMissingPermissionsStrict returns false. The not-enough-space toast
     * is shown for a null message and also when hasEnoughFreeSpace rejects getRecordTime, the same
     * value FileMessageView formats as the file size.
     */
    public void saveFile(MessageItem message) {
        String[] perms = { Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsUtil2.requestPermissionsWithDialog(downloadActivity, perms);
        if (!PermissionsUtil2.requestMissingPermissionsStrict(downloadActivity,
            perms,
            17)) {
            return;
        }

        if (message == null || !FileUtil2.hasEnoughFreeSpace(message.getRecordTime())) {
            showNotEnoughSpace(downloadActivity);
            return;
        }

        MessageDispatcher2.getInstance().sendNow(message);
    }

    public void setMessage(MessageItem messageItem) {
        this.messageItem = messageItem;
    }
}

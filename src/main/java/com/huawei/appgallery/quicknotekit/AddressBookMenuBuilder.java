/*
 * Builds the popup menu items for an address-book screen and dispatches clicks on them. Each build
 * method creates a PopupMenuItem with a localized label and registers a MenuAction in menuHandlers
 * under that label; handleMenuClick later looks up the clicked item's label in the same map.
 * buildMenuList must therefore run before handleMenuClick, or no click does anything. Two items
 * with the same label would share one map entry, and the last registration wins.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;

import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;

import java.util.ArrayList;
import java.util.HashMap;

public class AddressBookMenuBuilder {
    /**
     * Keyed by the displayed menu label. Each buildMenuList call overwrites entries but never
     * removes any, so a handler from an earlier build stays here even if its item is no longer in
     * the list.
     */
    private HashMap<String, MenuAction> menuHandlers = new HashMap<>();
    private String entrySource;
    private String TAG = "AddressBookMenuBuilder";

    public AddressBookMenuBuilder(String entrySource) {
        this.entrySource = entrySource;
    }

    private PopupMenuItem buildAddFriendMenu(Context context, boolean isRuntimePermission) {
        PopupMenuItem addFriendMenu = new PopupMenuItem();
        // The label depends on the region, and the handler is registered under whichever label was
        // chosen, so the lookup in handleMenuClick still matches.
        if (RegionUtils.isOverseas()) {
            addFriendMenu.setMenuName(
                    context.getResources().getString(SnsResource.sns_title_add_contacts));
        } else {
            addFriendMenu.setMenuName(
                    context.getResources().getString(SnsResource.sns_title_add_friend));
        }
        menuHandlers.put(addFriendMenu.getMenuName(), new AddContactsLauncher(entrySource));
        // The same isRuntimePermission flag drives the red tip on every item built here.
        addFriendMenu.setShowRedTip(isRuntimePermission);
        return addFriendMenu;
    }

    /**
     * 创建群菜单
     */
    private PopupMenuItem buildCreateGroupMenu(Context context, boolean isRuntimePermission) {
        PopupMenuItem createGroupMenu = new PopupMenuItem();
        String menu = context.getResources().getString(SnsResource.sns_menu_create_group);
        createGroupMenu.setMenuName(menu);

        // 建群uri
        String uri = "ui://TeamService/createteam?createTitle=" + menu;
        // Each build of this item replaces the action stored under the same label.
        menuHandlers.put(createGroupMenu.getMenuName(), new UriMenuAction(uri, entrySource));
        createGroupMenu.setShowRedTip(isRuntimePermission);
        return createGroupMenu;
    }

    /**
     * 创建扫一扫菜单
     */
    private PopupMenuItem buildScanMenu(Context context, boolean isRuntimePermission) {
        PopupMenuItem scanMenu = new PopupMenuItem();
        scanMenu.setMenuName(context.getResources().getString(SnsResource.sns_menu_sweep));
        scanMenu.setShowRedTip(isRuntimePermission);
        menuHandlers.put(scanMenu.getMenuName(), new UriMenuAction("ui://ScanService/scanning", entrySource));
        return scanMenu;
    }

    /**
     * 创建发起会议菜单
     */
    private PopupMenuItem buildMeetingMenu(Context context, boolean isRuntimePermission) {
        PopupMenuItem meetingMenu = new PopupMenuItem();
        meetingMenu
                .setMenuName(context.getResources().getString(SnsResource.sns_menu_launch_meeting));
        meetingMenu.setShowRedTip(isRuntimePermission);
        menuHandlers.put(meetingMenu.getMenuName(), new UriMenuAction("ui://conference/InitiateConference",entrySource));
        return meetingMenu;
    }

    /**
     * 创建menu 列表
     */
    public ArrayList<PopupMenuItem> buildMenuList(Context context,
            boolean isRuntimePermission) {
        ArrayList<PopupMenuItem> menuItems = new ArrayList<>();
        // 建群
        menuItems.add(buildCreateGroupMenu(context, isRuntimePermission));
        // 添加朋友
        menuItems.add(buildAddFriendMenu(context, isRuntimePermission));

        // Items appear in a fixed order: create group, add friend, meeting (only when
        // "conference.video" is allowed), then scan. The list therefore has three or four items.
        if (FunctionBlocklistManager.getInstance().isFunctionAllowed("conference.video")) {
            menuItems.add(buildMeetingMenu(context, isRuntimePermission));
        }
        menuItems.add(buildScanMenu(context, isRuntimePermission));

        return menuItems;
    }

    /**
     * 菜单点击事件
     */
    public void handleMenuClick(PopupMenuItem menuInfo,
            Activity aty) {
        // Returns without acting if either argument is null.
        if (menuInfo == null || aty == null) {
            HwsnsLogger.info(TAG, "menuInfo is null");
            return;
        }
        String menuName = menuInfo.getMenuName();
        MenuAction callback = menuHandlers.get(menuName);
        // A label with no registered handler, for example one clicked before buildMenuList ran, is
        // silently ignored.
        if (callback != null) {
            callback.onActivity(aty);
        }
    }
}

/*
 * Turns a list of MoreFunctionItems into popup menu items, each with a localized name, a red-tip
 * flag and a click action. buildMenuItems stores its activity in a field, and every click handler
 * reads that field later. Calling it again therefore changes the activity used by items already
 * built. Values other than the four handled cases add no item.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;

import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.foundation.ui.framework.cardframe.constant.MoreFunctionItems;

import java.util.ArrayList;
import java.util.List;

public class MoreMenuBuilder {
    /**
     * Set by buildMenuItems and read by every click action, so it holds the activity from the most
     * recent build.
     */
    private Activity activity;

    public ArrayList<PopupMenuItem> buildMenuItems(Activity activity, List<MoreFunctionItems> moreFunctionItemsList, boolean hasNew) {
        this.activity = activity;
        ArrayList<PopupMenuItem> items = new ArrayList<>();
        for (MoreFunctionItems moreFunctionItems : moreFunctionItemsList) {
            // Stays null only for an unhandled value or a blocked meeting item. The builders
            // return an item even when the context is null.
            PopupMenuItem menuItem = null;
            switch (moreFunctionItems) {
                case SCAN:
                    menuItem = buildScanItem(activity, hasNew);
                    break;
                case ADD_FRIENDS:
                    menuItem = buildAddFriendItem(activity, hasNew);
                    break;
                case CREATE_GROUP:
                    menuItem = buildCreateGroupItem(activity, hasNew);
                    break;
                case START_MEETING:
                    // The meeting entry is left out entirely unless the "conference.video"
                    // function is allowed.
                    if (FunctionBlocklistManager.getInstance().isFunctionAllowed("conference.video")) {
                        menuItem = buildStartMeetingItem(activity, hasNew);
                    }
                    break;
                default:
                    break;
            }
            if (menuItem == null) {
                continue;
            }
            items.add(menuItem);
        }
        return items;
    }

    private PopupMenuItem buildAddFriendItem(Context context, boolean hasNew) {
        PopupMenuItem menuItem = new PopupMenuItem();
        // A null context yields an item with no name or action, and buildMenuItems still adds that
        // item to the list.
        if (context == null) {
            AppLogger2.debug("MoreItemMenuBuilder", "buildAddFriend error,context is null.");
            return menuItem;
        }
        boolean isHomeCountryChina = HomeCountryUtils.isChinaHomeCountry();
        // The label depends on the home country: China gets the add-friend string, and every other
        // country gets the add-contacts string.
        int menuNameResId = isHomeCountryChina ? StringResAlt.foundation_menu_add_friend : StringResAlt.foundation_menu_add_contacts;
        String menuName = context.getResources().getString(menuNameResId);
        menuItem.setMenuName(menuName);
        menuItem.setShowRedTip(hasNew);
        // The action ignores the context argument and runs on the activity field when clicked.
        menuItem.setMenuAction((cur) -> onAddFriendClick(cur));
        return menuItem;
    }

    private PopupMenuItem buildCreateGroupItem(Context context, boolean hasNew) {
        PopupMenuItem menuItem = new PopupMenuItem();
        if (context == null) {
            AppLogger2.debug("MoreItemMenuBuilder", "buildCreateGroup error,context is null.");
            return menuItem;
        }
        int menuNameResId = StringResAlt.foundation_menu_create_group;
        String menuName = context.getResources().getString(menuNameResId);
        menuItem.setMenuName(menuName);
        menuItem.setShowRedTip(hasNew);
        menuItem.setMenuAction((cur) -> onCreateGroupClick(cur));
        return menuItem;
    }

    private PopupMenuItem buildScanItem(Context context, boolean hasNew) {
        if (context == null) {
            AppLogger2.debug("MoreItemMenuBuilder", "buildScan error,context is null.");
            return new PopupMenuItem();
        }
        PopupMenuItem menuItem = new PopupMenuItem();
        int menuNameResId = StringResAlt.foundation_menu_scan;
        String menuName = context.getResources().getString(menuNameResId);
        menuItem.setMenuName(menuName);
        menuItem.setShowRedTip(hasNew);
        menuItem.setMenuAction((cur) -> onScanClick(cur));
        return menuItem;
    }

    private PopupMenuItem buildStartMeetingItem(Context context, boolean hasNew) {
        PopupMenuItem menuItem = new PopupMenuItem();
        if (context == null) {
            AppLogger2.debug("MoreItemMenuBuilder", "buildStartMeeting error,context is null.");
            return menuItem;
        }
        int menuNameResId = StringResAlt.foundation_menu_launch_meeting;
        String menuName = context.getResources().getString(menuNameResId);
        menuItem.setMenuName(menuName);
        menuItem.setShowRedTip(hasNew);
        menuItem.setMenuAction((cur) -> onStartMeetingClick(cur));
        return menuItem;
    }

    private void onAddFriendClick(PopupMenuItem curItem) {
        ContactActionLauncher.startAddContacts(activity);
    }

    private void onCreateGroupClick(PopupMenuItem curItem) {
        String actionUri = "ui://TeamService/createteam";
        // Only this handler checks for a null activity. The others pass the field straight to
        // ContactActionLauncher.
        if (activity == null) {
            AppLogger2.debug("MoreItemMenuBuilder", "jumpToCreateGroupPage error,activity is null.");
            return;
        }
        String menuName = activity.getResources().getString(StringResAlt.foundation_menu_create_group);
        ContactActionLauncher.openUniversalMenu(activity, actionUri + "?createTitle=" + menuName);
    }

    private void onScanClick(PopupMenuItem curItem) {
        String desk = "ui://ScanService/scanning";
        ContactActionLauncher.openUniversalMenu(activity, desk);
    }

    private void onStartMeetingClick(PopupMenuItem curItem) {
        String desk = "ui://conference/InitiateConference";
        ContactActionLauncher.openUniversalMenu(activity, desk);
    }
}

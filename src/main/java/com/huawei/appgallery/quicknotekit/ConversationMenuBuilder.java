/*
 * Builds the popup menu for a conversation screen and remembers, per item, the action to run when
 * it is picked. buildMenuItems fills both the returned list and menuActions, keyed by each item's
 * localized name, and onMenuItemClick later looks the clicked item up by that name, so clicks only
 * resolve after a build. Items are create group, add contacts or add friend depending on region, a
 * conference item only when that function is allowed, and scan; every action carries the source
 * string.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;

import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.sns.ui.util.TimeFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ConversationMenuBuilder {
    private String source;
    /**
     * Keyed by the localized menu name, so a lookup works only for items built from the same
     * resources; rebuilding overwrites entries with the same names.
     */
    private HashMap<String, MenuAction> menuActions = new HashMap<>();

    public ConversationMenuBuilder(String source) {
        this.source = source;
    }

    public ArrayList<PopupMenuItem> buildMenuItems(Context context) {
        ArrayList<PopupMenuItem> menuItems = new ArrayList<>();
        PopupMenuItem createGroup = new PopupMenuItem();
        String createTitle = context.getResources().getString(SnsResource.sns_menu_create_group);
        createGroup.setMenuName(createTitle);
        menuItems.add(createGroup);
        // The localized title travels as the createTitle query value of the team-creation URI.
        StringBuilder sb = new StringBuilder()
                .append("ui://TeamService/createteam?createTitle=")
                .append(createTitle);
        menuActions.put(createGroup.getMenuName(), new UriMenuAction(sb.toString(), this.source));

        PopupMenuItem addContacts = new PopupMenuItem();
        if (RegionUtils.isOverseas()) {
            addContacts.setMenuName(context.getResources().getString(SnsResource.sns_title_add_contacts));
        } else {
            addContacts.setMenuName(context.getResources().getString(SnsResource.sns_title_add_friend));
        }

        menuItems.add(addContacts);
        menuActions.put(addContacts.getMenuName(), new AddContactsLauncher(this.source));
        // The conference item exists only when the blocklist manager allows "conference.video";
        // otherwise no item and no action are added.
        if (FunctionBlocklistManager2.getInstance().isFunctionAllowed("conference.video")) {
            PopupMenuItem conferenceMenuItem = new PopupMenuItem();
            conferenceMenuItem.setMenuName(context.getResources().getString(SnsResource.sns_menu_launch_meeting));
            menuItems.add(conferenceMenuItem);
            menuActions.put(conferenceMenuItem.getMenuName(),
                    new UriMenuAction("ui://conference/InitiateConference", this.source));
        }

        PopupMenuItem sweepMenuItem = new PopupMenuItem();
        sweepMenuItem.setMenuName(context.getResources().getString(SnsResource.sns_menu_sweep));
        menuItems.add(sweepMenuItem);
        menuActions.put(sweepMenuItem.getMenuName(), new UriMenuAction("ui://ScanService/scanning", this.source));
        return menuItems;
    }

    public void onMenuItemClick(PopupMenuItem menuInfo, Activity context) {
        String menuName;
        MenuAction action;
        if (menuInfo != null && context != null) {
            menuName = menuInfo.getMenuName();
            action = this.menuActions.get(menuName);
            if (action != null) {
                // Clicks that isThrottled(800L) reports as too soon are dropped, so a double tap
                // does not launch the action twice.
                if (TimeFormatUtils.isThrottled(800L)) {
                    return;
                }
                action.onActivity(context);
            }

        } else {
            // Reached when either the item or the activity is null; nothing runs.
            HwsnsLogger.info("ConversationMenuBuilder", "menuInfo is null");
        }
    }
}

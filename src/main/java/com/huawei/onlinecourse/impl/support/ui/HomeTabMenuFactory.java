/*
 * Builds the three-entry filter menu for the homework home screen from string resources: all,
 * arrangement and receive.
 */
package com.huawei.onlinecourse.impl.support.ui;

import android.content.Context;

import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.quicknotekit.CourseStringRes;

import java.util.ArrayList;

/**
 *组件名：HomeTabMenuFactory
 *所在包名：com.huawei.onlinecourse.impl.support.ui
 *功能：作业首页菜单列表（全部、布置、接收）
 */
public class HomeTabMenuFactory {

    public ArrayList<PopupMenuItem> buildMenuItems(Context context) {
        ArrayList<PopupMenuItem> itemList = new ArrayList<>();

        PopupMenuItem allTabMenu = new PopupMenuItem();
        allTabMenu.setMenuName(context.getResources().getString(CourseStringRes.course_assigment_home_all_tab));

        PopupMenuItem arrangementMenu = new PopupMenuItem();
        arrangementMenu.setMenuName(context.getResources().getString(CourseStringRes.course_homework_home_arrangement));

        PopupMenuItem receiveMenu = new PopupMenuItem();
        receiveMenu.setMenuName(context.getResources().getString(CourseStringRes.course_homework_home_receive));

        // Positions are fixed in this order: 0 all, 1 arrangement, 2 receive.
        itemList.add(allTabMenu);
        itemList.add(arrangementMenu);
        itemList.add(receiveMenu);
        return itemList;
    }
}

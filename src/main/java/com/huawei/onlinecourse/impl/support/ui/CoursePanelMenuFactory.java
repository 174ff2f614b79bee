/*
 * Builds popup menus for the course panel. One method gives a fixed pair of join and create
 * entries from string resources; the other gives one entry for each given label.
 */
package com.huawei.onlinecourse.impl.support.ui;

import android.content.Context;

import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.quicknotekit.CourseStringRes;

import java.util.ArrayList;
import java.util.List;

/**
 *组件名：CoursePanelMenuFactory
 *所在包名：com.huawei.onlinecourse.impl.support.ui
 *功能：加入课程、创建课程菜单组件
 */
public class CoursePanelMenuFactory {

    public ArrayList<PopupMenuItem> buildMenuItems(Context context){
        ArrayList<PopupMenuItem> itemList = new ArrayList<>();

        PopupMenuItem joinCourseMenuItem = new PopupMenuItem();
        joinCourseMenuItem.setMenuName(context.getResources().getString(CourseStringRes.course_panel_join_course));

        PopupMenuItem createCourseMenuItem = new PopupMenuItem();
        createCourseMenuItem.setMenuName(context.getResources().getString(CourseStringRes.course_create_course_title));

        // The order is fixed: join at position 0 and create at position 1.
        itemList.add(joinCourseMenuItem);
        itemList.add(createCourseMenuItem);
        return itemList;
    }

    public ArrayList<PopupMenuItem> buildMenuItemsFromStrings(List<String> stringList){
        ArrayList<PopupMenuItem> itemList = new ArrayList<>();

        // Null or empty input yields an empty list. Otherwise entries follow the input order one
        // to one, duplicates included.
        if (stringList != null && stringList.size() > 0) {
            for (int i =0; i< stringList.size(); i++){
                PopupMenuItem menuItem2 = new PopupMenuItem();
                menuItem2.setMenuName(stringList.get(i));
                itemList.add(menuItem2);
            }
        }

        return itemList;
    }
}

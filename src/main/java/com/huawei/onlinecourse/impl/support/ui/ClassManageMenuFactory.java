/*
 * Builds the popup menu for class management, choosing its entries by whether the caller owns the
 * class. Each entry carries only a label read from string resources.
 */
package com.huawei.onlinecourse.impl.support.ui;

import android.content.Context;

import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.quicknotekit.CourseStringRes;

import java.util.ArrayList;

/**
 *组件名：ClassManageMenuFactory
 *所在包名：com.huawei.onlinecourse.impl.support.ui
 *功能：班级管理弹窗菜单组件
 */
public class ClassManageMenuFactory {

    public ArrayList<PopupMenuItem> buildMenuItems(Context context, boolean isClassOwner){
        ArrayList<PopupMenuItem> itemList = new ArrayList<>();

        PopupMenuItem editMenu = new PopupMenuItem();
        editMenu.setMenuName(context.getResources().getString(CourseStringRes.course_class_manage_edit_member));

        PopupMenuItem disbandClassMenu = new PopupMenuItem();
        disbandClassMenu.setMenuName(context.getResources().getString(CourseStringRes.course_class_manage_disband_class));

        PopupMenuItem exitClassMenu = new PopupMenuItem();
        exitClassMenu.setMenuName(context.getResources().getString(CourseStringRes.course_class_manage_exit_class));

        // All three labels are resolved before this branch. Owners get edit members and then
        // disband class, in that order, and everyone else gets only the exit entry.
        if (isClassOwner) {
            itemList.add(editMenu);
            itemList.add(disbandClassMenu);
        } else {
            itemList.add(exitClassMenu);
        }
        return itemList;
    }
}

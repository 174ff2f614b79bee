package com.huawei.onlinecourse.impl.support.ui;

import android.content.Context;

import com.huawei.appgallery.crossuikit.widget.popwindow.MenuItem2;
import com.huawei.appgallery.quicknotekit.CourseStringRes;

import java.util.ArrayList;

/**
 *组件名：ClassManageMenuFactory
 *所在包名：com.huawei.onlinecourse.impl.support.ui
 *功能：班级管理弹窗菜单组件
 */
public class ClassManageMenuFactory {

    /**
     * Owners get edit at index 0 and disband at index 1. Others get only exit at index 0. The same
     * index therefore means a different action depending on isClassOwner.
     */
    public ArrayList<MenuItem2> buildMenuItems(Context context, boolean isClassOwner){
        ArrayList<MenuItem2> itemList = new ArrayList<>();

        MenuItem2 editMenu = new MenuItem2();
        editMenu.setMenuName(context.getResources().getString(CourseStringRes.course_class_manage_edit_member));

        MenuItem2 disbandClassMenu = new MenuItem2();
        disbandClassMenu.setMenuName(context.getResources().getString(CourseStringRes.course_class_manage_disband_class));

        MenuItem2 exitClassMenu = new MenuItem2();
        exitClassMenu.setMenuName(context.getResources().getString(CourseStringRes.course_class_manage_exit_class));

        if (isClassOwner) {
            itemList.add(editMenu);
            itemList.add(disbandClassMenu);
        } else {
            itemList.add(exitClassMenu);
        }
        return itemList;
    }
}

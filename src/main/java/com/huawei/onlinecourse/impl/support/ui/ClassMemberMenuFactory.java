/*
 * Builds the class-member popup menu, which holds the edit-member entry only for an owner.
 */
package com.huawei.onlinecourse.impl.support.ui;

import android.content.Context;

import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.quicknotekit.CourseStringRes;

import java.util.ArrayList;

/**
 *组件名：ClassMemberMenuFactory
 *所在包名：com.huawei.onlinecourse.impl.support.ui
 *功能：班级成员编辑菜单
 */
public class ClassMemberMenuFactory {

    public ArrayList<PopupMenuItem> buildMenuItems(Context context, boolean isOwner){
        ArrayList<PopupMenuItem> itemList = new ArrayList<>();

        PopupMenuItem editMenu = new PopupMenuItem();
        editMenu.setMenuName(context.getResources().getString(CourseStringRes.course_class_manage_edit_member));

        // For a non-owner the returned list is empty rather than null, so a caller showing it must
        // handle a menu with no entries.
        if (isOwner) {
            itemList.add(editMenu);
        }

        return itemList;
    }
}

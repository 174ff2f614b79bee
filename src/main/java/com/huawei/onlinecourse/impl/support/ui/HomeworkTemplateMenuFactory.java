/*
 * Builds the homework template popup menu: an edit entry followed by a delete entry, both labelled
 * from string resources.
 */
package com.huawei.onlinecourse.impl.support.ui;

import android.content.Context;

import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.quicknotekit.CourseStringRes;

import java.util.ArrayList;

/**
 *组件名：HomeworkTemplateMenuFactory
 *所在包名：com.huawei.onlinecourse.impl.support.ui
 *功能：作业模板编辑、删除菜单
 */
public class HomeworkTemplateMenuFactory {
    public ArrayList<PopupMenuItem> buildMenuItems(Context context) {
        ArrayList<PopupMenuItem> itemList = new ArrayList<>();

        // allTabMenu holds the edit label and arrangementMenu holds the delete label. Only the
        // list order matters to the result: edit at 0 and delete at 1.
        PopupMenuItem allTabMenu = new PopupMenuItem();
        allTabMenu.setMenuName(context.getResources().getString(CourseStringRes.course_homework_template_menu_edit));

        PopupMenuItem arrangementMenu = new PopupMenuItem();
        arrangementMenu.setMenuName(context.getResources().getString(CourseStringRes.course_homework_template_menu_delete));

        itemList.add(allTabMenu);
        itemList.add(arrangementMenu);
        return itemList;
    }
}

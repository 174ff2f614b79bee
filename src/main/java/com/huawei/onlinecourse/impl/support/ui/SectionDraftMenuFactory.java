/*
 * Builds the draft popup menu with two entries from string resources: the new-section label first
 * and the delete-draft label second.
 */
package com.huawei.onlinecourse.impl.support.ui;

import android.content.Context;

import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.quicknotekit.CourseStringRes;

import java.util.ArrayList;

/**
 *组件名：SectionDraftMenuFactory
 *所在包名：com.huawei.onlinecourse.impl.support.ui
 *功能：草稿新建、删除菜单组件
 */
public class SectionDraftMenuFactory {

    public ArrayList<PopupMenuItem> buildMenuItems(Context context){
        ArrayList<PopupMenuItem> itemList = new ArrayList<>();

        // The first entry shows the create-section title text rather than a separate edit label.
        PopupMenuItem editDraftMenu = new PopupMenuItem();
        editDraftMenu.setMenuName(context.getResources().getString(CourseStringRes.course_create_section_title_bar_text_new));

        PopupMenuItem deleteDraftMenu = new PopupMenuItem();
        deleteDraftMenu.setMenuName(context.getResources().getString(CourseStringRes.course_delete_draft));

        itemList.add(editDraftMenu);
        itemList.add(deleteDraftMenu);
        return itemList;
    }
}

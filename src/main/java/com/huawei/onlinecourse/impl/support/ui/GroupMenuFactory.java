/*
 * Turns a list of group beans into popup menu entries, one per group in list order, each labelled
 * with the group name.
 */
package com.huawei.onlinecourse.impl.support.ui;

import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.onlinecourse.impl.homework.bean.GroupInfoBean;

import java.util.ArrayList;
import java.util.List;

public class GroupMenuFactory {
    public ArrayList<PopupMenuItem> buildMenuItems(List<GroupInfoBean> list) {
        ArrayList<PopupMenuItem> itemList = new ArrayList<>();
        // The list must not be null; an empty list gives an empty menu.
        for (GroupInfoBean bean : list) {
            PopupMenuItem menu = new PopupMenuItem();
            menu.setMenuName(bean.getName());

            itemList.add(menu);
        }
        return itemList;
    }
}

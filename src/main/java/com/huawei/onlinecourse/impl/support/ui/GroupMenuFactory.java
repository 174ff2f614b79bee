package com.huawei.onlinecourse.impl.support.ui;

import com.huawei.appgallery.crossuikit.widget.popwindow.MenuItem2;
import com.huawei.onlinecourse.impl.homework.bean.GroupInfoBean;

import java.util.ArrayList;
import java.util.List;

public class GroupMenuFactory {
    /**
     * Makes one item per group, in list order, named by getName. The list must be non-null. An
     * empty list gives an empty menu.
     */
    public ArrayList<MenuItem2> buildMenuItems(List<GroupInfoBean> list) {
        ArrayList<MenuItem2> itemList = new ArrayList<>();
        for (GroupInfoBean bean : list) {
            MenuItem2 menu = new MenuItem2();
            menu.setMenuName(bean.getName());

            itemList.add(menu);
        }
        return itemList;
    }
}

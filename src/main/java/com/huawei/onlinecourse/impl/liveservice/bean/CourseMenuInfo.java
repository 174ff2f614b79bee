/*
 * Extends a popup menu item with display data: an icon resource, an int icon-visibility value, a
 * value and a colour. getId and setId override the base methods and read and write this class's
 * own id field, so code holding the base type sees this id.
 */
package com.huawei.onlinecourse.impl.liveservice.bean;

import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;

/**
 * CourseMenuInfo 类，课程菜单项信息
 *
 */
public class CourseMenuInfo extends PopupMenuItem {
    private int menuIcon;

    /**
     * This is an int, not a boolean, and nothing here gives meaning to particular values.
     */
    private int isIconShow;

    private int value;

    private int color;

    private long id;

    public int getColor() {
        return color;
    }

    @Override
    public long getId() {
        return id;
    }

    public int getIsIconShow() {
        return isIconShow;
    }

    public int getMenuIcon() {
        return menuIcon;
    }

    public int getValue() {
        return value;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public void setIsIconShow(int isIconShow) {
        this.isIconShow = isIconShow;
    }

    public void setMenuIcon(int menuIcon) {
        this.menuIcon = menuIcon;
    }

    public void setValue(int value) {
        this.value = value;
    }
}

package com.huawei.appgallery.quicknotekit;

/**
 * One row of the in-meeting "more" menu: its view id, title, icon, row type (0 plain, 1 switch,
 * 2 value), switch state (1 on), and the optional detail and info texts.
 */
public class ConfMenuItem {
    private int id;
    private String title;
    private int iconRes;
    private int type;
    private int switchState;
    private String detail;
    private String info;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSwitchState() {
        return this.switchState;
    }

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getInfo() {
        return this.info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}

/*
 * Adds a description, an icon URL, a jump URL and a selected flag to FunctionBaseCardBean.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.ui.common.FunctionBaseCardBean;

public class SnsFunctionCardBean extends FunctionBaseCardBean {

    private String desc;
    private boolean selected;
    private String iconUrl;
    private String jumpUrl;

    /**
     * Returns null until setIconUrl is called; the class sets no default.
     */
    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getJumpUrl() {
        return this.jumpUrl;
    }

    /**
     * Returns false until setSelected(true) is called.
     */
    public boolean isSelected() {
        return this.selected;
    }

    public void setExtra(String extra) {
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setVisible(boolean visible) {
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDesc() {
        return this.desc;
    }
}

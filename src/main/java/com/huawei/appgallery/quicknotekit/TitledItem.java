package com.huawei.appgallery.quicknotekit;

/**
 * Adds a title to TokenHolder. The title stays null until setTitle is called.
 */
public class TitledItem extends TokenHolder {
    private String title;

    /**
     * 获取标题
     *
     * @return 标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        this.title = title;
    }
}

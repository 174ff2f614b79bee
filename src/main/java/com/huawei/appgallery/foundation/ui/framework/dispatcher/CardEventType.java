/*
 * Integer codes for card event kinds, from opening details and comments to wishes, showing more
 * and refresh; the numbering skips 4 and 6, so pick a new code by checking the list, not by
 * counting entries.
 */
package com.huawei.appgallery.foundation.ui.framework.dispatcher;

public interface CardEventType {

    public int VIEW_DETAIL = 0;

    public int APPZONE_COMMENT_APP = 1;

    public int APPZONE_APPROVE_APP = 2;

    public int APPZONE_REPLY_APP = 3;

    public int APPZONE_SELECT_TRACE = 5;

    public int SEARCH_HOTWORD = 7;

    public int WISH_ADD = 8;

    /**
     * 点击更多
     */
    public int VIEW_MORE = 9;

    /**
     * 空心愿页面的--点击添加心愿
     */
    public int WISH_EMPTY_ADD = 10;

    /**
     * 刷新页面
     */
    public int REFRESH_PAGE = 11;

    /**
     * 空心愿点击卡片--跳转到浏览器
     */
    public int WISH_EMPTY_GO_WEB = 12;
}

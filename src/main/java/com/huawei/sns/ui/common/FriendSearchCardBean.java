/*
 * Card bean preset with view type 68 and the FRIEND_LIST_SEARCH event, so clicks on its row report
 * that event.
 */
package com.huawei.sns.ui.common;

public class FriendSearchCardBean extends FunctionBaseCardBean {
    public FriendSearchCardBean() {
        super();
        this.viewType = 68;
        this.eventType = FunctionEventInterface.EventType.FRIEND_LIST_SEARCH;
    }
}

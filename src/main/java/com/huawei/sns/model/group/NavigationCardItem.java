package com.huawei.sns.model.group;

import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;

/**
 * A row of a settings list that leads to another page or action. Its type (the role) picks the
 * label the row shows: 1 find records, 2 clear records, 3 group manager, 4 complain, 5 export,
 * 6 translation language.
 */
public class NavigationCardItem extends FunctionBaseCardBean {
    private int type;

    public NavigationCardItem() {
    }

    public NavigationCardItem(int type, int viewType, FunctionEventInterface.EventType eventType,
            boolean showDivider) {
        this.type = type;
        setViewType(viewType);
        setEventType(eventType);
        setShowDivider(showDivider);
    }

    public int getType() {
        return type;
    }

    public void setRole(int role) {
        this.type = role;
    }
}

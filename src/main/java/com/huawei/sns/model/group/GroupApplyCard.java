/*
 * Card bean for a group application row with view type 35; the second constructor also sets an
 * event type.
 */
package com.huawei.sns.model.group;

import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;

public class GroupApplyCard extends FunctionBaseCardBean {
    public GroupApplyCard() {
        setViewType(35);
    }

    public GroupApplyCard(FunctionEventInterface.EventType eventType) {
        this();
        setEventType(eventType);
    }
}

/*
 * Card bean for the group settings entry, fixed to view type 36.
 */
package com.huawei.sns.model.group;

import com.huawei.sns.ui.common.FunctionBaseCardBean;

public class GroupSettingsCard extends FunctionBaseCardBean {
    public GroupSettingsCard() {
        setViewType(36);
    }
}

/*
 * Callback interface that hands a changed Group object to its listener.
 */
package com.huawei.sns.ui.group;

import com.huawei.sns.model.group.Group;

public interface GroupUpdateListener {
    void onGroupChanged(Group group);
}

/*
 * Keeps a list of group notifications copied in from GroupNotifyCache, plus a flag that refresh
 * sets true only when the cache reports exactly one unread notification.
 */
package com.huawei.onlinecourse.impl.service.sns.classinvitecard;

import com.huawei.onlinecourse.api.bean.GroupNotify;
import com.huawei.onlinecourse.impl.service.sns.GroupNotifyCache;

import java.util.ArrayList;
import java.util.List;

public class NotifyListHolder {
    private List<GroupNotify> notifyList = new ArrayList<>();

    private boolean enabled;

    public List<GroupNotify> getNotifyList() {
        return notifyList;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void refresh() {
        this.enabled = GroupNotifyCache.getUnreadCount() == 1;
        // Appends without clearing, so each call adds the cache's current entries after any
        // earlier ones.
        notifyList.addAll(GroupNotifyCache.getGroupNotifies());
    }
}

/*
 * Removes the GroupChat notification IDs of group notifies whose card type is 4, 19, 20 or 23,
 * using each notify's user ID as the key.
 */
package com.huawei.sns.ui.user;

import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.model.group.GroupNotify;

import java.util.List;

public class GroupNotifyCleaner {
    private boolean isRemovable(GroupNotify notify) {
        return notify != null
                && (notify.getCardType() == 4
                || notify.getCardType() == 19
                || notify.getCardType() == 23
                || notify.getCardType() == 20);
    }

    public void clearGroupChatNotifies(List<GroupNotify> notifies){
        // A null list and null entries are skipped, so an empty or null input removes nothing.
        if (notifies != null) {
            for (GroupNotify notify : notifies) {
                if (isRemovable(notify)) {
                    // The long user ID is narrowed to int, so only its low 32 bits form the key.
                    NotifyIDManager.getInstance().removeNotifyId(NotifyIDManager.NotifyType.GroupChat,
                            (int) notify.getUserId());
                }
            }
        }

    }
}

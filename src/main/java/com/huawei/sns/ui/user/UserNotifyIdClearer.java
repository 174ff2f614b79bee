/*
 * Removes the single-chat notification ids of users whose add request needed no verification or
 * was agreed. Null lists and null entries are skipped.
 */
package com.huawei.sns.ui.user;

import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;

import java.util.List;

public class UserNotifyIdClearer {
    public void clearNotifyIds(List<UserNotify> list) {
        if (list != null) {
            for (final UserNotify notify : list) {
                if (isAcceptedNotify(notify)) {
                    // The user id is cut to an int by keeping only its low 32 bits; for example,
                    // 4294967297 becomes 1.
                    NotifyIDManager.getInstance().removeNotifyId(NotifyIDManager.NotifyType.SingleChat,
                            Long.valueOf(notify.getUserId()).intValue());
                }
            }
        }
    }

    private boolean isAcceptedNotify(final UserNotify notify) {
        return notify != null && (notify.getAddState() == UserNotify.UserNotifyType.NOT_NEED_VERIFY
                || notify.getAddState() == UserNotify.UserNotifyType.AGREE);
    }
}

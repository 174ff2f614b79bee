/*
 * Keeps only the three fields a delete request needs from a UserNotify: the user ID as a decimal
 * string, the notified side and the delete flag. fromNotifies maps a list in order, creating one
 * snapshot per entry, and DelFrdAddNotify later parses the ID string back into a long.
 */
package com.huawei.sns.os.usermanager.delusernotify;

import java.util.ArrayList;
import java.util.List;

public class UserNotifySnapshot {

    private String frdUid;
    private int notifiedSide;
    private int deleteBySelf;



    public UserNotifySnapshot(UserNotify userNotify) {
        frdUid = String.valueOf(userNotify.getUserId());
        notifiedSide = userNotify.getNotifiedSide();
        deleteBySelf = userNotify.getDeleteBySelf();
    }

    public static ArrayList<UserNotifySnapshot> fromNotifies(List<UserNotify> userNotifyList) {
        ArrayList<UserNotifySnapshot> snapshots = new ArrayList<UserNotifySnapshot>();
        for (UserNotify userNotify : userNotifyList) {
            snapshots.add(new UserNotifySnapshot(userNotify));
        }
        return snapshots;
    }

    public int getDeleteBySelf() {
        return deleteBySelf;
    }

    public int getNotifiedSide() {
        return notifiedSide;
    }

    public String getFrdUid() {
        return frdUid;
    }
}

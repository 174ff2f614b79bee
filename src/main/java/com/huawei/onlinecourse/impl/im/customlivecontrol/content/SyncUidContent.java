/*
 * Carries no data beyond the command, which construction fixes to the sync-user-id constant.
 */
package com.huawei.onlinecourse.impl.im.customlivecontrol.content;

import com.huawei.onlinecourse.impl.im.customlivecontrol.CommandConstant;

/**
 * 同步用户id
 *
 */
public class SyncUidContent extends CommandContent {
    public SyncUidContent() {
        setCommand(CommandConstant.COMMAND_SYNC_UID);
    }
}

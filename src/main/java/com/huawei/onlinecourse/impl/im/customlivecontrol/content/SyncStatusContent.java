/*
 * Carries no data of its own; construction sets the command to the sync-status constant.
 */
package com.huawei.onlinecourse.impl.im.customlivecontrol.content;

import com.huawei.onlinecourse.impl.im.customlivecontrol.CommandConstant;

/**
 * 同步设备状态
 *
 */
public class SyncStatusContent extends CommandContent {
    public SyncStatusContent() {
        setCommand(CommandConstant.COMMAND_SYNC_STATUS);
    }
}

/*
 * Control message with no fields beyond its command, fixed at construction to the missing-device
 * constant.
 */
package com.huawei.onlinecourse.impl.im.customlivecontrol.content;

import com.huawei.onlinecourse.impl.im.customlivecontrol.CommandConstant;

/**
 * 设备缺失
 *
 */
public class MissDeviceContent extends CommandContent {
    public MissDeviceContent() {
        setCommand(CommandConstant.COMMAND_MISS_DEVICE);
    }
}

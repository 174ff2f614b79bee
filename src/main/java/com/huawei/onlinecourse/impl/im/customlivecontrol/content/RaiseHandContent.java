/*
 * Control message carrying only its command, which the constructor sets to the raise-hand
 * constant.
 */
package com.huawei.onlinecourse.impl.im.customlivecontrol.content;

import com.huawei.onlinecourse.impl.im.customlivecontrol.CommandConstant;

/**
 * 举手
 *
 */
public class RaiseHandContent extends CommandContent {
    public RaiseHandContent() {
        setCommand(CommandConstant.COMMAND_RAISE_HAND);
    }
}

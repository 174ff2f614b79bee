/*
 * Control message whose only data is its command, set to the end-live constant on construction.
 */
package com.huawei.onlinecourse.impl.im.customlivecontrol.content;

import com.huawei.onlinecourse.impl.im.customlivecontrol.CommandConstant;

/**
 * 结束直播
 *
 */
public class EndLiveContent extends CommandContent {
    public EndLiveContent() {
        setCommand(CommandConstant.COMMAND_END_LIVE);
    }
}

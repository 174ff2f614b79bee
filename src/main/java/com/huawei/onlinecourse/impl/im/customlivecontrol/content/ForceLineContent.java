/*
 * Payload for the force-line command. Its constructor presets the wire name forceagree.
 */
package com.huawei.onlinecourse.impl.im.customlivecontrol.content;

import com.huawei.onlinecourse.impl.im.customlivecontrol.CommandConstant;

public class ForceLineContent extends CommandContent {
    public ForceLineContent() {
        setCommand(CommandConstant.COMMAND_FORCE_LINE);
    }
}

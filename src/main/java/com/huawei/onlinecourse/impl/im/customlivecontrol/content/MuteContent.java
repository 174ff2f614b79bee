/*
 * Payload for the mutemessage command. Its attr is the shared package-level Attr with an int
 * status and a forbidden flag.
 */
package com.huawei.onlinecourse.impl.im.customlivecontrol.content;

import com.huawei.onlinecourse.impl.im.customlivecontrol.CommandConstant;

/**
 * 禁言
 *
 */
public class MuteContent extends CommandContent {
    private Attr attr;

    public MuteContent() {
        setCommand(CommandConstant.COMMAND_MUTE_MESSAGE);
    }

    public Attr getAttr() {
        return attr;
    }

    public void setAttr(Attr attr) {
        this.attr = attr;
    }
}

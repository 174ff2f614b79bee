/*
 * Payload for the hang-up command. Its attr is the shared package-level Attr with an int status
 * and a forbidden flag.
 */
package com.huawei.onlinecourse.impl.im.customlivecontrol.content;

import com.huawei.onlinecourse.impl.im.customlivecontrol.CommandConstant;

/**
 * 连麦退出
 *
 */
public class HangupContent extends CommandContent {
    private Attr attr;

    public HangupContent() {
        setCommand(CommandConstant.COMMAND_HANG_UP);
    }

    public Attr getAttr() {
        return attr;
    }

    public void setAttr(Attr attr) {
        this.attr = attr;
    }
}

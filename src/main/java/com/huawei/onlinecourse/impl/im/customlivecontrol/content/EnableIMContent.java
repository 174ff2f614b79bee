/*
 * Payload for the enable-IM command. Its attr uses the shared package-level Attr, giving an int
 * status and a forbidden flag.
 */
package com.huawei.onlinecourse.impl.im.customlivecontrol.content;

import com.huawei.onlinecourse.impl.im.customlivecontrol.CommandConstant;

/**
 * 激活IM消息
 *
 */
public class EnableIMContent extends CommandContent {
    private Attr attr;

    public EnableIMContent() {
        setCommand(CommandConstant.COMMAND_ENABLE_IM);
    }

    public Attr getAttr() {
        return attr;
    }

    public void setAttr(Attr attr) {
        this.attr = attr;
    }
}

/*
 * Payload for the audiomute command. It has an integer code pair and the shared Attr, whose status
 * is also an int.
 */
package com.huawei.onlinecourse.impl.im.customlivecontrol.content;

import com.huawei.onlinecourse.impl.im.customlivecontrol.CommandConstant;

/**
 * 麦克风控制
 *
 */
public class MicrophoneControlContent extends CommandContent {
    /**
     * Code constants: 1 means unmute and 2 means mute.
     */
    public static final int AUDIO_UN_MUTE = 1;
    public static final int AUDIO_MUTE = 2;

    private Attr attr;

    public MicrophoneControlContent() {
        setCommand(CommandConstant.COMMAND_AUDIO_MUTE);
    }

    public Attr getAttr() {
        return attr;
    }

    public void setAttr(Attr attr) {
        this.attr = attr;
    }
}

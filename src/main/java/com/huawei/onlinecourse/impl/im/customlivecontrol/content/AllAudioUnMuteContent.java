/*
 * Payload for the unmute-all-audio command. Its constructor presets unmuteallaudio as the command
 * name.
 */
package com.huawei.onlinecourse.impl.im.customlivecontrol.content;

import com.huawei.onlinecourse.impl.im.customlivecontrol.CommandConstant;

/**
 * 全体解除静音
 *
 */
public class AllAudioUnMuteContent extends CommandContent {
    public AllAudioUnMuteContent() {
        setCommand(CommandConstant.COMMAND_ALL_AUDIO_UN_MUTE);
    }
}

/*
 * Payload for the mute-all-audio command. Its constructor presets muteallaudio so that new and
 * parsed objects carry the name.
 */
package com.huawei.onlinecourse.impl.im.customlivecontrol.content;

import com.huawei.onlinecourse.impl.im.customlivecontrol.CommandConstant;

/**
 * 全体静音
 *
 */
public class AllAudioMuteContent extends CommandContent {
    public AllAudioMuteContent() {
        setCommand(CommandConstant.COMMAND_ALL_AUDIO_MUTE);
    }
}

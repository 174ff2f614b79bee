/*
 * Payload for the cancel-question command. Its constructor presets cancelquestion as the command
 * name.
 */
package com.huawei.onlinecourse.impl.im.customlivecontrol.content;

import com.huawei.onlinecourse.impl.im.customlivecontrol.CommandConstant;

/**
 * 取消提问
 *
 */
public class CancelQuestionContent extends CommandContent {
    public CancelQuestionContent() {
        setCommand(CommandConstant.COMMAND_CANCEL_QUESTION);
    }
}

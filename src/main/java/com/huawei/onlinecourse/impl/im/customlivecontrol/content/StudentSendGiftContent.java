/*
 * Payload for a student's gift message. Its constructor presets sendgift as the command name.
 */
package com.huawei.onlinecourse.impl.im.customlivecontrol.content;

import com.huawei.onlinecourse.impl.im.customlivecontrol.CommandConstant;

/**
 * 学生送礼物
 *
 */
public class StudentSendGiftContent extends CommandContent {
    public StudentSendGiftContent() {
        setCommand(CommandConstant.COMMAND_STUDENT_SEND_GIFT);
    }
}

/*
 * Control message naming a praised student by id and display name; the constructor fixes the
 * command to the praise constant, so senders fill only those two fields.
 */
package com.huawei.onlinecourse.impl.im.customlivecontrol.content;

import com.huawei.onlinecourse.impl.im.customlivecontrol.CommandConstant;

/**
 * 老师表扬学生
 *
 */
public class PraiseContent extends CommandContent {
    /**
     * 被表扬学生的id
     */
    private String uid;

    /**
     * 被表扬学生的名字
     */
    private String userName;

    public PraiseContent() {
        setCommand(CommandConstant.COMMAND_PRAISE_STUDENT);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

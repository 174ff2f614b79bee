/*
 * Payload for the ask-question command, carrying a string status and a nested attribute object.
 * Gson fills both from the message when parse selects this class for askquestion.
 */
package com.huawei.onlinecourse.impl.im.customlivecontrol.content;

import com.huawei.onlinecourse.impl.im.customlivecontrol.CommandConstant;

/**
 * 请求提问或取消提问
 *
 */
public class AskQuestionContent extends CommandContent {
    private String status;

    /**
     * Uses the nested Attr below, which shadows the package-level Attr. This attr therefore has
     * type and inviterId, not status.
     */
    private Attr attr;

    public AskQuestionContent() {
        setCommand(CommandConstant.COMMAND_ASK_QUESTION);
    }

    public Attr getAttr() {
        return attr;
    }

    public String getStatus() {
        return status;
    }

    public void setAttr(Attr attr) {
        this.attr = attr;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 请求提问 属性
     *
     */
    public static class Attr {
        /**
         * An int field, so a missing key leaves it at 0 after Gson parsing.
         */
        private int type;

        private String inviterId;

        public String getInviterId() {
            return inviterId;
        }

        public int getType() {
            return type;
        }

        public void setInviterId(String inviterId) {
            this.inviterId = inviterId;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

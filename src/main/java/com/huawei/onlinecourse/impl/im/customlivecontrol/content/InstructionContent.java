/*
 * Payload for instruction commands. It carries an event id, an action, a type and an optional
 * notification inside a nested attr. parse selects it for the instruction name, and Gson fills the
 * nested objects from the matching JSON objects. The constants give values the action and type
 * strings are expected to take.
 */
package com.huawei.onlinecourse.impl.im.customlivecontrol.content;

import com.huawei.onlinecourse.impl.im.customlivecontrol.CommandConstant;

/**
 * 指令控制命令
 *
 */
public class InstructionContent extends CommandContent {
    /**
     * The action field is a plain String, so Gson accepts any value. Comparing against START or
     * STOP is left to callers.
     */
    public static final String ACTION_START = "START";
    public static final String ACTION_STOP = "STOP";
    /**
     * An expected value for the type field.
     */
    public static final String TYPE_SIGN_IN = "callroll";

    private Attr attr;

    public InstructionContent() {
        setCommand(CommandConstant.COMMAND_INSTRUCTION);
    }

    public Attr getAttr() {
        return attr;
    }

    public void setAttr(Attr attr) {
        this.attr = attr;
    }

    /**
     * Shadows the package-level Attr, so attr here has eventId, action, type and notification
     * instead of status.
     */
    public static class Attr {
        private String eventId;
        private String action;
        private String type;
        /**
         * Stays null when the message has no notification object.
         */
        private NotificationBean notification;

        public String getAction() {
            return action;
        }

        public String getEventId() {
            return eventId;
        }

        /**
         * Only the getter is deprecated. Gson still fills the field by reflection.
         */
        @Deprecated
        public NotificationBean getNotification() {
            return notification;
        }

        public String getType() {
            return type;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setNotification(NotificationBean notification) {
            this.notification = notification;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Text and title of the notification, read from the nested JSON object.
         */
        public static class NotificationBean {
            private String text;
            private String title;

            public String getText() {
                return text;
            }

            public String getTitle() {
                return title;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}

/*
 * Payload for the stream-control command. Its nested attr holds string status and typeid values.
 */
package com.huawei.onlinecourse.impl.im.customlivecontrol.content;

import com.huawei.onlinecourse.impl.im.customlivecontrol.CommandConstant;

/**
 * 流控制
 *
 */
public class StreamControlContent extends CommandContent {
    private Attr attr;

    public StreamControlContent() {
        setCommand(CommandConstant.COMMAND_STREAM_CONTROL);
    }

    public Attr getAttr() {
        return attr;
    }

    public void setAttr(Attr attr) {
        this.attr = attr;
    }

    /**
     * Shadows the package-level Attr, so status here is a String rather than an int.
     */
    public static class Attr {
        private String status;

        /**
         * The JSON key must be exactly typeid, in lower case, for Gson to fill this field.
         */
        private String typeid;

        public String getStatus() {
            return status;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }
    }
}

package com.huawei.onlinecourse.impl.im.customlivecontrol.content;

/**
 * A live-class control message sent through the IM channel as JSON. The command names what it
 * asks for (see CommandConstant); subclasses carry the command's data.
 */
public class CommandContent {
    private String command;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}

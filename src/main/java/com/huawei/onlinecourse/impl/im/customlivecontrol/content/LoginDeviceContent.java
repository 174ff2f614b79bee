/*
 * Payload for the device-login notice. Its constructor presets logindevice as the command name.
 */
package com.huawei.onlinecourse.impl.im.customlivecontrol.content;

import com.huawei.onlinecourse.impl.im.customlivecontrol.CommandConstant;

/**
 * 登录设备通知
 */
public class LoginDeviceContent extends CommandContent {
    public LoginDeviceContent() {
        setCommand(CommandConstant.COMMAND_LOGIN_DEVICE);
    }
}

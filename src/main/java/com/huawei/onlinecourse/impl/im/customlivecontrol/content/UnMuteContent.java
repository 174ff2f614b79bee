package com.huawei.onlinecourse.impl.im.customlivecontrol.content;

/**
 * 解除静音指令
 */
public class UnMuteContent extends CommandContent {

}

package com.huawei.onlinecourse.impl.im.customlivecontrol.content;

/**
 * 禁用IM消息
 *
 */
public class DisableIMContent extends CommandContent {}

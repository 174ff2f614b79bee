package com.huawei.appgallery.quicknotekit;

/**
 * An event of a live room's danmu (bullet comment) connection, handed to DanmuImpl.onEvent.
 */
public class DanmuEvent {
}

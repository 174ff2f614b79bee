/*
 * Holds the resource ids of four message layouts as compile-time int constants.
 */
package com.huawei.appgallery.quicknotekit;

public final class MessageLayouts {
    public static final int sns_ctrl_message = 0x7f03002a;
    public static final int sns_link_conference_message = 0x7f03002b;
    public static final int sns_link_multimedia_message = 0x7f03002c;
    public static final int sns_live_ctrl_message = 0x7f03002d;
}

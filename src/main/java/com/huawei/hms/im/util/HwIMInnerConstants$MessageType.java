/*
 * Declares nine message kinds; valueOf needs exact case, such as Card.
 */
package com.huawei.hms.im.util;

public enum HwIMInnerConstants$MessageType {
    link,
    ctrl,
    groupAnnouncement,
    liveCtrl,
    forward,
    notification,
    Card,
    botVCard,
    redPacket
}

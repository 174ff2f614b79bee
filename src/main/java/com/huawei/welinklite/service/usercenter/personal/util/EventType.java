/*
 * Keys for per-event red-dot states; PersonalRedDotManager seeds only CHECK_UPDATE.
 */
package com.huawei.welinklite.service.usercenter.personal.util;

public enum EventType {
    CHECK_UPDATE
}

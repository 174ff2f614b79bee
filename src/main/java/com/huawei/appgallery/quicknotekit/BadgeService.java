/*
 * Singleton BaseKit named BadgeService with value 1; constructor is private.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * 角标工具类。
 *
 */
public class BadgeService extends BaseKit {

    public static final BadgeService INSTANCE = new BadgeService();

    private BadgeService() {
        super("BadgeService", 1);
    }
}

/*
 * Android resource id constants for two live-service tab name entries.
 */
package com.huawei.appgallery.quicknotekit;

public final class LiveServiceResIds {
    public static final int liveservice_tab_name = 2130903055;
    public static final int liveservice_user_list_tab_name = 2130903056;
}

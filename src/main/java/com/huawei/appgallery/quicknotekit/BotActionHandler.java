package com.huawei.appgallery.quicknotekit;

/**
 * Takes the taps of the organisation profile page: its profile row and its action button.
 */
public interface BotActionHandler {
    void onActionClick();

    void onProfileClick();
}

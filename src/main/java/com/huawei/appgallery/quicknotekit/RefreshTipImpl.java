package com.huawei.appgallery.quicknotekit;

/**
 * The IRefreshTipFrag service: the "learn about" tip above the conversation list reports here
 * when the user closes it, and the closed state is kept so the list does not show it again.
 */
@ServiceSingleton
@ApiBinding(uri = StateListener2.class)
public class RefreshTipImpl implements StateListener2 {
    @Override
    public void onUpdate() {
    }

    @Override
    public void onClosed() {
        // The same flag ConversationFragment reads before it shows the tip.
        UserPreferences.getInstance().putBoolean("has_closed_tip_frag", true);
    }
}

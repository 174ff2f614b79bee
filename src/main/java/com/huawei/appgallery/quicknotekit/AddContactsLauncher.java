/*
 * Menu action that opens the add-contacts screen and records which fragment it came from.
 * onActivity sets a cached flag when the source is the address book, starts AddContactsActivity,
 * then reports a click event keyed by source.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.sns.ui.user.AddContactsActivity;

public class AddContactsLauncher implements MenuAction {
    private String source;

    public AddContactsLauncher(String source) {
        this.source = source;
    }

    private void trackClick(Activity activity) {
        // Each known source has its own event code, and any other source starts the screen but
        // reports nothing.
        if ("AddressBookFragment".equals(source)) {
            BiLogSender.getInstance().report(activity, "661600003", null);
        }
        if ("ConversationMainFragment".equals(source)) {
            BiLogSender.getInstance().report(activity, "661400004", null);
        }
    }

    @Override
    public void onActivity(Activity activity) {
        if ("AddressBookFragment".equals(source)) {
            new CachePreferences().setHasClickAddText();
        }
        if (activity != null) {
            Intent intent = new Intent();
            intent.setClass(activity, AddContactsActivity.class);
            activity.startActivity(intent);
            trackClick(activity);

        }
    }
}

/*
 * A background task that looks up groups by a four-character prefix and hashes each group id's
 * decimal string with HashUtils.sha256Upper. It keeps only the first group whose hash equals the
 * suffix. The one-or-zero element list then goes to the activity's openFirstGroup on the UI
 * thread, together with the backTo and fromHwid flags.
 */
package com.huawei.sns.welink.group.ui;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HashUtils;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.sns.logic.group.GroupManager;

import java.util.ArrayList;

class GroupIdResolver implements Transformer<Void> {
    final GroupChatActivityForSocial activity;
    final String prefix;
    final String suffix;
    final boolean backTo;
    final boolean fromHwid;

    GroupIdResolver(final GroupChatActivityForSocial activity,
        final String prefix,
        final String suffix,
        final boolean backTo,
        final boolean fromHwid) {
        this.activity = activity;
        this.prefix   = prefix;
        this.suffix   = suffix;
        this.backTo   = backTo;
        this.fromHwid = fromHwid;
    }

    @Override
    public Void transform(final Cancellable cancellable) {
        final ArrayList<Long> list    = GroupManager.getInstance().getGroupIds(prefix);
        // The list holds at most one id because of the break below. It stays empty when the prefix
        // yields no groups or no hash matches.
        final ArrayList       matched = new ArrayList<Long>();
        // keep only the first group whose hashed id equals the suffix
        for (long groupId : list) {
            String   idStr = String.valueOf(groupId);
            final String hash = HashUtils.sha256Upper(idStr);
            if (suffix.equals(hash)) {
                matched.add(groupId);
                break;
            }
        }
        // The post happens even when nothing matched, so the activity can still send the user
        // home.
        activity.runOnUiThread(new ResolveResultRunnable(this, matched));
        return null;
    }
}

/*
 * Fills user names from address-book contacts, keyed by each user's remark. applyContactsToUsers
 * walks the users and skips null ones and those with an empty remark. For each remaining user, a
 * ContactEntry with a non-empty name is stored through setEmail, a sort key is formatted from it,
 * and the name parts are reparsed. Users with no match, and all users when the map is null, keep
 * their values.
 */
package com.huawei.sns.logic.user.helper;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ServerKitProvider;
import com.huawei.sns.logic.contact.ContactEntry;
import com.huawei.sns.model.user.User;

import java.util.HashMap;
import java.util.List;

public class UserContactFiller {
    private static void applyContactToUser(HashMap<String, ContactEntry> contactEntryMap, User user){
        if (contactEntryMap == null || user == null) {
            return;
        }
        ContactEntry contactEntry = contactEntryMap.get(user.getRemark());
        if (contactEntry == null) {
            return;
        }
        String name = contactEntry.getName();
        if (!TextUtils.isEmpty(name)) {
            user.setEmail(name);
            user.setSortKey(ServerKitProvider.getInstance().format(name));
            user.parseNameParts();
        }
    }

    public static void applyContactsToUsers(List<User> users,HashMap<String, ContactEntry> contactEntryMap) {
        if (users == null || users.isEmpty()) {
            return;
        }

        for(User user : users){
            if (user == null || TextUtils.isEmpty(user.getRemark())) {
                continue;
            }
            applyContactToUser(contactEntryMap, user);
        }
    }
}

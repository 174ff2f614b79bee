/*
 * Matches friend records against the phone's address book and stores the matches. It reads every
 * raw contact's numbers and emails through SystemContactDBHelper and indexes them by lowercased
 * signed value. For each friend it then looks up the friend's getCity() value, and a hit fills the
 * friend's mobile and email fields and queues the friend for saving. Contacts that match now but
 * are on the stored failed list are dropped from ContactManager's cache, so the next change scan
 * treats them as new.
 */
package com.huawei.sns.logic.contact;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.PhoneNumberNormalizer;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.contact.MatchContactsRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map.Entry;

/**
 * 联系人查找类（匹配联系人）
 */
public class ContactMatcher {
    /**
     * 构造手机联系人号码映射表
     */
    private HashMap<String, String[]> buildContactLookup() {
        // Returns null, not an empty map, when the address book has no contacts; matchUsers
        // handles both cases.
        HashMap<String, String[]> lookup = null;
        SystemContactDBHelper helper = new SystemContactDBHelper(AppContext2.getAppContext());
        HashMap<String, ContactEntry> allContacts = helper.getAllPhones();
        allContacts = helper.addEmails(allContacts);
        if (!allContacts.isEmpty()) {
            lookup = buildLookupMap(allContacts);
        }
        return lookup;
    }

    /**
     * convert the contact map to a lookup map keyed by signed phone or email
     *
     * @param allContacts all phones
     * @return the lookup map, value is {id, digest, name}
     */
    private HashMap<String, String[]> buildLookupMap(HashMap<String, ContactEntry> allContacts) {
        HashMap<String, String[]> lookup = new HashMap<String, String[]>();
        Iterator<Entry<String, ContactEntry>> iterator = allContacts.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, ContactEntry> next = iterator.next();
            String id = next.getKey();
            ContactEntry entry = next.getValue();
            if (entry != null) {
                List<String> digests = entry.getDigests();
                // Emails are appended to the list returned by getDigests so that one loop signs
                // both. Each signed key maps to {contact id, raw number or email, contact name},
                // and when two contacts share a key, the one iterated later wins.
                digests.addAll(entry.getIds());
                for (String digest : digests) {
                    String key = PhoneNumberNormalizer.signPhoneNumber(digest);
                    if (!TextUtils.isEmpty(key)) {
                        String[] value = new String[] {
                            id, digest, entry.getName()
                        };
                        lookup.put(key.toLowerCase(Locale.US), value);
                    }
                }
            }
        }
        return lookup;
    }

    /**
     * 将用户与手机联系人匹配，并保存匹配到的用户
     *
     * @param users  朋友列表
     */
    public void matchUsers(List<User> users) {
        if ((users == null) || (users.size() == 0)) {
            return;
        }
        // 构造手机联系人映射表
        HashMap<String, String[]> lookupMap = buildContactLookup();
        // 匹配失败的联系人列表
        List<MatchContactsRequest.Contact> failedContaces = ContactManager.loadFailedContacts();
        // 存放匹配失败的联系人id
        List<String> contactIds = new ArrayList<String>();
        // 存放匹配的联系人
        List<User> matchedFriends = new ArrayList<User>();
        if (lookupMap != null && !lookupMap.isEmpty()) {
            for (User user : users) {
                String key = user.getCity();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                // Lookup keys were lowercased with Locale.US, so the friend's value is lowercased
                // the same way before the lookup.
                key = key.toLowerCase(Locale.US);
                if (lookupMap.containsKey(key)) {
                    String[] value = lookupMap.get(key);
                    if (value != null && value.length == 3) {
                        // The raw number goes into mobile, and the contact's name goes into the
                        // email field.
                        user.setMobile(value[1]);
                        user.setEmail(value[2]);
                        matchedFriends.add(user);
                        if (failedContaces.isEmpty()) {
                            continue;
                        }
                        for (MatchContactsRequest.Contact contact : failedContaces) {
                            // The stored failed digest is compared with the lowercased key.
                            if (contact.phoneDigest_.equals(key)) {
                                contactIds.add(value[0]);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // 保存本地缓存时排除匹配失败的联系人
        ContactManager.saveCacheExcluding(contactIds);
        UserManager2.getInstance().saveUsers(new ArrayList<>(matchedFriends));
    }

}

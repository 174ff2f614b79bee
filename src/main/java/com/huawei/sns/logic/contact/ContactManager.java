/*
 * Keeps the app's friend records in step with the phone's address book. Contact id-to-version maps
 * are cached in PrefsStore as '#'-joined strings. findChangedContacts compares that cache with the
 * latest system versions, clears users tied to deleted or updated contacts, and returns the ids to
 * query again. groupIdsByNumber then groups those ids under each of their numbers and emails,
 * skipping the logged-in account, and toContacts turns digests into request entries. Contacts
 * whose match failed are stored by index so a later match can drop them from the cache, and
 * scheduleSync deletes, on a background executor, phone-book users whose digest no longer appears
 * locally.
 */
package com.huawei.sns.logic.contact;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.PhoneNumberNormalizer;
import com.huawei.appgallery.quicknotekit.PrefsStore;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.contact.MatchContactsRequest;
import com.huawei.sns.server.contact.MatchContactsRequest.Contact;
import com.huawei.sns.server.contact.MatchContactsResponse.ContactInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class ContactManager {
    /**
     * A single shared instance, created when the class loads and handed out by getContactStore.
     */
    private static final MatchContactTask MATCH_CONTACT_TASK = new MatchContactTask();

    /**
     * 获取需要查询的电话号码，以及对应的联系人ID数组
     * @param allPhonesMap 所有号码，key是contactId，值是ContactEntry，包含电话号码
     * @param changeIDArray changeIDArray
     * @param allPhoneList 收集号码前缀不属于当前地区的签名后号码
     * @return map key电话号码(不脱敏),value 联系人Id列表
     */
    public static HashMap<String, List<String>> groupIdsByNumber(HashMap<String, ContactEntry> allPhonesMap,
        List<String> changeIDArray, Set<String> allPhoneList) {
        // A LinkedHashMap keeps keys in the order they are first added, so the result follows the
        // sorted contact order even though the declared return type is HashMap.
        LinkedHashMap<String, List<String>> phoneNumsToIds = new LinkedHashMap<>();
        if (allPhonesMap.isEmpty()) {
            return phoneNumsToIds;
        }
        List<SortableContact> matchedNumberArray = new ArrayList<SortableContact>();
        // Ids missing from allPhonesMap are skipped, so an id no longer in the address book adds
        // nothing here.
        for (String currentID : changeIDArray) {
            ContactEntry currentEntry = allPhonesMap.get(currentID);
            if (null == currentEntry) {
                continue;
            }
            SortableContact summary = new SortableContact(currentEntry.getName(), currentID);
            summary.setDigests(currentEntry.getDigests());
            summary.setIds(currentEntry.getIds());
            matchedNumberArray.add(summary);
        }
        // 生成最终查询数组,同时进行排序
        Collections.sort(matchedNumberArray);
        for (SortableContact summary : matchedNumberArray) {
            collectContactNumbers(summary, allPhoneList, phoneNumsToIds);
        }
        return phoneNumsToIds;
    }

    /**
     * convert the map keys to contacts
     * 
     * @param currentContactIdVersion map whose keys are used as phone digests
     * @return List<Contact>
     */
    public static List<Contact> toContacts(Map<String, String> currentContactIdVersion) {
        // Only the keys are used and the versions are ignored. A null or empty map yields a new
        // empty list.
        if (currentContactIdVersion == null || currentContactIdVersion.isEmpty()) {
            return new ArrayList<MatchContactsRequest.Contact>();
        }
        List<Contact> contactArray = new ArrayList<MatchContactsRequest.Contact>();
        Contact mContact;
        // Empty keys are skipped. For example, {"": "1", "abc": "2"} gives one Contact whose
        // phoneDigest_ is "abc".
        for (String id : currentContactIdVersion.keySet()) {
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            mContact = new Contact();
            mContact.phoneDigest_ = id;
            contactArray.add(mContact);
        }
        return contactArray;
    }

    /**
     * 查找变化的联系人
     *
     * @param currentContactIdVersion 本地缓存的联系人id和版本号映射表
     * @param latestContactIdVersion 通讯录里获取到的所有联系人最新状态（id和版本号映射表）
     * @param allPhonesMap ContactEntrys，包含该联系人的所有号码(加缓存),以及对应的邮箱
     * @return 变化的联系人ID
     */
    private static List<String> findChangedIds(Map<String, String> currentContactIdVersion,
            Map<String, String> latestContactIdVersion, HashMap<String, ContactEntry> allPhonesMap) {

        // 缓存没有则是首次同步联系人,则所有都符合同步
        if (currentContactIdVersion.isEmpty()) {
            // An empty cache means a first sync, so every id in the latest map is returned as
            // changed and nothing is cleared.
            return new ArrayList<String>(latestContactIdVersion.keySet());
        }
        // 本地联系人更新
        List<String> changeContactIDArray = new ArrayList<>();
        Set<String> currentIds = currentContactIdVersion.keySet();
        // Ids that are in the cache but absent from the latest map were deleted from the address
        // book. Their users are cleared, and the ids are removed from the cache, which is saved at
        // once.
        for (String id : currentIds) {
            if (!latestContactIdVersion.containsKey(id)) {
                changeContactIDArray.add(id);
            }
        }
        if (changeContactIDArray.size() != 0) {
            HwsnsLogger.info(TAG, "changeContactIDArray: " + changeContactIDArray.size());
            // 更新DB数据(清空这部分用户的数据)
            removeDeletedContactIds(changeContactIDArray, allPhonesMap);
            // 更新缓存
            removeCachedIds(changeContactIDArray, currentContactIdVersion);
        }

        // Example: cache {a:3, b:5} and latest {a:4, c:1}. b was handled above as deleted. Here a
        // counts because 4 > 3, and c counts because it has no cached version, so the result holds
        // a and c. Versions are compared as integers, so "10" is newer than "9".
        List<String> changedContactVersionList = new ArrayList<>();
        for (Entry<String, String> entry : latestContactIdVersion.entrySet()) {
            String id = entry.getKey();
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            String currentVersion = currentContactIdVersion.get(id);
            if (TextUtils.isEmpty(currentVersion)) {
                // 该id没有保存过版本号
                changedContactVersionList.add(id);
            } else {
                String newVersion = entry.getValue();
                try {
                    if (Integer.parseInt(newVersion) > Integer.parseInt(currentVersion)) {
                        changedContactVersionList.add(id);
                    }
                } catch (NumberFormatException e) {
                    // A version that fails to parse is logged, and the id is treated as unchanged.
                    HwsnsLogger.warn(TAG, "parser version error, NumberFormatException");
                }
            }
        }
        HwsnsLogger.info(TAG, "changedContactVersionList: " + changedContactVersionList.size());
        // Updated contacts also have their users' email and mobile cleared before they are matched
        // again.
        if (changedContactVersionList.size() != 0) {
            removeDeletedContactIds(changedContactVersionList, allPhonesMap);
        }
        return changedContactVersionList;
    }

    /**
     *  删除已经删除了的联系人（后台异步执行）
     */
    public static void scheduleSync() {
        // The task returns true regardless of outcome; syncDeletedUsers reports its result only in
        // the log.
        TaskExecutor2.getInstance().execute(input -> {
            syncDeletedUsers();
            return true;
        });

    }

    private static final String TAG = "ContactManager";

    /**
     * 获取该联系人的所有号码和邮箱，并按号码分组联系人Id
     * @param contact  待处理的联系人
     * @param subcribeNumberArray 收集号码前缀不属于当前地区的签名后号码
     * @param phoneNumsToIds key表示手机号，value表示该手机号所属的Id列表，因为有重号的存在
     */
    private static void collectContactNumbers(SortableContact contact, Set<String> subcribeNumberArray,
        HashMap<String, List<String>> phoneNumsToIds) {
        if (contact == null) {
            return;
        }
        // Every number and email of this contact is mapped to the value returned by getName().
        String id = contact.getName();
        String currentRegionCode = RegionUtils.getCurrentRegionCode();
        String identifier = SettingManager.getInstance().getLoginName();
        // 遍历该联系人的每个电话号码
        for (String phoneString : contact.getDigests()) {
            String normalized = PhoneNumberNormalizer.normalizePhoneNumber(phoneString);
            // A number longer than six digits whose first six digits look up to a region other
            // than the current one is also signed and added to the caller's set. This runs before
            // the self check, so the user's own number can still land in that set.
            if (normalized.length() > 6 && !RegionUtils.lookupPrefix(normalized.substring(0, 6)).equals(currentRegionCode)) {
                String phoneKey = PhoneNumberNormalizer.signPhoneNumber(normalized);
                subcribeNumberArray.add(phoneKey);
            }
            // 过滤本人
            if (null != identifier && !StringUtil2.isEmail(identifier) && identifier.equals(normalized)) {
                continue;
            }
            addIdToNumber(phoneNumsToIds, id, phoneString);
        }
        for (String email : contact.getIds()) {
            // 过滤本人
            if (null != identifier && identifier.equals(email)) {
                continue;
            }
            addIdToNumber(phoneNumsToIds, id, email);
        }
    }

    /**
     *  add the id to the id list of the phone number or email
     *
     * @param phoneNumsToIds phoneNumsToIds
     * @param id Id
     * @param email email
     */
    private static void addIdToNumber(HashMap<String, List<String>> phoneNumsToIds, String id, String email) {
        // The first occurrence of a number creates a list, and later ones append to it. A number
        // shared by two contacts therefore maps to both ids, in the order the contacts were
        // processed.
        List<String> idArray = new ArrayList<String>();
        if (phoneNumsToIds.containsKey(email)) {
            idArray = phoneNumsToIds.get(email);
        }
        if (idArray != null) {
            idArray.add(id);
            phoneNumsToIds.put(email, idArray);
        }
    }

    /**
     * 删除号码摘要相同但用户ID不同的用户
     *
     * @param deleteContacts deleteContacts
     */
    public static void removeDeletedAccounts(List<ContactInfo> deleteContacts) {
        if (deleteContacts == null || deleteContacts.isEmpty()) {
            return;
        }
        // Each reported contact is compared with every friend. A friend whose getCity() equals the
        // contact's phone digest but whose user id differs is deleted, leaving only the account
        // the response gave for that digest.
        List<User> users = UserManager2.getInstance().getFriendList();
        if (users.isEmpty()) {
            return;
        }
        for (ContactInfo userinfo : deleteContacts) {
            for (User currentUser : users) {
                if (userinfo.getPhoneDigest().equals(currentUser.getCity()) && userinfo.getUserID() != currentUser.getUserId()) {
                    UserManager2.getInstance().deleteUserById(currentUser.getUserId());
                    HwsnsLogger.info(TAG, "removeUserAccountDeleted");
                }
            }
        }
    }

    /**
     * 从数据库中更新（实际上是清空）被删除了的联系人
     *
     * @param changeContactIDArray 被删除了的联系人id以及被更新了的联系人id
     * @param allPhonesMap ContactEntrys，包含该联系人的所有号码(加缓存),以及对应的邮箱
     */
    public static void removeDeletedContactIds(List<String> changeContactIDArray, HashMap<String, ContactEntry> allPhonesMap) {
        if (changeContactIDArray == null || changeContactIDArray.isEmpty()) {
            HwsnsLogger.info(TAG, "No changeContactIDArray.");
            return;
        }
        if (null == allPhonesMap || allPhonesMap.isEmpty()) {
            HwsnsLogger.info(TAG, "No idToContactMap");
            return;
        }
        // Nothing is saved when the friend list is empty.
        List<User> users = UserManager2.getInstance().getFriendList();
        if (users.isEmpty()) {
            HwsnsLogger.info(TAG, "PhoneBook Users: " + users.size());
            return;
        }
        List<User> currentUsers = new ArrayList<User>();
        for (String userID : changeContactIDArray) {
            if (!allPhonesMap.containsKey(userID)) {
                continue;
            }
            ContactEntry contactInfo = allPhonesMap.get(userID);
            // A contact's numbers and emails are both signed with signPhoneNumber so they can be
            // compared with each friend's getCity() value.
            List<String> digests = contactInfo.getDigests();
            List<String> allDigests = new ArrayList<String>();
            if (digests.size() > 0) {
                normalizeInto(digests, allDigests);
            }
            List<String> ids = contactInfo.getIds();
            List<String> allIds = new ArrayList<String>();
            if (ids.size() > 0) {
                normalizeInto(ids, allIds);
            }
            for (User currentUser : users) {
                if (currentUser.getCity() == null) {
                    continue;
                }
                String phone = currentUser.getCity();
                if (allDigests.contains(phone) || allIds.contains(phone)) {
                    // Matched users keep their record but lose email and mobile. All collected
                    // users are saved in one call at the end, even when none matched.
                    currentUser.setEmail("");
                    currentUser.setMobile("");
                    currentUsers.add(currentUser);
                    HwsnsLogger.info(TAG, "removeDeletedContactID: " + userID + "FromDB");
                }
            }
        }
        UserManager2.getInstance().saveUsers(new ArrayList<>(currentUsers));
    }

    /**
     * sign the numbers
     *
     * @param numbers string list
     * @param signedNumbers string list
     */
    public static void normalizeInto(List<String> numbers, List<String> signedNumbers) {
        if (null == numbers || numbers.size() == 0) {
            return;
        }
        // Appends to the caller's list rather than replacing it; null or empty input leaves the
        // list unchanged.
        for (String phone : numbers) {
            String phoneKey = PhoneNumberNormalizer.signPhoneNumber(phone);
            signedNumbers.add(phoneKey);
        }
    }

    /**
     *  从缓存中删除指定联系人并保存
     *
     * @param changeContactIDArray changeContactIDArray
     * @param currentContactIdVersion currentContactIdVersion
     */
    public static void removeCachedIds(List<String> changeContactIDArray, Map<String, String> currentContactIdVersion) {
        for (String changedId : changeContactIDArray) {
            currentContactIdVersion.remove(changedId);
        }
        // The trimmed map is written back right away, with no exclusions.
        saveContactCache(currentContactIdVersion, null);
    }

    /**
     * 保存联系人缓存信息（排除未通过的联系人）（根据list保存不需要排除的）
     *
     * @param allContacts 包含所有联系人，由id和version组成的map
     * @param contactArray 未通过的联系人
     */
    public static void saveContactCache(Map<String, String> allContacts, List<String> contactArray) {
        StringBuilder ids = new StringBuilder();
        StringBuilder versions = new StringBuilder();
        // Ids and versions go into two parallel strings, with each entry followed by '#'. For
        // example, {a:3, b:5} with exclusion list [b] stores "a#" and "3#". A null or empty list
        // excludes nothing.
        for (Entry<String, String> entry : allContacts.entrySet()) {
            if (null != contactArray && !contactArray.isEmpty() && contactArray.contains(entry.getKey())) {
                continue;
            }
            ids.append(entry.getKey()).append("#");
            versions.append(entry.getValue()).append("#");
        }
        PrefsStore mapStore = new PrefsStore();
        mapStore.putString2("id", ids.toString());
        mapStore.putString2("version", versions.toString());
    }

    /**
     * 添加签名后的手机号或邮箱
     *
     * @param digests 签名后号码集合
     * @param digest 待签名的电话号码
     */
    private static void addNormalized(Set<String> digests, String digest) {
        if (TextUtils.isEmpty(digest)) {
            return;
        }
        // Empty input and an empty signed result are both dropped, so the set holds only non-empty
        // keys.
        String phone = PhoneNumberNormalizer.signPhoneNumber(digest);
        if (!TextUtils.isEmpty(phone)) {
            digests.add(phone);
        }
    }

    /**
     * 读取缓存中的联系人信息
     *
     * @return 缓存《id,版本号》map
     */
    public static HashMap<String, String> loadContactCache() {
        PrefsStore mapStore = new PrefsStore();
        String ids = mapStore.getString("id", "");
        String versions = mapStore.getString("version", "");
        HashMap<String, String> currentContactIdVersion = new HashMap<String, String>();
        if (TextUtils.isEmpty(ids) || TextUtils.isEmpty(versions)) {
            HwsnsLogger.info(TAG, "No contact cache info.");
            return currentContactIdVersion;
        }
        // split drops trailing empty strings, so "a#b#" gives [a, b]. If the two arrays differ in
        // length, the index pairing cannot be trusted and an empty map is returned. Pairs with an
        // empty part are skipped.
        String[] idArray = ids.split("#");
        String[] versionArray = versions.split("#");
        int idNumber = idArray.length;
        if (idNumber != versionArray.length) {
            HwsnsLogger.info(TAG, "length does not equal.");
            return currentContactIdVersion;
        }
        for (int i = 0; i < idNumber; i++) {
            if (TextUtils.isEmpty(idArray[i]) || TextUtils.isEmpty(versionArray[i])) {
                continue;
            }
            currentContactIdVersion.put(idArray[i], versionArray[i]);
        }
        return currentContactIdVersion;
    }

    /**
     * 查找变化的联系人
     *
     * @param currentContactIdVersion 本地缓存的联系人id和版本号映射表
     * @param latestContactIdVersion 通讯录里获取到的所有联系人最新状态（id和版本号映射表）
     * @param allPhonesMap ContactEntrys，包含该联系人的所有号码(加缓存),以及对应的邮箱
     * @return 变化的联系人ID
     */
    public static List<String> findChangedContacts(Map<String, String> currentContactIdVersion,
        Map<String, String> latestContactIdVersion,
        HashMap<String, ContactEntry> allPhonesMap) {
        if (latestContactIdVersion == null || latestContactIdVersion.isEmpty()) {
            HwsnsLogger.info(TAG, "allIdToVersionContacts is empty.");
            // With no contacts in the address book, the passed cache map is emptied, every
            // friend's email is cleared, and nothing is reported as changed.
            currentContactIdVersion.clear();
            clearPhoneBookUsers();
            // 找不到变化的联系人，则返回空数组
            return new ArrayList<String>();
        }
        return findChangedIds(currentContactIdVersion, latestContactIdVersion, allPhonesMap);
    }

    /**
     * 保存匹配失败的联系人
     *
     * @param matchFailContactArray 匹配失败的联系人
     */
    public static void saveFailedContacts(List<Contact> matchFailContactArray) {
        if (matchFailContactArray == null) {
            return;
        }
        PrefsStore mapStore = new PrefsStore();
        // Stored as a count plus one key per index, phoneDigest0 through phoneDigest(n-1); an
        // empty list stores a count of 0. Keys beyond the new count stay in place, but
        // loadFailedContacts reads only up to the count.
        mapStore.putInt2("matchFailNumber", matchFailContactArray.size());
        for (int i = 0; i < matchFailContactArray.size(); i++) {
            mapStore.putString2("phoneDigest" + i, matchFailContactArray.get(i).phoneDigest_);
        }
    }

    /**
     *
     * @return MATCH_CONTACT_TASK
     */
    public static MatchContactTask getContactStore() {
        return MATCH_CONTACT_TASK;
    }

    /**
     * 保存联系人缓存信息（排除未通过的联系人）（根据list保存不需要排除的）
     *
     * @param contactArray 未通过的联系人
     */
    public static void saveCacheExcluding(List<String> contactArray) {
        // Reloads the stored cache and rewrites it without the given ids, so those contacts have
        // no cached version and count as new on the next findChangedContacts call.
        HashMap<String, String> allContacts = loadContactCache();
        saveContactCache(allContacts, contactArray);
    }

    /**
     * 读取匹配失败的联系人
     *
     * @return matchFailContactArray
     */
    public static List<Contact> loadFailedContacts() {
        PrefsStore mapStore = new PrefsStore();
        int matchFailNumber = mapStore.getInt("matchFailNumber", 0);
        List<Contact> matchFailContactArray = new ArrayList<Contact>();
        for (int i = 0; i < matchFailNumber; i++) {
            // A missing key yields an empty digest rather than skipping the index.
            String phoneDigest = mapStore.getString("phoneDigest" + i, "");
            Contact contact = new Contact();
            contact.phoneDigest_ = phoneDigest;
            matchFailContactArray.add(contact);
        }
        return matchFailContactArray;
    }

    /**
     * 清空通讯录用户的email数据
     */
    public static void clearPhoneBookUsers() {
        List<User> users = UserManager2.getInstance().getFriendList();
        HwsnsLogger.info(TAG, "PhoneBook Users: " + users.size());
        if (users.isEmpty()) {
            return;
        }
        Iterator<User> it = users.iterator();
        User currentUser;
        List<User> currentUsers = new ArrayList<User>();
        HwsnsLogger.info(TAG, "removeContactDB");
        // Each friend's email is cleared, and the friend is removed from the list returned by
        // getFriendList while it is walked. The collected users are then saved together.
        while (it.hasNext()) {
            currentUser = it.next();
            currentUser.setEmail("");
            currentUsers.add(currentUser);
            it.remove();
        }
        UserManager2.getInstance().saveUsers(new ArrayList<>(currentUsers));
    }

    /**
     * 同步本地删除的联系人数据
     */
    private static void syncDeletedUsers() {
        // 获取本地联系人原始信息
        SystemContactDBHelper helper = new SystemContactDBHelper(AppContext2.getAppContext());
        HashMap<String, ContactEntry> allPhonesMap = helper.getAllPhones();
        allPhonesMap = helper.addEmails(allPhonesMap);
        // The signed numbers and emails of every local contact form the set that friends'
        // getCity() values are checked against.
        Set<String> subcribeNumberArray = new HashSet<>(allPhonesMap.size());
        // 签名本地联系人原数据手机号和邮箱
        for (ContactEntry item : allPhonesMap.values()) {
            for (String digest : item.getDigests()) {
                addNormalized(subcribeNumberArray, digest);
            }
            for (String mail : item.getIds()) {
                addNormalized(subcribeNumberArray, mail);
            }
        }
        // An empty set returns before any deletion, so an address book with no readable numbers or
        // emails removes nobody.
        if (subcribeNumberArray.isEmpty()) {
            return;
        }
        // 把本地不存在的用户id加入待删除列表
        List<User> allUsers = UserManager2.getInstance().getFriendList();
        List<String> usersToDelete = new ArrayList<>();
        for (User user : allUsers) {
            String city = user.getCity();
            // Only phone-book friends with a non-empty getCity() and a follow flag of 0 are
            // candidates; every other friend is kept.
            if (TextUtils.isEmpty(city) || user.getFollowFlag() != 0 || user.getChannel() != User.Channel.PHONE_BOOK.ordinal()) {
                continue;
            }
            if (!subcribeNumberArray.contains(city)) {
                usersToDelete.add(String.valueOf(user.getUserId()));
            }
        }
        // 删除
        boolean result = UserManager2.getInstance().deleteUsers(usersToDelete);
        HwsnsLogger.info(TAG, "removeUserDeleted size=" + usersToDelete.size() + "result:" + result);
    }
}

/*
 * Turns server data (matched phone contacts, friend lists, user notifications and remote user
 * lists) into User rows and writes them through a content provider in batches. Each save path
 * first splits its input into users already known and new ones. Known users come from
 * UserManager2's in-memory map or from a caller-supplied list, keyed by user id. It then fills
 * fields on each user and hands both lists to batchInsertOrUpdateUsers, which queues one insert
 * per new user and one update per known user and applies them in a single UserBatchHandler call.
 * Success means the provider returned exactly one result per operation; contact-name updates,
 * nickname deletes and block-list changes are batched the same way.
 */
package com.huawei.sns.logic.user.helper;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.LongSparseArray2;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ServerKitProvider;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.logic.contact.ContactEntry;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.os.usermanager.getfriendlist.UserFriendInfo;
import com.huawei.sns.server.contact.MatchContactsResponse;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class UserBatchDBHelper {
    private static final String TAG = "UserBatchDBHelper";

    /**
     * Taken from the context in the constructor and passed to the handler.
     */
    private ContentResolver contentResolver = null;

    /**
     * Builds every ContentProviderOperation and applies the batches; no method here writes to the
     * resolver directly.
     */
    private UserBatchHandler dbOperator = null;

    /**
     * UserBatchDBHelper constructor
     *
     * @param context context
     */
    public UserBatchDBHelper(Context context) {
        contentResolver = context.getContentResolver();
        // Must follow the resolver assignment, since the handler is built around that resolver.
        dbOperator = new UserBatchHandler(contentResolver);
    }

    /**
     * Returns false for null or empty input, unlike batchDeleteContact, which treats an empty list
     * as success. Each user gives one phone update operation, so 3 users mean 3 operations, and
     * success needs exactly 3 results.
     */
    public boolean batchUpdateContactNames(List<User> updateUsers) {
        if (updateUsers == null || updateUsers.size() == 0) {
            // contact names batch update nothing
            HwsnsLogger.debug(TAG, "size =0, batchUpdateUserContactName is fail.");
            return false;
        }

        boolean result = false;

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        for (User user : updateUsers) {
            operations.add(dbOperator.createUpdatePhoneOperation(user));
        }

        ContentProviderResult[] results = dbOperator.applyOperations(operations);

        // A null array and an array shorter or longer than the operation list both count as
        // failure.
        if (results != null && results.length == operations.size()) {
            HwsnsLogger.debug(TAG,
                    "batchInsertOrUpdateUser success. result length is" + results.length);
            result = true;
        } else {
            HwsnsLogger.debug(TAG, "batchInsertOrUpdateUser is null");
            result = false;
        }
        return result;
    }

    /**
     * Nothing to delete counts as success. The handler turns the whole name list into operations,
     * so the result check compares against the number of operations it built, not the number of
     * names.
     */
    public boolean batchDeleteContact(List<String> deleteNickNames) {
        if (deleteNickNames == null || deleteNickNames.size() == 0) {
            return true;
        }

        ArrayList<ContentProviderOperation> operations = dbOperator.createDeleteFriendOperation(deleteNickNames, 0);

        ContentProviderResult[] result = dbOperator.applyOperations(operations);

        if (result != null && result.length == operations.size()) {
            HwsnsLogger.info(TAG, "batchDeleteContact success. result length is" + result.length);
            return true;
        } else {
            HwsnsLogger.info(TAG, "batchDeleteContact is null");
            return false;
        }
    }

    /**
     * Batch insert or update users by contact info.
     *
     * @param contactInfoList     contactInfoList
     * @param phoneNumberMap      phoneNumberMap
     * @param phoneNumberMapExtra phoneNumberMapExtra
     * @param userContactMap      userContactMap
     * @return boolean
     */
    public boolean saveMatchedContacts(List<MatchContactsResponse.ContactInfo> contactInfoList,
                                       HashMap<String, String> phoneNumberMap,
                                       HashMap<String, List<String>> phoneNumberMapExtra,
                                       HashMap<String, ContactEntry> userContactMap) {

        // matchUserList collects copies of users already stored, which become updates; userList
        // collects unknown users, which become inserts.
        List<User> matchUserList = new ArrayList<>();
        List<User> userList = new ArrayList<>();

        // One snapshot keyed by user id serves both the split and the later dedupe, so both steps
        // see the same stored state.
        LongSparseArray2<User> users = UserManager2.getInstance().getAllUsers();

        splitContactInfoList(users, contactInfoList, matchUserList, userList);

        if (!matchUserList.isEmpty()) {
            // Phone data is applied before dedupeUsers because the dedupe decision reads each
            // user's mobile. The contact fill comes after it, so it runs only on the surviving
            // entry per id.
            applyMatchedContactInfo(matchUserList, phoneNumberMap, phoneNumberMapExtra);
            matchUserList = dedupeUsers(matchUserList, users);
            UserContactFiller.applyContactsToUsers(matchUserList, userContactMap);
        }
        if (!userList.isEmpty()) {
            applyMatchedContactInfo(userList, phoneNumberMap, phoneNumberMapExtra);
            userList = dedupeUsers(userList, users);
            UserContactFiller.applyContactsToUsers(userList, userContactMap);
        }

        // Returns false when both lists end up empty, for example when every contact lacked a
        // phone digest while stored users existed.
        return batchInsertOrUpdateUsers(userList, matchUserList);
    }


    /**
     * batch insert or update user
     *
     * @param users       users
     * @param uidInfoList uidInfoList
     * @return ret
     */
    public boolean saveFriendInfos(List<User> users, List<UserFriendInfo> uidInfoList) {
        // A null list returns false without touching the database. An empty list also ends as
        // false, because batchInsertOrUpdateUsers finds no users.
        if (null != uidInfoList) {
            List<User> updateUserList = new ArrayList<>();
            List<User> addUserList = new ArrayList<>();

            // Lookups use the caller's users list, not UserManager2. Matching User objects from
            // that list are changed in place and queued for update.
            splitFriendInfoList(users, addUserList, updateUserList, uidInfoList);

            return batchInsertOrUpdateUsers(addUserList, updateUserList);
        }

        return false;
    }


    /**
     * Batch insert or update user with user notifies.
     *
     * @param response response
     * @return boolean
     */
    public boolean saveNotifies(List<UserNotify> response) {
        // A null or empty response leaves both lists empty, so the method returns false.
        List<User> insertUsers = new ArrayList<User>();
        List<User> updateUsers = new ArrayList<User>();

        splitNotifyList(insertUsers, updateUsers, response);

        return batchInsertOrUpdateUsers(insertUsers, updateUsers);
    }


    /**
     * Either list may be null. Inserts are queued before updates, so with 2 inserts and 1 update
     * the batch holds 3 operations and success needs 3 results.
     */
    public boolean batchInsertOrUpdateUsers(List<User> insertUsers, List<User> updateUsers) {
        if (!hasAnyUser(insertUsers, updateUsers)) {
            HwsnsLogger.debug(TAG, "size =0, batchInsertOrUpdateUser is fail.");
            return false;
        }

        boolean result = false;
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        if (insertUsers != null && insertUsers.size() > 0) {
            for (User user : insertUsers) {
                operations.add(dbOperator.createInsertUserOperation(user));
            }
        }
        if (updateUsers != null && updateUsers.size() > 0) {
            for (User user : updateUsers) {
                operations.add(dbOperator.createUpdateOperation(user));
            }
        }

        ContentProviderResult[] results = dbOperator.applyOperations(operations);

        if (results != null && results.length == operations.size()) {
            HwsnsLogger.debug(TAG,
                    "batchInsertOrUpdateUser success. result length is" + results.length);
            result = true;
        } else {
            HwsnsLogger.debug(TAG, "batchInsertOrUpdateUser is null");
            result = false;
        }

        return result;
    }

    /**
     * Returns true when the handler builds no operations, since nothing needs writing. A null
     * result array returns false, and so does a result count that differs from the operation
     * count.
     */
    public boolean batchUpdateBlockList(List<Long> blockList, List<Long> unblockList) {
        ArrayList<ContentProviderOperation> operations = dbOperator.createBlackListOperations(blockList, unblockList);
        if (operations.isEmpty()) {
            HwsnsLogger.info(TAG, "batchUpdateBlockList, no data need to bu update.");
            return true;
        }

        ContentProviderResult[] results = dbOperator.applyOperations(operations);
        if (results != null) {
            HwsnsLogger.info(TAG, "batchUpdateBlockList success. result length=" + results.length);
            return results.length == operations.size();
        }
        HwsnsLogger.warn(TAG, "batchUpdateBlockList result is null.");
        return false;
    }

    /**
     * Build the map by the user list
     *
     * @param listUser list of user
     * @return map created
     */
    public LongSparseArray2<User> buildUserMap(List<User> listUser) {
        // Each user is stored under its user id. A null or empty list gives an empty map rather
        // than null, so callers can look up ids without a null check.
        LongSparseArray2<User> map = new LongSparseArray2<User>();

        if (listUser != null && listUser.size() > 0) {
            for (User user : listUser) {
                map.put(user.getUserId(), user);
            }
        }
        return map;
    }

    /**
     * Returns true and overwrites all six compared fields on dbUser when any of them differs. Null
     * avatar and phone are first turned into "". For example, a stored phone of null against a
     * response phone of null compares null with "", so it counts as changed and stores "".
     */
    private boolean copyChangedFields(User dbUser, User response) {
        boolean changed = false;
        String userNickName = response.getNickName();
        // The sort key is rebuilt from the response's remark name, or its nickname when the remark
        // is empty, so it is compared in the same form it is stored.
        String sortKey = toSortKey(response.getRemarkName(), userNickName);
        String avatar = response.getAvatarUrl() == null ? "" : response.getAvatarUrl();
        String phone = response.getPhone() == null ? "" : response.getPhone();
        int rank = response.getRelation();
        int memLev = response.getMemberLevel();

        if (TextUtils.equals(dbUser.getNickName(), userNickName)
                && TextUtils.equals(dbUser.getSortPinyin(), sortKey)
                && TextUtils.equals(dbUser.getAvatarUrl(), avatar)
                && TextUtils.equals(dbUser.getPhone(), phone)
                && dbUser.getMemberLevel() == memLev
                && dbUser.getRelation() == rank) {
            changed = false;
        } else {
            dbUser.setNickName(userNickName);
            dbUser.setSortPinyin(sortKey);
            dbUser.setAvatarUrl(avatar);
            dbUser.setPhone(phone);
            dbUser.setRelation(rank);
            dbUser.setMemberLevel(memLev);
            changed = true;
        }
        return changed;
    }

    /**
     * For every friend info, either the matching User from users is queued for update or a new
     * User with that friend id is queued for insert. Both then receive the same profile fill and
     * stick time.
     */
    private void splitFriendInfoList(List<User> users, List<User> addList, List<User> updateList, List<UserFriendInfo> uidInfoList) {
        LongSparseArray2<User> userMap = buildUserMap(users);
        for (UserFriendInfo uid : uidInfoList) {
            User queryElement = userMap.get(uid.getFrdUID());
            User dbUser;
            // user exists in database, update it
            if (null != queryElement) {
                dbUser = queryElement;
                updateList.add(dbUser);
            } else {
                // new user, insert into database
                dbUser = new User();
                dbUser.setUserId(uid.getFrdUID());
                addList.add(dbUser);
            }

            updateUserFromFriend(dbUser, uid);
            // Empty or "0" stick times are stored as "0", and any other value is converted by
            // TimeUtils.parseDefaultTime. The converted value is written back into the caller's
            // UserFriendInfo before being copied to the user's extra info.
            if (TextUtils.isEmpty(uid.getStickTime()) || "0".equals(uid.getStickTime())) {
                uid.setStickTime("0");
            } else {
                uid.setStickTime(TimeUtils.parseDefaultTime(uid.getStickTime()));
            }

            dbUser.setExtraInfo(uid.getStickTime());
        }
    }

    private boolean hasAnyUser(List<User> insertUsers, List<User> updateUsers) {
        // A null list counts as empty, so this is true only when at least one list has an element.
        boolean hasUser = (insertUsers != null && insertUsers.size() != 0) || (updateUsers != null && updateUsers.size() != 0);
        if (!hasUser) {
            HwsnsLogger.debug(TAG, "size =0, batchInsertOrUpdateUser is fail.");
        }
        return hasUser;
    }

    /**
     * Users are changed in place; the returned list is the same object the caller passed in. The
     * city field, lowercased with Locale.US, is the lookup key, so case differences do not cause
     * misses. Whenever a key is in phoneNumberMap, phoneNumberMapExtra must hold a non-empty list
     * under the same key, because element 0 becomes the remark.
     */
    private List<User> applyMatchedContactInfo(List<User> userList, HashMap<String, String> phoneNumberMap, HashMap<String, List<String>> phoneNumberMapExtra) {
        for (User user : userList) {
            if (TextUtils.isEmpty(user.getCity())) {
                continue;
            }
            String phoneKey = user.getCity().toLowerCase(Locale.US);
            if (phoneNumberMap.containsKey(phoneKey)) {
                String localPhoneNumber = phoneNumberMap.get(phoneKey);
                user.setRemark(phoneNumberMapExtra.get(phoneKey).get(0));
                if (!TextUtils.isEmpty(localPhoneNumber)) {
                    // Email addresses are kept as they are. Other numbers lose spaces and dashes,
                    // so "12 34-56" becomes "123456".
                    localPhoneNumber = StringUtil2.isEmail(localPhoneNumber)
                            ? localPhoneNumber : localPhoneNumber.replaceAll(" ", "").replaceAll("-", "");
                    user.setMobile(localPhoneNumber);
                }
            }
        }
        return userList;
    }

    /**
     * The follow flag is set to 1 only for NOT_NEED_VERIFY or AGREE; other add states leave the
     * User's default. The birthday is derived from the display name only when that name is
     * non-empty.
     */
    private User userFromNotify(UserNotify userinfo) {
        User user = new User();
        user.setUserId(userinfo.getUserId());
        user.setAvatarUrl(userinfo.getImageUrl());
        user.setPhone(userinfo.getPhoneNumber());
        user.setNickName(userinfo.getNickName());
        if (!TextUtils.isEmpty(userinfo.getDisplayName())) {
            user.setEmail(userinfo.getDisplayName());
            user.setBirthday(ServerKitProvider.getInstance().format(user.getEmail()));
        }
        user.setMobile(userinfo.getPhoneNumber());
        user.setCity(userinfo.getCity());
        if (userinfo.getAddState() == UserNotify.UserNotifyType.NOT_NEED_VERIFY
                || userinfo.getAddState() == UserNotify.UserNotifyType.AGREE) {
            user.setFollowFlag(1);
        }
        user.parseNameParts();
        user.setSiteAndNationCode(userinfo.getSiteId(), userinfo.getNationCode());
        user.setQrCode(userinfo.getDateTime());
        return user;
    }

    /**
     * Returns null for an empty list; the only caller invokes it only for a non-empty response.
     */
    private List<User> convertNotifies(List<UserNotify> response) {
        List<User> users = null;
        if (response.size() > 0) {
            users = new ArrayList<User>();
            for (UserNotify userinfo : response) {
                User user = userFromNotify(userinfo);
                users.add(user);
            }
        }
        return users;
    }

    /**
     * When the store holds no users, every notify becomes an insert without per-id lookups.
     * Otherwise a known user gets the notify merged in by the handler and is queued for update,
     * and an unknown one is built fresh and queued for insert.
     */
    private void splitNotifyList(List<User> insertUsers, List<User> updateUsers, List<UserNotify> response) {
        LongSparseArray2<User> users = UserManager2.getInstance().getAllUsers();
        if (response != null && response.size() > 0) {
            if (users.size() == 0) {
                List<User> userList = convertNotifies(response);
                insertUsers.addAll(userList);
            } else {
                for (UserNotify userInfo : response) {
                    User user = users.get(userInfo.getUserId());
                    if (null != user) {
                        dbOperator.mergeNotifyIntoUser(user, userInfo);
                        updateUsers.add(user);
                    } else {
                        user = userFromNotify(userInfo);
                        insertUsers.add(user);
                    }
                }
            }
        }
    }

    /**
     * A non-empty remark name takes precedence over the nickname. With an empty remark and
     * nickname "Ann", the result is format("Ann").
     */
    private String toSortKey(String remarkName, String userNickName) {
        if (TextUtils.isEmpty(remarkName)) {
            remarkName = userNickName;
        }
        return ServerKitProvider.getInstance().format(remarkName);
    }

    /**
     * State 1 only clears the follow flag and skips every profile field. Other states copy the
     * profile, and state 0 also sets the follow flag to 1. Rank, id number, relation, site and
     * nation code and the name parts are applied for every state.
     */
    private void updateUserFromFriend(User dbUser, UserFriendInfo userinfo) {
        if (userinfo.getState() == 1) {
            dbUser.setFollowFlag(0);
        } else {
            if (!TextUtils.isEmpty(userinfo.getNickName())) {
                dbUser.setNickName(userinfo.getNickName());
            }
            dbUser.setSortPinyin(toSortKey(userinfo.getRemarkName(), userinfo.getNickName()));
            // isFollowed is read before the follow flag is set below, so it reflects the state
            // before this call. The stored remark survives only for a user who is not followed,
            // when the incoming remark is empty and the stored remark is not.
            if (dbUser.isFollowed() || !TextUtils.isEmpty(userinfo.getRemarkName())
                    || TextUtils.isEmpty(dbUser.getRemarkName())) {
                dbUser.setRemarkName(userinfo.getRemarkName());
            }
            dbUser.setAvatarUrl(userinfo.getImageURL());
            dbUser.setPhone(userinfo.getImageURLDownload());
            if (!TextUtils.isEmpty(userinfo.getContactName())) {
                dbUser.setEmail(userinfo.getContactName());
                dbUser.setBirthday(ServerKitProvider.getInstance().format(dbUser.getEmail()));
            }

            if (!TextUtils.isEmpty(userinfo.getPhoneNumber())) {
                // An incoming email never replaces a stored non-email mobile; any incoming phone
                // number, or any value when the stored mobile is empty or an email, is taken.
                // dedupeUsers applies the same preference.
                if (!StringUtil2.isEmail(userinfo.getPhoneNumber())
                        || TextUtils.isEmpty(dbUser.getMobile())
                        || StringUtil2.isEmail(dbUser.getMobile())) {
                    dbUser.setMobile(userinfo.getPhoneNumber());
                }
            }
            // Lowercased with Locale.US in the same way applyMatchedContactInfo lowercases its
            // lookup key; a null digest becomes "".
            dbUser.setCity(userinfo.getPhoneDigest() == null ? "" : userinfo.getPhoneDigest().toLowerCase(Locale.US));
            if (userinfo.getState() == 0) {
                dbUser.setFollowFlag(1);
            }
            dbUser.setNameType(userinfo.getUserType());
            dbUser.setQrCode(String.valueOf(System.currentTimeMillis()));

            Origin friendOrigin = userinfo.getFrdOrigin();
            if (friendOrigin != null) {
                dbUser.setNameSource(friendOrigin.getType());
                dbUser.setExtra(friendOrigin.getDesc());
            }
        }
        dbUser.setRank(userinfo.getRelation());
        dbUser.setIdNumber(userinfo.getSetFlags());
        dbUser.setRelation(userinfo.getState());
        dbUser.setSiteAndNationCode(userinfo.getSiteID(), userinfo.getNationCode());
        dbUser.parseNameParts();
    }

    /**
     * Works on a copy, so the User held in the shared user map is not modified by contact
     * matching. The stored nickname is kept when the matched nickname is empty.
     */
    private User updateUserFromContact(User dbUser, MatchContactsResponse.ContactInfo matchContact) {
        User contactUser = dbUser.copy();
        if (!TextUtils.isEmpty(matchContact.getNickName())) {
            contactUser.setNickName(matchContact.getNickName());
        }
        contactUser.setGender(matchContact.getNeedVerify());
        contactUser.setCity(matchContact.getPhoneDigest());
        contactUser.parseNameParts();
        contactUser.setChannel(User.Channel.PHONE_BOOK.ordinal());
        return contactUser;
    }

    private void splitContactInfoList(LongSparseArray2<User> users, List<MatchContactsResponse.ContactInfo> contactInfoList, List<User> matchUserList, List<User> userList) {
        if (contactInfoList == null || contactInfoList.isEmpty()) {
            return;
        }
        HwsnsLogger.info(TAG, "splitContactInfoList contactInfoList.size() is " + contactInfoList.size());
        // With no stored users, every contact is converted, including those without a phone
        // digest, which get an empty city. Otherwise, contacts lacking a digest are skipped before
        // the id lookup.
        if (users.isEmpty()) {
            List<User> userListConvert = convertContacts(contactInfoList);
            userList.addAll(userListConvert);
        } else {
            for (MatchContactsResponse.ContactInfo matchContact : contactInfoList) {
                if (TextUtils.isEmpty(matchContact.getPhoneDigest())) {
                    HwsnsLogger.info(TAG, "splitContactInfoList, phoneDigest null");
                    continue;
                }
                User dbUser = users.get(matchContact.getUserID());
                if (dbUser != null) {
                    User contactUser = updateUserFromContact(dbUser, matchContact);
                    matchUserList.add(contactUser);
                } else {
                    User user = userFromContact(matchContact);
                    userList.add(user);
                }
            }
        }
    }

    private List<User> convertContacts(List<MatchContactsResponse.ContactInfo> contactInfoList) {
        List<User> userList = new ArrayList<>();
        for (MatchContactsResponse.ContactInfo matchContact : contactInfoList) {
            User user = userFromContact(matchContact);
            userList.add(user);
        }
        return userList;
    }

    /**
     * Always builds a not-followed user on the phone-book channel. The nation code comes from the
     * current region, and the site id comes from the account info's status.
     */
    private User userFromContact(MatchContactsResponse.ContactInfo matchContact) {
        User user = new User();
        user.setCity(TextUtils.isEmpty(matchContact.getPhoneDigest()) ? "" : matchContact.getPhoneDigest().toLowerCase(Locale.US));
        user.setUserId(matchContact.getUserID());
        user.setAvatarUrl(matchContact.getImageURL());
        user.setPhone(matchContact.getImageURLDownload());
        user.setNickName(matchContact.getNickName());
        user.setGender(matchContact.getNeedVerify());
        user.setChannel(User.Channel.PHONE_BOOK.ordinal());
        user.setEmail(matchContact.getContactName());
        user.setMobile(matchContact.getPhoneNumber());
        user.setBirthday(matchContact.getContactSortPinYin());
        user.setFollowFlag(0);
        user.setQrCode(String.valueOf(System.currentTimeMillis()));
        user.setRemark(matchContact.getRawContactId());
        user.parseNameParts();
        user.setNationCode(RegionUtils.getCountryCode());
        user.setSiteId(AccountManager.getInstance().getAccountInfo().getStatus());
        return user;
    }

    // keeps one entry per user id, skipping entries rejected against the stored user's mobile
    private List<User> dedupeUsers(List<User> retList, LongSparseArray2<User> users) {
        List<User> list = new ArrayList<User>();
        // A clone is used so that entries accepted earlier in this list count as stored for later
        // ones without changing the caller's map. For two entries with id 7, mobile "123" first
        // and an email second, the email entry is dropped. In the reverse order, both are accepted
        // and the later one replaces the earlier in filterMap.
        LongSparseArray2<User> checkMap = users.clone();
        LongSparseArray2<User> filterMap = new LongSparseArray2<User>();
        for (User u : retList) {
            User dbUser = checkMap.get(u.getUserId());
            if (dbUser != null) {
                if (StringUtil2.isEmail(u.getMobile()) && !TextUtils.isEmpty(dbUser.getMobile()) && !StringUtil2.isEmail(dbUser.getMobile())) {
                    continue;
                }
            }
            filterMap.put(u.getUserId(), u);
            checkMap.put(u.getUserId(), u);
        }
        for (int i = 0; i < filterMap.size(); i++) {
            list.add(filterMap.valueAt(i));
        }
        return list;
    }

    /**
     * Users found in dbMap are changed in place and queued for update only when copyChangedFields
     * reports a change. Users missing from dbMap get a sort key computed and are queued for
     * insert.
     */
    public boolean updateExistingUsers(LongSparseArray2<User> dbMap, List<User> remoteUserList) {
        List<User> matchUserList = new ArrayList<>();
        List<User> userList = new ArrayList<>();

        for (User user : remoteUserList) {
            User queryElement = dbMap.get(user.getUserId());
            User dbUser;
            // user exists in database, update it
            if (queryElement != null) {
                dbUser = queryElement;
                // A stored user who is not followed and is not the signed-in account is refreshed
                // from the remote data. The continue stops the name type check below from running
                // a second copy.
                if (dbUser.getFollowFlag() == 0 && AccountManager.getInstance().getUserId() != dbUser.getUserId()) {
                    if (copyChangedFields(dbUser, user)) {
                        matchUserList.add(dbUser);
                    }
                    continue;
                }
                // The && short-circuits, so for followed users (or the account itself) fields are
                // copied only when the name type is 28; any other such user is left untouched.
                if (dbUser.getNameType() == 28
                        && copyChangedFields(dbUser, user)) {
                    matchUserList.add(dbUser);
                }
            } else {
                user.setSortPinyin(toSortKey(user.getRemarkName(), user.getNickName()));
                userList.add(user);
            }
        }

        return batchInsertOrUpdateUsers(userList, matchUserList);
    }
}

/*
 * Matches device contacts against the server on a background task. After the login callback
 * succeeds, matchAllContacts loads the device contacts and the cached id-to-version map, works out
 * which ids changed and turns their numbers into digests. matchContactBatches then sends these in
 * batches of 20, saving matched users and updating the cache after each batch. A complete round
 * then uploads every digest in batches of 100 when the region is China. The digest and contact
 * maps are shared between these steps and emptied by clear(), which takes the same lock as the
 * per-batch save; results reach callers as a Handler message from startMatch or through the list
 * filled by the blocking syncMatchContacts.
 */
package com.huawei.sns.logic.contact;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.PhoneNumberNormalizer;
import com.huawei.appgallery.quicknotekit.PinyinUtils;
import com.huawei.appgallery.quicknotekit.PrefsStore;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ServerKitProvider;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.logic.chat.manager.ContactNotifier;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.contact.MatchContactsRequest;
import com.huawei.sns.server.contact.MatchContactsResponse;
import com.huawei.sns.util.TimeUtils;
import com.huawei.sns.util.UserUtils;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Matches device contacts against the server by phone-number digest. State is kept on the instance
 * between steps, so one instance should run only one match at a time; startMatch and
 * syncMatchContacts both refuse work while matchFuture runs.
 */
public final class MatchContactTask {
    /**
     * Contacts from the system database, keyed by the same contact id as systemContactMap. It is
     * null until matchAllContacts loads it, and again after clear().
     */
    private HashMap<String, ContactEntry> contactMap;
    /**
     * A future that exists and is not done blocks a new match and is what cancelMatch cancels.
     */
    private TaskFuture<Boolean> matchFuture;
    /**
     * Contact id to version for contacts already sent. It is loaded from the saved cache, grows
     * with each batch and is saved after each successful batch.
     */
    private Map<String, String> matchedContactMap;
    /**
     * Contact id to version as currently in the system database. It is used to judge the cache and
     * to supply versions when caching.
     */
    private Map<String, String> systemContactMap;

    /**
     * Digest to the phone number it was made from. As a LinkedHashMap, its iteration follows the
     * order in which cacheDigestMapping added numbers.
     */
    private final HashMap<String, String> phoneDigestToKey = new LinkedHashMap<>();
    /**
     * Digest to every contact id that has a number with that digest.
     */
    private final HashMap<String, List<String>> digestToIds = new HashMap<>();
    /**
     * Passed to ContactManager.groupIdsByNumber. filterUnmatched never reports a digest held here
     * as failed.
     */
    private final Set<String> ignoredDigests = new HashSet<>();
    /**
     * Digests of previously failed contacts, rebuilt by collectNewUsers. Each batch run starts its
     * nonFriends list from these.
     */
    private final List<MatchContactsRequest.Contact> matchRequestContacts = new ArrayList<>();

    /**
     * startMatch replaces this on every call, even when it then returns because a match is
     * running.
     */
    private Handler handler;

    MatchContactTask() {
    }

    /**
     * Sends contacts in batches of 20, so 45 contacts make (45 + 19) / 20 = 3 requests of 20, 20
     * and 5, reusing one request object. Returns 1 when cancelled, the parseMatchResponse code of
     * the first batch that fails, or 0 when every batch ran. Batches saved before a failure stay
     * saved.
     */
    private int matchContactBatches(Cancellable cancellable,
                                    List<MatchContactsRequest.Contact> contacts,
                                    ArrayList<User> addSNSFriendList,
                                    boolean async) {
        MatchContactsRequest request = new MatchContactsRequest();
        // Grows with each batch's unmatched contacts, and the whole list is saved again after
        // every batch.
        List<MatchContactsRequest.Contact> nonFriends = new ArrayList<>(matchRequestContacts);
        final int batchSize = 20;
        final int requestNbr = (contacts.size() + batchSize - 1) / batchSize;

        for (int index = 0; index < requestNbr; index++) {
            // Cancellation is checked between batches and again before a response is processed.
            if (cancellable.isCancelled()) {
                HwsnsLogger.warn("MatchContactTask", "matchContact task cancel.");
                return 1;
            }

            HwsnsLogger.info("MatchContactTask", "start matchContact index:" + index);
            List<MatchContactsRequest.Contact> sliced = ContactMatchHelper.sliceContacts(batchSize, contacts, index, requestNbr);
            request.contactList_ = sliced;

            ResponseBean responseBean = SNSAgent.runSNSRequestSimple(request);
            List<MatchContactsResponse.ContactInfo> matched = new ArrayList<>();
            List<MatchContactsResponse.ContactInfo> all = new ArrayList<>();

            int result = ContactMatchHelper.parseMatchResponse(responseBean, matched, all);
            HwsnsLogger.info("MatchContactTask", "match size=" + matched.size() + " all match size=" + all.size());

            if (result != 0) {
                HwsnsLogger.info("MatchContactTask", "matchContact result=" + result);
                return result;
            }

            boolean saveOk;
            synchronized (this) {
                // Checked again under the lock because clear() takes the same lock and empties the
                // maps this block reads.
                if (cancellable.isCancelled()) {
                    HwsnsLogger.warn("MatchContactTask", "matchContact task cancel.");
                    return 1;
                }

                List<MatchContactsRequest.Contact> unmatched = new ArrayList<>();
                // The comparison is against all matches, minors included, so only digests the
                // server did not return at all count as unmatched.
                filterUnmatched(all, sliced, unmatched);
                if (addSNSFriendList != null) {
                    addMatchedUsers(unmatched, addSNSFriendList);
                    nonFriends.addAll(unmatched);
                    ContactManager.saveFailedContacts(nonFriends);
                }
                // Every contact of the batch, matched or not, gets its system version cached
                // below.
                List<MatchContactsRequest.Contact> batchCopy = new ArrayList<>(sliced);

                ContactManager.removeDeletedAccounts(matched);
                saveOk = UserManager2.getInstance().matchContacts(
                        matched, phoneDigestToKey, digestToIds, contactMap);

                if (saveOk) {
                    cacheMatchedContacts(batchCopy);
                    ContactManager.saveContactCache(matchedContactMap, null);
                    UserPreferences.getInstance().putLong("lastMatchContactTime", System.currentTimeMillis());
                } else {
                    HwsnsLogger.warn("MatchContactTask", "batchInsertOrUpdateContact not success.");
                }
            }
            // Outside the lock: the friend-list sync may wait on the network, and clear() runs on
            // the UI thread.
            if (saveOk) {
                ContactMatchHelper.refreshFriendLists();
            }

            // Set after every parsed batch, even when the save failed. needsMatching reads it on
            // the next run.
            UserPreferences.getInstance().putBoolean("isMatchedContact", true);
            if (index != requestNbr - 1) {
                notifyContactsChanged(addSNSFriendList);
            }

            HwsnsLogger.info("MatchContactTask", "end matchContact index:" + index);
        }

        // async is matchAllContacts' isCompleteMatch, so the full digest upload runs only after
        // every batch of such a round succeeded.
        if (async) {
            matchContactsAsync(contacts);
        }

        return 0;
    }

    /**
     * Builds a User from a phone number and its entry. The name feeds the email, sort pinyin,
     * birthday and the three pinyin fields taken from array indices 0 to 2. sendFlag is 1, or 2
     * with the number parsed as the user id when UserUtils reports it numeric.
     */
    private User buildUser(String phoneNumber, ContactEntry entry) {
        User user = new User();
        user.setAccount(phoneNumber);
        user.setEmail(entry.getName());
        user.setSortPinyin(ServerKitProvider.getInstance().format(entry.getName()));
        user.setBirthday(ServerKitProvider.getInstance().format(entry.getName()));

        String[] pinyin = PinyinUtils.toPinyinArrays("", "", entry.getName());
        user.setPinyinNick(pinyin[0]);
        user.setSpellNick(pinyin[1]);
        user.setSortKey(pinyin[2]);
        user.setMobile(phoneNumber);
        user.setSendFlag(1);

        if (UserUtils.isNumeric(phoneNumber)) {
            user.setUserId(Long.parseLong(phoneNumber));
            user.setSendFlag(2);
        }

        return user;
    }

    /**
     * Returns 1 if cancelled on entry, 0 when nothing needs sending, and otherwise
     * matchContactBatches' result. Both callers run it only after the login callback succeeds.
     */
    private Integer matchAllContacts(Cancellable cancellable, ArrayList<User> addSNSFriendList) {
        if (cancellable.isCancelled()) {
            HwsnsLogger.warn("MatchContactTask", "matchContactEntity task cancel.");
            return 1;
        }

        boolean isForceEnableSingleMatch;
        long lastMatched;
        Context appContext = AppContext2.getAppContext();
        matchedContactMap = ContactManager.loadContactCache();
        systemContactMap = SystemContactDBHelper.getIdAndVersionMap();

        List<String> changedIds = ContactManager.findChangedContacts(matchedContactMap, systemContactMap, contactMap);
        SystemContactDBHelper db = new SystemContactDBHelper(appContext);
        contactMap = db.getAllPhones();
        db.addEmails(contactMap);
        // Ids missing from the freshly loaded contactMap are dropped from the change list.
        removeUnknownIds(changedIds);

        HwsnsLogger.info("MatchContactTask", "matchContactEntity, needMatchIdList size=" + changedIds.size());
        lastMatched = UserPreferences.getInstance().getLong("lastMatchContactTime", 0);
        isForceEnableSingleMatch = UserPreferences.getInstance().getBoolean("isMatchedContact", false);
        // Computed before a new round may clear the cache below.
        boolean isCompleteMatch = needsMatching(changedIds, lastMatched, isForceEnableSingleMatch);

        // A full round starts when nothing changed but the last match is over a day old, or when
        // the cache lists more ids than the system has; every system id is then queued. For
        // example, a cache of 120 ids against 100 system contacts restarts from scratch.
        if ((changedIds.isEmpty() && !TimeUtils.isWithinOneDay(lastMatched))
                || matchedContactMap.size() > systemContactMap.size()) {
            HwsnsLogger.info("MatchContactTask", "matchContactEntity, start a new match round.");
            matchedContactMap.clear();
            PrefsStore store = new PrefsStore();
            store.putInt2("matchFailNumber", 0);
            changedIds.addAll(systemContactMap.keySet());
        }

        if (changedIds.isEmpty()) {
            UserPreferences.getInstance().putBoolean("isMatchedContact", true);
            collectNewUsers(addSNSFriendList, null);
            return 0;
        }

        HashMap<String, List<String>> diff = ContactManager.groupIdsByNumber(contactMap, changedIds, ignoredDigests);
        if (diff.isEmpty()) {
            UserPreferences.getInstance().putBoolean("isMatchedContact", true);
            collectNewUsers(addSNSFriendList, null);
            return 0;
        }

        cacheDigestMapping(diff);
        List<MatchContactsRequest.Contact> contacts = ContactManager.toContacts(phoneDigestToKey);
        // Collected before the batches run, with the contacts about to be sent excluded, so no
        // digest is both retried as failed and sent now.
        collectNewUsers(addSNSFriendList, contacts);

        if (!contacts.isEmpty()) {
            notifyContactsChanged(addSNSFriendList);
        }

        int code = matchContactBatches(cancellable, contacts, addSNSFriendList, isCompleteMatch);

        HwsnsLogger.info("MatchContactTask", "upload size=" + contacts.size());
        return code;
    }

    /**
     * Sends the friend list plus any pending new users to ContactNotifier. Nothing is sent when
     * both are empty.
     */
    private void notifyContactsChanged(ArrayList<User> addSNSFriendList) {
        ArrayList<User> friendList = UserManager2.getInstance().getFriendList();
        if (addSNSFriendList != null) {
            friendList.addAll(addSNSFriendList);
        }

        if (friendList.isEmpty()) {
            return;
        }

        ContactNotifier.getInstance().notifyContactData(friendList, false, false);
    }

    /**
     * Caches by contact id, not by digest, so one digest shared by ids 7 and 9 adds two entries.
     * Ids missing from systemContactMap are skipped.
     */
    private void cacheMatchedContacts(List<MatchContactsRequest.Contact> matched) {
        for (MatchContactsRequest.Contact contact : matched) {
            List<String> ids = digestToIds.get(contact.phoneDigest_);
            if (ids == null || ids.size() == 0) {
                continue;
            }

            for (String id : ids) {
                String version = systemContactMap.get(id);
                if (version == null) {
                    continue;
                }

                matchedContactMap.put(id, version);
            }
        }

        HwsnsLogger.info("MatchContactTask", "cacheMatchedContacts, newSize=" + matchedContactMap.size());
    }

    /**
     * The batches of 100 share one transaction id. With 250 contacts, current_ is 0, 100 and 200
     * and total_ is 250, while number_ stays 100 even for the last batch of 50. A network error
     * stops the remaining batches. A non-zero result code is only logged, using the same 4, 5 or 3
     * mapping as parseMatchResponse, and the loop goes on.
     */
    private void uploadDigests(List<MatchContactsRequest.Contact> contacts, MatchContactsRequest request) {
        String region = RegionUtils.getCountryCode();
        boolean isChinaCountry = RegionUtils.isChinaCountry(region);

        if (!isChinaCountry) {
            return;
        }
        final int batchSize = 100;
        final int requestNbr = (contacts.size() + batchSize - 1) / batchSize;
        String transID = UUID.randomUUID().toString();

        for (int index = 0; index < requestNbr; index++) {
            List<MatchContactsRequest.Contact> sliced = ContactMatchHelper.sliceContacts(batchSize, contacts, index, requestNbr);

            request.setUserID(AccountManager.getInstance().getUserId());
            request.transID_ = transID;
            request.current_ = index * batchSize;
            request.number_ = batchSize;
            request.total_ = contacts.size();
            request.contactList_ = sliced;

            ResponseBean responseBean = SNSAgent.runSNSRequestSimple(request);

            HwsnsLogger.info("MatchContactTask", "match all and upload");
            if (responseBean.responseCode != 0) {
                HwsnsLogger.error("MatchContactTask", "matchContact uploadDigest response.responseCode = " + responseBean.responseCode + ", Task execute network error");
                return;
            }

            String msg;
            if (responseBean.resultCode_ != 0) {
                int flag;
                if (responseBean.resultCode_ == 1016) {
                    flag = 4;
                } else if (responseBean.resultCode_ == 1025) {
                    flag = 5;
                } else flag = 3;

                msg = "UploadDigest response result code = " + responseBean.resultCode_ + ",And returnResult = " + flag;
            } else msg = "uploaded " + contacts.size();

            HwsnsLogger.info("MatchContactTask", msg);
        }
    }

    /**
     * Refills both lists with contacts whose digest is in the saved failed list and not among
     * matchedContacts. Both lists are cleared first, so they stay empty when there are no failed
     * contacts or the maps are not loaded yet.
     */
    private void collectNewUsers(List<User> addSNSFriendList, List<MatchContactsRequest.Contact> matchedContacts) {
        if (addSNSFriendList == null) {
            return;
        }

        addSNSFriendList.clear();
        matchRequestContacts.clear();

        List<MatchContactsRequest.Contact> failedContacts = ContactManager.loadFailedContacts();

        if (failedContacts.isEmpty() || contactMap == null || systemContactMap == null) {
            return;
        }

        for (Map.Entry<String, ContactEntry> entry : contactMap.entrySet()) {
            String key = entry.getKey();

            if (!systemContactMap.containsKey(key)) {
                continue;
            }

            ContactEntry contactEntry = entry.getValue();
            // An entry's digests and ids are both signed as phone numbers and checked the same
            // way.
            List<String> values = new ArrayList<>(contactEntry.getDigests());
            values.addAll(contactEntry.getIds());

            for (String value : values) {
                String phoneDigest = PhoneNumberNormalizer.signPhoneNumber(value);

                if (containsDigest(phoneDigest, matchedContacts)) {
                    continue;
                }

                if (!containsDigest(phoneDigest, failedContacts)) {
                    continue;
                }

                MatchContactsRequest.Contact contact = new MatchContactsRequest.Contact();

                contact.phoneDigest_ = phoneDigest;
                matchRequestContacts.add(contact);
                addSNSFriendList.add(buildUser(value, contactEntry));
                failedContacts.remove(contact);
            }
        }
    }

    /**
     * Requests a, b and c against replies for b put a and c in failedList, unless they are
     * ignored. A null request digest never matches.
     */
    private void filterUnmatched(List<MatchContactsResponse.ContactInfo> allMatched,
                                 List<MatchContactsRequest.Contact> requestList,
                                 List<MatchContactsRequest.Contact> failedList) {
        boolean isMatched;
        for (MatchContactsRequest.Contact contact : requestList) {
            isMatched = false;
            for (MatchContactsResponse.ContactInfo info : allMatched) {
                String requestDigest = contact.phoneDigest_;
                String matchDigest = info.getPhoneDigest();

                if (requestDigest != null && requestDigest.equals(matchDigest)) {
                    isMatched = true;
                    break;
                }
            }

            if (!isMatched && !ignoredDigests.contains(contact.phoneDigest_)) {
                failedList.add(contact);
            }
        }
    }

    /**
     * A null or empty map leaves the old content in place. When two numbers give the same digest,
     * the first number stays as the phone, and the second's ids are appended to the first list,
     * which is the input map's own list.
     */
    private void cacheDigestMapping(Map<String, List<String>> map) {
        if (map == null || map.isEmpty()) {
            return;
        }

        phoneDigestToKey.clear();
        digestToIds.clear();
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            String phone = entry.getKey();
            List<String> ids = entry.getValue();
            String digest = PhoneNumberNormalizer.signPhoneNumber(phone);

            if (digestToIds.containsKey(digest) && digestToIds.get(digest) != null) {
                digestToIds.get(digest).addAll(ids);
            } else {
                phoneDigestToKey.put(digest, phone);
                digestToIds.put(digest, ids);
            }
        }
    }

    /**
     * A null or empty list gives false. digest must be non-null, since equals is called on it.
     */
    private boolean containsDigest(String digest, List<MatchContactsRequest.Contact> contactList) {
        if (contactList == null || contactList.isEmpty()) {
            return false;
        }

        for (int index = 0; index < contactList.size(); index++) {
            if (digest.equals(contactList.get(index).phoneDigest_)) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when no match has been recorded, or when the last match is over a day old and the cache
     * or the change list is empty. With a recorded match, a non-empty cache and some changed ids,
     * the result is false whatever the time.
     */
    private boolean needsMatching(List<String> needMatchIdList, long oldTime, boolean isEnableMatch) {
        return !isEnableMatch || (matchedContactMap.isEmpty() && !TimeUtils.isWithinOneDay(oldTime))
                || (needMatchIdList.isEmpty() && !TimeUtils.isWithinOneDay(oldTime));
    }

    private void removeUnknownIds(List<String> ids) {
        Iterator<String> iterator = ids.iterator();
        String id;
        while (iterator.hasNext()) {
            id = iterator.next();

            if (contactMap.containsKey(id)) {
                continue;
            }

            iterator.remove();
        }
    }

    /**
     * Uses the first contact id recorded for each unmatched digest and the phone number stored for
     * it. Digests with no mapping, or whose first id is not in contactMap, are skipped.
     */
    private void addMatchedUsers(List<MatchContactsRequest.Contact> unmatched, List<User> addSNSFriendList) {
        Set<String> digests = phoneDigestToKey.keySet();

        for (MatchContactsRequest.Contact contact : unmatched) {
            if (!digestToIds.containsKey(contact.phoneDigest_)) {
                continue;
            }

            String id = digestToIds.get(contact.phoneDigest_).get(0);
            if (!contactMap.containsKey(id)) {
                continue;
            }

            ContactEntry entry = contactMap.get(id);
            if (!digests.contains(contact.phoneDigest_)) {
                continue;
            }

            String phone = phoneDigestToKey.get(contact.phoneDigest_);
            addSNSFriendList.add(buildUser(phone, entry));
        }
    }

    /**
     * The future is not kept, so neither cancelMatch nor clear() stops this upload.
     */
    private void matchContactsAsync(List<MatchContactsRequest.Contact> totalList) {
        TaskExecutor2.getInstance().submit(cancellable -> {
            uploadDigests(totalList, new MatchContactsRequest());
            return true;
        });
    }

    /**
     * Drops the contacts and digests loaded so far, cancelling a pending match first so that it
     * does not run on the emptied state. The next match loads everything again.
     */
    public void clear() {
        synchronized (this) {
            cancelMatch();
            contactMap = null;
            matchedContactMap = null;
            systemContactMap = null;
            phoneDigestToKey.clear();
            digestToIds.clear();
            ignoredDigests.clear();
            matchRequestContacts.clear();
        }
    }

    public void cancelMatch() {
        if (matchFuture != null && !matchFuture.isDone()) {
            matchFuture.cancel();
        }
    }

    /**
     * The handler gets what 2 with the status code under keyContactMatchResult. When the login
     * call fails, it gets what 19 with the two codes as arg1 and arg2. No new-user list is passed,
     * so failed contacts are not collected.
     */
    public void startMatch(Handler theHandler) {
        handler = theHandler;

        if (matchFuture != null && !matchFuture.isDone()) {
            return;
        }

        ServerCallbackDispatcher.logoutServer(new LoginCallback() {
            @Override
            public void onSuccess() {
                matchFuture = TaskExecutor2.getInstance().submit(cancellable -> {
                    int result = matchAllContacts(cancellable, null);
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = 2;

                        Bundle data = new Bundle();
                        data.putInt("keyContactMatchResult", result);
                        message.setData(data);

                        handler.sendMessage(message);
                    }

                    return true;
                });
            }

            @Override
            public void onError(int responseCode, int rtnCode) {
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(19, responseCode, rtnCode));
                }
            }
        });
    }

    /**
     * With the force flag set, this only rebuilds matchedList from maps already loaded, with no
     * network call. Otherwise the caller blocks until the match ends, login fails or 30 seconds
     * pass. A timeout or interrupt only logs, and the match keeps running and may still fill the
     * list later.
     */
    public void syncMatchContacts(ArrayList<User> matchedList, boolean isForceEnableSingleMatch) {
        if (isForceEnableSingleMatch) {
            collectNewUsers(matchedList, null);
            return;
        }

        if (matchFuture != null && !matchFuture.isDone()) {
            HwsnsLogger.info("MatchContactTask", "syncMatchContact skipped, a match is running.");
            return;
        }

        final CountDownLatch latch = new CountDownLatch(1);
        ServerCallbackDispatcher.logoutServer(new LoginCallback() {
            @Override
            public void onSuccess() {
                matchFuture = TaskExecutor2.getInstance().submit(cancellable -> {
                    matchAllContacts(cancellable, matchedList);
                    latch.countDown();
                    return true;
                });
            }

            @Override
            public void onError(int responseCode, int rtnCode) {
                HwsnsLogger.info("MatchContactTask", "LoginSns error. responseCode = " + responseCode + " rtnCode = " + rtnCode);
                latch.countDown();
            }
        });

        try {
            if (!latch.await(30, TimeUnit.SECONDS)) {
                HwsnsLogger.info("MatchContactTask", "syncMatchContact await return false.");
            }
        } catch (InterruptedException e) {
            HwsnsLogger.info("MatchContactTask", "syncMatchContact meet InterruptedException.");
        }
    }
}

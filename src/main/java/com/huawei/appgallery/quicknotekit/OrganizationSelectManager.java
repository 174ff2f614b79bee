/*
 * Keeps an organization contact picker and an address selector activity showing the same
 * selection. Picks made in the picker are stored in mSelectedUsers and posted to the activity's
 * handler as messages. Adds, removes and member changes reported through the selection listener
 * push the activity's selected ids back into the picker. A static user cache, filled by cacheUsers
 * and emptied by clearCache, is shared by all instances and answers getUser when an id is not in
 * the instance map. setupPicker seeds the picker and installs its callbacks; without it, picker
 * picks are never recorded.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.educenter.organization.api.ui.ContactorPicker;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.selector.SelectionNotifier;
import com.huawei.sns.util.CollectionUtils;
import com.huawei.sns.util.OrganizationUtils;
import com.huawei.sns.welink.selector.ui.AddressSelectorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OrganizationSelectManager implements SelectionNotifier.SelectionListener {
    /**
     * Static, so it outlives any one manager and is shared by all of them.
     */
    private static Map<Long, User> sSelectedUsersCache = new HashMap<>();
    /**
     * Keyed by user id, so selecting the same user twice keeps one entry, holding the later User.
     */
    private ConcurrentHashMap<Long, User> mSelectedUsers = new ConcurrentHashMap<>();
    private ContactorPicker mOrgSelector;
    private AddressSelectorActivity mSelectorActivity;

    public OrganizationSelectManager(FragmentWrapper contactor, AddressSelectorActivity act) {
        if (contactor != null) {
            // Without a wrapper mOrgSelector stays null, and each picker-facing method then logs
            // and returns early.
            this.mOrgSelector = contactor.getFragment(ContactorPicker.class);
        }
        this.mSelectorActivity = act;
    }

    private void sendSelectMessage(long userId, boolean isSelect) {
        if (this.mSelectorActivity == null || this.mSelectorActivity.getHandler() == null) {
            HwsnsLogger.error("OrganizationSelectManager", "Send select msg error, Because the selector activity is null:" + (this.mSelectorActivity == null));
            return;
        }
        Handler uiHandler = this.mSelectorActivity.getHandler();
        // The bundle carries the user id, the new state and this manager's hash code under
        // "eventFrom".
        Message msg = uiHandler.obtainMessage(327685);
        Bundle bundle = new Bundle();
        bundle.putLong("UserId", userId);
        bundle.putBoolean("isSelect", isSelect);
        bundle.putInt("eventFrom", hashCode());
        msg.setData(bundle);
        uiHandler.sendMessage(msg);
    }

    /**
     * Updates the map and posts one message for each non-null member, so a list of three members
     * sends three messages.
     */
    private void applySelection(List<ContactItem> memberList, boolean isSelecting) {
        for (ContactItem oneMember : memberList) {
            if (oneMember != null) {
                long userId = oneMember.getMemberUserId();
                if (isSelecting) {
                    // Selecting stores a User converted from the contact; deselecting removes by
                    // id and does nothing if the id was never stored.
                    this.mSelectedUsers.put(Long.valueOf(userId), OrganizationUtils.toUser(oneMember));
                } else {
                    this.mSelectedUsers.remove(Long.valueOf(userId));
                }
                sendSelectMessage(userId, isSelecting);
            }
        }
    }

    /**
     * Rebuilds the picker selection from the activity's current users and then applies the one
     * change. Example: with 5 and 7 selected in the activity, onItemRemoved(7) sends [5].
     */
    private void updateSelectedContactors(boolean selected, long userId) {
        if (this.mOrgSelector == null || this.mSelectorActivity == null) {
            HwsnsLogger.info("OrganizationSelectManager", "The selectManger is null.");
            return;
        }
        List<Long> selectedContactor = new ArrayList<>();
        List<User> memberList = this.mSelectorActivity.getSelectedUsers();
        if (!CollectionUtils.isCollectionEmpty(memberList)) {
            for (User user : memberList) {
                if (user != null) {
                    selectedContactor.add(Long.valueOf(user.getUserId()));
                }
            }
        }
        if (selected) {
            if (!selectedContactor.contains(Long.valueOf(userId))) {
                selectedContactor.add(Long.valueOf(userId));
            }
        } else {
            // Boxing selects List.remove(Object), so this removes the id value, not an index, and
            // only its first occurrence.
            selectedContactor.remove(Long.valueOf(userId));
        }
        this.mOrgSelector.setSelectedContactors(selectedContactor);
    }

    /**
     * Stores a search-bean conversion of each contact by id; a later entry for the same id
     * overwrites the earlier one.
     */
    public static void cacheUsers(List<ContactItem> users) {
        if (!CollectionUtils.isCollectionEmpty(users)) {
            for (ContactItem oneContactor : users) {
                if (oneContactor != null) {
                    sSelectedUsersCache.put(Long.valueOf(oneContactor.getMemberUserId()), OrganizationUtils.toSearchBean(oneContactor));
                }
            }
        }
    }

    /**
     * An instance method, yet it empties the static cache for every manager.
     */
    public void clearCache() {
        if (sSelectedUsersCache != null) {
            sSelectedUsersCache.clear();
        }
    }

    @Override
    public void onItemAdded(long userId) {
        updateSelectedContactors(true, userId);
    }

    @Override
    public void onMembersChanged(boolean isDone, ArrayList<GroupMember> arrayList) {
        syncSelectedToPicker();
    }

    /**
     * Returns a new list each call; its order follows the map's iteration, not the order of
     * selection.
     */
    public ArrayList<User> getSelectedUserList() {
        ArrayList<User> userList = new ArrayList<>();
        if (this.mSelectedUsers == null) {
            return userList;
        }
        for (User user : this.mSelectedUsers.values()) {
            if (user != null) {
                userList.add(user);
            }
        }
        return userList;
    }

    @Override
    public void onItemRemoved(long userId) {
        updateSelectedContactors(false, userId);
    }

    public User getUser(long userId) {
        User user;
        // Only organization accounts resolve users; for others this returns null even for a
        // selected id.
        if (!UserSession.getInstance().isAccountOrg()) {
            return null;
        }
        User user2 = this.mSelectedUsers.get(Long.valueOf(userId));
        // The instance's own selection takes priority over the shared cache.
        if (user2 == null) {
            user = sSelectedUsersCache.get(Long.valueOf(userId));
        } else {
            user = user2;
        }
        return user;
    }

    public void setupPicker() {
        if (this.mOrgSelector == null) {
            HwsnsLogger.info("OrganizationSelectManager", "parser num error,NumberFormatException");
            return;
        }
        // The callbacks are set last, so on first setup anything the picker does during the two
        // calls above does not reach applySelection.
        syncSelectedToPicker();
        List<Long> preSelections = buildPreSelected();
        this.mOrgSelector.setPreSelectedContactors(preSelections);
        this.mOrgSelector.setOnSelectedListener(selectedMembers -> {
            HwsnsLogger.info("OrganizationSelectManager", "seletc user");
            applySelection(selectedMembers, true);
        });
        this.mOrgSelector.setOnDeselectedListener(deselectedMembers -> {
            HwsnsLogger.info("OrganizationSelectManager", "cancel select user");
            applySelection(deselectedMembers, false);
        });
    }

    // The current user comes first, followed by the ids the selector was opened with.
    private List<Long> buildPreSelected() {
        // When the activity or its ignore list is missing, null goes straight to
        // setPreSelectedContactors.
        if (this.mSelectorActivity == null) {
            HwsnsLogger.info("OrganizationSelectManager", "The selectManger is null.");
            return null;
        }
        long[] initSelected = this.mSelectorActivity.getIgnoreList();
        if (initSelected == null) {
            return null;
        }
        List<Long> preSelected = new ArrayList<>();
        try {
            // If the session id cannot be parsed, the list holds the ignore list alone. Duplicates
            // are not removed, so the current user can appear twice.
            preSelected.add(Long.valueOf(UserSession.getInstance().getUserId()));
        } catch (NumberFormatException e) {
            HwsnsLogger.error("OrganizationSelectManager", "Parse userid exception");
        }
        for (long oneUserId : initSelected) {
            preSelected.add(Long.valueOf(oneUserId));
        }
        return preSelected;
    }

    /**
     * Replaces the picker selection with the activity's selected user ids. When the activity has
     * none, an empty list is sent, which clears the picker.
     */
    private void syncSelectedToPicker() {
        if (this.mOrgSelector == null || this.mSelectorActivity == null) {
            HwsnsLogger.info("OrganizationSelectManager", "The selectManger is null.");
            return;
        }
        List<Long> selectedContactor = new ArrayList<>();
        List<User> memberList = this.mSelectorActivity.getSelectedUsers();
        if (CollectionUtils.isCollectionEmpty(memberList)) {
            this.mOrgSelector.setSelectedContactors(selectedContactor);
            return;
        }
        for (User user : memberList) {
            if (user != null) {
                selectedContactor.add(Long.valueOf(user.getUserId()));
            }
        }
        this.mOrgSelector.setSelectedContactors(selectedContactor);
    }
}

/*
 * Runs a contact search over friends, group members and organization members for a selector
 * screen, and shows the merged, de-duplicated results as a checkable list. Each search runs as a
 * background job that replies to SearchResultHandler, which passes each message code to a method
 * that stores one source list and rebuilds the merged list. Group-member search needs the group
 * list first: requestSearch loads it, the 528 reply stores groupList, and one
 * GroupMemberSearchTask then runs per group. Checkbox toggles update the adapter and are forwarded
 * to the host activity's handler, while selection changes made elsewhere arrive through
 * onItemAdded, onItemRemoved and onMembersChanged. The host must be an AddressSelectorActivity,
 * because several methods cast getActivity() to it.
 */
package com.huawei.sns.ui.selector;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.SnsIds;
import com.huawei.appgallery.quicknotekit.SnsLayouts;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.appgallery.quicknotekit.UserNodeFactory;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.group.GroupMemberSearchTask;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.search.OrganizationSearchJob;
import com.huawei.sns.ui.search.SearchFriendJob;
import com.huawei.sns.util.CollectionUtils;
import com.huawei.sns.welink.selector.ui.AddressSelectorActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class AddressSearchSelectFragment extends BaseSelectFragment {

    protected ListView listView;

    protected SelectorAdapter adapter2;

    /**
     * Merged list handed to the adapter, so it is cleared and refilled in place on every refresh
     * rather than replaced.
     */
    ArrayList<SNSSearchBean> allResults = new ArrayList<>();

    ArrayList<SNSSearchBean> friendResults = new ArrayList<>();

    /**
     * Unlike the friend and organization lists, which each reply replaces, this one grows with
     * every group-member reply and is cleared before a new search.
     */
    ArrayList<SNSSearchBean> groupResults = new ArrayList<>();

    ArrayList<SNSSearchBean> orgResults = new ArrayList<>();

    private LinearLayout emptyLayout;

    private Handler activityHandler;

    private ArrayList<User> selectedUsers = new ArrayList<>();

    /**
     * Passed to every submitSearch call and never changed here, so searches run with false.
     */
    private boolean exactMatch = false;

    private Handler handler = new SearchResultHandler(this);

    /**
     * Read only when an adapter is built, so setSelectable must run before initViews or
     * setInitialSavedState to have any effect.
     */
    private boolean multiSelect = false;

    /**
     * Holds the fragment weakly so pending replies do not keep it alive, and drops a message once
     * the fragment is collected or its activity is gone or finishing.
     */
    private static class SearchResultHandler extends Handler {
        private WeakReference<AddressSearchSelectFragment> fragmentRef;

        public SearchResultHandler(AddressSearchSelectFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddressSearchSelectFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            HwsnsLogger.info("AddressSearchSelectFragment", " msg.what =" + msg.what);
            // Unknown codes fall through to default and are ignored.
            switch (msg.what) {
                case 4:
                    fragment.handleFriendResult(msg);
                    break;

                case 528:
                    fragment.handleGroupListResult(msg);
                    break;

                case 3:
                    fragment.handleGroupMemberResult(msg);
                    break;

                case 5:
                    fragment.handleOrgResult(msg);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Throttled through isClickAllowed, so a second tap within 200 ms does not toggle the row
     * back.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isClickAllowed()) {
                onResultItemClicked(activityHandler, view, position);
            }
        }
    };

    // Builds the selection change message (what 327685) carrying the user id and the new state.
    private Message createSelectMessage(User user, boolean isSelect) {
        Bundle bundle = new Bundle();
        // The message is taken from this fragment's handler, but Handler.sendMessage sets the
        // target to the handler it is sent through, so the activity handler receives it.
        Message message = handler.obtainMessage(327685);
        bundle.putLong("UserId", user.getUserId());
        bundle.putBoolean("isSelect", isSelect);
        message.setData(bundle);
        return message;
    }

    /**
     * Flips the row's checkbox through the view holder stored as the row tag, and skips rows with
     * no holder or a disabled checkbox; for a checked row it sets the box to false, marks the user
     * unselected in the adapter and sends isSelect=false.
     */
    protected void onResultItemClicked(Handler target, View view, int position) {
        SelectorAdapter.ViewHolder holder = (SelectorAdapter.ViewHolder) view.getTag();
        if (holder != null) {
            CheckBox checkBox = holder.checkBox;
            if (checkBox.isEnabled()) {
                boolean checked = checkBox.isChecked();
                checkBox.setChecked(!checked);
                User item = adapter2.getItem(position);
                if (item != null) {
                    adapter2.setSelected(item.getUserId(), !checked);
                    adapter2.notifyDataSetChanged();
                    target.sendMessage(createSelectMessage(item, !checked));
                }
            }
        }
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(SnsLayouts.sns_fragment_search,
            container, false);
        listView = (ListView) rootView.findViewById(SnsIds.sns_fast_search_list);
        adapter2 = new FriendSelectAdapter(getContext(), multiSelect, false);
        // Users on the activity's ignore list are passed to the adapter before it is attached.
        adapter2.setIgnoreList(((AddressSelectorActivity) getActivity()).getIgnoreList());
        listView.setAdapter(adapter2);

        emptyLayout = (LinearLayout) rootView.findViewById(SnsIds.no_data_layout);
        // Kept hidden until a refresh finds no results.
        emptyLayout.setVisibility(View.GONE);

        listView.setOnItemClickListener(itemClickListener);

        // Pre-checks users the activity already holds as selected, and returns early when there
        // are none, so no redundant redraw happens.
        selectedUsers.addAll(((AddressSelectorActivity) getActivity()).getSelectedUsers());
        if (selectedUsers.size() == 0) {
            return;
        }
        for (User user : selectedUsers) {
            adapter2.setSelected(user.getUserId(), true);
        }
        adapter2.notifyDataSetChanged();
    }

    protected void showSearchResults(ArrayList<SNSSearchBean> result) {
        setListVisible(true);
        adapter2.setSearchData(result);
    }

    @Override
    protected FunctionViewHolderFactory createViewHolderFactory() {
        return new UserNodeFactory();
    }

    @Override
    protected FunctionDataProvider createDataProvider() {
        // No data provider; the list is fed by search results through adapter2 instead.
        return null;
    }

    @Override
    public void onItemAdded(long memberId) {
        // Skips the change while adapter2 has not been created yet.
        if (adapter2 == null) {
            return;
        }
        adapter2.setSelected(memberId, true);
        adapter2.notifyDataSetChanged();
    }

    @Override
    public void onMembersChanged(boolean selected, ArrayList<GroupMember> members) {
        // Applies the same selected state to every member, then redraws once; a null or empty list
        // changes nothing.
        if (members == null || members.size() == 0) {
            return;
        }
        if (adapter2 == null) {
            return;
        }
        for (GroupMember member : members) {
            adapter2.setSelected(member.getUserId(), selected);
        }
        adapter2.notifyDataSetChanged();
    }

    @Override
    public void onItemRemoved(long memberId) {
        if (adapter2 == null) {
            return;
        }
        adapter2.setSelected(memberId, false);
        adapter2.notifyDataSetChanged();
    }

    @Override
    public void onSoftInputChanged(int oldHeight, int newHeight) {
        super.onSoftInputChanged(oldHeight, newHeight);
        HwsnsLogger.info("AddressSearchSelectFragment", "onSoftInputChanged");
    }

    public void onSearchTypeChanged(int searchType, String searchKey) {
        selectedUsers.clear();
        // Worked cases for the default branch: type 101 gives 101 & 100 = 100, so both the
        // organization and the SearchFriendJob searches run, while type 3 gives 3 & 100 = 0, so
        // only searchGroups runs.
        switch (searchType) {
            case 10:
                searchGroups(searchKey);
                break;
            case 1:
                groupResults.clear();
                searchGroupMembers(searchKey);
                break;
            case 100:
                searchOrgMembers(searchKey);
                break;
            default:
                // Type 0 or any type with the organization bit also searches the organization.
                if (searchType == 0 || (searchType & 100) == 100) {
                    searchOrgMembers(searchKey);
                }
                searchGroups(searchKey);
                break;
        }
    }

    public void searchGroups(String searchKey) {
        groupResults.clear();
        // Despite the method name, this submits a SearchFriendJob, which replies to handler.
        new SearchFriendJob(handler, searchKey).submitSearch(exactMatch);
    }

    public void searchAll() {
        // A null key loads the group list with no search key attached.
        requestSearch(null);
    }

    public void searchGroupMembers(final String searchKey) {
        if (groupList == null) {
            // Group list not loaded yet: reload it and search again once it arrives.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestSearch(searchKey);
                }
            }, 200);
        } else {
            for (Group group : groupList) {
                // Each group gets its own task, and each reply is appended to groupResults
                // separately.
                new GroupMemberSearchTask(handler).search(searchKey, group.getGroupId());
            }
        }
    }

    private void handleOrgResult(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle != null) {
            // Replaces the previous organization results, then drops blocked users and the card
            // user before merging; a message without a bundle changes nothing.
            orgResults = new SafeBundle(bundle).getParcelableArrayList("keySearchOrgList");
            applyResultsToSelector(orgResults);
            refreshResultList();
        }
    }

    private void handleGroupMemberResult(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle != null) {
            ArrayList<SNSSearchBean> searchBeanList = new SafeBundle(bundle).getParcelableArrayList(
                "keySearchGroupMemberMatchList");
            // Appended without the block-list and card-user filtering that friend and organization
            // results get.
            groupResults.addAll(searchBeanList);
            refreshResultList();
        }
    }

    private void handleFriendResult(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle != null) {
            friendResults = new SafeBundle(bundle).getParcelableArrayList("keySearchFriendList");
            applyResultsToSelector(friendResults);
            refreshResultList();
        }
    }

    /**
     * Removes blocked users and the activity's vCard user from the list in place.
     */
    private <T extends User> void applyResultsToSelector(ArrayList<T> allResult) {
        GroupUserUtils.removeBlockListUsers(allResult);
        GroupUserUtils.removeCardUser(((AddressSelectorActivity) getActivity()).getVCardUserId(),
            allResult);
    }

    /**
     * Null until the first group-list reply, and searchGroupMembers uses null to decide whether to
     * reload it.
     */
    private ArrayList<Group> groupList;

    public void requestSearch(String searchKey) {
        // The loader runs on TaskDispatcher, and its callback posts code 528 back to handler,
        // carrying the search key that handleGroupListResult reads.
        TaskDispatcher.getInstance().execute(GroupUserUtils.createGroupLoader(),
            GroupUserUtils.createGroupListCallback(528, searchKey, handler));
    }

    private void handleGroupListResult(Message msg) {
        if (groupList == null) {
            // Set before the bundle check, so a reply without data still leaves an empty list, and
            // later member searches loop over nothing instead of reloading.
            groupList = new ArrayList<>();
        }
        Bundle bundle = msg.getData();
        if (bundle == null) {
            return;
        }
        SafeBundle safeBundle = new SafeBundle(bundle);
        groupList = safeBundle.getParcelableArrayList("bundleKeyGroupList");
        searchGroupMembers(safeBundle.getString("bundleKeyGroupSearchKey"));
    }

    /**
     * Keeps the first entry per user id and drops the signed-in user; because friends are merged
     * first, then group members, then organization members, the friend entry wins, so [friend 7,
     * group 7, org 9] becomes [friend 7, org 9].
     */
    private synchronized void removeDuplicateResults() {
        Iterator<SNSSearchBean> iterator = allResults.iterator();
        LongSparseArray<SNSSearchBean> existRecord = new LongSparseArray<>();
        while (iterator.hasNext()) {
            SNSSearchBean bean = iterator.next();
            if (AccountManager.getInstance().getUserId() == bean.getUserId()
                || existRecord.get(bean.getUserId()) != null) {
                iterator.remove();
                continue;
            }
            existRecord.append(bean.getUserId(), bean);
        }
    }

    private void refreshResultList() {
        HwsnsLogger.info("AddressSearchSelectFragment",
            " searchFriendList: " + friendResults.size() + " searchGroupList: " + groupResults.size()
                + " searchOrganizationList: " + orgResults.size());
        // The merge order below sets which source wins in removeDuplicateResults.
        allResults.clear();
        if (!CollectionUtils.isCollectionEmpty(friendResults)) {
            allResults.addAll(friendResults);
        }
        if (!CollectionUtils.isCollectionEmpty(groupResults)) {
            allResults.addAll(groupResults);
        }
        if (!CollectionUtils.isCollectionEmpty(orgResults)) {
            allResults.addAll(orgResults);
        }
        removeDuplicateResults();
        GroupUserUtils.removeChildUsers(allResults);
        // With no results, the empty layout replaces the list.
        if (allResults.size() > 0) {
            showSearchResults(allResults);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            setListVisible(false);
        }
        adapter2.notifyDataSetChanged();
    }

    protected void setListVisible(boolean show) {
        listView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void searchOrgMembers(String searchKey) {
        // Runs only for organization accounts; other accounts get no organization results.
        if (!UserSession.getInstance().isAccountOrg()) {
            return;
        }
        groupResults.clear();
        new OrganizationSearchJob(handler, searchKey).submitSearch(exactMatch);
    }

    @Override
    public void setSelectable(boolean selectable) {
        // Stored in multiSelect, which the adapter uses, rather than in the base class's
        // selectable field.
        this.multiSelect = selectable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Click messages from onResultItemClicked go to this activity handler.
        activityHandler = ((AddressSelectorActivity) getActivity()).getHandler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Starts the first group-list load and member search 200 ms after the view is created.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchAll();
            }
        }, 200);
        return rootView;
    }

    @Override
    public void setInitialSavedState(Fragment.SavedState mReadyNoProgress) {
        super.setInitialSavedState(mReadyNoProgress);
        // Rebuilds adapter2 with the current multiSelect mode and seeds it with the users in
        // selectedUsers.
        adapter2 = new FriendSelectAdapter(getContext(), multiSelect, false);
        adapter2.setUserList(selectedUsers);
    }
}

/*
 * Lets the user pick a group member to mention and returns the chosen name. onCreate reads the
 * group id and loads the group in an executor task. That result, each member list and each search
 * answer arrive as messages to ActivityHandler, which calls back into this activity on the main
 * thread. A loaded group is handed to the provider and triggers a member query, and loaded members
 * feed the provider unless a search is active. A tap puts the picked name under "userName" in the
 * launching intent and finishes with that intent as the result.
 */
package com.huawei.sns.ui.chat.atgroup;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberSearchTask;
import com.huawei.sns.logic.group.GroupMemberQueryTask;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.storage.db.GroupMemberColumns;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.common.FunctionAdapter;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.group.GroupNoticeObserver;
import com.huawei.sns.ui.group.node.GroupNodeFactory;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ShowGroupMemberForAtActivity extends SNSBaseActivity implements SearchView.OnCloseListener, SearchView.OnQueryTextListener, FunctionEventInterface {

    /**
     * Result code used for every tap, whether or not a name was found.
     */
    private static final int AT_ALL = 1;

    private View searchLayout;

    protected HwSearchView searchView;

    private Group group;

    private GroupNoticeObserver groupObserver;

    /**
     * Created in the constructor and bound to the constructing thread's looper. The query, search
     * and group-load tasks and the content observer all report through it.
     */
    private final Handler handler;

    protected FunctionViewHolderFactory dataNode;

    protected FunctionAdapter adapter;

    private long groupId;

    private AtGroupMemberProvider provider;

    private HwRecyclerView memberList;

    /**
     * Last member list received from a query, kept even while searching. resolveMember looks
     * search hits up in it, and a non-empty list is required before a search can start. When the
     * provider was fed this same list, the list was filtered in place and so lacks the entries
     * removeSelfAndBots drops.
     */
    private ArrayList<GroupMember> matchedMembers = null;

    /**
     * True after a non-empty submitted query. While it is set, newly loaded members are stored but
     * not shown.
     */
    private boolean isSearching = false;

    public ShowGroupMemberForAtActivity() {
        super();
        handler = new ActivityHandler(this);
    }

    private FunctionViewHolderFactory initServices() {
        dataNode = new GroupNodeFactory();
        return dataNode;
    }

    private AtGroupMemberProvider createProvider() {
        provider = new AtGroupMemberProvider(this);
        return provider;
    }

    private void reloadMembers() {
        requestGroupMemberList();
    }

    private void readGroupIdFromIntent() {
        Intent intent = getIntent();
        // Without a groupId extra no group is loaded and no members are queried, so the list stays
        // empty.
        if (intent != null) {
            Bundle bundles = intent.getExtras();
            if (bundles == null) {
                return;
            }
            boolean hasId = bundles.containsKey("groupId");
            if (hasId) {
                groupId = bundles.getLong("groupId");
                loadGroupAsync(groupId);
            }
        }
    }

    private void requestGroupMemberList() {
        // Nothing is requested until setGroup has stored the group. The answer comes back as
        // message 323, the code passed in here.
        if (group != null) {
            GroupMemberQueryTask queryTask = new GroupMemberQueryTask(handler);
            queryTask.postGroupMembers(323, group);
        }
    }

    private void initDataSources() {
        dataNode = initServices();
        provider = createProvider();
        // This first load runs with no members and no results, so it produces an empty list until
        // data arrives.
        provider.load();
        bindAdapter();
    }

    private void registerGroupObserver() {
        groupObserver = new GroupNoticeObserver(handler);
        // The observer watches the group member URI and its descendants and reports to the same
        // handler.
        getContentResolver().registerContentObserver(GroupMemberColumns.groupMemberUri, true, groupObserver);
    }

    private void bindAdapter() {
        if (provider == null || dataNode == null) {
            return;
        }
        // The adapter is created once and reused; the listener and the list binding are reapplied
        // on each call.
        if (adapter == null) {
            adapter = new FunctionAdapter(this, provider, dataNode);
        }

        adapter.setEventListener(this);
        if (memberList != null) {
            memberList.setAdapter(adapter);
        }
    }

    private void clearMatches() {
        // Restores the group layout from the last loaded members; the null search results then
        // make load choose that layout.
        provider.setGroupMembers(matchedMembers);
        provider.setSearchResults(null);
    }

    private void unregisterGroupObserver() {
        if (groupObserver != null) {
            getContentResolver().unregisterContentObserver(groupObserver);
        }
    }

    private void handleSearchResult(Message msg) {
        Bundle data = msg.getData();
        if (data != null) {
            SafeBundle bundle = new SafeBundle(data);
            ArrayList<SNSSearchBean> matches = bundle.getParcelableArrayList("keySearchGroupMemberMatchList");
            // Filtering happens here as well as in the provider, so an answer containing only
            // filtered-out entries counts as no match and shows the empty-state layout.
            provider.removeSelfAndBots(matches);
            if (matches != null && matches.size() > 0) {
                showSearchMatches(matches);
            } else {
                setListVisible(false);
            }
        }
    }

    private void showKeyboard(final View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (!imm.showSoftInput(view, 0)) {
            HwsnsLogger.debug("ShowGroupMemberForAtActivity", "Failed to show soft input method.");
        }
    }

    private void loadGroupAsync(final long groupId) {
        TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable task) {
                Group loadGroup = GroupManager.getInstance().getGroupById(groupId);
                // The loaded group, possibly null, is posted as message 328. The handler ignores a
                // null group, which leaves the picker empty.
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(328, loadGroup));
                }
                return true;
            }
        });
    }

    private void showSearchMatches(ArrayList<SNSSearchBean> matches) {
        setListVisible(true);
        provider.setSearchResults(matches);
    }

    private GroupMember resolveMember(FunctionViewHolder holder) {
        FunctionBaseCardBean targetCard = holder.getCard();
        GroupMember member = null;
        if (targetCard instanceof GroupMember) {
            member = (GroupMember) targetCard;
        } else if (targetCard instanceof SNSSearchBean) {
            SNSSearchBean searchBean = (SNSSearchBean) targetCard;
            // There is no early exit: if several members share the id, the last one wins, and with
            // no match the result stays null.
            for (GroupMember groupMember : matchedMembers) {
                if (groupMember.getUserId() == searchBean.getUserId()) {
                    member = groupMember;
                }
            }
        } else {
            HwsnsLogger.debug("sns", "do nothing.");
        }
        return member;
    }

    private void initView() {
        searchLayout = findViewById(ResourceIds27.search_layout);
        searchView = (HwSearchView) findViewById(ResourceIds27.search_view);
        searchLayout.setBackgroundColor(getResources().getColor(ColorRes3.emui_color_subbg, getTheme()));
        // The box starts expanded and not iconified, then loses focus. The focus listener
        // therefore opens the keyboard only once the user focuses the box.
        searchView.onActionViewExpanded();

        searchView.setQueryHint(getString(SnsResource.sns_local_search));
        searchView.setSubmitButtonEnabled(false);
        searchView.setOnQueryTextListener(this);
        searchView.setIconified(false);
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View searchView, boolean isFocused) {
                if (isFocused) {
                    showKeyboard(searchView.findFocus());
                }
            }
        });
        searchView.clearFocus();

        rootLayout = (LinearLayout) findViewById(ResourceIds27.no_data_layout);
        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
        }
        memberList = (HwRecyclerView) findViewById(ResourceIds27.list_groupMenber);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        memberList.setLayoutManager(layoutManager);
        // Data sources are set up last, after memberList exists, so bindAdapter can attach the
        // adapter to it.
        initDataSources();
    }

    private void searchMembers(String filter) {
        if (matchedMembers == null || matchedMembers.isEmpty()) {
            return;
        }
        GroupMemberSearchTask searchTask = new GroupMemberSearchTask(handler);
        // Groups with the special flag are searched locally only; results come back as message 3
        // for handleSearchResult.
        searchTask.setLocalOnly(group.isSpecialFlag());
        searchTask.search(filter, group.getGroupId());
    }

    private void handleQuery(String query) {
        if (query != null && !TextUtils.isEmpty(query)) {
            searchMembers(query);
            // isSearching is set even when searchMembers returned early because no members had
            // been loaded.
            isSearching = true;
        } else {
            clearMatches();
            isSearching = false;
        }
    }

    private void showInviteError(int code) {
        // Code 227 gets its own message; every other code shows a generic server-failure toast.
        if (code == 227) {
            ToastUtils2.showActivityToastRes(this, SnsResource.sns_invite_num_limite_normal);
        } else {
            ToastUtils2.showActivityToastRes(this, SnsResource.sns_server_failed);
        }
    }

    private void setListVisible(boolean isVisible) {
        if (isVisible) {
            memberList.setVisibility(View.VISIBLE);
            if (rootLayout != null) {
                rootLayout.setVisibility(View.GONE);
            }
        } else {
            memberList.setVisibility(View.GONE);
            if (rootLayout != null) {
                rootLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the group currently shown.
     *
     * @return Group
     */
    public Group applyDisplaySideMode() {
        return group;
    }

    @Override
    public void onItemEvent(View view, FunctionViewHolder holder) {
    }

    @Override
    public void onItemClick(FunctionViewHolder holder) {
        if (holder == null) {
            return;
        }
        GroupMember member = resolveMember(holder);
        FunctionBaseCardBean cardBean = holder.getCard();
        Intent intent = getIntent();
        String callName = "";
        // Name priority is encrypted info, then alias, both only for members whose level is not 1;
        // failing those, the at-all card yields the localized "at all" string. Example: a level-1
        // member with an alias skips both member branches.
        if (member != null && member.getMemberLevel() != 1 && !TextUtils.isEmpty(member.getEncryptedInfo())) {
            callName = member.getEncryptedInfo();
            intent.putExtra("userName", callName);
        } else if (member != null && member.getMemberLevel() != 1 && !TextUtils.isEmpty(member.getAlias())) {
            callName = member.getAlias();
            intent.putExtra("userName", callName);
        } else if (cardBean != null && cardBean.getEventType() == FunctionEventInterface.EventType.AT_ALL) {
            callName = getString(SnsResource.sns_at_all);
            intent.putExtra("userName", callName);
        } else {
            HwsnsLogger.info("ShowGroupMemberForAtActivity", "No Click");
        }

        // The result is set and the screen closed on every tap, including when no name was added.
        setResult(AT_ALL, intent);
        finish();
    }

    @Override
    public void onItemLongClick(FunctionViewHolder holder) {
    }

    public void onMembersLoaded(ArrayList<GroupMember> members) {
        // Members are always remembered for search lookups but are pushed to the provider only
        // when no search is showing, so a refresh does not overwrite results on screen.
        boolean searching = isSearching;
        matchedMembers = members;
        if (!searching) {
            provider.setGroupMembers(members);
        }
    }

    public void setGroup(Group gp) {
        group = gp;
        // The provider must already exist here; see the note on the order of calls in onCreate.
        provider.setCurrentGroup(applyDisplaySideMode());
    }

    // Search view query callback; an empty query resets the list
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (TextUtils.isEmpty(query)) {
            onClose();
        } else {
            handleQuery(query);
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Returning false on every keystroke means searching happens only on submit.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();

        // The title bar's cancel icon finishes the activity without setting a result.
        if (actionBar != null && VersionInfo.isHoneycomb()) {
            ActionBarUtils.setupTitleBar(
                actionBar,
                this, false,
                getString(SnsResource.sns_at_friend_in_group_chat), null,
                getDrawable(DrawableResources7.ic_cancel), null, new FinishClickListener(), null,
                getColor(ColorRes3.emui_color_subbg)
            );
        }
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_show_group_memeber_forat_activity);

        setContentInsetsListener();

        // The group load started here is answered only through the handler, after onCreate has
        // returned. By then initView has built the provider that setGroup needs.
        readGroupIdFromIntent();
        registerGroupObserver();
        initView();
    }

    @Override
    protected void onDestroy() {
        unregisterGroupObserver();
        if (searchView != null) {
            searchView.clearFocus();
        }
        super.onDestroy();
    }

    private class FinishClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    // Search view close callback
    @Override
    public boolean onClose() {
        // Closing the search clears isSearching, restores the group layout from the last members,
        // and shows the list again in case a search had hidden it.
        handleQuery(null);
        setListVisible(true);
        return true;
    }

    private static class ActivityHandler extends Handler {
        private WeakReference<ShowGroupMemberForAtActivity> activityRef;

        public ActivityHandler(ShowGroupMemberForAtActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ShowGroupMemberForAtActivity activity = activityRef.get();
            // Messages that arrive after the activity is gone or finishing are dropped. The weak
            // reference lets the activity be collected while tasks still hold the handler.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 226:
                    activity.showInviteError(msg.arg2);
                    break;
                case 145:
                    // This case re-queries the member list, which does nothing until a group is
                    // set.
                    activity.requestGroupMemberList();
                    break;
                case 323:
                    Bundle msgData = msg.getData();
                    if (msgData != null) {
                        SafeBundle bundle = new SafeBundle(msgData);
                        // A bundle without the member list is ignored, and the previously shown
                        // list stays in place.
                        ArrayList<GroupMember> groupMemberList = bundle.getParcelableArrayList("bundleKeyGroupMemberList");
                        if (groupMemberList != null) {
                            activity.onMembersLoaded(groupMemberList);
                        }
                    }
                    break;
                case 3:
                    activity.handleSearchResult(msg);
                    break;
                case 328:
                    // A null group is ignored, so no member query follows.
                    if (msg.obj != null) {
                        activity.setGroup((Group) msg.obj);
                        activity.reloadMembers();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

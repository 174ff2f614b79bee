/*
 * Shows the groups returned by GroupManager as a selectable list, where a checked group expands to
 * its members, and keeps member checkmarks in step with the hosting AddressSelectorActivity.
 * Loading runs through TaskExecutor2. The group list task, and then one member task per group,
 * each post a result Message to MemberHandler, which applies it to groupItems. groupItems is the
 * shared model, and refreshList flattens it into displayList, which SelectorAdapter2 renders, and
 * switches the empty view. Group and member clicks are reported to the activity's handler as
 * messages, while onItemAdded and onItemRemoved carry the activity's changes back in. Several
 * methods cast getActivity() to AddressSelectorActivity, so the host must be one.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.GroupMemberItem;
import com.huawei.appgallery.quicknotekit.GroupSelectItem;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.util.GlobalLayoutHelper;
import com.huawei.sns.util.CollectionUtils;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.welink.selector.ui.AddressSelectorActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MemberFragment
    extends BaseSelectFragment
{
    private static final String TAG = "MemberFragment";

    /**
     * Message code for a finished group list load, handled by handleGroupList.
     */
    private static final int GROUPS_LOADER = 110;

    /**
     * Message code for one group's finished member load, handled by handleGroupMembers.
     */
    private static final int GROUP_MEMBERS_LOADER = 120;

    private static final int SELECT_EVENT = 111;

    /**
     * Bundle keys that carry background results to the handler. The group id lets
     * handleGroupMembers match a member list to its group, since several member loads can be
     * pending at once.
     */
    protected static final String bundleKeyGroupId = "bundleKeyGroupId";

    protected static final String bundleKeyGroupList = "bundleKeyGroupList";

    protected static final String bundleKeyGroupMemberList = "bundleKeyGroupMemberList";

    /**
     * Uses the no-argument Handler constructor, so it is bound to the looper of the thread that
     * builds the fragment. It holds the fragment weakly so a queued message does not keep a
     * discarded fragment alive. Messages are dropped once the fragment is collected or its
     * activity is null or finishing.
     */
    private static class MemberHandler
        extends Handler
    {
        private WeakReference<MemberFragment> fragmentRef;

        public MemberHandler(MemberFragment fragment)
        {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            MemberFragment fragment = fragmentRef.get();
            if (fragment == null)
            {
                return;
            }

            Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing())
            {
                return;
            }

            HwsnsLogger.info(TAG, " msg.what =" + msg.what);
            switch (msg.what)
            {
                case SELECT_EVENT:
                    fragment.handleSelectEvent(msg);
                    break;

                case GROUPS_LOADER:
                    fragment.handleGroupList(msg);
                    break;

                case GROUP_MEMBERS_LOADER:
                    fragment.handleGroupMembers(msg);
                    break;

                // Code 4113 reloads the whole group list, which rebuilds groupItems and restarts
                // every member load.
                case 4113:
                    fragment.loadGroupList();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Created at field initialization so it already exists when onCreateView posts the delayed
     * first load to it.
     */
    private Handler uiHandler = new MemberHandler(this);

    private SelectorAdapter2 adapter3;

    /**
     * A raw list mixing GroupSelectItem headers and GroupMemberItem rows. This same instance is
     * given to SelectorAdapter2 in initViews, so refreshList clears and refills it in place rather
     * than replacing it.
     */
    private List displayList = new ArrayList();

    protected RecyclerView recyclerView2;

    private LinearLayout emptyLayout;

    /**
     * One entry per group with a non-null name, in loader order. refreshList, setMemberChecked,
     * handleGroupMembers and getSelectedMembers all read it.
     */
    private ArrayList<GroupSelectItem> groupItems = new ArrayList();

    private ImageView emptyIcon;

    private Handler activityHandler;

    /**
     * Passed to SelectorAdapter2 at creation and not reassigned in this class, so the adapter gets
     * false.
     */
    private boolean multiSelect = false;

    @Override
    protected FunctionViewHolderFactory createViewHolderFactory()
    {
        return null;
    }

    @Override
    protected FunctionDataProvider createDataProvider()
    {
        return null;
    }

    @Override
    public void onItemAdded(long id)
    {
        setMemberChecked(id, true);
    }

    @Override
    public void onMembersChanged(boolean isExpand, ArrayList<GroupMember> members)
    {

    }

    @Override
    public void onItemRemoved(long removeId)
    {
        setMemberChecked(removeId, false);
    }

    /**
     * Updates every copy of the member, since one user can be in several groups: id 9 in groups A
     * and B marks both items. The list is redrawn only when at least one group held the id, and it
     * is not redrawn before any groups are loaded.
     */
    private void setMemberChecked(long id, boolean checked)
    {
        if (groupItems.size() == 0)
        {
            return;
        }

        boolean isChange = false;
        for (GroupSelectItem item : this.groupItems)
        {
            GroupMemberItem find = item.findMember(id);
            if (find != null)
            {
                find.setSelected(checked);
                isChange = true;
            }
        }

        if (isChange)
        {
            refreshList();
        }
    }

    private void handleSelectEvent(Message msg)
    {
        Bundle bundle = msg.getData();
    }

    /**
     * Gathers each group's selected members in groupItems order. When none are selected, a new
     * empty list is returned before the dedup and the log line.
     */
    public ArrayList<GroupMember> getSelectedMembers()
    {
        ArrayList<GroupMember> selectedList = new ArrayList();
        for (int index = 0; index < this.groupItems.size(); index++)
        {
            GroupSelectItem item = this.groupItems.get(index);
            selectedList.addAll(item.getSelectedMembers());
        }

        if (selectedList.size() == 0)
        {
            return selectedList;
        }

        // Drop duplicates of members that are in several groups
        LongSparseArray result = new LongSparseArray();
        // Keyed by getUserId, and the first copy seen is kept. LongSparseArray orders its keys
        // ascending, so the result follows key order, not group order. For example, keys 9, 5 from
        // one group and 9, 3 from another give 3, 5, 9.
        for (GroupMember member : selectedList)
        {
            if (result.get(member.getUserId()) == null)
            {
                result.append(member.getUserId(), member);
            }
        }

        selectedList.clear();
        for (int index = 0; index < result.size(); index++)
        {
            selectedList.add((GroupMember)result.valueAt(index));
        }

        HwsnsLogger.info(TAG, "getSelectList" + selectedList.size());
        return selectedList;
    }

    /**
     * Static so the callback captures only the handler and the group id, not the fragment. A null
     * result still posts the message without data. handleGroupMembers then finds no list and
     * ignores it.
     */
    private static TaskCallback<ArrayList<GroupMember>> groupMemberCallback(final Handler handler, final long groupId)
    {
        return new TaskCallback<ArrayList<GroupMember>>() {
            @Override
            public void onResult(TaskFuture<ArrayList<GroupMember>> future)
            {
                Message msg = handler.obtainMessage();
                msg.what = GROUP_MEMBERS_LOADER;

                ArrayList<GroupMember> list = future.get();
                if (list != null)
                {
                    HwsnsLogger.info(TAG, "list: " + list.size());
                    Bundle bundle = new Bundle();
                    bundle.putLong(bundleKeyGroupId, groupId);
                    bundle.putParcelableArrayList(bundleKeyGroupMemberList, list);
                    msg.setData(bundle);
                }
                handler.sendMessage(msg);
            }
        };
    }

    /**
     * Applies one group's loaded members. An empty or missing list returns early, so the group
     * keeps whatever members it had. Otherwise the list is filtered and then set on every item
     * whose group id matches.
     */
    private void handleGroupMembers(Message msg)
    {
        Bundle bundle = msg.getData();
        if (bundle == null)
        {
            return;
        }

        long groupId = bundle.getLong(bundleKeyGroupId);
        ArrayList<GroupMember> list = bundle.getParcelableArrayList(bundleKeyGroupMemberList);
        if (CollectionUtils.isCollectionEmpty(list))
        {
            return;
        }

        // Filtering happens before the list is stored, so removed members never reach any group
        // item or the selection.
        syncSelectedMembers(list);
        for (GroupSelectItem item : groupItems)
        {
            if (item.getGroup().getGroupId() == groupId)
            {
                item.setMembers(list);
            }
        }

        // A group that received members means there is content, so the empty layout is hidden
        // before the redraw.
        if (emptyLayout != null)
        {
            emptyLayout.setVisibility(View.GONE);
        }

        refreshList();
    }

    /**
     * Static, like the other loaders, so the background task holds only the Group and not the
     * fragment.
     */
    private static Transformer<ArrayList<GroupMember>> groupMembersLoader(final Group group)
    {
        return new Transformer<ArrayList<GroupMember>>() {
            @Override
            public ArrayList<GroupMember> transform(Cancellable cancel)
            {
                return GroupMemberManager.getInstance().getSortedMembers(group);
            }
        };
    }

    /**
     * Same pattern as the member callback, with GROUPS_LOADER. A null list posts a message without
     * data, and handleGroupList returns on it, leaving the current groups in place.
     */
    private static TaskCallback<ArrayList<Group>> groupListCallback(final Handler handler)
    {
        return new TaskCallback<ArrayList<Group>>() {
            @Override
            public void onResult(TaskFuture<ArrayList<Group>> future)
            {
                Message msg = handler.obtainMessage();
                msg.what = GROUPS_LOADER;

                ArrayList<Group> list = future.get();
                if (list != null)
                {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(bundleKeyGroupList, list);
                    msg.setData(bundle);
                }
                handler.sendMessage(msg);
            }
        };
    }

    /**
     * Rebuilds groupItems from scratch and starts one member load per kept group. For example,
     * three groups with one nameless give two items and two loads. refreshList runs at once, so
     * the headers show before any members arrive. Each member result later triggers another
     * redraw.
     */
    private void handleGroupList(Message msg)
    {
        Bundle data = msg.getData();
        if (data == null)
        {
            return;
        }

        SafeBundle safeBundle = new SafeBundle(data);
        ArrayList<Group> list = safeBundle.getParcelableArrayList(bundleKeyGroupList);
        if (list == null)
        {
            return;
        }

        groupItems.clear();
        for (Group group : list)
        {
            if (group.getGroupName() == null)
            {
                continue;
            }

            GroupSelectItem item = new GroupSelectItem();
            item.setGroup(group);
            // Each item gets its own new boxed copy of the activity's ignore ids, so items do not
            // share one list.
            List<Long> ignoreIds = new ArrayList<>();
            for (long ignoreId : ((AddressSelectorActivity)getActivity()).getIgnoreList())
            {
                ignoreIds.add(ignoreId);
            }
            item.setIgnoreList(ignoreIds);
            groupItems.add(item);
            // The member loads finish in any order; each result finds its item by group id, not by
            // position.
            loadMembers(group);
        }
        refreshList();
    }

    /**
     * Returns null when the activity supplied no handler. The member's getUserId is sent as
     * "UserId", and hashCode marks this fragment as the sender.
     */
    private Message buildSelectMessage(GroupMember member, boolean isSelect)
    {
        Bundle selectBundle = new Bundle();
        Message selectMsg = null;
        if (activityHandler == null)
        {
            return null;
        }

        selectMsg = activityHandler.obtainMessage(327685);
        selectBundle.putLong("UserId", member.getUserId());
        selectBundle.putBoolean("isSelect", isSelect);
        selectBundle.putInt("eventFrom", this.hashCode());
        selectMsg.setData(selectBundle);
        return selectMsg;
    }

    /**
     * Returns null for a null or empty member list or when there is no activity handler, so
     * callers must check. Otherwise it builds message 327687 carrying the flag and the whole
     * member list.
     */
    private Message buildSelectAllMessage(boolean isSelect, ArrayList<GroupMember> members)
    {
        Bundle selectBundle = new Bundle();
        Message selectMsg = null;
        if (members == null || members.size() == 0 || activityHandler == null)
        {
            return null;
        }

        selectMsg = activityHandler.obtainMessage(327687);
        selectBundle.putBoolean("keyIsSelectAll", isSelect);
        selectBundle.putParcelableArrayList("keySelectAll", members);
        selectMsg.setData(selectBundle);
        return selectMsg;
    }

    /**
     * Passes the list to GroupUserUtils.removeChildMembers, and then to removeCardUser with the
     * activity's vCard user id. The caller keeps using the same list object afterward, so only
     * changes made to that list take effect.
     */
    private void syncSelectedMembers(ArrayList<GroupMember> groupMembers)
    {
        GroupUserUtils.removeChildMembers(groupMembers);
        GroupUserUtils.removeCardUser(((AddressSelectorActivity)getActivity()).getVCardUserId(), groupMembers);
    }

    /**
     * Starts or restarts the group load. It is called by the delayed runnable in onCreateView and
     * by handler code 4113.
     */
    public void loadGroupList()
    {
        TaskExecutor2.getInstance().execute(groupListLoader(), groupListCallback(uiHandler));
    }

    private static Transformer<ArrayList<Group>> groupListLoader()
    {
        return new Transformer<ArrayList<Group>>() {
            @Override
            public ArrayList<Group> transform(Cancellable cancel)
            {
                return GroupManager.getInstance().getGroupsByType(5, false);
            }
        };
    }

    public void loadMembers(Group group)
    {
        TaskExecutor2.getInstance().execute(groupMembersLoader(group), groupMemberCallback(uiHandler, group.getGroupId()));
    }

    /**
     * Flattens the model. Each group header is added, followed by its member items when the group
     * is checked and members are loaded. For example, A checked with a1 and a2, then B unchecked,
     * gives [A, a1, a2, B]. A checked group whose members are still null skips the rest of the
     * loop body, including the last-item mark.
     */
    public void refreshList()
    {
        displayList.clear();
        for (int i = 0; i < groupItems.size(); i++)
        {
            GroupSelectItem item = groupItems.get(i);
            displayList.add(item);
            if (item.isChecked())
            {
                if (item.getMemberItems() == null)
                {
                    continue;
                }
                displayList.addAll(item.getMemberItems());
            }

            if (i == groupItems.size() - 1)
            {
                item.setLast(true);
            }
        }

        if (getActivity() != null && getActivity() instanceof AddressSelectorActivity)
        {
            AddressSelectorActivity activity = (AddressSelectorActivity)getActivity();
            // For a ShareMsg selector while SettingManager reports a minor, everything is cleared,
            // so only the empty view shows.
            if (activity.msgType == TransmitListFragment.MsgType.ShareMsg && SettingManager.getInstance().isMinor())
            {
                displayList.clear();
            }
        }

        if (adapter3 != null)
        {
            adapter3.notifyDataSetChanged();
        }
        // Runs after the adapter is notified. It does nothing until initViews has set both views.
        updateEmptyView();
    }

    private void updateEmptyView()
    {
        if (recyclerView2 == null || emptyLayout == null)
        {
            return;
        }

        boolean isDataEmpty = displayList.size() <= 0;
        recyclerView2.setVisibility(isDataEmpty ? View.GONE : View.VISIBLE);
        emptyLayout.setVisibility(isDataEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Captures the activity's handler once. Every message to the activity goes through this
        // reference.
        activityHandler = ((AddressSelectorActivity)getActivity()).getHandler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // The first group load runs 200 ms later through uiHandler, after onCreateView has
        // returned its view.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                loadGroupList();
            }
        }, 200);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The whole view is turned 180 degrees only when LocaleTextUtil.isDefaultLocale and
        // EmuiHelper.isEmui9OrLater both hold.
        if (LocaleTextUtil.isDefaultLocale(getActivity()) && EmuiHelper.isEmui9OrLater())
        {
            view.setRotation(180.0f);
        }
    }

    /**
     * Inflates the layout, sets the no-group icon and text, and attaches SelectorAdapter2 over
     * displayList with the click listener. The views assigned here are what updateEmptyView and
     * handleGroupMembers check for null.
     */
    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container)
    {
        this.rootView = inflater.inflate(SnsLayoutRes.sns_fragment_member, container, false);
        emptyLayout = (LinearLayout)this.rootView.findViewById(ResourceIds27.no_friend_team_data_layout);
        emptyIcon = (ImageView)this.rootView.findViewById(ResourceIds27.no_data_icon);
        emptyIcon.setImageResource(DrawableResources7.sns_ic_nogroup);
        TextView noGroupText = (TextView)this.rootView.findViewById(ResourceIds27.no_match_friend);
        noGroupText.setText(SnsResource.sns_no_group_title);

        recyclerView2 = (RecyclerView)this.rootView.findViewById(ResourceIds27.member_select);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        recyclerView2.setLayoutManager(layoutManager);

        adapter3 = new SelectorAdapter2(getContext(), displayList, multiSelect);
        recyclerView2.setAdapter(adapter3);
        adapter3.setItemClickListener(new SelectorAdapter2.SelectorItemListener() {
            @Override
            public void onGroupClick(View view, GroupSelectItem groupItem)
            {
                // Selection is refused once the group's selected count reaches the
                // remainingSlots() limit, e.g. limit 3 with 3 selected. The activity is told
                // and the group stays unchecked.
                if (((AddressSelectorActivity)getActivity()).remainingSlots() <= groupItem.getSelectedCount())
                {
                    activityHandler.sendEmptyMessage(327688);
                    groupItem.setChecked(false);
                }
                else
                {
                    // The clicked view is taken as the group's CheckBox. Its state after the click
                    // decides between select all and deselect all.
                    CheckBox now = (CheckBox)view;
                    boolean isSelected = now.isChecked();
                    // The activity is told about the whole member list before the item's own
                    // checked state changes. No message is sent when the members are not loaded
                    // yet.
                    Message selectedMsg = buildSelectAllMessage(isSelected, groupItem.getMembers());
                    if (selectedMsg != null)
                    {
                        activityHandler.sendMessage(selectedMsg);
                    }

                    groupItem.setChecked(isSelected);
                    // A group whose member items are loaded but empty is unchecked again, so it
                    // never expands to nothing.
                    if (groupItem.getMemberItems() != null && groupItem.getMemberItems().size() == 0)
                    {
                        groupItem.setChecked(false);
                    }
                }

                refreshList();
            }

            @Override
            public void onMemberClick(View view, GroupMemberItem memberItem)
            {
                // Redraws before the null check, so even a click without an item refreshes the
                // list. The member item's isSelected is read after that redraw.
                refreshList();
                if (memberItem == null)
                {
                    return;
                }
                // isSelected is sent as the select flag, and the member's getUserId serves as
                // the id.
                Message selectMsg = buildSelectMessage(memberItem.getMember(), memberItem.isSelected());
                activityHandler.sendMessage(selectMsg);
            }
        });

        GlobalLayoutHelper layoutHelper = new GlobalLayoutHelper();
        layoutHelper.setupLayoutListener(getContext(), emptyLayout);
    }
}

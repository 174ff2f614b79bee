/*
 * Shows a group's members in a GridView and turns taps on its tiles into navigation and selector
 * flows. bindCard takes the card's child cards as grid tiles and its extra cards as the list used
 * to build the add-member ignore list. It also sets the column count and attaches one adapter and
 * one click listener that live as long as the holder. Each click passes a 500 ms debounce in
 * ItemClickListener. handleItemClick then picks a flow from the item's view type, event type and
 * sort index: opening the group, all members or a user detail page, or starting a user selector to
 * add, choose or remove members. Selector results are forwarded to the NormalGroupFragment of a
 * NormalGroupActivity context.
 */
package com.huawei.sns.ui.group.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ActivityBoundTask;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.GroupImageLoader;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.ResourceIds28;
import com.huawei.appgallery.quicknotekit.ResourceIds29;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.group.GroupCardList;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.group.GroupActivity;
import com.huawei.sns.ui.group.GroupSelectorUtils;
import com.huawei.sns.ui.group.NormalGroupActivity;
import com.huawei.sns.ui.group.NormalGroupFragment;
import com.huawei.sns.ui.group.ShowAllGroupMemberActivity;
import com.huawei.sns.ui.selector.UserSelectorActivity;
import com.huawei.sns.ui.user.UserDetailActivity;
import com.huawei.sns.util.MultiWindowUtil;
import com.huawei.sns.welink.common.api.UserInfo;
import com.huawei.sns.welink.selector.api.IAddressSelectorActivityProtocol;
import com.huawei.sns.welink.selector.api.IAddressSelectorActivityResult;
import com.huawei.sns.welink.selector.api.IGroupUserSelectorActivityResult;

import java.util.ArrayList;

/**
 * Shows the members of a normal group in a grid, with add and delete entries.
 *
 */
public class NormalGroupMemberViewHolder extends FunctionViewHolder {
    private GridView gridView;

    /**
     * Time of the last accepted grid click, in milliseconds. It starts at 0, so the first click
     * always passes the debounce.
     */
    private long lastClickTime;

    private GridViewAdapter gridViewAdapter;

    /**
     * The default of 5 is overwritten on every bindCard by a resource integer, then forced back to
     * 5 when the multi-window check asks for it.
     */
    private int numColumns = 5;

    private ItemClickListener itemClickListener;

    public NormalGroupMemberViewHolder(Context context, View itemView) {
        super(context, itemView);
        // The adapter and listener are created once and reused by every bindCard.
        this.gridViewAdapter = new GridViewAdapter(context);
        this.itemClickListener = new ItemClickListener();
    }

    /**
     * Branch order matters. An add tile (type 35) with sort index 1 is caught by the first branch
     * before the other type 35 branches, and family head-area members are caught before other
     * members. Neighbouring items are reached by position offsets: an add tile at position 3 hands
     * item 2 to chooseMember, and a delete tile at position 5 hands item 3 to removeMember. An
     * offset below 0 makes getItem return null, which both targets ignore.
     */
    private void handleItemClick(int position, FunctionBaseCardBean item) {
        if (item.getViewType() == 35 && item.getSortIndex() == 1) {
            chooseMember(this.gridViewAdapter.getItem(position - 1));
        } else if (item.getViewType() == 34 &&
                item.getEventType() == FunctionEventInterface.EventType.FAMILY_GROUP_HEAD_AREA &&
                item instanceof GroupMember) {
            GroupMember memberItem = (GroupMember) item;
            Intent familyMemInfoIntent = new Intent(context, GroupActivity.class);
            familyMemInfoIntent.putExtra("groupId", memberItem.getGroupId());
            // CLEAR_TOP reuses a GroupActivity already in the task and closes the activities above
            // it.
            familyMemInfoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            IntentUtils.safeStartActivity(context, familyMemInfoIntent);
        } else if (item.getViewType() == 34 && item instanceof GroupMember) {
            GroupMember memberItem = (GroupMember) item;
            // Admin members lead to the full member list; any other member leads to the user
            // detail page.
            if (memberItem.isAdmin()) {
                openAllMembers(memberItem.getGroupId());
            } else {
                openUserDetail(item);
            }
        } else if (35 == item.getViewType() &&
                item.getEventType() == FunctionEventInterface.EventType.FAMILY_GROUP_HEAD_AREA) {
            openCreateGroupSelector(position);
        } else if (35 == item.getViewType()) {
            addMembers(position);
        } else if (36 == item.getViewType()) {
            removeMember(this.gridViewAdapter.getItem(position - 2));
        }
    }

    private void openAllMembers(long groupId) {
        Intent intent = new Intent();
        intent.setClass(context, ShowAllGroupMemberActivity.class);
        intent.putExtra("groupId", groupId);
        IntentUtils.safeStartActivity(context, intent);
    }

    /**
     * Open User Selector.
     *
     * @param context             Context
     * @param selectMode          int
     * @param scene               int
     * @param selectType          String
     * @param disabledlist        String
     * @param activityBoundtask   callback for the selector result
     */
    public static void startUserSelector(Context context, int selectMode, int scene, String selectType, String disabledlist,
                                         ActivityBoundTask activityBoundtask) {
        // Builds a selector request from the ModuleSNS module and fills its protocol before
        // starting it. The maximum is Integer.MAX_VALUE, so no count limit is set here. The
        // callers in this class pass their joined ignore list as disabledlist.
        com.huawei.hmf.services.ui.j request = ServiceManager.getManager().lookup("ModuleSNS")
                .createUIModule("UserSelectorActivity");
        IAddressSelectorActivityProtocol protocol = (IAddressSelectorActivityProtocol) request.a();
        protocol.setSelectMode(selectMode);
        protocol.setScene(scene);
        protocol.setSelectType(selectType);
        protocol.setMaxnum(Integer.MAX_VALUE);
        protocol.setDisabledlist(disabledlist);
        applyCrossSiteMode(context, protocol);
        // activityBoundtask may be null, as chooseMember passes it, and then no result handler is
        // supplied.
        com.huawei.hmf.services.ui.d.a().a(context, request, activityBoundtask);
    }

    /**
     * Only NormalGroupActivity and ShowAllGroupMemberActivity supply a site mode. For any other
     * context, the protocol's cross-site mode is left untouched.
     */
    private static void applyCrossSiteMode(Context context, IAddressSelectorActivityProtocol protocol) {
        int siteMode;
        if (context instanceof NormalGroupActivity) {
            siteMode = ((NormalGroupActivity) context).initServices();
        } else if (context instanceof ShowAllGroupMemberActivity) {
            siteMode = ((ShowAllGroupMemberActivity) context).applyDisplaySideMode();
        } else {
            return;
        }
        protocol.setCrossSiteMode(siteMode);
    }

    private void openCreateGroupSelector(final int position) {
        // The member lookup and the activity start both run inside the task handed to
        // TaskExecutor2. The task returns true whether or not an activity was started.
        TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                // The group is taken from the tile before the clicked one. If that tile is not a
                // GroupMember, nothing is started.
                FunctionBaseCardBean item = NormalGroupMemberViewHolder.this.gridViewAdapter.getItem(position - 1);
                if (item != null && item instanceof GroupMember) {
                    GroupMember groupMember = (GroupMember) item;
                    ArrayList<GroupMember> members = GroupMemberManager.getInstance()
                            .getNormalMembers(groupMember.getGroupId(), true, true);
                    // One slot per normal member: three members give a three-element array of
                    // their user ids, passed as ignore_list.
                    long[] ignoreList = new long[members.size()];
                    for (int i = 0; i < members.size(); i++) {
                        ignoreList[i] = members.get(i).getUserId();
                    }
                    final Intent intent = new Intent();
                    intent.setClass(NormalGroupMemberViewHolder.this.context, UserSelectorActivity.class);
                    intent.putExtra("select_type", 0);
                    intent.putExtra("ignore_list", ignoreList);
                    intent.putExtra("isCreateGroup", true);
                    IntentUtils.safeStartActivity(NormalGroupMemberViewHolder.this.context, intent);
                }
                return true;
            }
        });
    }

    private void chooseMember(FunctionBaseCardBean item) {
        if (item == null) {
            return;
        }
        if (item instanceof GroupMember) {
            GroupMember memberItem = (GroupMember) item;
            // The ignore list holds only the chosen member's user id. The selector starts in scene
            // 1 with no result handler.
            long[] ignoreList = new long[]{memberItem.getUserId()};
            startUserSelector(context, 1, 1, "11", StringUtil2.joinLongs(ignoreList), null);
        }
    }

    private void addMembers(int position) {
        // The array length follows memberAddList, and an entry that is not a GroupMember leaves
        // its slot at 0. For example, two members and one other card give three ids, one of them
        // 0.
        long[] ignoreList = new long[this.gridViewAdapter.getMemberAddList().size()];
        for (int i = 0; i < this.gridViewAdapter.getMemberAddList().size(); i++) {
            FunctionBaseCardBean item = this.gridViewAdapter.getMemberAddList().get(i);
            if (item != null && item instanceof GroupMember) {
                GroupMember groupMember = (GroupMember) item;
                ignoreList[i] = groupMember.getUserId();
            }
        }
        ActivityBoundTask<IAddressSelectorActivityResult> activityBoundtask = new ActivityBoundTask<IAddressSelectorActivityResult>() {
            @Override
            public void handleResult(int requestCode, IAddressSelectorActivityResult response) {
                // A null response or an empty user list ends here without any change.
                if (response == null) {
                    HwsnsLogger.info("NormalGroupMemberHolder", "doNormalClickAdd, result is null.");
                    return;
                }
                ArrayList userList = response.getUserInfo();
                if (userList == null || userList.isEmpty()) {
                    HwsnsLogger.info("NormalGroupMemberHolder", "doNormalClickAdd, user userList is null.");
                    return;
                }
                // Selected users are forwarded only when the context is a NormalGroupActivity
                // whose group fragment exists. Otherwise the result is only logged, or dropped.
                if (NormalGroupMemberViewHolder.this.context instanceof NormalGroupActivity) {
                    HwsnsLogger.info("NormalGroupMemberHolder", "doNormalClickAdd, start add mem, size=" + userList.size());
                    NormalGroupFragment familyGroupFragment = ((NormalGroupActivity) NormalGroupMemberViewHolder.this.context).getGroupFragment();
                    if (familyGroupFragment != null) {
                        familyGroupFragment.onUsersSelected(userList);
                    } else {
                        HwsnsLogger.warn("NormalGroupMemberHolder", "doNormalClickAdd, NormalGroupFragment is null.");
                    }
                }
            }
        };
        startUserSelector(context, 1, 2, "11", StringUtil2.joinLongs(ignoreList),
                activityBoundtask);
    }

    private void removeMember(FunctionBaseCardBean item) {
        // Only a GroupMember tile starts the removal selector, using its group id. Null and
        // non-member items are ignored.
        if (item instanceof GroupMember) {
            GroupMember memberItem = (GroupMember) item;
            ActivityBoundTask<IGroupUserSelectorActivityResult> activityBoundtask = new ActivityBoundTask<IGroupUserSelectorActivityResult>() {
                @Override
                public void handleResult(int requestCode, IGroupUserSelectorActivityResult response) {
                    if (response == null) {
                        HwsnsLogger.info("NormalGroupMemberHolder", "deleteMember, result is null.");
                        return;
                    }
                    ArrayList<UserInfo> userInfos = response.getUserInfo();
                    if (userInfos == null || userInfos.isEmpty()) {
                        HwsnsLogger.info("NormalGroupMemberHolder", "deleteMember, selected is null.");
                        return;
                    }
                    // The selector returns UserInfo objects, which are converted to group members
                    // before the fragment deletes them.
                    ArrayList selectedList = GroupSelectorUtils.toGroupMembers(userInfos);
                    if (NormalGroupMemberViewHolder.this.context instanceof NormalGroupActivity) {
                        HwsnsLogger.info("NormalGroupMemberHolder", "deleteMember, start delete member, size=" + selectedList.size());
                        NormalGroupFragment familyGroupFragment =
                                ((NormalGroupActivity) NormalGroupMemberViewHolder.this.context).getGroupFragment();
                        if (familyGroupFragment != null) {
                            familyGroupFragment.deleteMembers(selectedList);
                        } else {
                            HwsnsLogger.warn("NormalGroupMemberHolder", "groupSelectors, NormalGroupFragment is null.");
                        }
                    }
                }
            };
            GroupSelectorUtils.startUserSelectorDefault(context, memberItem.getGroupId(), activityBoundtask);
        }
    }

    private void openUserDetail(FunctionBaseCardBean item) {
        if (item instanceof GroupMember) {
            GroupMember memberItem = (GroupMember) item;
            Intent sourceDetailIntent = new Intent(context, UserDetailActivity.class);
            sourceDetailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            bundle.putLong("bundleKeyUserId", memberItem.getUserId());
            bundle.putInt("bundleKeysrcType", 2);
            bundle.putLong("bundleKeyGroupId", memberItem.getGroupId());
            bundle.putInt("bundleKeyFriendAddType", User.Channel.SUGGEST.ordinal());
            bundle.putParcelable("", new Origin(5));
            bundle.putParcelable("sns_my_origin", new Origin(5));
            // Only members whose gender value is 3 get the flag to go back to the home activity.
            if (memberItem.getGender() == 3) {
                bundle.putBoolean("bundleKeyIsNeedGobackToHomeActivity", true);
            }
            sourceDetailIntent.putExtras(bundle);
            IntentUtils.safeStartActivity(context, sourceDetailIntent);
        }
    }

    @Override
    public void bindView(View view) {
        this.gridView = (GridView) view.findViewById(ResourceIds27.grid_view_memeber);
    }

    @Override
    public void bindCard(FunctionBaseCardBean card) {
        // bindView must have found the grid first; otherwise binding is skipped.
        if (this.gridView == null) {
            HwsnsLogger.info("NormalGroupMemberHolder", "view is null");
            return;
        }
        // A card that is not a GroupCardList falls back to an empty one.
        GroupCardList groupCardList = new GroupCardList();
        if (card instanceof GroupCardList) {
            groupCardList = (GroupCardList) card;
        }
        this.numColumns = context.getResources()
                .getInteger(ResourceIds29.sns_normal_group_member_gridview_numcolumns);
        // Requires an Activity context. The multi-window check can override the resource value
        // with 5 columns.
        if (MultiWindowUtil.isNeedAdjustGridViewLayout((Activity) context)) {
            this.numColumns = 5;
        }
        this.gridView.setNumColumns(this.numColumns);
        // Child cards become the grid tiles. Extra cards are read only by addMembers, to build its
        // ignore list.
        this.gridViewAdapter.setMemberList(groupCardList.getChildCards());
        this.gridViewAdapter.setMemberAddList(groupCardList.getExtraCards());
        // Setting the adapter again on each bind makes the grid rebuild from the new lists.
        this.gridView.setAdapter(this.gridViewAdapter);
        this.gridView.setOnItemClickListener(this.itemClickListener);
        // The refresh is posted to the grid's message queue, so it runs in a later UI-thread
        // message after bindCard returns.
        this.gridView.post(new Runnable() {
            @Override
            public void run() {
                NormalGroupMemberViewHolder.this.gridViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Adapter for the member grid.
     *
     */
    private static class GridViewAdapter extends BaseAdapter {
        private static final int MAX_LW = 10;

        private Context context;

        /**
         * Shared by all rows and reassigned on each getView call, so it only ever holds the row
         * being built.
         */
        private ItemViewHolder mHolder;

        private ArrayList<FunctionBaseCardBean> memberAddList;

        private ArrayList<FunctionBaseCardBean> memberList;

        public GridViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Null and empty lists both give 0 tiles; memberAddList is never counted.
            if (this.memberList == null || this.memberList.size() == 0) {
                return 0;
            }
            return this.memberList.size();
        }

        @Override
        public FunctionBaseCardBean getItem(int position) {
            if (this.memberList == null) {
                return null;
            } else if (position < 0 || position > (this.memberList.size() - 1)) {
                HwsnsLogger.error("NormalGroupMemberHolder", "GridViewAdapter ArrayIndexOutOfBoundsException position=" +
                        position + " memberList.size()=" + this.memberList.size());
                return null;
            }
            return this.memberList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id changes whenever the list order changes.
            return position;
        }

        public ArrayList<FunctionBaseCardBean> getMemberAddList() {
            return this.memberAddList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FunctionBaseCardBean item = getItem(position);
            // A new row is inflated and its holder stored as the tag; a recycled row gets its
            // holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(SnsLayoutRes.sns_normal_group_member_item, parent,
                        false);
                this.mHolder = new ItemViewHolder();
                this.mHolder.imageView = (ImageView) convertView.findViewById(ResourceIds27.image_member_image);
                this.mHolder.nameText = (TextView) convertView.findViewById(ResourceIds27.text_member_name);
                convertView.setTag(this.mHolder);
            } else {
                this.mHolder = (ItemViewHolder) convertView.getTag();
            }
            // A null item leaves the inflated or recycled row as it is.
            if (item == null) {
                return convertView;
            }
            // Uses the same type tests as handleItemClick: head-area group members show the group
            // image, and other members show their own head image.
            if (item.getViewType() == 34 &&
                    item.getEventType() == FunctionEventInterface.EventType.FAMILY_GROUP_HEAD_AREA &&
                    item instanceof GroupMember) {
                GroupMember groupMember = (GroupMember) item;
                GroupImageLoader.loadGroupImageDefault(this.mHolder.imageView, groupMember.getGroupId());
                this.mHolder.nameText.setText(groupMember.getBestName());
            } else if (item.getViewType() == 34 && item instanceof GroupMember) {
                GroupMember groupMember = (GroupMember) item;
                HeadImageManager.displayHeadImageWithLoad(groupMember.getUserId(),
                        this.mHolder.imageView, groupMember.getEmail(), groupMember.getAccount(), groupMember.getCompany());
                this.mHolder.nameText.setText(groupMember.getBestName());
            } else if (item.getViewType() == 35) {
                // The add and delete icons are both tinted with the primary color before they are
                // shown.
                Drawable drawable = this.context.getResources().getDrawable(DrawableResources7.sns_ic_add_group_member);

                drawable.setTint(this.context.getResources().getColor(ColorRes3.sns_color_primary));

                this.mHolder.imageView.setImageDrawable(drawable);
                this.mHolder.nameText.setText(ResourceIds28.sns_btn_add);
            } else {
                Drawable drawable = this.context.getResources().getDrawable(DrawableResources7.sns_ic_del_group_member);

                drawable.setTint(this.context.getResources().getColor(ColorRes3.sns_color_primary));

                this.mHolder.imageView.setImageDrawable(drawable);
                this.mHolder.nameText.setText(ResourceIds28.sns_delete);
            }
            return convertView;
        }

        public void setMemberAddList(ArrayList<FunctionBaseCardBean> memberAddList) {
            this.memberAddList = memberAddList;
        }

        public void setMemberList(ArrayList<FunctionBaseCardBean> memberList) {
            this.memberList = memberList;
        }

        /**
         * Holds the views of one grid item.
         *
         */
        static class ItemViewHolder {
            ImageView imageView;

            TextView nameText;
        }
    }

    /**
     * Handles grid item clicks, ignoring clicks within 500 ms of the previous one.
     *
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        ItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks within 500 ms of the last accepted one are dropped without updating
            // lastClickTime. For example, after a click accepted at 1000 ms, a click at 1400 ms is
            // ignored and one at 1550 ms passes.
            if (System.currentTimeMillis() - NormalGroupMemberViewHolder.this.lastClickTime < 500L) {
                HwsnsLogger.info("NormalGroupMemberHolder", "click too fast.");
                return;
            }
            NormalGroupMemberViewHolder.this.lastClickTime = System.currentTimeMillis();
            // A position with no item, where getItem returns null, is ignored.
            FunctionBaseCardBean clickItem = NormalGroupMemberViewHolder.this.gridViewAdapter.getItem(position);
            if (clickItem == null) {
                return;
            }
            handleItemClick(position, clickItem);
        }
    }
}

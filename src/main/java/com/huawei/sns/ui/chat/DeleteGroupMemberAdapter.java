/*
 * Backs the member list with two sources: the full GroupMember list and the SNSSearchBean search
 * results. setMemberList or setMemberSearchList picks which one getCount, getItem and getView read
 * from. Selection is a list of ids kept apart from both sources, so it carries over when the
 * activity switches between search and the full list, and getSelectedUserList maps those ids back
 * to GroupMember entries. Ids in the ignore list show checked and disabled, and isEnabled reports
 * false for them.
 */
package com.huawei.sns.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.LayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.user.viewholder.SearchHighlightHelper;

import java.util.ArrayList;

/**
 * 讨论组前台踢人列表的Adapter
 */
public class DeleteGroupMemberAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * 群成员数据
     */
    private ArrayList<GroupMember> mGroupMembers = null;

    /**
     * Ids of selected rows in the order they were selected, with no duplicates; setUserSelected is
     * its only writer.
     */
    private ArrayList<Long> selectedList = new ArrayList<Long>();

    /**
     * 搜索结果数据
     */
    private ArrayList<SNSSearchBean> mSearchGroupMembers = null;

    /**
     * 是否是搜索列表
     */
    private boolean isSearchList = false;

    /**
     * 搜索结果处理
     */
    private SearchHighlightHelper searchSpannable = null;

    /**
     * Created by setIgnoreList; while it is null, no row is disabled by it.
     */
    private ArrayList<Long> ignoreList = null;

    /**
     * 构造函数
     */
    public DeleteGroupMemberAdapter(Context context,
                              ArrayList<GroupMember> groupMemberlist) {
        this.mContext = context;
        this.mGroupMembers = groupMemberlist;

    }

    /**
     * Binds one row from whichever source is active. The row's id comes from the search bean or
     * the member, and that id drives both the check state and the ignore override.
     */
    private void setView(DeleteGroupMemberActivity.ViewHolder viewHolder, int position) {
        long userId;
        if (isSearchList) {
            SNSSearchBean member = this.mSearchGroupMembers.get(position);
            userId = member.getUserId();
            // A highlighter is made for each row from its search bean and is used for both the
            // detail text and the name text.
            searchSpannable = new SearchHighlightHelper(mContext, member);
            // 设置头像
            HeadImageManager.displayHeadImageWithLoad(member.getUserId(),
                                                      viewHolder.avatar, member.getThumbUrl(), member.getAvatarUrl(), member.getPhone());
            // 设置名称
            SearchResultTextBinder binder = new SearchResultTextBinder();
            binder.bindSearchDetail(viewHolder, member, searchSpannable);
            binder.bindSearchName(viewHolder, member, searchSpannable);
        } else {
            GroupMember member = this.mGroupMembers.get(position);
            userId = member.getGroupId();
            // 设置头像; like the other member rows, the avatar is keyed by the
            // member's user id.
            HeadImageManager.displayHeadImageWithLoad(member.getUserId(),
                                                      viewHolder.avatar, member.getEmail(), member.getAccount(), member.getCompany());
            // 设置名称
            String displayName = member.getDisplayName();
            viewHolder.nameText.setText(displayName);
            // Full-list rows show only the name, so the extra and subtip lines are hidden.
            viewHolder.extraText.setVisibility(View.GONE);
            viewHolder.subtipText.setVisibility(View.GONE);
        }

        // The check state is reset on every bind because rows are recycled; the box reflects only
        // whether the id is in selectedList.
        if (this.selectedList != null) {
            if (selectedList.contains(Long
                                              .valueOf(userId))) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
        } else {
            viewHolder.checkBox.setChecked(false);
        }

        // Applied after the selection state, so an ignored id always shows checked and disabled
        // whatever selectedList holds. Other rows are re-enabled because a recycled view may have
        // been disabled.
        if (this.ignoreList != null) {
            if (ignoreList.contains(Long
                                            .valueOf(userId))) {
                viewHolder.checkBox.setChecked(true);
                viewHolder.checkBox.setEnabled(false);
            } else {
                viewHolder.checkBox.setEnabled(true);
            }
        }
        if (null != viewHolder.divider) {
            // The divider is hidden only under the last row: with 5 rows, position 4 gets GONE and
            // positions 0 to 3 get VISIBLE.
            int index = (getCount() - 1 == position) ? View.GONE : View.VISIBLE;
            viewHolder.divider.setVisibility(index);
        }
    }

    @Override
    public int getCount() {
        // Counts only the active source; a null list counts as 0.
        if (isSearchList) {
            if (mSearchGroupMembers == null) {
                return 0;
            } else {
                return mSearchGroupMembers.size();
            }

        } else {
            if (mGroupMembers == null) {
                return 0;
            } else {
                return mGroupMembers.size();
            }
        }
    }

    @Override
    public Object getItem(int position) {
        if (isSearchList) {
            return mSearchGroupMembers.get(position);
        } else {
            return mGroupMembers.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected int getSelectedCount() {
        // Counts ids selected in either mode, since selection is not tied to a source.
        return selectedList.size();
    }

    protected ArrayList<GroupMember> getSelectedUserList() {

        // Walks selectedList in order and, for each id, takes the first full-list member whose
        // getGroupId matches, the same value getUserIdByPosition returns for full-list rows. Ids
        // with no match are dropped: selected ids [7, 9] where only 9 matches give one member.
        // With no full list, the result is empty.
        ArrayList<GroupMember> selectedMembers = new ArrayList<GroupMember>();
        if (null == mGroupMembers) {
            return selectedMembers;
        }
        for (Long selectedid : selectedList) {
            for (GroupMember member : mGroupMembers) {
                if (member.getGroupId() == selectedid) {
                    selectedMembers.add(member);
                    break;
                }
            }
        }
        return selectedMembers;

    }

    protected long getUserIdByPosition(int position) {
        // Returns the id that the selection is keyed by, for the row at this position in the
        // active source.
        if (isSearchList) {
            return mSearchGroupMembers.get(position).getUserId();
        } else {
            return mGroupMembers.get(position).getGroupId();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeleteGroupMemberActivity.ViewHolder viewHolder = null;

        // No row is built while the full member list is null or empty; the incoming convertView is
        // returned as is.
        if (mGroupMembers == null || mGroupMembers.size() == 0) {
            return convertView;
        }

        // Inflates a new row and caches its views in a ViewHolder tag; recycled rows reuse that
        // tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(
                    LayoutRes.sns_group_member_delete_item, parent, false);
            viewHolder = new DeleteGroupMemberActivity.ViewHolder();
            viewHolder.avatar = (ImageView) convertView
                    .findViewById(ResourceIds.image_head);
            viewHolder.subtipText = (TextView) convertView
                    .findViewById(ResourceIds.txt_subtip);
            viewHolder.nameText = (TextView) convertView
                    .findViewById(ResourceIds.txt_name);
            viewHolder.extraText = (TextView) convertView
                    .findViewById(ResourceIds.txt_extra);
            viewHolder.checkBox = ((CheckBox) convertView
                    .findViewById(ResourceIds.checkbox_status_btn));
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.divider = convertView.findViewById(ResourceIds.sns_list_divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DeleteGroupMemberActivity.ViewHolder) convertView.getTag();
        }
        setView(viewHolder, position);
        return convertView;

    }

    @Override
    public boolean isEnabled(int position) {
        Object item = getItem(position);
        if (item == null) {
            return super.isEnabled(position);
        }

        // userId stays 0 for items of any other type. Rows whose id is in the ignore list report
        // false, so the activity's item click never reaches them.
        long userId = 0;
        if (item instanceof GroupMember) {
            userId = ((GroupMember) item).getGroupId();
        } else if (item instanceof SNSSearchBean) {
            userId = ((SNSSearchBean) item).getUserId();
        }

        if (this.ignoreList != null && ignoreList.contains(Long.valueOf(userId))) {
            return false;
        }

        return super.isEnabled(position);
    }

    protected void setIgnoreList(long[] ignoreList) {
        // Replaces the previous contents; a null array leaves an empty list, which ignores
        // nothing.
        if (null == this.ignoreList) {
            this.ignoreList = new ArrayList<Long>();
        }
        this.ignoreList.clear();
        if (ignoreList != null) {
            for (long userId : ignoreList) {
                this.ignoreList.add(Long.valueOf(userId));
            }
        }
    }

    public void setMemberList(ArrayList<GroupMember> memberList) {
        // Switching the source and refreshing together keeps getCount and getView reading the same
        // list.
        isSearchList = false;
        this.mGroupMembers = memberList;
        notifyDataSetChanged();
    }

    public void setMemberSearchList(ArrayList<SNSSearchBean> memberList) {
        isSearchList = true;
        this.mSearchGroupMembers = memberList;
        notifyDataSetChanged();
    }

    protected void setUserSelected(long userId, boolean selected) {
        // Adding first checks for the id, so it is never listed twice. Removal passes a Long, so
        // List.remove(Object) removes by value rather than by index.
        if (selected) {
            if (!selectedList.contains(Long
                                               .valueOf(userId))) {
                selectedList.add(Long.valueOf(userId));
            }
        } else {
            if (selectedList.contains(Long
                                              .valueOf(userId))) {
                selectedList.remove(Long.valueOf(userId));
            }
        }

        notifyDataSetChanged();
    }
}

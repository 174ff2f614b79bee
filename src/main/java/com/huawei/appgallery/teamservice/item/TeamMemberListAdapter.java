/*
 * Shows a team group's members as TeamMemberView cells and lets the user remove them locally. Each
 * bind picks a display name and an icon. The delete button shows when deletion is on and the
 * member's role is non-zero. The add-member entry, marked by an id of -1, opens the add member
 * screen for groupId. A delete tap removes the member from the shared list, records its id in
 * userIds and animates the removal, and getUserIdList exposes those ids. setGroupId and
 * setDeletable take effect only for rows bound after they are called.
 */
package com.huawei.appgallery.teamservice.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.QuickNoteDrawableIds3;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.StringRes5;
import com.huawei.appgallery.teamservice.bean.sns.team.TeamGroupMemberBean;
import com.huawei.appgallery.teamservice.view.TeamMemberView;

import java.util.ArrayList;
import java.util.List;

public class TeamMemberListAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<TeamGroupMemberBean> members;

    /**
     * Used only to build the link that the add member entry opens.
     */
    private long groupId;

    /**
     * Read at bind time, so changing it affects only rows bound afterwards.
     */
    private boolean deletable;

    /**
     * Collects the ids of members removed with the delete button, in tap order, without filtering
     * duplicates.
     */
    private List<Long> userIds = new ArrayList<>();

    public TeamMemberListAdapter(Context context, List<TeamGroupMemberBean> members) {
        this.context = context;
        this.members = members;
    }

    /**
     * Picks the first non-empty name in this order: remark name, member nickname, user nickname,
     * contact name; when all are empty it falls back to the no-nickname text, or to the add label
     * for the add entry.
     */
    private String getDisplayName(TeamGroupMemberBean member) {
        String displayName;
        if (!TextUtils.isEmpty(member.getUserRemarkName())) {
            displayName = member.getUserRemarkName();
        } else if (!TextUtils.isEmpty(member.getMbNickName())) {
            displayName = member.getMbNickName();
        } else if (!TextUtils.isEmpty(member.getUserNickname())) {
            displayName = member.getUserNickname();
        } else if (!TextUtils.isEmpty(member.getContactName())) {
            displayName = member.getContactName();
        } else {
            // A member id of -1 marks the "add member" entry
            if (member.getMbUID() != -1) {
                displayName = context.getResources().getString(StringRes5.teamservice_no_nickname);
            } else {
                displayName = context.getResources().getString(StringRes5.teamservice_manage_add);
            }
        }
        return displayName;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    @Override
    public int getItemCount() {
        if (ListUtils.isListEmpty(members)) {
            return 0;
        }
        return members.size();
    }

    /**
     * Returns the live list, so later deletes keep adding to the list the caller holds.
     */
    public List<Long> getUserIdList() {
        return userIds;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MemberViewHolder) {
            if (ListUtils.isListEmpty(members)) {
                return;
            }
            // The holder stores the member even when it is null, so the delete listener reads the
            // member bound to this row.
            TeamGroupMemberBean member = members.get(position);
            ((MemberViewHolder) viewHolder).setMember(member);
            if (member == null) {
                return;
            }
            View itemView = viewHolder.itemView;
            if (itemView instanceof TeamMemberView) {
                TeamMemberView memberView = (TeamMemberView) itemView;
                memberView.setName(getDisplayName(member));
                // A non-empty image URL wins even for the add entry; the add icon and the green
                // default avatar are used only when there is no URL.
                if (!TextUtils.isEmpty(member.getImageURL())) {
                    memberView.loadIcon(member.getImageURL());
                } else if (member.getMbUID() == -1) {
                    memberView.setIconImage(context.getDrawable(QuickNoteDrawableIds3.teamservice_add_people));
                } else {
                    memberView.setIconImage(context.getDrawable(QuickNoteDrawableIds3.teamservice_ic_avatar_green));
                }
                // INVISIBLE rather than GONE keeps the button's space, so cells line up whether or
                // not the button shows.
                memberView.setDeleteVisible(member.getRole() != 0 && deletable ? View.VISIBLE : View.INVISIBLE);
                View.OnClickListener itemListener;
                // Only the add entry gets a tap action; other members get null, which also clears
                // any listener left on a recycled view.
                if (member.getMbUID() == -1) {
                    itemListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpDispatcher.getInstance().dispatch(context, "ui://ModuleSNS/AddTeamMemberActivity?groupId=" + groupId);
                        }
                    };
                } else {
                    itemListener = null;
                }
                ((MemberViewHolder) viewHolder).setItemClickListener(itemListener);
                ((MemberViewHolder) viewHolder).setDeleteListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current adapter position is used because earlier deletes shift the
                        // rows; NO_POSITION means the row is no longer bound to a position, so the
                        // tap is ignored.
                        int currentPosition = viewHolder.getAdapterPosition();
                        if (currentPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The id comes from the holder's member and is read before the removal.
                        userIds.add(((MemberViewHolder) viewHolder).member.getMbUID());
                        members.remove(currentPosition);
                        //删除动画
                        notifyItemRemoved(currentPosition);
                        // Rebinds the rows from the removed spot onward so their positions stay
                        // current, passing the new size as the count; for example, removing index
                        // 2 of 6 members leaves 5 and rebinds starting at 2.
                        notifyItemRangeChanged(currentPosition, members.size());
                    }
                }, context.getResources().getString(StringRes5.teamservice_bot_delete_success));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every holder wraps a new TeamMemberView, which the casts in MemberViewHolder rely on.
        TeamMemberView memberView = new TeamMemberView(context);
        return new MemberViewHolder(memberView);
    }

    /**
     * Replaces the list without notifying the adapter, so the caller must refresh the adapter for
     * the change to show.
     */
    public void setMembers(List<TeamGroupMemberBean> members) {
        this.members = members;
    }

    /**
     * Keeps the member bound to its row so the delete listener can read that member's id.
     */
    private static class MemberViewHolder extends RecyclerView.ViewHolder {

        private TeamGroupMemberBean member;

        public MemberViewHolder(View itemView) {
            super(itemView);
        }

        public void setItemClickListener(View.OnClickListener listener) {
            ((TeamMemberView) itemView).setOnClickListener(listener);
        }

        /**
         * Passes the listener to the view together with the delete success text.
         */
        public void setDeleteListener(View.OnClickListener listener, String toast) {
            ((TeamMemberView) itemView).setDeleteClickListener(listener, toast);
        }

        public void setMember(TeamGroupMemberBean member) {
            this.member = member;
        }
    }
}

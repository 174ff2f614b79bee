/*
 * Shows group members in a RecyclerView, one CourseClassMemberView tile per GridMemberBean, with
 * an avatar, a nickname and a delete icon. For organization accounts the nickname is fetched
 * asynchronously, and the holder's stored member is checked before the name is written. Pressing a
 * delete icon records the member's user id in userIdList, calls the OkClickable callback, and
 * removes the item from the backing list in place. Callers read the collected ids through
 * getUserIdList.
 */
package com.huawei.onlinecourse.impl.service.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.service.ui.bean.GridMemberBean;
import com.huawei.onlinecourse.impl.service.ui.util.OrganizationUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassMemberAdapter extends RecyclerView.Adapter {
    /**
     * Role value compared with each member's role; a member holding it never shows a delete icon.
     */
    private static String CREATOR = "creator";
    private Context context;
    private List<GridMemberBean> members;
    /**
     * User ids of members removed through the delete icon, in click order; duplicates are not
     * filtered.
     */
    private List<Long> userIdList = new ArrayList<>();

    /**
     * Callback fired after each removal; it runs only if one was registered through
     * setOkClickable.
     */
    public interface OkClickable {
        void enableClick();
    }

    private OkClickable clickable;

    public ClassMemberAdapter(Context context, List<GridMemberBean> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CourseClassMemberView courseClassMemberView = new CourseClassMemberView(context);
        return new ClassMemberViewHolder(courseClassMemberView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Binding happens only for this adapter's holder type and a non-empty list; otherwise the
        // view keeps its previous content.
        if ((viewHolder instanceof ClassMemberViewHolder) && !ListUtils.isListEmpty(members)) {
            // The member is stored in the holder before the null check, so later async callbacks
            // can tell whether the holder still shows it. A null member leaves the tile's old
            // contents in place.
            GridMemberBean member = members.get(position);
            ((ClassMemberViewHolder) viewHolder).setMember(member);
            if (member == null) {
                return;
            }

            View view = viewHolder.itemView;
            if (view instanceof CourseClassMemberView) {
                final CourseClassMemberView memberView = (CourseClassMemberView) view;
                // Organization accounts look up the nickname asynchronously and write it into the
                // bean on success. Both success and failure then render through
                // setViewHolderNickName.
                if (UserSession.getInstance().isAccountOrg()) {
                    OrganizationUtils.getOrgMemberNickName(member.getGroupMember().getUserId(),
                            new OrganizationUtils.OnOrgMemberNickNameCallback() {
                                @Override
                                public void onSuccess(String nickName) {
                                    member.getGroupMember().setUserNickname(nickName);
                                    setViewHolderNickName(member, memberView, viewHolder, position);
                                }

                                @Override
                                public void onFail() {
                                    setViewHolderNickName(member, memberView, viewHolder, position);
                                }
                            });
                } else {
                    setViewHolderNickName(member, memberView, viewHolder, position);
                }

                // An empty avatar URL falls back to the bundled placeholder drawable, so a reused
                // view never keeps another member's avatar.
                if (!TextUtils.isEmpty(member.getGroupMember().getImageURL())) {
                    memberView.loadIcon(member.getGroupMember().getImageURL());
                } else {
                    memberView.loadIcon(ApplicationWrapper.getInstance().getContext().getDrawable(DrawableRes.course_placeholder_base_account_header));
                }

                // The value is an Android View visibility constant; creators are forced to
                // INVISIBLE, which keeps their layout space.
                int visibility = TextUtils.equals(member.getGroupMember().getRole(), CREATOR)
                        ? View.INVISIBLE : member.getVisibility();
                memberView.setDeleteVisible(visibility);
            }
        }
    }

    private void setViewHolderNickName(GridMemberBean member, CourseClassMemberView memberView, RecyclerView.ViewHolder viewHolder,
                                       int position) {
        // Identity check: if the holder was rebound to another member before an async nickname
        // returned, the stale result is dropped.
        if (((ClassMemberViewHolder) viewHolder).getMember() != member) {
            return;
        }
        String nickName;
        // Name priority is the member nickname, then the user nickname, then the no-nickname
        // string resource.
        if (!TextUtils.isEmpty(member.getGroupMember().getMbNickName())) {
            nickName = member.getGroupMember().getMbNickName();
        } else if (!TextUtils.isEmpty(member.getGroupMember().getUserNickname())) {
            nickName = member.getGroupMember().getUserNickname();
        } else {
            nickName = ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_class_manager_no_nickname);
        }

        memberView.setName(nickName);
        ((ClassMemberViewHolder) viewHolder).setClickListener(new ClickDebounceListener(v -> {
            // The member is read from the holder at click time rather than from the bound
            // parameter, so it reflects the latest binding.
            GridMemberBean current = ((ClassMemberViewHolder) viewHolder).getMember();
            if (current == null) {
                return;
            }
            // The id is recorded and the callback fired before the list changes. The item is then
            // removed at the position captured when this listener was bound.
            userIdList.add(current.getGroupMember().getUserId());
            if (clickable != null) {
                clickable.enableClick();
            }
            //刷新成员列表
            members.remove(position);
            //通知移除成员，并刷新列表
            notifyItemRemoved(position);
            // The range count is the list size after removal; later items rebind and pick up their
            // shifted positions.
            notifyItemRangeChanged(position, members.size());
        }), context.getResources().getString(CourseStringRes.remove_member, nickName));
    }


    @Override
    public int getItemCount() {
        // A null or empty list reports zero items.
        if (ListUtils.isListEmpty(members)) {
            return 0;
        }
        return members.size();
    }

    /**
     * Only replaces the reference; the caller must notify the adapter for the RecyclerView to
     * redraw.
     */
    public void setMembers(List<GridMemberBean> members) {
        this.members = members;
    }

    public List<Long> getUserIdList() {
        return userIdList;
    }

    public void setOkClickable(OkClickable clickable) {
        this.clickable = clickable;
    }

    private static class ClassMemberViewHolder extends RecyclerView.ViewHolder {
        private GridMemberBean member;

        public ClassMemberViewHolder(View view) {
            super(view);
        }

        public GridMemberBean getMember() {
            return member;
        }

        public void setClickListener(View.OnClickListener listener, String contentDescription) {
            ((CourseClassMemberView) itemView).setDeleteClickListener(listener, contentDescription);
        }

        public void setMember(GridMemberBean member) {
            this.member = member;
        }
    }
}

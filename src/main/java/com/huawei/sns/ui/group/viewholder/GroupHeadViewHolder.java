/*
 * Fills a group header card with the group picture and name. Once the header's container has been
 * laid out, it also embeds a team info fragment from the TeamService UI module into the visible
 * fragment. bindView looks up the three views. bindCard sets the picture and name, then registers
 * a one-shot layout listener that calls showTeamFragment. showTeamFragment creates a new UI
 * request for each load, sets the group id and admin flag on its protocol, and replaces the
 * container's content through the host's child fragment manager. firstLoad and lastAdminState skip
 * repeat loads until the admin state changes.
 */
package com.huawei.sns.ui.group.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.GroupImageLoader;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.teamservice.api.ui.IQueryTeamInfoProtocol;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;

import java.util.List;

/**
 * Shows the group picture and name, and the team info fragment below them.
 *
 */
public class GroupHeadViewHolder extends FunctionViewHolder {
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private TextView groupNameView;

    private ImageView groupPicView;

    private FrameLayout teamFragmentContainer;

    private boolean firstLoad = true;

    private boolean lastAdminState = false;

    public GroupHeadViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    private void showTeamFragment(int containerId, Group group) {
        HwsnsLogger.info("GroupHeadHolder", "add external Fragment. ");
        // Loads only on the first call, or when Group.isSelf for the creation time gives a
        // different result from the last call.
        if (!firstLoad && (lastAdminState == Group.isSelf(group.getCreateTime()))) {
            HwsnsLogger.info("GroupHeadHolder", "TeamService has loaded.");
            return;
        }
        // State is updated before the host lookup. A load that finds no visible fragment therefore
        // still counts as done, and is not retried until the admin state flips.
        firstLoad = false;
        lastAdminState = Group.isSelf(group.getCreateTime());
        // Requires a FragmentActivity context. The first non-null visible fragment hosts the child
        // transaction.
        List<Fragment> fm = ((FragmentActivity) this.context).getSupportFragmentManager().getFragments();
        Fragment topFg = null;
        for (int i = 0; i < fm.size(); i++) {
            Fragment tag = fm.get(i);
            if (tag != null && tag.isVisible()) {
                topFg = tag;
                break;
            }
        }
        if (topFg == null) {
            HwsnsLogger.error("GroupHeadHolder", "groupHeadCard can not find fragment");
            return;
        }
        FragmentTransaction transaction = topFg.getChildFragmentManager().beginTransaction();
        com.huawei.hmf.services.ui.j botFragmentRequest = ServiceManager.getManager().lookup("TeamService")
            .createUIModule("teamInfo");
        IQueryTeamInfoProtocol protocol = (IQueryTeamInfoProtocol) botFragmentRequest.a();
        protocol.setGroupId(group.getGroupId());
        int isAdmin = 0;
        // The admin flag is 1 only when Group.isSelf accepts the group's creation time; otherwise
        // it is 0.
        if (Group.isSelf(group.getCreateTime())) {
            isAdmin = 1;
        }
        HwsnsLogger.info("GroupHeadHolder", "add external Fragment, group type:" + group.getStatus() + "isAdmin:" + isAdmin);
        protocol.setIsAdmin(isAdmin);
        Fragment fragment = FragmentWrapper.wrap(com.huawei.hmf.services.ui.d.a().a(context, botFragmentRequest)).getFragment();
        // The transaction is committed only while the host fragment is attached to an activity.
        // Committing with state loss allowed avoids an exception after the activity state has been
        // saved.
        if (topFg.getActivity() != null) {
            transaction.replace(containerId, fragment, "TEAM_FRAGMENT_TAG");
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void bindView(View view) {
        this.groupPicView = (ImageView) view.findViewById(ResourceIds27.iv_head_group_pic);
        this.groupNameView = (TextView) view.findViewById(ResourceIds27.tv_head_group_name);
        this.teamFragmentContainer = (FrameLayout) view.findViewById(ResourceIds27.head_team_fragment);
    }

    @Override
    public void bindCard(FunctionBaseCardBean card) {
        // Does nothing until bindView has found all three views.
        if (this.groupPicView == null || this.groupNameView == null || teamFragmentContainer == null) {
            return;
        }
        // A card that is not a Group falls back to an empty Group.
        Group group = new Group();
        if (card instanceof Group) {
            group = (Group) card;
        }
        GroupImageLoader.loadGroupImageByUrl(this.groupPicView, group.getGroupId(), group.getAvatarUrl());
        String groupName = group.getGroupName();
        this.groupNameView.setText(groupName);
        Group finalGroup = group;
        // The team fragment is added once the container has been laid out.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showTeamFragment(ResourceIds27.head_team_fragment, finalGroup);

                // The listener removes itself after its first callback, so the fragment load runs
                // once per bind rather than on every layout pass.
                teamFragmentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);

            }
        };
        teamFragmentContainer.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
}

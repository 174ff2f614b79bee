/*
 * Embeds a bot list fragment from the TeamService UI module into a group page card. The
 * constructor creates one UI request per holder. bindCard sets the group id, name and admin flag
 * on that request's ITeamSmartAssistantProtocol, and showBotFragment later builds the fragment
 * from the same request, so bindCard is expected to run first. needsLoad and lastAdminState
 * together skip repeat loads until the admin state changes. bindView must run before either call,
 * since both return early while the container is null.
 */
package com.huawei.sns.ui.group.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.teamservice.api.ui.ITeamSmartAssistantProtocol;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;

import java.util.List;

public class GroupBotViewHolder extends FunctionViewHolder {
    private FrameLayout botFragmentContainer;

    /**
     * Cleared only after a fragment transaction has been committed, or when bindCard meets a
     * special-flag group. After that, reloads happen only when the admin state changes.
     */
    private boolean needsLoad = true;

    private boolean lastAdminState = false;
    private com.huawei.hmf.services.ui.j botFragmentRequest;

    public GroupBotViewHolder(Context context, View itemView) {
        super(context, itemView);
        if (botFragmentRequest == null) {
            botFragmentRequest = ServiceManager.getManager().lookup("TeamService")
                .createUIModule("botlistview");
        }
    }

    private void initBotProtocol(Group group) {

        ITeamSmartAssistantProtocol protocol = (ITeamSmartAssistantProtocol) botFragmentRequest.a();
        protocol.setGroupId(group.getGroupId());
        protocol.setGroupName(group.getGroupName());
        int isAdmin = 0;
        if (Group.isSelf(group.getCreateTime())) {
            isAdmin = 1;
        }
        HwsnsLogger.info("GroupBotViewHolder", "add external Fragment, group type:" + group.getStatus() + "isAdmin:" + isAdmin);
        protocol.setIsAdmin(isAdmin);
    }

    /**
     * Places the team service bot fragment into the given container of the visible fragment.
     */
    public void showBotFragment(int containerId, long isAdmin) {
        // Skips when a load is already done and Group.isSelf gives the same result as last time.
        // If that result flips, the fragment is loaded again.
        if (!needsLoad && (lastAdminState == Group.isSelf(isAdmin))) {
            return;
        }
        if (this.botFragmentContainer == null) {
            HwsnsLogger.info("GroupBotViewHolder", "botFragment is  null");
            return;
        }
        // Requires the context to be a FragmentActivity. The first non-null visible fragment, in
        // list order, becomes the host.
        List<Fragment>  fm = ((FragmentActivity)context).getSupportFragmentManager().getFragments();
        Fragment topFg = null;
        for (int i = 0; i < fm.size(); i++) {
            Fragment tag = fm.get(i);
            if (tag != null && tag.isVisible()) {
                topFg = tag;
                break;
            }
        }
        if (topFg == null) {
            HwsnsLogger.error("GroupBotViewHolder", "groupHeadCard can not find fragment");
            return;
        }
        FragmentTransaction transaction = topFg.getChildFragmentManager().beginTransaction();
        Fragment fragment = FragmentWrapper.wrap(com.huawei.hmf.services.ui.d.a().a(context, botFragmentRequest)).getFragment();
        if (topFg.getActivity() != null) {
            // Replacing by container and tag swaps out any earlier bot fragment instead of
            // stacking a new one. needsLoad is cleared only when the host has an activity and the
            // commit is queued.
            transaction.replace(containerId, fragment, "TEAM_FRAGMENT_TAG");
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
            needsLoad = false;
        }

    }

    @Override
    public void bindView(View view) {
        this.botFragmentContainer = (FrameLayout) view.findViewById(ResourceIds27.bot_team_fragment);
    }

    @Override
    public void bindCard(FunctionBaseCardBean card) {
        if (this.botFragmentContainer == null) {
            HwsnsLogger.info("GroupBotViewHolder", "botFragment is  null");
            return;
        }
        Group group = new Group();
        if (card instanceof Group) {
            group = (Group) card;
        }
        // Special-flag groups never get the bot UI. Clearing needsLoad also makes later
        // showBotFragment calls return early unless the admin state differs.
        if (group.isSpecialFlag()) {
            needsLoad = false;
            HwsnsLogger.info("GroupBotViewHolder", "group cross site not show ui");
            return;
        }
        // Uses the same skip rule as showBotFragment: the protocol is reconfigured unless a load
        // is done and the admin state is unchanged.
        if (!(!needsLoad && (lastAdminState == Group.isSelf(group.getCreateTime())))) {
            botFragmentContainer.setVisibility(View.VISIBLE);
            lastAdminState = Group.isSelf(group.getCreateTime());
            initBotProtocol(group);
        } else {
            HwsnsLogger.info("GroupBotViewHolder", "TeamService has loaded.");
        }
    }
}

/*
 * Shows one card that sums up pending class invites taken from the group notification cache.
 * bindCard must run first to look up the child views. setData then registers the card with
 * SnsManager as the invite update listener, requests the group notify list, reads the cached list
 * and lays out the card. Later, onInviteUpdate redraws from the list captured in setData. An empty
 * list collapses the card to 1 pixel high, and clicking the card opens the class invite activity.
 */
package com.huawei.onlinecourse.impl.service.sns.classinvitecard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseDimenRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.SnsManager;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.api.bean.GroupNotify;
import com.huawei.onlinecourse.impl.service.sns.GroupNotifyCache;
import com.huawei.onlinecourse.impl.service.sns.classinviteui.ClassInvitePresenter;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.List;

public class ClassInviteCard extends BaseCard implements InviteCardUpdateListener {
    private View cardView;
    /**
     * Layout params of cardView, captured in setData and reused by applyGroupNotifies, so setData
     * must run before any update callback.
     */
    private LinearLayout.LayoutParams cardlp;
    private Context context;
    /**
     * The list read from GroupNotifyCache in setData. Update callbacks reuse this reference and do
     * not read the cache again.
     */
    private List<GroupNotify> groupNotifyList;
    private ImageView iconView;
    private HwTextView infoView;
    private View lineView;
    private ImageView redDotView;
    private HwTextView titleView;

    public ClassInviteCard(Context context) {
        super(context);
        this.context = context;
    }

    private void updateContent(LinearLayout.LayoutParams lp, List<GroupNotify> groupNotifyList) {
        if (ListUtils.isListEmpty(groupNotifyList)) {
            // Collapse the card when there is nothing to show
            lp.height = 1;
            this.iconView.setVisibility(View.GONE);
            this.lineView.setVisibility(View.GONE);
            this.cardView.setLayoutParams(lp);
            return;
        }
        // A non-empty list restores the full card height from the dimension resource and shows the
        // icon, divider, title and red dot.
        lp.height = this.context.getResources().getDimensionPixelSize(CourseDimenRes.icon_with_two_line_text_card_height);
        this.iconView.setVisibility(View.VISIBLE);
        this.lineView.setVisibility(View.VISIBLE);
        this.cardView.setLayoutParams(lp);
        this.titleView.setText(this.context.getResources().getString(CourseStringRes.course_class_invite_title));
        this.redDotView.setVisibility(View.VISIBLE);
        String contentStr;
        // Only the first notify decides the text. Action 19 uses the invite-card content string
        // and action 20 the join string, each filled with the nickname and group name. Any other
        // action, or an empty nickname, leaves infoView with its previous text.
        if (groupNotifyList.get(0).getAction() == 19) {
            if (!StringUtils2.isEmpty(groupNotifyList.get(0).userNickName)) {
                contentStr = ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_class_invite_card_content, new Object[]{groupNotifyList.get(0).userNickName, groupNotifyList.get(0).getGrpName()});
                this.infoView.setText(contentStr);
            }
        } else if (groupNotifyList.get(0).getAction() == 20 && !StringUtils2.isEmpty(groupNotifyList.get(0).userNickName)) {
            contentStr = ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_class_invite_card_join, new Object[]{groupNotifyList.get(0).userNickName, groupNotifyList.get(0).getGrpName()});
            this.infoView.setText(contentStr);
        }
        this.lineView.setVisibility(View.VISIBLE);
    }

    private void initViews(View view) {
        this.iconView = (ImageView) view.findViewById(CourseIdRes.icon_in_icon_class_invite_card);
        this.titleView = (HwTextView) view.findViewById(CourseIdRes.class_invite_card_title);
        this.infoView = (HwTextView) view.findViewById(CourseIdRes.class_invite_card_info);
        this.cardView = view.findViewById(CourseIdRes.icon_class_invite_card_view);
        this.lineView = view.findViewById(CourseIdRes.class_invite_card_info_divider);
        this.redDotView = (ImageView) view.findViewById(CourseIdRes.item_red_dot_imageview);
    }

    private void applyGroupNotifies() {
        // Repeats the collapse that updateContent does for an empty list. A non-empty list goes
        // through updateContent with the saved params.
        if (ListUtils.isListEmpty(this.groupNotifyList)) {
            this.cardlp.height = 1;
            this.iconView.setVisibility(View.GONE);
            this.lineView.setVisibility(View.GONE);
            this.cardView.setLayoutParams(this.cardlp);
            return;
        }
        updateContent(this.cardlp, this.groupNotifyList);
    }

    @Override
    public void onInviteUpdate() {
        applyGroupNotifies();
    }

    protected void bindClickListener(View view, CardChunkListener l) {
        // The listener only decides whether a click handler is attached; the listener itself is
        // never called. The click starts the class.invite.activity route with a new
        // ClassInvitePresenter.
        if (l != null) {
            this.cardView.setOnClickListener(view1 -> ActivityUtil.startActivity("class.invite.activity", ClassInviteCard.this.context, new ClassInvitePresenter()));
        }
    }

    @Override
    public BaseCard bindCard(View view) {
        super.bindCard(view);
        initViews(view);
        setContainer(view);
        return this;
    }

    @Override
    public void setData(CardBean bean) {
        super.setData(bean);
        SnsManager.getInstance().setiUpdateInviteCard(this);
        SnsManager.getInstance().getGrpNotifyList(true);
        // The list is read from GroupNotifyCache right after the request, so it reflects what the
        // cache holds at this moment.
        this.groupNotifyList = GroupNotifyCache.getGroupNotifies();
        // cardView is set by initViews during bindCard, so bindCard must have run before setData.
        this.cardlp = (LinearLayout.LayoutParams) this.cardView.getLayoutParams();
        updateContent(this.cardlp, this.groupNotifyList);
    }

    @Override
    public void setOnClickListener(CardChunkListener l) {
        bindClickListener(this.cardView, l);
    }
}

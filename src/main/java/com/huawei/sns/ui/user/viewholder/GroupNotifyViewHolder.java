/*
 * Binds a group-invitation notification card to its row views and handles taps on it. bindCard
 * fills the avatar, inviter name and member count, chooses between the accept button and the
 * "added" state by card type, and hands the card to a TeamNotifyHandler. A tap first marks the
 * notification read through a local broadcast, and a tap on the accept button then starts the
 * handler's age check and join flow. When the join succeeds, the handler calls markAccepted back
 * on this holder, which switches the row to the "added" state and broadcasts that the accept
 * finished. bindCard must run before a click, because the handler's join reads the card it was
 * last given.
 */
package com.huawei.sns.ui.user.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.BroadcastManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.widget.CountFormatter;

/**
 * 组通知viewHolder
 *
 */
public class GroupNotifyViewHolder extends FunctionViewHolder
        implements View.OnClickListener {
    /**
     * Local broadcast action sent the first time an unread notification is tapped; the intent
     * carries the group id and user id as extras.
     */
    private static final String MSG_SET_READ = "com.huawei.sns.local_action_read_group_notify";

    /**
     * Local broadcast action sent by markAccepted once the join has succeeded; it carries no
     * extras.
     */
    private static final String MSG_ACCEPT_FINISH = "com.huawei.sns.local_action_accept_group_notify";

    protected TextView memberNumTextView;

    protected TextView stateTextView;

    protected Button acceptButton;

    /**
     * Created once per holder and given the current card on every bind, so it always acts on the
     * most recently bound notification.
     */
    private TeamNotifyHandler teamNotifyHandler;

    /**
     * Raw screen coordinates of the last touch on the row, recorded by the touch listener set in
     * bindCard and exposed through the getters below.
     */
    private int touchX;
    private int touchY;

    public GroupNotifyViewHolder(Context context, View convertView) {
        super(context, convertView);
        teamNotifyHandler = new TeamNotifyHandler(context, this);
    }

    /**
     * Only an unread notification is broadcast, and the read flag is set before the broadcast, so
     * repeated taps on the same card send it once.
     */
    private void markNotifyRead(GroupNotify data) {
        if (data != null) {
            if (!data.isRead()) {
                data.setReadFlag(true);
                Intent intent = new Intent(MSG_SET_READ);
                intent.putExtra("readNotifyGroupId", data.getGroupId());
                intent.putExtra("readNotifyUserId", data.getUserId());
                BroadcastManager.sendLocalBroadcast(intent);
            }
        }
    }

    @Override
    public void bindView(View view) {
        iconView = view.findViewById(ResourceIds27.group_head_imageview);
        titleView = view.findViewById(ResourceIds27.name_textview);
        memberNumTextView = view.findViewById(ResourceIds27.grpmember_num_textview);
        acceptButton = view.findViewById(ResourceIds27.button_accept);
        // The holder itself is the click listener; onClick tells the accept button apart by its
        // view id.
        acceptButton.setOnClickListener(this);
        stateTextView = view.findViewById(ResourceIds27.txt_state);
        dividerView = view.findViewById(ResourceIds27.sns_list_divider);
    }

    @Override
    public void bindCard(FunctionBaseCardBean card) {
        // Every view looked up in bindView must be present; if any is missing, the whole bind is
        // skipped and only a log line is written.
        if (null == iconView || null == titleView || null == memberNumTextView
                || null == acceptButton || null == stateTextView || null == dividerView) {
            String errMsg = "view is null";
            HwsnsLogger.info("TeamNotifyViewHolder", errMsg);
            return;
        }
        if (card instanceof GroupNotify) {
            HwsnsLogger.info("TeamNotifyViewHolder", "enter bindData");
            // 获取群通知数据源
            GroupNotify data = (GroupNotify) card;

            // The handler must receive the card here, before any tap, because joinGroup and the
            // result handling read it later.
            teamNotifyHandler.setGroupNotify(data);
            teamNotifyHandler.loadGroupAvatar(data, iconView);

            // 设置姓名
            titleView.setText(data.getInviterName());

            // 群成员人数
            String memberCounts = CountFormatter.format(data.getCount());

            // When the formatted count is empty, memberStr stays null and the member-count view
            // keeps whatever text it already had.
            String memberStr = null;
            if (!TextUtils.isEmpty(memberCounts)) {
                // The plural form is chosen from the raw count, while the formatted string is what
                // gets inserted into the text.
                memberStr = context.getResources()
                        .getQuantityString(SnsStringResIds.sns_group_member_counts, data.getCount(), memberCounts);
            }
            if (!TextUtils.isEmpty(memberStr)) {
                memberNumTextView.setText(memberStr);
            }

            HwsnsLogger.info("TeamNotifyViewHolder", "notify type: " + data.getCardType());
            // Type 19 shows the accept button and hides the state text, and type 2 shows the
            // "added" text instead; for any other type, both views keep their previous visibility.
            if (data.getCardType() == 19) {
                acceptButton.setVisibility(View.VISIBLE);
                stateTextView.setVisibility(View.GONE);
            } else if (data.getCardType() == 2) {
                acceptButton.setVisibility(View.GONE);
                stateTextView.setVisibility(View.VISIBLE);
                stateTextView.setText(SnsResource.sns_btn_added);
            }

            // Returning false leaves the event unconsumed, so the row's normal touch and click
            // handling still run after the coordinates are stored; a new listener replaces the old
            // one on each bind.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    touchX = (int) event.getRawX();
                    touchY = (int) event.getRawY();
                    return false;
                }
            });
            dividerView.setVisibility(data.isShowDivider() ? View.VISIBLE : View.GONE);
        } else {
            String errMsg = "data is null or is not GroupNotify";
            HwsnsLogger.info("TeamNotifyViewHolder", errMsg);
        }
    }

    public int getTouchX() {
        return touchX;
    }

    public int getTouchY() {
        return touchY;
    }

    /**
     * Called by TeamNotifyHandler when the join result is 0; it does the same view switch as card
     * type 2 in bindCard.
     */
    public void markAccepted() {
        if (null == acceptButton || null == stateTextView) {
            HwsnsLogger.info("TeamNotifyViewHolder", "view is null");
            return;
        }
        // 设置"加入群"按钮文字
        acceptButton.setVisibility(View.GONE);
        stateTextView.setVisibility(View.VISIBLE);
        stateTextView.setText(SnsResource.sns_btn_added);
        // 消息广播加入群组邀请成功
        Intent joinSuccessIntent = new Intent(MSG_ACCEPT_FINISH);
        BroadcastManager.sendLocalBroadcast(joinSuccessIntent);
    }

    @Override
    public void onClick(View view) {
        // When isThrottled(800L) reports true, the tap is dropped entirely, before the
        // notification is even marked read.
        if (TimeFormatUtils.isThrottled(800L)) {
            return;
        }

        int actionId = view.getId();
        FunctionBaseCardBean data = getCard();
        // A tap anywhere on a GroupNotify card marks it read, but only the accept button starts
        // the age check.
        if (data instanceof GroupNotify) {
            GroupNotify notify = (GroupNotify) data;

            markNotifyRead(notify);

            if (actionId == ResourceIds27.button_accept) {
                teamNotifyHandler.startAgeCheck();
            }
        }
    }
}

/*
 * Renders a group invitation message as a card with title, group image and an "inviter invited you
 * to group" line, and opens the right page when it is tapped. buildItemView chooses the left or
 * right layout and background from the message direction, binds the shared chat parts, fills in
 * the invite text and image, and either updates send status (outgoing) or calls removeMessage
 * (incoming). Taps are throttled to 800 ms. In selection mode they go to onPicBodyClick. Otherwise
 * the invite JSON is parsed again. Direction 1 opens the invite page directly. Any other direction
 * first checks group status and membership on a background task, then opens the group chat, opens
 * the invite page, or shows an "expired" toast.
 */
package com.huawei.sns.ui.chat.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.GroupImageLoader;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.logic.group.GroupMemberNameUtils;
import com.huawei.sns.model.chat.GrpInviteMessage;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.group.NormalGroupInviteActivity;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.util.LocaleTextUtil;

import java.util.ArrayList;

public class GroupInviteView extends ChatMessageBinder {

    /**
     * The same activity as the inherited one, used for theme, locale and string lookups while
     * binding.
     */
    private ChatActivity chatActivity3;

    public GroupInviteView(ChatActivity panel, MessageSelectionHost selectionHost) {
        super(panel, selectionHost);
        chatActivity3 = panel;
    }

    @Override
    public View getItemView(MessageItem item, View convertView, ViewGroup parent) {
        if (item == null) {
            return null;
        }
        // Any direction other than 2 counts as sent by the current user and gets the right-hand
        // layout.
        return buildItemView(item.getDirection() != 2, convertView, item, parent);
    }

    private View buildItemView(boolean msgFromMyself, View convertView, MessageItem msgItem, ViewGroup parent) {
        InviteViewHolder holder;
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof InviteViewHolder)) {
            int layoutId = msgFromMyself ? SnsLayoutRes.sns_grp_invite_right_item : SnsLayoutRes.sns_grp_invite_left_item;
            convertView = inflater.inflate(layoutId, parent, false);
            holder = new InviteViewHolder();
            convertView.setTag(holder);
            // The holder must already be set as the tag, because initViewHolder reads it back from
            // there.
            initViewHolder(convertView, msgFromMyself);
        } else {
            holder = (InviteViewHolder) convertView.getTag();
        }

        // The background is set on every bind, not only at inflation, so a recycled row always
        // gets the selector for this message's side.
        if (msgFromMyself) {
            setRightBackground(holder);
        } else {
            setLeftBackground(holder);
        }

        bindItem(msgItem, holder);
        setCardWidth(holder.extraLayout, msgItem, holder);
        bindTimeLine(msgItem, holder);
        bindInviteMessage(msgItem, holder);

        if (msgFromMyself) {
            updateSendStatus(holder, msgItem);
        } else {
            removeMessage(msgItem);
        }

        bindViewClick(msgItem, convertView, holder);
        bindLongClick(msgItem, holder.messageLayout, holder);
        bindClickListener(msgItem, holder);
        return convertView;
    }

    private void initViewHolder(View convertView, boolean isSelf) {
        InviteViewHolder holder = (InviteViewHolder) convertView.getTag();
        holder.statusIcon = convertView.findViewById(ResourceIds27.head_pic);
        holder.pictureView = convertView.findViewById(ResourceIds27.chat_message_repeat_btn);
        holder.progressBar = convertView.findViewById(ResourceIds27.chat_pic_progress);
        // Only incoming layouts get the sender name and avatar placeholder. For outgoing rows,
        // contentText and contentContainer keep whatever the base holder holds.
        if (!isSelf) {
            holder.contentText = convertView.findViewById(ResourceIds27.chat_name);
            holder.contentContainer = convertView.findViewById(ResourceIds27.head_pic_placeholder);
        }
        holder.selectCheckBox = convertView.findViewById(ResourceIds27.checkbox_status_btn);
        holder.translateStub = convertView.findViewById(ResourceIds27.time_line_viewstub);
        holder.titleText = convertView.findViewById(ResourceIds27.invite_msg_title);
        holder.invitePic = convertView.findViewById(ResourceIds27.invite_msg_pic);
        holder.contentText2 = convertView.findViewById(ResourceIds27.invite_msg_content);
        holder.messageLayout = convertView.findViewById(ResourceIds27.msg_item_view);
        holder.extraLayout = convertView.findViewById(ResourceIds27.content_container);
        holder.divider = convertView.findViewById(ResourceIds27.addition_layout_placeholder);
    }

    private void bindClickListener(MessageItem msgItem, InviteViewHolder holder) {
        holder.messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that come within 800 ms of the previous one are ignored, as
                // TimeFormatUtils.isThrottled decides.
                if (TimeFormatUtils.isThrottled(800L)) {
                    return;
                }
                if (chatActivity.isNotInSelectMode) {
                    String contentJson = msgItem.getText();
                    GrpInviteMessage grpInviteMsg = new GrpInviteMessage();
                    grpInviteMsg.parseJson(contentJson);
                    // The message type is passed on as the id that ends up under
                    // "bundleKey_msg_id" in the invite page bundle.
                    int messageId = msgItem.getMessageType();
                    handleInviteClick(grpInviteMsg, messageId, msgItem);
                } else {
                    onPicBodyClick(msgItem, holder);
                }
            }
        });
    }

    private void handleInviteClick(GrpInviteMessage grpInviteMsg, int messageId,
                                   MessageItem msgItem) {
        // For direction 1 the invite page opens at once, without a membership check.
        if (msgItem.getDirection() == 1) {
            openInviteActivity(messageId, grpInviteMsg);
        } else {
            checkMembershipAndOpen(messageId, grpInviteMsg);
        }
    }

    // Opens the group chat when the group is normal and the user is a member, otherwise the invite page.
    private void checkMembershipAndOpen(final int messageId, final GrpInviteMessage grpInviteMsg) {
        TaskDispatcher.getInstance().submit(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                long groupId = grpInviteMsg.getGroupId();
                long myAccountId = AccountManager.getInstance().getUserId();
                boolean isNormalGroupStatus = GroupManager.getInstance()
                    .isGroupNormal(groupId);
                boolean isCurrentNormalMember = GroupMemberManager.getInstance()
                    .isNormalMember(groupId, myAccountId);
                if (isNormalGroupStatus && isCurrentNormalMember) {
                    // This runs on the TaskDispatcher thread, so the group chat activity is
                    // started from off the UI thread. The Boolean result is always false and is
                    // not used, since no callback is passed.
                    openGroupChat(groupId);
                } else {
                    handleInviteAction(grpInviteMsg, messageId);
                }
                return false;
            }
        }, null);
    }

    /**
     * Called from the background task, so the toast is posted to the UI thread. A non-clickable
     * invite counts as expired and only shows the toast.
     */
    private void handleInviteAction(GrpInviteMessage grpInviteMsg, int messageId) {
        if (grpInviteMsg.isClickable()) {
            openInviteActivity(messageId, grpInviteMsg);
        } else {
            chatActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.showActivityToastRes(chatActivity,
                        SnsResource.sns_group_application_expired_button);
                }
            });
        }
    }

    /**
     * The Nova theme is checked first. Next comes the default locale on EMUI 9 or later, and then
     * the plain left selector.
     */
    private void setLeftBackground(InviteViewHolder holder) {
        if (EmuiHelper.isNovaTheme(chatActivity3)) {
            holder.messageLayout
                .setBackgroundResource(DrawableResources7.sns_chat_left_nova_selector);
        } else if (LocaleTextUtil.isDefaultLocale(chatActivity3)
            && EmuiHelper.isEmui9OrLater()) {
            holder.messageLayout
                .setBackgroundResource(DrawableResources7.sns_chat_right_socity_msg_selector);
        } else {
            holder.messageLayout.setBackgroundResource(DrawableResources7.sns_chat_left_selector);
        }
    }

    private void setRightBackground(InviteViewHolder holder) {
        if (EmuiHelper.isNovaTheme(chatActivity3)) {
            holder.messageLayout.setBackgroundResource(DrawableResources7.sns_chat_right_socity_msg_nova_selector);
        } else if (LocaleTextUtil.isDefaultLocale(chatActivity3)
            && EmuiHelper.isEmui9OrLater()) {
            holder.messageLayout.setBackgroundResource(DrawableResources7.sns_chat_left_selector);
        } else {
            holder.messageLayout
                .setBackgroundResource(DrawableResources7.sns_chat_right_socity_msg_selector);
        }
    }

    /**
     * position is the message id from the click path. The invite is passed as a Parcelable under
     * "bundleKey_grp_invite_msg" for NormalGroupInviteActivity to read back.
     */
    private void openInviteActivity(int position, GrpInviteMessage grpInviteMsg) {
        Intent intent = new Intent(chatActivity, NormalGroupInviteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("bundleKey_msg_id", position);
        bundle.putParcelable("bundleKey_grp_invite_msg", grpInviteMsg);
        intent.putExtras(bundle);
        IntentUtils.safeStartActivity(chatActivity, intent);
    }

    /**
     * Opens the group chat with the group id under the "groupId" extra.
     */
    private void openGroupChat(long grpId) {
        Intent intent = new Intent();
        intent.setClass(chatActivity, GroupChatActivity.class);
        intent.putExtra("groupId", grpId);
        IntentUtils.safeStartActivity(chatActivity, intent);
    }

    public void bindInviteMessage(MessageItem item, InviteViewHolder holder) {
        String contentJson = item.getText();
        GrpInviteMessage grpInviteMsg = new GrpInviteMessage();
        grpInviteMsg.parseJson(contentJson);
        ArrayList<GroupMember> members = grpInviteMsg.getMembers();

        long grpId = grpInviteMsg.getGroupId();
        holder.titleText.setText(SnsResource.sns_grp_invite_message_title);

        String inviterNickName = grpInviteMsg.getOperatorName();
        // An empty operator name falls back to the localized "no nickname" string.
        if (TextUtils.isEmpty(inviterNickName)) {
            inviterNickName = chatActivity3.getString(SnsResource.sns_no_nickname);
        }
        String grpName = grpInviteMsg.getGroupName();
        // Without a group name, the member names joined by GroupMemberNameUtils are used. If that
        // is empty too, the group part of the sentence becomes an empty string instead of a
        // formatted "group name" phrase.
        if (TextUtils.isEmpty(grpName)) {
            grpName = GroupMemberNameUtils.joinMemberNames(members);
        }
        String formatGrpName = "";
        if (!TextUtils.isEmpty(grpName)) {
            formatGrpName = chatActivity3.getString(SnsResource.sns_alert_group_name, grpName);
        }
        // The text color follows the current dark or light theme on every bind, so a recycled row
        // matches the theme.
        int colorsId = EmuiHelper.isDarkTheme(chatActivity)
            ? ColorRes3.emui_color_text_secondary_dark
            : ColorRes3.emui_color_text_secondary;
        int color = chatActivity.getColor(colorsId);
        holder.contentText2.setTextColor(color);
        String message =
            chatActivity3.getString(SnsResource.sns_grp_invite_message_content, LocaleTextUtil.translateText(inviterNickName),
                LocaleTextUtil.translateText(formatGrpName));
        holder.contentText2.setText(message);

        // The group image is reloaded only when the view has no drawable or was last loaded for
        // another group. Example: a row tagged "42" bound again to group 42 keeps its image, while
        // group 7 triggers a load and the tag becomes "7".
        if (holder.invitePic.getDrawable() == null || !String.valueOf(grpId)
            .equals(holder.invitePic.getTag())) {
            HwsnsLogger.info("GrpInviteView", "set group image");
            GroupImageLoader.loadGroupImageByMembers(holder.invitePic, grpId, members);
            holder.invitePic.setTag(String.valueOf(grpId));
        }
    }

    /**
     * Invite-specific views on top of the shared chat holder. messageLayout takes clicks, long
     * clicks and the side-dependent background.
     */
    private static class InviteViewHolder extends ChatItemViewHolder {
        TextView titleText;

        ImageView invitePic;

        CustomSnsInviteContentTextView contentText2;

        LinearLayout messageLayout;
    }
}

/*
 * Turns a tap on a group-list card into navigation. For a minor, nothing happens. A new-invite
 * GroupNotify opens GroupInviteActivity with the notify attached. A Group with status 1 opens
 * GroupActivity by group id. Any other Group starts a group chat conversation through
 * EncryptChatHelper and stores the id and timestamp on a GroupListActivity host. Both Group
 * branches then send a BI report, and any other card is only logged.
 */
package com.huawei.sns.ui.group;

import android.app.Activity;
import android.content.Intent;

import com.huawei.appgallery.quicknotekit.BiLogSender;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.logic.chat.manager.helper.EncryptChatHelper;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface.EventType;
import com.huawei.sns.ui.common.FunctionViewHolder;

/**
 * handle card fragment event
 *
 */
public class GroupListEventHandler {
    public void handleCardClick(FunctionViewHolder viewHolder, Activity activity) {
        // This check comes before any card check, so in minor mode no click does anything.
        if (SettingManager.getInstance().isMinor()) {
            return;
        }
        // A null holder, or one without a card, is ignored silently.
        if (viewHolder != null && null != viewHolder.getCard()) {
            FunctionBaseCardBean cardBean = viewHolder.getCard();
            EventType eventType = cardBean.getEventType();
            // Both the event type and the bean class must match; a GROUP_NEW_INVIDE event on a
            // bean that is not a GroupNotify falls through to the log branch.
            if (eventType == EventType.GROUP_NEW_INVIDE && cardBean instanceof GroupNotify) {
                GroupNotify groupNotify = (GroupNotify) cardBean;
                Intent intent = new Intent();
                intent.putExtra("groupNotify", groupNotify);
                intent.setClass(activity, GroupInviteActivity.class);
                IntentUtils.safeStartActivity(activity, intent);
            } else if (eventType == EventType.GROUP_LIST_EVENT && cardBean instanceof Group) {
                Group intentGroup = (Group) cardBean;
                // Status 1 leaves for GroupActivity with only the group id; any other status
                // starts the conversation in place.
                if (intentGroup.getStatus() == 1) { // 群
                    Intent intent = new Intent();
                    intent.setClass(activity, GroupActivity.class);
                    intent.putExtra("groupId", intentGroup.getGroupId());
                    IntentUtils.safeStartActivity(activity, intent);
                } else { // 聊天
                    long groupId = intentGroup.getGroupId();
                    // One timestamp is taken and handed to both the activity and initConversation,
                    // so both hold the same value.
                    long conversationTimestamp = System.currentTimeMillis();
                    // Only a GroupListActivity host records the id and timestamp; any other
                    // activity still gets the conversation started.
                    if (activity instanceof GroupListActivity){
                        GroupListActivity mainActivity = (GroupListActivity) activity;
                        mainActivity.setGroupId(groupId);
                        mainActivity.setConversationTimestamp(conversationTimestamp);
                    }
                    EncryptChatHelper.setCurrentPid(groupId);
                    EncryptChatHelper.initConversation("groupchat", groupId,
                        conversationTimestamp, true);
                }
                //群会话信息上报
                BiLogSender.getInstance().report(activity, "661600013", null);
            } else {
                HwsnsLogger.info("GroupListFragmentEvent", "do nothing");
            }
        }
    }
}

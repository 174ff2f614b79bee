/*
 * Binds one settings switch of a group info row and turns taps into group setting changes.
 * bindCard reads a GroupInfoCard: getRole picks the label and the action for roles 1 to 5,
 * getMemberCount gives the checked state, and isVisible decides colors and enabled state. A tap
 * reaches onSwitchClicked. Cards that are not pinned go to applySwitchAction, which edits the
 * Group model and uploads it. Pinned cards go to sendSwitchRequest, which works through a
 * UserFriendSettingsTask that is created on first use.
 */
package com.huawei.sns.ui.group.viewholder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.AppContextProvider3;
import com.huawei.appgallery.quicknotekit.ColorRes;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.LanguageDataLoader;
import com.huawei.appgallery.quicknotekit.NetworkUtils2;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.UserFriendSettingsTask;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupInfoCard;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

/**
 * ViewHolder of normal group of switch
 *
 */
public class NormalGroupSwitchViewHolder extends FunctionViewHolder {
    private static final int TYPE_SWITCH_SAVE_CONTACT = 1;
    private static final int TYPE_SWITCH_SHOW_NICKNAME = 2;
    private static final int TYPE_SWITCH_TOP = 3;
    private static final int TYPE_SWITCH_MSG_DISTURB = 4;
    private static final int TYPE_SWITCH_TRANSLATION = 5;

    private TextView titleView;
    private HwSwitch switchView;
    /**
     * Created on first use in sendSwitchRequest and then reused for each later request from this
     * holder.
     */
    private UserFriendSettingsTask settingRequest;

    /**
     * Initialize normal group view holder
     *
     * @param context Context
     * @param view    Parent view
     */
    public NormalGroupSwitchViewHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindView(View view) {
        titleView = view.findViewById(ResourceIds.text_switch);
        switchView = view.findViewById(ResourceIds.switch_switch);
        dividerView = view.findViewById(ResourceIds.divider_imageview);
    }

    @Override
    public void bindCard(FunctionBaseCardBean data) {
        if (titleView == null || switchView == null || dividerView == null) {
            HwsnsLogger.info("NormalGroupSwitchCard", "view is null");
            return;
        }
        if (!(data instanceof GroupInfoCard)) {
            HwsnsLogger.warn("NormalGroupSwitchCard", "data not instanceof NormalGroupSwitch");
            return;
        }
        final GroupInfoCard groupInfoCard = (GroupInfoCard) data;
        setDividerVisible(groupInfoCard.isShowDivider());
        String title = getSwitchLabel(groupInfoCard.getRole());
        if (title != null) {
            titleView.setText(title);
        }
        // Any non-zero member count, for example 1, shows the switch on, and 0 shows it off.
        switchView.setChecked(groupInfoCard.getMemberCount() != 0);
        // A new touch listener is set on each bind and captures this card, so a reused row acts on
        // its current card. It returns true for every event, which under Android's View dispatch
        // keeps the switch's own touch handling from running. The action runs once per gesture, on
        // ACTION_UP.
        switchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    onSwitchClicked(groupInfoCard);
                }
                return true;
            }
        });
        // Adds a click path only for cards with isVisible set; it ends in the same onSwitchClicked
        // as the touch path.
        bindSwitchClick(groupInfoCard);
        updateSwitchStyle(groupInfoCard);
    }

    /**
     * Unknown roles return null, and bindCard then keeps whatever title text the view already had.
     */
    private String getSwitchLabel(final int switchType) {
        String labelString = null;
        switch (switchType) {
            case TYPE_SWITCH_SAVE_CONTACT:
                labelString = context.getString(SnsResource.sns_normal_group_save_contact);
                break;
            case TYPE_SWITCH_SHOW_NICKNAME:
                labelString = context.getString(SnsResource.sns_normal_group_show_nickname);
                break;
            case TYPE_SWITCH_TOP:
                labelString = context.getString(SnsResource.sns_set_conversation_top);
                break;
            case TYPE_SWITCH_MSG_DISTURB:
                labelString = context.getString(SnsResource.sns_normal_group_msg_disturb);
                break;
            case TYPE_SWITCH_TRANSLATION:
                labelString = context.getString(SnsResource.sns_accept_messages_in_real_time);
                break;
            default:
                break;
        }
        return labelString;
    }

    private void bindSwitchClick(final GroupInfoCard a) {
        if (a.isVisible()) {
            switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSwitchClicked(a);
                }
            });
        }
    }

    /**
     * isVisible true gives primary text color and enables the switch and the row. False gives
     * tertiary text and disables both. Android does not call a touch listener on a disabled view,
     * so taps on that switch do nothing.
     */
    private void updateSwitchStyle(GroupInfoCard data) {
        View view = this.getItemView();
        if (data.isVisible()) {
            titleView.setTextColor(context.getResources().getColor(ColorRes.emui_color_text_primary,
                context.getTheme()));
        } else {
            titleView.setTextColor(context.getResources().getColor(ColorRes.emui_color_text_tertiary,
                context.getTheme()));
        }
        switchView.setEnabled(data.isVisible());
        view.setEnabled(data.isVisible());
    }

    /**
     * Path for cards that are not pinned: changes one Group field according to the role and
     * uploads the group. Roles 2 to 5 return silently when NetworkUtils2 reports no connection;
     * role 1 has no such check.
     */
    private void applySwitchAction(GroupInfoCard groupInfoCard) {
        Group group = groupInfoCard.getGroup();
        // These local values equal TYPE_SWITCH_TOP, TYPE_SWITCH_MSG_DISTURB and
        // TYPE_SWITCH_TRANSLATION, so cases 3, 4 and 5 match the roles that getSwitchLabel uses.
        final int actionType = 3;
        final int actionFlag = 4;
        final int actionVerify = 5;
        switch (groupInfoCard.getRole()) {
            case TYPE_SWITCH_SAVE_CONTACT:
                // Checked sets user role 0 and unchecked sets 1, then the group goes out through
                // sendGroupSetting.
                if (switchView.isChecked()) {
                    group.setUserRole(0);
                } else {
                    group.setUserRole(1);
                }
                sendGroupSetting(group);
                break;
            case TYPE_SWITCH_SHOW_NICKNAME:
                if (!NetworkUtils2.isConnectNet2(context)) {
                    return;
                }
                if (switchView.isChecked()) {
                    group.setPendingCount(0);
                } else {
                    group.setPendingCount(1);
                }
                sendGroupSetting(group);
                break;
            case actionType:
                if (!NetworkUtils2.isConnectNet2(context)) {
                    return;
                }
                // Unchecked stamps the tag with the current time in milliseconds and checked
                // writes "0". This role uploads through sendGroupNotify, not sendGroupSetting.
                if (!switchView.isChecked()) {
                    group.setTag(String.valueOf(System.currentTimeMillis()));
                } else {
                    group.setTag(String.valueOf(0));
                }
                sendGroupNotify(group);
                break;
            case actionFlag:
                updateGroupFlag(group);
                break;
            case actionVerify:
                sendTranslationNotice(group);
                break;
            default:
                break;
        }
    }

    private void updateGroupFlag(Group group) {
        if (!NetworkUtils2.isConnectNet2(context)) {
            return;
        }
        final int flagMute = 1;
        // Checked sets member state 0 and unchecked sets flagMute (1) before sendGroupSetting.
        if (switchView.isChecked()) {
            group.setMemberState(0);
        } else {
            group.setMemberState(flagMute);
        }
        sendGroupSetting(group);
    }

    /**
     * Path for pinned cards: roles 3, 4 and 5 turn the switch into a flag, 1 when unchecked and 0
     * when checked, and pass it to settingRequest. Role 3 calls updateStick and role 4 calls
     * setFrdFlags, each after an empty HandlerRegistry message with first argument 6. Role 5 calls
     * sendFlagMessage with both translation strings. Other roles are only logged.
     */
    private void sendSwitchRequest(GroupInfoCard groupInfoCard) {
        int flag;
        final int actionChatType = 3;
        final int actionNotDisturb = 4;
        final int actionTranslation = 5;
        if (groupInfoCard.getRole() == actionChatType) {
            if (!switchView.isChecked()) {
                flag = 1;
            } else {
                flag = 0;
            }
            if (settingRequest == null) {
                settingRequest = new UserFriendSettingsTask();
            }
            // For example, role 3 unchecked sends message 102 and then calls updateStick(context,
            // 1, groupId, 1, false).
            HandlerRegistry.sendEmptyMessage(6, 102);
            settingRequest.updateStick(context, 1, groupInfoCard.getGroupId(), flag, false);
        } else if (groupInfoCard.getRole() == actionNotDisturb) {
            if (!switchView.isChecked()) {
                flag = 1;
            } else {
                flag = 0;
            }
            if (settingRequest == null) {
                settingRequest = new UserFriendSettingsTask();
            }
            HandlerRegistry.sendEmptyMessage(6, 103);
            settingRequest.setFrdFlags(groupInfoCard.getGroupId(), 1, String.valueOf(flag));
        } else if (groupInfoCard.getRole() == actionTranslation) {
            // Only role 5 on this path checks the network and shows the sns_no_network toast;
            // roles 3 and 4 proceed without a check.
            if (!NetworkUtils2.isConnectNet2(context)) {
                ToastUtils2.showToastRes(context, SnsResource.sns_no_network);
                return;
            }
            if (!switchView.isChecked()) {
                flag = 1;
            } else {
                flag = 0;
            }
            if (settingRequest == null) {
                settingRequest = new UserFriendSettingsTask();
            }
            settingRequest.sendFlagMessage(groupInfoCard.getGroupId(), String.valueOf(flag),
                AppContext2.getAppContext().getString(SnsResource.sns_translation_on),
                AppContext2.getAppContext().getString(SnsResource.sns_translation_off));
        } else {
            HwsnsLogger.debug("sns", "do nothing.");
        }
    }

    private void onSwitchClicked(GroupInfoCard groupInfoCard) {
        // isPinned, not the role, chooses the path, so the same role runs different code depending
        // on it.
        if (!groupInfoCard.isPinned()) {
            applySwitchAction(groupInfoCard);
        } else {
            sendSwitchRequest(groupInfoCard);
        }
    }

    private void sendTranslationNotice(Group group) {
        if (!NetworkUtils2.isConnectNet2(context)) {
            return;
        }
        // Checked gives verify type 0 and unchecked gives 1, and the group is passed to
        // GroupManager.updateGroup before the notice message is built.
        group.setVerifyType(switchView.isChecked() ? 0 : 1);
        GroupManager.getInstance().updateGroup(group);
        final int translationMessageId = 200924;
        final int contentTypeTranslation = 18;
        LanguageDataLoader.init();
        // The message gets a fresh id, the group id in its timestamp field, flag A 2, the current
        // time as expiry and content type 18. Its text is sns_translation_on when unchecked and
        // sns_translation_off when checked. It is posted with what 200924 and first argument 2,
        // then inserted through ChatManager.
        MessageItem item = new MessageItem();
        item.setMessageId(AppContextProvider3.generateMessageId());
        item.setMessageTimestamp(group.getGroupId());
        item.setFlagA(2);
        item.setExpireTime(System.currentTimeMillis());
        item.setContentType(contentTypeTranslation);
        if (!switchView.isChecked()) {
            item.setContentText(AppContext2.getAppContext().getString(SnsResource.sns_translation_on));
        } else {
            item.setContentText(AppContext2.getAppContext().getString(SnsResource.sns_translation_off));
        }
        HandlerRegistry.sendMessage(2, translationMessageId, item);
        ChatManager.getInstance().insertMessage(item);
    }

    /**
     * Sends empty message 341 with first argument 4, then uploads the group through uploadGroup.
     * The method is protected, so a subclass can replace it.
     */
    protected void sendGroupNotify(Group group) {
        HandlerRegistry.sendEmptyMessage(4, 341);
        GroupManager.getInstance().uploadGroup(null, group);
    }

    /**
     * Same message as sendGroupNotify, then the group goes through sendGroupMessage with null and
     * false for the other arguments.
     */
    protected void sendGroupSetting(Group group) {
        HandlerRegistry.sendEmptyMessage(4, 341);
        GroupManager.getInstance().sendGroupMessage(null, group, null, false);
    }
}

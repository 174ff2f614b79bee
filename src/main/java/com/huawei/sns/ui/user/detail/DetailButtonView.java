/*
 * Drives the action controls at the bottom of a user detail screen: the add/accept/invite button,
 * the add-friend entry, and the voice call, video call and send-message entries. The owner sets
 * viewType and sourceType. refreshView then chooses which controls show from the view type, the
 * privacy digits in the user's tags and the source. It also greys out the call/message row for
 * minors. onClick drops throttled taps and sends the call and message entries to chat-service
 * configs or EncryptChatHelper. Other taps go by view type to the add-friend, accept or invite
 * flows of the superclass.
 */
package com.huawei.sns.ui.user.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.BiLogSender;
import com.huawei.appgallery.quicknotekit.DimenResources;
import com.huawei.appgallery.quicknotekit.FunctionBlocklistManager2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.OriginSource;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.logic.chat.manager.helper.EncryptChatHelper;
import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.model.chat.ChatServiceCfgManager;
import com.huawei.sns.model.chat.ChatServiceConfig;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.sns.ui.user.UserDetailActivity;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.util.UiUtil;

import java.util.ArrayList;

public class DetailButtonView extends AddFriendPresenter {
    private Button addFriendButton;
    private LinearLayout voiceCallsSendMsgLayout;
    private LinearLayout voiceCallsLayout;
    private LinearLayout videoCallsLayout;
    private LinearLayout addFriendLayout;
    private TextView addFriendTextView;
    private LinearLayout sendMsgLayout;
    private DetailViewType viewType;
    private Activity activity4;
    /**
     * Says where the detail screen was opened from, and stays -1 until set. The values 2, 7, 8 and
     * 9 are matched against the privacy digits and report events below.
     */
    private int sourceType = -1;
    /**
     * The privacy digits start at 1, so controls stay shown when the tags are missing or too
     * short. Only parsePrivacyFlags assigns them, so a later refresh with bad tags keeps the
     * previous values.
     */
    private int groupFlag = 1;
    private int scanFlag = 1;
    private int cardFlag = 1;

    public DetailButtonView(Activity invokeactivity, Handler handler, OriginSource originSource, String busType, int sourceType) {
        super(invokeactivity, handler, originSource, busType);
        this.sourceType = sourceType;
        // Views are looked up on the passed activity at once, so its content view must already be
        // set when this object is built.
        initViews(invokeactivity);
    }

    private void initViews(Activity context) {
        activity4 = context;

        addFriendButton = (Button) context.findViewById(ResourceIds27.friend_button);
        addFriendButton.setOnClickListener(this);

        voiceCallsSendMsgLayout = (LinearLayout)context.findViewById(ResourceIds27.llt_voice_calls_send_msg);
        voiceCallsLayout = (LinearLayout)context.findViewById(ResourceIds27.llt_voice_calls);
        videoCallsLayout = (LinearLayout)context.findViewById(ResourceIds27.llt_video_calls);
        addFriendLayout = (LinearLayout)context.findViewById(ResourceIds27.llt_add_friend);
        addFriendLayout.setOnClickListener(this);
        addFriendTextView = (TextView)context.findViewById(ResourceIds27.friend_textview);
        // When "conference.video" is not allowed, the call entries are hidden and get no listener,
        // so onClick never receives their ids.
        if(FunctionBlocklistManager2.getInstance().isFunctionAllowed("conference.video")){
            voiceCallsLayout.setOnClickListener(this);
            videoCallsLayout.setOnClickListener(this);
        } else {
            voiceCallsLayout.setVisibility(View.GONE);
            videoCallsLayout.setVisibility(View.GONE);
        }
        sendMsgLayout = (LinearLayout)context.findViewById(ResourceIds27.llt_send_msg);
        sendMsgLayout.setOnClickListener(this);
    }

    /**
     * Builds the chat extras: the user id, a team flag for group members who are not friends, and,
     * when opened from UserDetailActivity, the group id and group nickname taken from it. The
     * detail activity then finishes, so going back from the chat skips it.
     */
    private void startChatActivity(Intent intent, long userId) {
        Bundle bundle = new Bundle();
        bundle.putLong("userId", userId);
        if (viewType == DetailViewType.GROUP_MEMBER_NOTFRIEND) {
            bundle.putBoolean("user_from_team", true);
        }
        if (activity4 instanceof UserDetailActivity) {
            Bundle userDetailBundle = ((UserDetailActivity)activity4).getIntent().getExtras();
            if (userDetailBundle != null && userDetailBundle.containsKey("bundleKeyGroupId")) {
                bundle.putLong("bundleKeyGroupId", userDetailBundle.getLong("bundleKeyGroupId"));
            }
            String groupNickname = ((UserDetailActivity)activity4).getGroupNickname();
            if (!TextUtils.isEmpty(groupNickname)) {
                bundle.putString("bundleKeyGroupNickname", groupNickname);
            }
        }
        intent.putExtras(bundle);
        IntentUtils.safeStartActivity(activity4, intent);
        activity4.finish();
    }

    /**
     * Walks the view tree recursively with the flag inverted. Passing true disables v and every
     * descendant and greys each ImageView. Passing false re-enables them and clears the filters.
     * refreshView passes the minor status here.
     */
    private void setViewEnabled(View v, boolean enabled) {
        if (v == null) {
            return;
        }
        v.setEnabled(!enabled);

        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = viewGroup.getChildAt(i);
                if (child instanceof ImageView) {
                    setImageGrayscale((ImageView) child, enabled);
                }
                setViewEnabled(child, enabled);
            }
        }
    }

    /**
     * A saturation of 0 renders the image in grey, and a null filter restores the original
     * colours.
     */
    private void setImageGrayscale(ImageView imageView, boolean grayscale) {
        if (grayscale) {
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            imageView.setColorFilter(filter);
        } else {
            imageView.setColorFilter(null);
        }
    }

    /**
     * Reads the digits at indexes 10, 11 and 12 of the tag string into scanFlag, cardFlag and
     * groupFlag. Example: a 13-character string ending in "011" gives scanFlag 0, cardFlag 1 and
     * groupFlag 1. Empty or shorter input only logs a warning and leaves the flags unchanged.
     */
    private void parsePrivacyFlags(String privacySetFlags) {
        String wrongFormatStr = "privacySetFlags format error.";
        String errorStr = null;
        if (TextUtils.isEmpty(privacySetFlags)) {
            errorStr = "privacySetFlags is null";
        } else {
            int length = privacySetFlags.length();
            if (length >= 13) {
                // The digits are parsed in order. If the card digit is not a number, scanFlag has
                // already been updated while cardFlag and groupFlag keep their old values.
                try {
                    scanFlag = Integer.parseInt(String.valueOf(privacySetFlags.charAt(10)));
                    cardFlag = Integer.parseInt(String.valueOf(privacySetFlags.charAt(11)));
                    groupFlag = Integer.parseInt(String.valueOf(privacySetFlags.charAt(12)));
                } catch (NumberFormatException e) {
                    HwsnsLogger.warn("hwsns_DetailButtonView", wrongFormatStr);
                }
            } else {
                errorStr = "wrong privacySetFlags length. Should more than 13,  but it is " + length;
            }
        }
        if (errorStr != null) {
            HwsnsLogger.warn("hwsns_DetailButtonView", errorStr);
        }
    }

    /**
     * Reports a separate BI event for source types 7 and 9; no other source reports anything here.
     */
    private void reportSourceEvent() {
        if (sourceType == 7) {
            BiLogSender.getInstance().report(activity, "661600017", null);
        }
        if (sourceType == 9) {
            BiLogSender.getInstance().report(activity, "661600018", null);
        }
    }

    /**
     * Enter into video conference activity in meeting.
     */
    private void jumpToVideoActivity() {
        HwsnsLogger.info("hwsns_DetailButtonView", "jumpToVideoActivity");
        // A user id of 0 counts as unavailable, and the call is refused.
        if (user == null || user.getUserId() == 0) {
            HwsnsLogger.error("hwsns_DetailButtonView", "Fail to get user id or user == null !");
            return;
        }
        ArrayList<ChatServiceConfig> configListTmp4;
        ChatServiceCfgManager chatManagerObject4 = ChatServiceCfgManager.getInstance();
        configListTmp4 = chatManagerObject4.getConfigs("-1");
        if (null != configListTmp4) {
            for (ChatServiceConfig chatConfig : configListTmp4) {
                // Takes the first config under key "-1" whose title is "2" and opens its signed
                // URL for this user. Nothing opens when the list is null or no title matches.
                if (TextUtils.equals(chatConfig.getTitle(), "2")) {
                    SingleChatActivity.openSignedUrl(chatConfig, user.getUserId(), activity4);
                    break;
                }
            }
        }
    }

    /**
     * Enter into voice conference activity in meeting.
     */
    private void jumpToVoiceActivity() {
        HwsnsLogger.info("hwsns_DetailButtonView", "jumpToVoiceActivity");
        if (user == null || user.getUserId() == 0) {
            HwsnsLogger.error("hwsns_DetailButtonView", "Fail to get user id or user == null !");
            return;
        }
        ArrayList<ChatServiceConfig> configListTmp4;
        ChatServiceCfgManager chatManagerObject4 = ChatServiceCfgManager.getInstance();
        configListTmp4 = chatManagerObject4.getConfigs("-1");
        if (null != configListTmp4) {
            for (ChatServiceConfig chatConfig : configListTmp4) {
                // Same lookup as the video path, but it matches the title "1".
                if (TextUtils.equals(chatConfig.getTitle(), "1")) {
                    SingleChatActivity.openSignedUrl(chatConfig, user.getUserId(), activity4);
                    break;
                }
            }
        }
    }

    /**
     * Each refresh first hides the call/message row and the action button and clears the button
     * margins, so every view type below starts from the same hidden state. A null user leaves
     * everything hidden.
     */
    @Override
    void refreshView(User user1) {
        super.refreshView(user1);
        voiceCallsSendMsgLayout.setVisibility(View.GONE);
        addFriendButton.setVisibility(View.GONE);
        ((LinearLayout.LayoutParams) addFriendButton.getLayoutParams()).setMargins(0, 0, 0, 0);
        if (null == user1) {
            return;
        }
        // JOIN shows the add button unless the privacy digit for the current source forbids it.
        if (viewType == DetailViewType.JOIN) {
            parsePrivacyFlags(user1.getTags());
            updateAddFriendVisibility();
        } else if (viewType == DetailViewType.ACCEPT) {
            showAddFriendButton(SnsResource.sns_add_friend_accept);
        } else if (viewType == DetailViewType.INVITE_MEMBER) {
            showAddFriendButton(SnsResource.sns_btn_invite_to_join);
        } else if (viewType == DetailViewType.GROUP_MEMBER_NOTFRIEND) {
            voiceCallsSendMsgLayout.setVisibility(View.VISIBLE);
            parsePrivacyFlags(user1.getTags());
            // Only source 8 lets the group digit hide the add-friend entry. Otherwise the entry
            // shows, with a label that depends on RegionUtils.isOverseas.
            if (sourceType == 8 && groupFlag == 0) {
                addFriendLayout.setVisibility(View.GONE);
            } else {
                addFriendLayout.setVisibility(View.VISIBLE);
                addFriendTextView.setText(RegionUtils.isOverseas() ? SnsResource.sns_add_contact
                        : SnsResource.sns_add_friend);
            }
        } else if (viewType == DetailViewType.FRIEND
                || viewType == DetailViewType.SAME_ORGANIZATION_MEMBER) {
            voiceCallsSendMsgLayout.setVisibility(View.VISIBLE);
            addFriendLayout.setVisibility(View.GONE);
        } else {
            HwsnsLogger.info("hwsns_DetailButtonView", "bindData no match");
        }

        // The user counts as a minor when either their member level is minor or child, or the
        // local setting says minor. Either one disables the call/message row and the add button.
        boolean isMinor = User.AgeGroupFlag.isMinorOrChild(user1.getMemberLevel()) || SettingManager.getInstance().isMinor();
        // This runs for every view type, so a refresh for a non-minor re-enables the row and
        // restores the icon colours.
        setViewEnabled(voiceCallsSendMsgLayout, isMinor);
        if (isMinor) {
            UiUtil.disableButton(activity, addFriendButton);
            addFriendLayout.setClickable(false);
        }
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setViewType(DetailViewType viewType) {
        this.viewType = viewType;
    }

    /**
     * Also gives the button a bottom margin from the theme dimension, which refreshView clears
     * again on the next refresh.
     */
    public void showAddFriendButton(int resourceId) {
        if (addFriendButton != null) {
            addFriendButton.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) addFriendButton.getLayoutParams()).setMargins(0, 0, 0,
                    (int)activity.getResources().getDimension(DimenResources.emui_dimens_element_vertical_large));
            addFriendButton.setText(resourceId);
        }
    }


    public void jumpToSingleChat() {
        HwsnsLogger.info("hwsns_DetailButtonView", " jumpToSingleChat ");

        Intent intent = new Intent();
        intent.setClass(activity4, SingleChatActivity.class);
        // If a SingleChatActivity is already in the task, the activities above it are closed
        // instead of stacking another instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (null != user) {
            long userId = user.getUserId();
            // Here -1 marks an unset id, while the call and message handlers reject 0 instead.
            if (userId != -1L) {
                startChatActivity(intent, userId);
            } else {
                HwsnsLogger.error("hwsns_DetailButtonView", "jumpToSingleChat, userId is -1.");
            }
        } else {
            HwsnsLogger.error("hwsns_DetailButtonView", "jumpToSingleChat, user is null");
        }
    }

    /**
     * Hides the add button when the privacy digit for the source is 0: source 2 with groupFlag, 7
     * with cardFlag, 9 with scanFlag. Example: sourceType 9 with tag digit 10 equal to '0' hides
     * it. For source 8 or any other source, the button is always shown here.
     */
    private void updateAddFriendVisibility() {
        if ((sourceType == 2 && groupFlag == 0) || (sourceType == 7 && cardFlag == 0)
                || (sourceType == 9 && scanFlag == 0)) {
            addFriendButton.setVisibility(View.GONE);
            HwsnsLogger.info("hwsns_DetailButtonView", "mAddFriendOrPassButton set visibility = gone"
                    + ", sryTypeFromUserDetail = " + sourceType
                    + ";groupFlag = " + groupFlag
                    + ";cardFlag = " + cardFlag
                    + ";scanFlag = " + scanFlag);
        } else {
            showAddFriendButton(RegionUtils.isOverseas() ? SnsResource.sns_add_contact : 
                                SnsResource.sns_add_friend);
        }
    }

    /**
     * Enter into chat activity in meeting.
     * @return true if the user id is unavailable, otherwise false
     */
    private boolean openConversation() {
        // The try also turns any exception from reading the id into the unavailable result (true).
        try {
            if (user == null || user.getUserId() == 0) {
                HwsnsLogger.error("hwsns_DetailButtonView", "Fail to get user id to converse to conversation id!");
                return true;
            }
        } catch (Exception e) {
            HwsnsLogger.info("hwsns_DetailButtonView", "getUserId error");
            return true;
        }
        long userId = user.getUserId();

        // A value of -1 means no group context; only UserDetailActivity supplies a real group id.
        long groupId = -1;
        if (activity instanceof UserDetailActivity) {
            groupId = ((UserDetailActivity) activity).getGroupId();
        }

        // The current peer id is set before the conversation is initialised with the "chat" type
        // and this group id.
        EncryptChatHelper.setCurrentPid(userId);
        EncryptChatHelper.initConversation("chat", userId, groupId, true);

        return false;
    }

    @Override
    public void onClick(View v) {
        HwsnsLogger.info("hwsns_DetailButtonView", " ENTER ONCLICK");
        // When TimeFormatUtils.isThrottled(800L) reports true, the tap is dropped.
        if (TimeFormatUtils.isThrottled(800L)) {
            return;
        }
        
        // The three entries are handled by view id first. Every other click, from the friend
        // button or the add-friend entry, falls through to the view-type dispatch below.
        if (v.getId() == ResourceIds27.llt_video_calls) {
            jumpToVideoActivity();
            return;
        }

        if (v.getId() == ResourceIds27.llt_voice_calls) {
            jumpToVoiceActivity();
            return;
        }

        if (v.getId() == ResourceIds27.llt_send_msg) {
            openConversation();
            return;
        }

        if (viewType == DetailViewType.JOIN || viewType == DetailViewType.GROUP_MEMBER_NOTFRIEND) {
            // Order of steps: source event, then the requested account saved to settings, then
            // startAddFriend. JOIN reports its own extra event afterwards.
            reportSourceEvent();
            SettingManager.getInstance().putSetting("addFriendRequestAccount", user.getAccount());
            startAddFriend();
            if (viewType == DetailViewType.JOIN) {
                BiLogSender.getInstance().report(activity, "661600011", null);
            }
        } else if (viewType == DetailViewType.ACCEPT) {
            // Accepting cancels pending user notifications, then sends the notice with code 1 and
            // resets the callback if one is set.
            NotifyIDManager.getInstance().cancelByType(NotifyIDManager.NotifyType.UserNotify);
            sendAddFriendNotice(1, null);
            if (null != callback) {
                callback.reset();
            }
        } else if (viewType == DetailViewType.INVITE_MEMBER) {
            if (null != callback) {
                callback.refresh();
            }
        } else {
            HwsnsLogger.info("hwsns_DetailButtonView", "onClick no match");
        }
    }
}

/*
 * Renders a group announcement chat message and handles taps on it. getItemView inflates or reuses
 * a row, binds the shared chat-item parts and fills in the announcement text parsed from the
 * message JSON. A tap in normal mode reads the message's action and type, checks them against
 * ActionAllowlistManager, signs the action URI, appends group id and admin flag, and hands it to
 * doActionByOnClick. In selection mode the tap goes to onPicBodyClick instead. A static timestamp
 * shared by every instance limits taps to one per second.
 */
package com.huawei.sns.ui.chat.view;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.im.SNSIMCustomMsgAnalyzer;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.welinklite.framework.action.ActionAllowlistManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementView extends ChatMessageBinder {

    /**
     * Time of the last accepted tap in milliseconds. It is static, so the one-second limit covers
     * all announcement rows together, not each row on its own.
     */
    private static long lastClickTime = 0;

    public AnnouncementView(ChatActivity panel, MessageSelectionHost selectionHost) {
        super(panel, selectionHost);
    }

    @Override
    public View getItemView(MessageItem item, View convertView, ViewGroup parent) {
        if (item == null) {
            return null;
        }
        AnnouncementViewHolder holder;
        // update view
        if (convertView == null || convertView.getTag() == null
            || !(convertView.getTag() instanceof ChatItemViewHolder)) {
            // Direction 2 selects the left-hand layout; any other direction uses the right-hand
            // one.
            if (item.getDirection() == 2) {
                convertView = inflater.inflate(SnsLayoutRes.sns_announcement_left_item, parent, false);
            } else {
                convertView = inflater.inflate(SnsLayoutRes.sns_announcement_right_item, parent, false);
            }
            // The holder is set as the tag before bindViews runs, because bindViews reads the
            // holder back from the view's tag.
            holder = new AnnouncementViewHolder();
            convertView.setTag(holder);
            holder.bindViews(convertView);
        } else {
            holder = (AnnouncementViewHolder) convertView.getTag();
        }
        // The shared bindings run first so that the click handlers set afterwards replace any
        // listener they put on messageLayout.
        bindItem(item, holder);
        setCardWidth(holder.messageLayout, item, holder);
        bindViewClick(item, convertView, holder);
        bindAnnouncement(item.getText(), holder);
        bindLongClick(item, holder.messageLayout, holder);
        setContentClickListener(item, holder);
        return convertView;
    }

    /**
     * Expects text whose "content" field is an object with its own "content" string. If the JSON
     * does not parse or either field is missing, the body is cleared instead of keeping text from
     * a recycled row. The title is set only when parsing gets that far.
     */
    private void bindAnnouncement(String msgJson, AnnouncementViewHolder holder) {
        try {
            JSONObject msgJsonObj = new JSONObject(msgJson);
            holder.titleText.setText(SnsResource.sns_group_announcement);
            holder.contentText3.setText(msgJsonObj.getJSONObject("content").getString("content"));
        } catch (JSONException e) {
            holder.contentText3.setText("");
        }
    }

    private void setContentClickListener(MessageItem item, AnnouncementViewHolder holder) {
        final boolean msgFromMyself = item.getDirection() == 2;
        holder.messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long curClickTime = System.currentTimeMillis();
                // Example: a tap accepted at 5000 ms blocks a tap at 5600 ms (600 < 1000) but lets
                // one through at 6000 ms. Only accepted taps update lastClickTime.
                if ((curClickTime - lastClickTime) >= 1000) {
                    lastClickTime = curClickTime;
                    HwsnsLogger.info("hwsns_AnnouncementView", "Announcement msg onClick");
                    if (!chatActivity.isNotInSelectMode) {
                        onPicBodyClick(item, holder);
                    } else {
                        String contentJson = item.getText();
                        if (TextUtils.isEmpty(contentJson)) {
                            HwsnsLogger.warn("hwsns_AnnouncementView", "content is null");
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(contentJson);
                            // The top-level "content" value is a JSON string that is parsed again
                            // to get "action". "type" is read from the outer object.
                            String contentStr = json.getString("content");
                            String action = new JSONObject(contentStr).getString("action");
                            String type = json.getString("type");
                            // The action is opened only if both values are non-empty and the
                            // allowlist accepts the type and action pair. Otherwise the tap is
                            // logged and dropped.
                            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(action) ||
                                !ActionAllowlistManager.getInstance().isLegalMsg(type, action)) {
                                HwsnsLogger.error("hwsns_AnnouncementView",
                                    "CustomMessage Validator: " + type + " action illegal");
                                return;
                            }
                            Uri uri = Uri.parse(action);
                            SNSIMCustomMsgAnalyzer.APIORUI apiorui = SNSIMCustomMsgAnalyzer.parseUriType(uri);
                            String uid;
                            String timestamp;
                            // Which item fields become uid and timestamp depends on the direction
                            // captured when the listener was bound. Both are then passed to
                            // buildSignedUri.
                            if (msgFromMyself) {
                                uid = String.valueOf(item.getSenderIdValue());
                                timestamp = item.getServerTimeValue();
                            } else {
                                uid = String.valueOf(item.getServerTimeValue());
                                timestamp = item.getSenderIdValue();
                            }

                            String actionWithSign =
                                SNSIMCustomMsgAnalyzer.buildSignedUri(uri, uid, String.valueOf(timestamp));
                            // An empty signed URI stops the tap here, so nothing unsigned reaches
                            // openAnnouncementAction.
                            if (TextUtils.isEmpty(actionWithSign)) {
                                HwsnsLogger.warn("hwsns_AnnouncementView", "actionWithSign is null");
                                return;
                            }
                            openAnnouncementAction(actionWithSign, apiorui, item);
                        } catch (JSONException e) {
                            HwsnsLogger.error("hwsns_AnnouncementView",
                                "Announcement Msg json parse exception.");
                        }

                    }
                }
            }
        });
    }

    /**
     * Adds two query parameters joined with "&", so they extend the query already in the signed
     * action. Example: "…?sign=s", group 42 and an admin give "…?sign=s&groupId=42&isAdmin=1".
     */
    private void openAnnouncementAction(String action, SNSIMCustomMsgAnalyzer.APIORUI apiorui, MessageItem item) {
        // The group id is taken from the item's getMessageTimestamp value and used as a
        // GroupManager key.
        Long groupId = item.getMessageTimestamp();
        GroupManager geoupManager = GroupManager.getInstance();
        Group grp = geoupManager.getGroupById(groupId.longValue());
        // isAdmin is 1 only when the group is found locally and Group.isSelf accepts its
        // getCreateTime value. An unknown group gives 0.
        int isAdmin = grp != null ? (Group.isSelf(grp.getCreateTime()) ? 1 : 0) : 0;
        StringBuilder actionSB = new StringBuilder(action);
        actionSB.append("&groupId=");
        actionSB.append(groupId);
        actionSB.append("&isAdmin=");
        actionSB.append(isAdmin);
        doActionByOnClick(apiorui, actionSB.toString());
    }

    private static class AnnouncementViewHolder extends ChatItemViewHolder {
        TextView titleText;

        TextView contentText3;

        RelativeLayout messageLayout;

        private void bindViews(View parent) {
            // Reads the holder from the view's tag, so the caller must have called setTag first.
            // The view ids are fixed by the two announcement layouts.
            AnnouncementViewHolder holder = (AnnouncementViewHolder) parent.getTag();
            holder.statusIcon = parent.findViewById(ResourceIds27.head_pic);
            holder.contentText = parent.findViewById(ResourceIds27.chat_name);
            holder.contentText3 = parent.findViewById(ResourceIds27.announcement_msg_content);
            holder.selectCheckBox = parent.findViewById(ResourceIds27.checkbox_status_btn);
            holder.extraLayout = parent.findViewById(ResourceIds27.content_container);
            holder.titleText = parent.findViewById(ResourceIds27.announcement_msg_title);
            holder.messageLayout = parent.findViewById(ResourceIds27.msg_item_view);
            holder.contentContainer = parent.findViewById(ResourceIds27.head_pic_placeholder);
        }
    }
}

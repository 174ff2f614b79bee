package com.huawei.sns.ui.notification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.BitmapDecoder;
import com.huawei.appgallery.quicknotekit.GroupImageLoader;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.NotificationInfo;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.im.api.internal.message.P2PLinkMsg;
import com.huawei.sns.logic.callback.TextTransformCallback;
import com.huawei.sns.logic.chat.MessageInfo;
import com.huawei.sns.logic.chat.NumberFormatUtil;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.manager.SpaceUtil;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.logic.im.CustomMessageManager;
import com.huawei.sns.logic.im.SNSIMCustomMsgAnalyzer;
import com.huawei.sns.model.chat.AssistantMessage;
import com.huawei.sns.model.chat.AssistantMessage2;
import com.huawei.sns.model.chat.CombinedMsgItemUtil;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.model.chat.NotificationMessage;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.cache.ImageUtils;
import com.huawei.sns.storage.cache.ResourceImageCache;
import com.huawei.sns.ui.chat.AssistantChatActivity;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.sns.ui.common.AvatarImageHelper;
import com.huawei.sns.util.AppUtils;
import com.huawei.sns.util.CheckUpdateVersionUtils;
import com.huawei.sns.util.LocaleTextUtil;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHelper {
    private static final String TAG = "NotificationSetHelper";

    private Bitmap getAvatarBitmap(long userId) {
        return ResourceImageCache.getInstance().getOrLoadBitmap(AvatarImageHelper.getAvatarRes(userId));
    }

    /**
     * A missing group image falls back to the default avatar, which is never tinted. A loaded
     * image is returned as is on EMUI 4.1 and is tinted only when the group has a description.
     */
    private Bitmap getGroupAvatarBitmap(Context context, Group group) {
        Bitmap bitmap = GroupImageLoader.getGroupBitmap(group);
        if (bitmap == null) {
            bitmap = ResourceImageCache.getInstance().getOrLoadBitmap(AvatarImageHelper.getDefaultAvatarRes());
        } else if (EmuiHelper.isEmui41()) {
            HwsnsLogger.info(TAG, "No match");
        } else if (!TextUtils.isEmpty(group.getDescription())) {
            bitmap = BitmapDecoder.toTintedBitmap(bitmap);
        }
        return bitmap;
    }

    /**
     * Resource type 1 looks up a string resource by that name, and type 2 uses the name as it is.
     * Any other type, including the 0 that optInt returns when the key is absent, gives null,
     * which callers replace with a default label.
     */
    private String resolveTagName(int resourceType, String resourceName) {
        if (resourceType != 1) {
            if (resourceType != 2) {
                resourceName = null;
            }
        } else {
            resourceName = StringUtil2.getStringResource(resourceName);
        }
        return resourceName;
    }

    /**
     * The card body is JSON nested three levels deep: outer "content", then an object with
     * "content" and "contentType", whose "content" is parsed again. Any parse failure or other
     * exception returns an empty string, and the caller still uses it.
     */
    private String buildBotCardText(Context context, MessageItem messageItem) {
        try {
            String content = messageItem.getText();
            JSONObject jsonObjectContent = new JSONObject(content);
            String contentJson = jsonObjectContent.getString("content");
            JSONObject jsonObjectContentJson = new JSONObject(contentJson);
            String allContent = jsonObjectContentJson.getString("content");
            // This parse runs before the content type is checked, so a card whose innermost
            // content is not a JSON object gives an empty string even when it is not a vote.
            JSONObject allContentJson = new JSONObject(allContent);
            String contentType = jsonObjectContentJson.getString("contentType");
            if ("vnd.huawei.card.linknow.vote".equals(contentType)
                || "vnd.huawei.card.linknow.voteresult".equals(contentType)
                || ("vnd.huawei.card.linknow.link".equals(contentType)
                    && content.contains("vote"))) {
                String title = CustomMessageManager.getInstance().getTitleFromVoteMessage(allContentJson);
                return context.getString(SnsResource.sns_group_bot_card) + LocaleTextUtil.translateString(title);
            }
            // Chinese-language locales wrap the card label in square brackets; other locales show
            // it bare.
            if (LocaleTextUtil.isChineseLanguage(context)) {
                return "[" + context.getString(SnsResource.sns_card_message) + "]";
            }
            return context.getString(SnsResource.sns_card_message);
        } catch (JSONException e) {
            HwsnsLogger.warn(TAG, "handleBotCardMessage parseJson error,JSONException");
        } catch (Exception e) {
            HwsnsLogger.warn(TAG, "handleBotCardMessage parseJson error,Exception");
        }
        return "";
    }

    /**
     * The callback's escapeText runs only when the default locale's language is not "zh". A
     * missing callback, or a null or empty result, falls back to the raw content.
     */
    private String translateContent(MessageItem messageItem) {
        String translatedText = null;
        if (!"zh".equals(Locale.getDefault().getLanguage())) {
            TextTransformCallback faceManagerCallback = CallbackRegistry.getInstance().getLoginCallback();
            if (faceManagerCallback != null) {
                translatedText = faceManagerCallback.escapeText(messageItem.getText());
            } else {
                HwsnsLogger.error(TAG, "faceManagerCallback is null, translation fail.");
            }
        }
        return TextUtils.isEmpty(translatedText) ? messageItem.getText() : translatedText;
    }

    private void fillSingleChatContent(Context context, NotificationInfo messageInfo, MessageItem messageItem, User user) {
        String userName = user.getDisplayName();

        int unreadNumber = getUnreadCount(user.getUserId());
        String blankSpace = SpaceUtil.spacePadding(unreadNumber);

        String translatedContent = "";
        String copyUserName = translatedContent;
        // Both prefixes stay empty when there are no unread messages or the message info has a
        // browser URL. Example: with 3 unread in the default locale, translatedContent is "
        // [<3-message text>]" and copyUserName is ":<name> [<3-message text>]". Other locales put
        // the count first and end with "<name>:".
        if (unreadNumber > 0 && !messageInfo.isHasBrowser()) {
            StringBuilder translatedContentBuilder = new StringBuilder();
            if (LocaleTextUtil.isDefaultLocale(AppContext2.getAppContext())) {
                translatedContentBuilder.append(" [")
                    .append(context.getResources()
                        .getQuantityString(SnsStringResIds.sns_msg_unread_count,
                            unreadNumber, unreadNumber)).append("]");
            } else {
                translatedContentBuilder.append("[")
                    .append(context.getResources()
                        .getQuantityString(SnsStringResIds.sns_msg_unread_count,
                            unreadNumber, unreadNumber)).append("] ");
            }
            translatedContent = translatedContentBuilder.toString();

            // Content type 29 shows only the count, without the sender name.
            if (messageItem.getContentType() != 29) {
                StringBuilder builder = new StringBuilder();
                if (LocaleTextUtil.isDefaultLocale(AppContext2.getAppContext())) {
                    builder.append(":").append(userName).append(translatedContent);
                } else {
                    builder.append(translatedContent).append(userName).append(":");
                }
                copyUserName = builder.toString();
            } else {
                copyUserName = translatedContent;
            }
        }

        // The sender title is set before the content is filled, because content types 6 and 7
        // reach setContentText, which on EMUI 11 or later replaces the title with the assistant
        // title. Swapping these two calls would let the sender name overwrite it.
        setSenderName(messageInfo, userName);
        // The last argument is the SpaceUtil padding, not a name; the callees receive it in
        // parameters called fullName or fullNameCopy. translatedContent is the bracketed unread
        // count alone; copyUserName adds the sender name to it.
        fillMessageContent(context, messageInfo, messageItem, userName, translatedContent, copyUserName, blankSpace);
    }

    /**
     * blankSpace receives the unread-count prefix and fullName the padding. An empty card text
     * leaves the link as only the padding.
     */
    private void fillBotCardContent(Context context, NotificationInfo messageInfo, MessageItem messageItem, String blankSpace, String fullName) {
        String text = buildBotCardText(context, messageItem);
        messageInfo.setLink(text + fullName);
        messageInfo.setContent(blankSpace + text);
    }

    private void fillLinkContent(Context context, NotificationInfo messageInfo, MessageItem messageItem, String userName, String translatedContentCopy, String fullName) {
        String content;
        JSONObject jsonObjectContent;
        String type;

        int resourceType;
        String resourceName;
        String name;
        try {
            String allContent = messageItem.getText();

            // The outer JSON must contain a "content" string that is itself JSON, and a "type"; if
            // either is missing, the method returns without touching the message info. "tag" is
            // optional.
            JSONObject jsonObjectAllContent = new JSONObject(allContent);
            content = jsonObjectAllContent.getString("content");

            jsonObjectContent = new JSONObject(content);
            type = jsonObjectAllContent.getString("type");

            name = null;

            JSONObject tag = jsonObjectAllContent.optJSONObject("tag");
            if (tag != null) {
                resourceType = tag.optInt("resourceType");
                resourceName = tag.optString("resourceName");
                name = resolveTagName(resourceType, resourceName);
            }
        } catch (JSONException e) {
            HwsnsLogger.warn(TAG, "parseJson error,JSONException");
            return;
        }

        // A missing key in the trusted-link branches throws before any setter runs, so the message
        // info is left with whatever it held before.
        try {
            String string = null;
            if (MessageInfo.Type.forward.toString().equals(type)) {
                if (StringUtil2.isEmptyOrBlank(name, true)) {
                    name = context.getString(SnsResource.sns_chat_record_activity);
                }
                string = "[" + name + "]";
                messageInfo.setLink(string + fullName);
                messageInfo.setContent(translatedContentCopy + string);
                return;
            }

            // Only a link that passes the trust check takes the linkType branches. A forward was
            // handled above; every other type, and an untrusted link, falls through to the
            // update-version hint below.
            boolean isTrustedMessage = MessageInfo.Type.link.toString().equals(type)
                && SNSIMCustomMsgAnalyzer.isTrustedMessage(messageItem.getText());

            if (isTrustedMessage) {
                if (StringUtil2.isEmptyOrBlank(name, true)) {
                    name = context.getString(SnsResource.sns_transmit_custom_link_title);
                }
                String linkType = jsonObjectContent.getString("linkType");
                // linkType "2" uses the tag name as its label. For a call link, the title comes
                // from P2PLinkMsg, and the label becomes the voice or video call label when the
                // image's resourceName matches.
                if ("2".equals(linkType)) {
                    String title = jsonObjectContent.getString("title");
                    P2PLinkMsg p2PLinkMsg = P2PLinkMsg.fromJson(messageItem.getText());
                    if (p2PLinkMsg.isP2PLink()) {
                        title = P2PLinkMsg.getText(messageItem.getDirection(), p2PLinkMsg);
                        String imageUrl = jsonObjectContent.getString("imageUrl");
                        // "imageUrl" must itself hold a JSON object with "resourceName"; otherwise
                        // the JSONException ends the method with nothing set.
                        JSONObject jsonObjectContentJson = new JSONObject(imageUrl);
                        String resourcesName = jsonObjectContentJson.getString("resourceName");
                        // Call links show a voice or video call label instead of the tag name
                        if (resourcesName != null) {
                            if (resourcesName.equals("hwmediaschedulerui_ic_call")) {
                                name = "[" + context.getString(SnsResource.sns_voice_call) + "]";
                            } else if (resourcesName.equals("hwmediaschedulerui_ic_video")) {
                                name = "[" + context.getString(SnsResource.sns_video_call) + "]";
                            }
                        }
                    }
                    messageInfo.setLink(name + LocaleTextUtil.translateString(title) + fullName);
                    messageInfo.setContent(translatedContentCopy + name + " " + LocaleTextUtil.translateString(title));
                    return;
                } else if ("1".equals(linkType)) {
                    String linkTitle = jsonObjectContent.getString("linkTitle");
                    String title = jsonObjectContent.getString("title");
                    string = "[" + linkTitle + "]";

                    messageInfo.setLink(string + LocaleTextUtil.translateString(linkTitle) + fullName);
                    messageInfo.setContent(translatedContentCopy + string + " " + LocaleTextUtil.translateString(title));
                    return;
                } else {
                    String title = jsonObjectContent.getString("title");
                    messageInfo.setLink(name + LocaleTextUtil.translateString(title) + fullName);
                    messageInfo.setContent(translatedContentCopy + name + LocaleTextUtil.translateString(title));
                    return;
                }
            }

            // Content that is not a trusted link or a forward is shown as the update-version hint,
            // converted from HTML to plain text.
            string = AppUtils.getUpdateVersionHint();
            string = CheckUpdateVersionUtils.htmlToPlainText(string);
            messageInfo.setLink(userName + ":" + content + fullName);
            messageInfo.setLink(userName + ":" + string + fullName);
            messageInfo.setContent(translatedContentCopy + string);
            return;
        } catch (JSONException e) {
            HwsnsLogger.warn(TAG, "parseJson error,JSONException");
            return;
        }
    }

    /**
     * Dispatch on content type. Types 1, 29, 2, 8 and 15 carry the sender prefix, types 3, 26 and
     * 25 carry only the unread count, and any unlisted type shows the decryption-failed label.
     */
    private void fillMessageContent(Context context, NotificationInfo messageInfo, MessageItem messageItem, String userName, String translatedContent, String translatedContentCopy, String fullName) {
        switch (messageItem.getContentType()) {
            case 1:
                fillTextContent(messageItem, userName, fullName, translatedContentCopy, messageInfo, context);
                break;

            case 2:
                messageInfo.setLink(userName + ":" + context.getString(SnsResource.sns_chat_type_image) + fullName);
                messageInfo.setContent(translatedContentCopy + context.getString(SnsResource.sns_chat_type_image));
                break;

            case 3:
                fillTextContent(messageItem, userName, fullName, translatedContent, messageInfo, context);
                break;

            case 8:
                String shareLinkValue = context.getString(SnsResource.sns_chat_type_link, LocaleTextUtil.translateString(messageItem.getText()));
                messageInfo.setLink(userName + ":" + shareLinkValue + fullName);
                messageInfo.setContent(translatedContentCopy + shareLinkValue);
                break;

            case 15:
                String fastAppValue = context.getString(SnsResource.sns_fast_app_conversation, LocaleTextUtil.translateString(messageItem.getText()));
                messageInfo.setLink(userName + ":" + fastAppValue + fullName);
                messageInfo.setContent(translatedContentCopy + fastAppValue);
                break;

            case 13:
                NotificationMessage message = new NotificationMessage(messageItem.getText());
                messageInfo.setLink(userName + ":" + message.getDisplayText() + fullName);
                messageInfo.setContent(translatedContentCopy + message.getDisplayText());
                break;

            // The link text uses the raw content. The visible content comes from the assistant JSON (assist_json column, getExtraA)
            // and is left unset when the payload is empty.
            case 6:
            case 7:
                String chatValue = messageItem.getText();
                messageInfo.setLink(userName + ":" + chatValue + fullName);
                setContentText(messageInfo, messageItem.getExtraA());
                break;

            case 16:
                fillLinkContent(context, messageInfo, messageItem, userName, translatedContentCopy, fullName);
                break;

            case 25:
                this.fillBotCardContent(context, messageInfo, messageItem, translatedContent, fullName);
                break;

            case 26:
                fillTextContent(messageItem, userName, fullName, translatedContent, messageInfo, context);
                break;

            case 21:
            case 22:
            case 23:
            case 24:
                fillMergeTransmitContent(context, messageInfo, messageItem, userName, translatedContentCopy, fullName);
                break;

            case 5:
                String plainText = CheckUpdateVersionUtils.htmlToPlainText(messageItem.getText());
                messageInfo.setLink(userName + ":" + plainText + fullName);
                messageInfo.setContent(translatedContentCopy + plainText);
                break;

            case 14:
                fillTransmitLinkContent(context, messageInfo, userName, translatedContentCopy, fullName);
                break;

            case 29:
                fillTextContent(messageItem, userName, fullName, translatedContentCopy, messageInfo, context);
                break;

            default:
                String value = context.getString(SnsResource.sns_decryption_failed_message);
                messageInfo.setLink(userName + ":" + value + fullName);
                messageInfo.setContent(translatedContentCopy + context.getString(SnsResource.sns_decryption_failed_message));
                break;
        }
    }

    /**
     * Group variant of fillMessageContent. Types 3 and 26 show the raw content without a sender
     * name, and types 6, 7 and 14 have no case here, so they get the decryption-failed label.
     */
    private void fillGroupMessageContent(Context context, NotificationInfo messageInfo, String userName, MessageItem messageItem, String translatedContent, String fullName, String translatedContentCopy) {
        switch (messageItem.getContentType()) {
            case 1:
                fillTextContent(messageItem, userName, fullName, translatedContentCopy, messageInfo, context);
                break;

            case 2:
                messageInfo.setLink(userName + ":" + context.getString(SnsResource.sns_chat_type_image) + fullName);
                messageInfo.setContent(translatedContentCopy + context.getString(SnsResource.sns_chat_type_image));
                break;

            case 3:
                messageInfo.setLink(messageItem.getText() + fullName);
                messageInfo.setContent(translatedContent + messageItem.getText());
                break;

            case 15:
                fillFastAppContent(context, messageInfo, userName, messageItem, translatedContent, fullName);
                break;

            case 8:
                String shareLinkValue = context.getString(SnsResource.sns_chat_type_link, LocaleTextUtil.translateString(messageItem.getText()));
                messageInfo.setLink(userName + ":" + shareLinkValue + fullName);
                messageInfo.setContent(translatedContentCopy + shareLinkValue);
                break;

            case 13:
                NotificationMessage message = new NotificationMessage(messageItem.getText());
                messageInfo.setLink(userName + ":" + message.getDisplayText() + fullName);
                messageInfo.setContent(translatedContentCopy + message.getDisplayText());
                break;

            case 16:
                // The content is trimmed before type analysis. Only group announcements get their
                // own layout; other custom messages go through fillLinkContent with the count-only
                // prefix.
                String msgType = CustomMessageManager.analyzeType(messageItem.getText().trim());
                if (MessageInfo.Type.groupAnnouncement.name().equals(msgType)) {
                    buildGroupAnnouncementNotification(context, messageInfo, userName, messageItem, translatedContent, fullName);
                } else {
                    fillLinkContent(context, messageInfo, messageItem, userName, translatedContent, fullName);
                }
                break;

            case 25:
                this.fillBotCardContent(context, messageInfo, messageItem, translatedContent, fullName);
                break;

            case 26:
                messageInfo.setLink(messageItem.getText() + fullName);
                messageInfo.setContent(translatedContent + messageItem.getText());
                break;

            case 21:
            case 22:
            case 23:
            case 24:
                fillMergeTransmitContent(context, messageInfo, messageItem, userName, translatedContentCopy, fullName);
                break;

            case 5:
                String plainText = CheckUpdateVersionUtils.htmlToPlainText(messageItem.getText());
                messageInfo.setLink(userName + ":" + plainText + fullName);
                messageInfo.setContent(translatedContentCopy + plainText);
                break;

            case 29:
                fillTextContent(messageItem, userName, fullName, translatedContentCopy, messageInfo, context);
                break;

            default:
                String value = context.getString(SnsResource.sns_decryption_failed_message);
                messageInfo.setLink(userName + ":" + value + fullName);
                messageInfo.setContent(translatedContentCopy + context.getString(SnsResource.sns_decryption_failed_message));
                break;
        }
    }

    /**
     * blankSpace receives the sender prefix, not padding.
     */
    private void fillTransmitLinkContent(Context context, NotificationInfo messageInfo, String userName, String blankSpace, String fullName) {
        String content = context.getString(SnsResource.sns_transmit_link,
            context.getString(SnsResource.sns_grp_invite_message_title));
        messageInfo.setLink(userName + ":" + content + fullName);
        messageInfo.setContent(blankSpace + content);
    }

    /**
     * When the message info has a browser URL, the rounded image is built from the loaded bitmap
     * before any fallback below is applied.
     */
    private void setUserAvatar(Context context, User user, NotificationInfo messageInfo) {
        Bitmap bitmap = ImageUtils.getBitmap(user.getUserId(),
            user.getThumbUrl(), user.getAvatarUrl(), user.getPhone());
        if (messageInfo.isHasBrowser()) {
            messageInfo.setImage(BitmapDecoder.toRoundedBitmap(bitmap, 8.0F));
            messageInfo.setBrowserUrl(user.getDisplayName());
        }
        if (bitmap == null) {
            HwsnsLogger.warn(TAG, "Bitmap is null");
            // On EMUI 11 or later, a user with name type 1 gets no fallback, so no icon is set. On
            // older systems the same user gets the small notify icon, and an OutOfMemoryError
            // while decoding it also leaves no icon.
            if (EmuiHelper.isEmui11OrLater()) {
                if (1 != user.getNameType()) {
                    bitmap = getAvatarBitmap(user.getUserId());
                }
            } else if (1 == user.getNameType()) {
                try {
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                        DrawableResources7.sns_small_notify_icon_svg);
                } catch (OutOfMemoryError error) {
                    HwsnsLogger.warn(TAG, "DecodeFile OutOfMemoryError");
                }
            } else {
                bitmap = getAvatarBitmap(user.getUserId());
            }
        } else if (!EmuiHelper.isEmui41()) {
            bitmap = BitmapDecoder.toTintedBitmap(bitmap);
        }
        // A null bitmap never reaches setIcon, so any icon already on the message info stays.
        if (bitmap != null) {
            messageInfo.setIcon(bitmap);
        }
    }

    /**
     * An empty payload changes nothing. On EMUI 11 or later the title becomes the assistant title
     * and the content becomes the first item's abstract. If there is no first item, the method
     * returns with the title already set and the content unchanged. Older systems show the title
     * as the content.
     */
    private void setContentText(NotificationInfo messageInfo, String jsonMsg) {
        if (TextUtils.isEmpty(jsonMsg)) {
            return;
        }

        AssistantMessage message = new AssistantMessage(jsonMsg);
        String value = message.getTitle();

        if (EmuiHelper.isEmui11OrLater()) {
            messageInfo.setTitle(value);

            ArrayList<AssistantMessage2> messages = message.getMessages();
            if (messages == null || messages.isEmpty()) {
                return;
            }
            AssistantMessage2 uelt = messages.get(0);
            if (uelt == null) {
                return;
            }
            value = uelt.getAbstract();
        }

        messageInfo.setContent(value);
    }

    private void fillTextContent(MessageItem messageItem, String userName, String fullName, String fullNameCopy, NotificationInfo messageInfo, Context context) {
        // Merged message JSON is shown as a custom link message
        if (CombinedMsgItemUtil.isMergeJson(messageItem.getText())) {
            // This changes the content type on the caller's MessageItem itself, so anything that
            // reads the item afterwards sees type 16, not the original type.
            messageItem.setContentType(16);
            fillLinkContent(context, messageInfo, messageItem, userName, fullNameCopy, fullName);
        } else {
            String text = translateContent(messageItem);
            StringBuilder builder = new StringBuilder();
            // Type 29 leaves out "<name>:" in the link text.
            if (messageItem.getContentType() == 29) {
                builder.append(text);
            } else {
                builder.append(userName).append(":").append(text);
            }
            messageInfo.setLink(builder.append(fullName).toString());

            StringBuilder builder1 = new StringBuilder();
            if (LocaleTextUtil.isDefaultLocale(AppContext2.getAppContext())) {
                // The default locale puts the sender prefix after the text; other locales put it
                // before. The padding goes at the opposite end in each case.
                builder1.append(fullName).append(text).append(fullNameCopy);
            } else {
                builder1.append(fullNameCopy).append(text).append(fullName);
            }

            messageInfo.setContent(builder1.toString());
        }
    }

    private void fillMergeTransmitContent(Context context, NotificationInfo messageInfo, MessageItem messageItem, String userName, String fullName, String fullNameCopy) {
        StringBuilder builder = new StringBuilder();
        // Any positive voice duration shows the audio label; zero or negative shows the file
        // label. fullName holds the sender prefix and fullNameCopy the padding.
        if (messageItem.getVoiceDuration() > 0) {
            messageInfo.setLink(userName + ":" + context.getString(SnsResource.sns_merge_transmit_audio_item)
                + fullNameCopy);
            builder.append(fullName).append(context.getString(SnsResource.sns_merge_transmit_audio_item));
        } else {
            messageInfo.setLink(userName + ":" + context.getString(SnsResource.sns_merge_transmit_file_item)
                + fullNameCopy);
            builder.append(fullName).append(context.getString(SnsResource.sns_merge_transmit_file_item));
        }
        messageInfo.setContent(builder.toString());
    }

    /**
     * fullName holds the count-only prefix and fullNameCopy the padding. Unlike the single-chat
     * case, the sender name is written into the content here.
     */
    private void fillFastAppContent(Context context, NotificationInfo messageInfo, String userName, MessageItem messageItem, String fullName, String fullNameCopy) {
        String value = context.getString(SnsResource.sns_fast_app_conversation, LocaleTextUtil.translateString(messageItem.getText()));
        messageInfo.setLink(userName + ":" + value + fullNameCopy);
        messageInfo.setContent(fullName + userName + ":" + value);
    }

    /**
     * The title is set unless the message info has a browser URL and the system is EMUI 11 or
     * later.
     */
    private void setSenderName(NotificationInfo messageInfo, String userName) {
        if (!messageInfo.isHasBrowser() || !EmuiHelper.isEmui11OrLater()) {
            messageInfo.setTitle(userName);
        }
    }

    /**
     * Returns 0 when no conversation exists. buildGroupChatNotification passes a group id here, so
     * the lookup is by whatever id the caller gives.
     */
    private int getUnreadCount(long userId) {
        int unreadCount = 0;
        ConversationItem conversationItem = ConversationManager.getInstance().getConversationByUserId(userId);
        if (null != conversationItem) {
            unreadCount = conversationItem.getMessageUnreadNumber();
        }
        return unreadCount;
    }

    public void buildGroupSummary(Context context, NotificationInfo messageInfo, Group group, int myReMsgCnt) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_noti_hwid", AccountManager.getInstance().getUserId());
        intent.putExtra("activity_open_from_notification_flag", true);

        int[] unread = ConversationManager.getInstance().getUnreadMessageCount();
        intent.putExtra("groupId", group.getGroupId());
        int count = ConversationManager.getInstance().getUnreadCount(group.getGroupId());
        if (count > 0) {
            intent.putExtra("unreadMsgNumber", count);
        }

        // The account id is cast from long to int, which keeps only its low 32 bits. Single and
        // group chat notifications use the peer or group id in the same way.
        messageInfo.setType((int) AccountManager.getInstance().getUserId());
        messageInfo.setIntent(intent);

        String blankSpace = SpaceUtil.spacePadding(unread[1]);
        messageInfo.setTitle(context.getString(SnsResource.sns_tab_message));
        messageInfo.setLink(context.getString(SnsResource.sns_receive_default_msg) + blankSpace);

        // Counts of zero or below are raised to 1, so the plural forms never read zero. Example:
        // unread {0, 5} shows 1 contact and 5 messages. The padding above uses the unraised
        // unread[1].
        int unreadFriend = unread[0] <= 0 ? 1 : unread[0];
        int unreadMsg = unread[1] <= 0 ? 1 : unread[1];

        String content = context.getResources().getQuantityString(
            SnsStringResIds.sns_receive_msg,
            unreadFriend,
            context.getResources().getQuantityString(SnsStringResIds.sns_receive_msg_contact_counts,
                unreadFriend, unreadFriend),
            context.getResources().getQuantityString(SnsStringResIds.sns_receive_msg_counts,
                unreadMsg, unreadMsg));

        // The mention prefix appears when myReMsgCnt is exactly 1 or ChatManager reports messages,
        // whatever the unread counts are.
        if (1 == myReMsgCnt || ChatManager.getInstance().hasMessages()) {
            messageInfo.setContent(context.getString(SnsResource.sns_someone_reffer_me) + content);
        } else {
            messageInfo.setContent(content);
        }
    }

    public void buildConversationSummary(Context context, NotificationInfo messageInfo, User user) {
        Intent intent = new Intent();
        if (1 == user.getNameType()) {
            intent.setClass(context, AssistantChatActivity.class);
            intent.putExtra("isAssist", true);
            intent.putExtra("assist_entrance_key", "com.huawei.android.sns.notification");
        } else {
            intent.setClass(context, SingleChatActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_noti_hwid", AccountManager.getInstance().getUserId());
        intent.putExtra("activity_open_from_notification_flag", true);

        int count = ConversationManager.getInstance().getUnreadCount(user.getUserId());
        if (count > 0) {
            intent.putExtra("unreadMsgNumber", count);
        }

        messageInfo.setType((int) AccountManager.getInstance().getUserId());
        messageInfo.setIntent(intent);

        // Index 0 is the unread contact count and index 1 the unread message count. Unlike
        // buildGroupSummary, zero is not raised here; the raw counts pick the plural form while
        // the formatted text is shown.
        int[] messageCount = ConversationManager.getInstance().getUnreadMessageCount();
        String unreadFriendCountText = NumberFormatUtil.formatNumber(messageCount[0]);
        String unreadMessageCountText = NumberFormatUtil.formatNumber(messageCount[1]);

        intent.putExtra("userId", user.getUserId());

        String blankSpace = SpaceUtil.spacePadding(messageCount[1]);

        messageInfo.setTitle(context.getString(SnsResource.sns_tab_message));
        messageInfo.setLink(context.getString(SnsResource.sns_receive_default_msg) + blankSpace);

        messageInfo.setContent(context.getResources().getQuantityString(
            SnsStringResIds.sns_receive_msg,
            messageCount[0],
            context.getResources().getQuantityString(SnsStringResIds.sns_receive_msg_contact_counts,
                messageCount[0], unreadFriendCountText),
            context.getResources().getQuantityString(SnsStringResIds.sns_receive_msg_counts,
                messageCount[1], unreadMessageCountText)));
    }

    public void buildSingleChatNotification(Context context, NotificationInfo messageInfo, User user, MessageItem messageItem) {
        Intent intent = new Intent(context, SingleChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("userId", user.getUserId());
        intent.putExtra("extra_noti_hwid", AccountManager.getInstance().getUserId());
        intent.putExtra("activity_open_from_notification_flag", true);

        int count = ConversationManager.getInstance().getUnreadCount(user.getUserId());
        if (count > 0) {
            intent.putExtra("unreadMsgNumber", count);
        }

        // Extras added above stay on the intent when its target class is switched to the assistant
        // screen.
        if (1 == user.getNameType()) {
            intent.setClass(context, AssistantChatActivity.class);
            intent.putExtra("isAssist", true);
            messageInfo.setHasBrowser(true);
        }
        messageInfo.setType((int) user.getUserId());
        messageInfo.setIntent(intent);

        setUserAvatar(context, user, messageInfo);
        fillSingleChatContent(context, messageInfo, messageItem, user);
    }

    /**
     * fullName receives the unread-count prefix and fullNameCopy the padding. If parsing fails,
     * the announcement label is shown with an empty body.
     */
    public void buildGroupAnnouncementNotification(Context context, NotificationInfo messageInfo, String userName, MessageItem messageItem, String fullName, String fullNameCopy) {
        String content = messageItem.getText();
        String rights = "";
        try {
            JSONObject jsonObject = new JSONObject(content.trim());
            String result = jsonObject.getString("content");
            JSONObject resultJson = new JSONObject(result);
            rights = resultJson.getString("content");
        } catch (JSONException e) {
            HwsnsLogger.error("ConversationAdapter", "displayContentCharSequence json parse exception");
        }
        String str = "[" + context.getResources().getString(SnsResource.sns_group_announcement) + "]:" + rights;
        messageInfo.setLink(userName + ":" + str + fullNameCopy);
        messageInfo.setContent(fullName + str);
    }

    public void buildGroupChatNotification(Context context, NotificationInfo messageInfo, String myName, Group group, MessageItem messageItem) {
        HwsnsLogger.info(TAG, "setGroupChatNotificationArgms");
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("groupId", group.getGroupId());
        intent.putExtra("extra_noti_hwid", AccountManager.getInstance().getUserId());
        intent.putExtra("activity_open_from_notification_flag", true);

        int count = ConversationManager.getInstance().getUnreadCount(group.getGroupId());
        if (count > 0) {
            intent.putExtra("unreadMsgNumber", count);
        }

        messageInfo.setType((int) group.getGroupId());
        messageInfo.setIntent(intent);

        messageInfo.setIcon(getGroupAvatarBitmap(context, group));
        int unreadCount = getUnreadCount(group.getGroupId());
        String blankSpace = SpaceUtil.spacePadding(unreadCount);
        String translatedContent = "";

        String translatedContentCopy = translatedContent;
        // Built like the single-chat prefixes, but without the browser-URL condition; myName is
        // used as the sender name in the prefix.
        if (unreadCount > 0) {
            StringBuilder builder1 = new StringBuilder();
            if (LocaleTextUtil.isDefaultLocale(AppContext2.getAppContext())) {
                builder1.append(" [");
                builder1.append(context.getResources().getQuantityString(SnsStringResIds.sns_msg_unread_count,
                    unreadCount, unreadCount));
                builder1.append("]");
            } else {
                builder1.append("[");
                builder1.append(context.getResources().getQuantityString(SnsStringResIds.sns_msg_unread_count,
                    unreadCount, unreadCount));
                builder1.append("] ");
            }
            translatedContent = builder1.toString();

            boolean isTranslate = messageItem.getContentType() == 29;
            if (!isTranslate) {
                StringBuilder builder = new StringBuilder();
                if (LocaleTextUtil.isDefaultLocale(AppContext2.getAppContext())) {
                    builder.append(":").append(myName).append(translatedContent);
                } else {
                    builder.append(translatedContent).append(myName).append(":");
                }
                translatedContentCopy = builder.toString();
            } else {
                translatedContentCopy = translatedContent;
            }
        }

        messageInfo.setTitle(group.getGroupName());
        // The argument order matches fillMessageContent: translatedContent is the bracketed unread
        // count, blankSpace lands in the fullName parameter, and translatedContentCopy carries the
        // sender name plus the count.
        fillGroupMessageContent(context, messageInfo, myName, messageItem, translatedContent, blankSpace, translatedContentCopy);
    }
}

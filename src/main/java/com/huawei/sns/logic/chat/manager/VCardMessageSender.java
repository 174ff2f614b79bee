/*
 * Builds a MessageItem that recommends a contact and hands it to a MessageItemCallback for
 * sending. sendVCard fills the item from the contact, the chat id, the type and the current
 * account. For name type 28 it uses a JSON vCard body; otherwise it uses a plain localized
 * sentence. Both texts format sns_friend_recommend_to with the content and the contact's nickname,
 * and each of these is replaced by a no-nickname string when empty.
 */
package com.huawei.sns.logic.chat.manager;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.chat.MessageInfo;
import com.huawei.sns.model.user.User;
import com.huawei.sns.util.LocaleTextUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VCard消息生成及发送处理类
 *
 */
public final class VCardMessageSender {
    /**
     * Receives each built item with code 0; MessageSendManager passes itself here.
     */
    private MessageItemCallback listener = null;

    public VCardMessageSender(MessageItemCallback listener) {
        this.listener = listener;
    }

    /**
     * contactInfo must not be null, because its nickname is read at once.
     */
    public void sendVCard(final long chatId, final String content, final int type, final User contactInfo) {
        final MessageItem messageItem = new MessageItem();
        messageItem.setSenderFlag(1);
        messageItem.setExtraG(contactInfo.getNickName());

        // Name type 28 gives content type 26 with the JSON body from buildVCardBody. Any other
        // name type gives content type 3 with the sentence alone.
        if (contactInfo.getNameType() == 28) {
            String messageContent = StringUtil2.getString(StringEnum.sns_friend_recommend_to,
                    LocaleTextUtil.translateString(nicknameOrDefault(content)),
                    LocaleTextUtil.translateString(nicknameOrDefault(contactInfo.getNickName())));
            String vCardName = contactInfo.getNickName();
            // The contact's user id as a string serves as vCardJid here and as the local path
            // below.
            String vCardJid = String.valueOf(contactInfo.getUserId());
            messageItem.setContentText(buildVCardBody(messageContent, vCardName, vCardJid));
            messageItem.setContentType(26);
        } else {
            messageItem.setContentType(3);
            messageItem.setContentText(StringUtil2.getString(StringEnum.sns_friend_recommend_to,
                    LocaleTextUtil.translateString(nicknameOrDefault(content)),
                    LocaleTextUtil.translateString(nicknameOrDefault(contactInfo.getNickName()))));
        }

        messageItem.setLocalPath(String.valueOf(contactInfo.getUserId()));
        // The chat id is stored in both of these fields.
        messageItem.setMessageTimestamp(chatId);
        messageItem.setDeliverTimeText(chatId);
        messageItem.setFlagA(type);
        messageItem.setSenderId(String.valueOf(AccountManager.getInstance().getUserId()));
        messageItem.setExpireTime(System.currentTimeMillis());
        messageItem.setExtraH2(contactInfo.getNationCode());
        // Type 1 hands the item over from a TaskExecutor2 worker with true, so it goes out as a
        // one-to-one message. Type 2 hands it over at once with false, so it goes out as a group
        // message. Any other type builds the item but never sends it.
        if (type == 1) {
            TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {

                @Override
                public Boolean transform(Cancellable cancellable) {
                    // A true answer from UserManager2 disables the item, but the item is still
                    // handed over.
                    if (UserManager2.getInstance().isPromptable(chatId, true)) {
                        HwsnsLogger.warn("MessageSendVCardImpl", "user is not two way relation");
                        messageItem.setEnabled(false);
                    }
                    listener.onItemProcessed(messageItem, 0, true);
                    return true;
                }
            });
        } else if (type == 2) {
            listener.onItemProcessed(messageItem, 0, false);
        }
    }

    /**
     * If a put throws, the error is logged and the keys written so far are still serialized, so
     * the result is never null.
     */
    private String buildVCardBody(String content, String vCardName, String vCardJid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", MessageInfo.Type.botVCard.name());
            jsonObject.put("content", content);
            jsonObject.put("vCardName", vCardName);
            jsonObject.put("vCardCountryCode", RegionUtils.getCountryCode());
            jsonObject.put("vCardJid", vCardJid);
        } catch (JSONException e) {
            HwsnsLogger.error("MessageSendVCardImpl", "gen link message body json failed.");
        }
        return jsonObject.toString();
    }

    /**
     * Null or empty names become the localized no-nickname string from the registry's string
     * callback.
     */
    private String nicknameOrDefault(String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            return CallbackRegistry.getInstance().getStringCallback().getString4(StringEnum.sns_no_nickname);
        } else {
            return nickName;
        }
    }
}

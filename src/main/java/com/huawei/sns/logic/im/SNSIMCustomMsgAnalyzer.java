/*
 * Builds and checks the JSON bodies of custom IM messages and the URIs they carry. Each build
 * method returns a string of the form {"type": <MessageInfo.Type name>, "content": {...}}; if a
 * JSONException occurs it logs it and returns what was built so far. parseUriType classifies a URI
 * by its scheme, and buildSignedUri appends a signature query parameter. encodeField and
 * decodeContent are inverse UTF-8 URL codings, and buildVCardMessage parses a card body.
 * isTrustedMessage decides whether a received body is accepted, reading its type and action
 * through CustomMessageManager and checking link messages with MessageTypeFilter.
 */
package com.huawei.sns.logic.im;

import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.MessageTypeFilter;
import com.huawei.appgallery.quicknotekit.StringHelper;
import com.huawei.hms.imsnssdk.api.message.base.SNSVCardMessage;
import com.huawei.sns.logic.chat.MessageInfo;
import com.huawei.sns.logic.chat.manager.BaseChatMessageHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * custom 消息解析工具类
 *
 */
public class SNSIMCustomMsgAnalyzer {
    private static final String TAG = "SNSIMCustomMsgAnalyzer";

    /**
     * Query parameter name used by buildSignedUri. It is static and not final, so it is shared by
     * every caller.
     */
    private static String signatureParam = "signature";

    /**
     * API/UI两种类型
     */
    public enum APIORUI {
        /**
         * parseUriType compares a scheme with these constant names exactly, so only lowercase api
         * and ui match.
         */
        api, ui, unknown
    }

    /**
     * 判断uri类型
     *
     * @param seedUri 协议uri
     * @return 类型
     */
    public static APIORUI parseUriType(Uri seedUri) {
        // A null URI, or one without a scheme such as a relative path, gives unknown rather than
        // an error.
        if (seedUri == null) {
            return APIORUI.unknown;
        }

        String scheme = seedUri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return APIORUI.unknown;
        }

        if (scheme.equals(APIORUI.api.name())) {
            return APIORUI.api;
        } else if (scheme.equals(APIORUI.ui.name())) {
            return APIORUI.ui;
        }
        return APIORUI.unknown;
    }

    /**
     * 构建签名消息
     * @param baseUri 基础uri
     * @param action action
     * @param seed seed
     * @return 带签名的字符
     */
    public static String buildSignedUri(Uri baseUri, String action, String seed) {
        // A missing argument yields an empty string, not null, so callers must test for emptiness.
        if ((baseUri == null) || TextUtils.isEmpty(action) || TextUtils.isEmpty(seed)) {
            HwsnsLogger.error(TAG, "empty parameters");
            return "";
        }
        // The signed text joins action and seed with '|'; action 'open' and seed '42' pass
        // 'open|42' to StringHelper.transformSecondary.
        String signature = StringHelper.transformSecondary(action + "|" + seed);
        // buildUpon starts a builder from baseUri, so the caller's Uri is not altered.
        // appendQueryParameter encodes the value and adds it after any existing query, which gives
        // a second signature entry if one is already present.
        Uri.Builder uriBuilder = baseUri.buildUpon();
        uriBuilder.appendQueryParameter(signatureParam, signature);
        return uriBuilder.toString();
    }

    /**
     * 构造ctrl 消息体
     *
     * @param action
     *            跳转入口字符串
     * @return json字符串
     */
    public static String buildCtrlMessageBody(String action) {
        // For action 'go' the result is {"type":"ctrl","content":{"action":"go"}}. A null action
        // removes its key, leaving an empty content object. With fixed non-null keys and string
        // values these puts are not expected to throw, so the catch only guards that case.
        JSONObject object = new JSONObject();
        try {
            object.put("type", MessageInfo.Type.ctrl.name());
            JSONObject contentObject = new JSONObject();
            contentObject.put("action", action);
            object.put("content", contentObject);
        } catch (JSONException e) {
            HwsnsLogger.error(TAG, "gen ctrl message body json failed.");
        }
        return object.toString();
    }

    /**
     * 组装群公告json串
     *
     * @param content
     *            内容
     * @param action
     *            跳转url
     * @return json串
     */
    public static String buildGroupAnnouncementBody(String content, String action) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", MessageInfo.Type.groupAnnouncement.name());
            JSONObject contentObject = new JSONObject();
            contentObject.put("content", content);
            contentObject.put("action", action);
            object.put("content", contentObject);
        } catch (JSONException e) {
            HwsnsLogger.error(TAG, "gen groupAnnouncement message body json failed.");
        }
        return object.toString();
    }

    /**
     * 组装link 消息的json串
     * @param linkType link类型
     * @param imageUrl 图像
     * @param title 标题
     * @param description 描述
     * @param action 二级url
     * @return json串
     */
    public static String buildLinkBody(String linkType, String imageUrl,
        String title, String description, String action) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", MessageInfo.Type.link.name());
            JSONObject contentObject = new JSONObject();
            contentObject.put("linkType", linkType);
            contentObject.put("imageUrl", imageUrl);
            contentObject.put("title", title);
            contentObject.put("description", description);
            contentObject.put("action", action);
            object.put("content", contentObject);
        } catch (JSONException e) {
            HwsnsLogger.error(TAG, "gen link message body json failed.");
        }
        return object.toString();
    }

    /**
     * 组装link 消息的json串
     * @param linkType link类型
     * @param imageUrl 图像
     * @param title 标题
     * @param description 描述
     * @param action 二级url
     * @return json串
     */
    public static String buildLinkBodyWithExtras(String linkType, String linkIcon,
        String linkTitle, String imageUrl, String title, String description,
        String button, String action) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", MessageInfo.Type.link.name());
            JSONObject contentObject = new JSONObject();
            contentObject.put("linkType", linkType);
            contentObject.put("linkIcon", linkIcon);
            contentObject.put("linkTitle", linkTitle);
            contentObject.put("imageUrl", imageUrl);
            // title and button are added only when non-empty. The other fields are put as given,
            // so an empty description stays "" and a null one drops its key.
            if (!TextUtils.isEmpty(title)) {
                contentObject.put("title", title);
            }
            contentObject.put("description", description);
            if (!TextUtils.isEmpty(button)) {
                contentObject.put("button", button);
            }
            contentObject.put("action", action);
            object.put("content", contentObject);
        } catch (JSONException e) {
            HwsnsLogger.error(TAG, "gen link message body json failed.");
        }
        return object.toString();
    }

    /**
     * 组装liveCtrl 消息的json串
     * @param action action
     * @return json串
     */
    public static String buildLiveCtrlBody(String action) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", MessageInfo.Type.liveCtrl.name());
            JSONObject contentObject = new JSONObject();
            contentObject.put("action", action);
            object.put("content", contentObject);

        } catch (JSONException e) {
            HwsnsLogger.error(TAG, "gen liveCtrl message body json failed.");
        }
        return object.toString();
    }

    /**
     * 组装notification 消息的json串
     * @param description 描述文字
     * @param resource 资源
     * @return json串
     */
    public static String buildNotificationBody(String description, String resource) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", MessageInfo.Type.notification.name());
            JSONObject contentObject = new JSONObject();
            contentObject.put("description", description);
            contentObject.put("resource", resource);
            object.put("content", contentObject);
        } catch (JSONException e) {
            HwsnsLogger.error(TAG, "gen notification message body json failed.");
        }
        return object.toString();
    }

    /**
     * 组装notification 消息的json串
     * @param description 描述文字
     * @return json串
     */
    public static String buildSimpleNotificationBody(String description) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", MessageInfo.Type.notification.name());
            JSONObject contentObject = new JSONObject();
            contentObject.put("description", description);
            object.put("content", contentObject);
        } catch (JSONException e) {
            HwsnsLogger.error(TAG, "gen notification message body json failed.");
        }
        return object.toString();
    }

    /**
     * api中名片构建
     *
     * @param messagebody
     *            消息体
     * @return SNSVCardMsg
     */
    public static SNSVCardMessage buildVCardMessage(String messagebody) {
        // Reads vCardJid, vCardName and vCardCountryCode into setName, setPhone and setEmail. If
        // any key is absent or the body is not JSON, the method returns null, never a partly
        // filled card, so callers must check for null.
        SNSVCardMessage snsVCardMsg = new SNSVCardMessage();
        try {
            JSONObject jsonV = new JSONObject(messagebody);
            snsVCardMsg.setName(jsonV.getString("vCardJid"));
            snsVCardMsg.setPhone(jsonV.getString("vCardName"));
            snsVCardMsg.setEmail(jsonV.getString("vCardCountryCode"));

        } catch (JSONException e) {
            HwsnsLogger.error(TAG, "buildVCardMsg content with wrong format");
            return null;
        }

        return snsVCardMsg;
    }

    /**
     * 编码，与decodeContent相对: the field URL-encoded as UTF-8; null stays null.
     * @param field 字段
     * @return String 编码后的内容
     */
    public static String encodeField(String field) {
        if (field == null) {
            return null;
        }
        try {
            // URLEncoder form-encodes, so spaces become '+': 'a b&c' becomes 'a+b%26c'. Every Java
            // platform must support UTF-8, so the catch returning "" is not expected to run.
            return URLEncoder.encode(field, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            HwsnsLogger.error(TAG, "content encode error");
            return "";
        }
    }

    /**
     * 解码，避免乱码
     * @param messagebody content
     * @return String 解码后的内容
     */
    public static String decodeContent(String messagebody) {
        // Never returns null: on failure it logs and returns "". A malformed escape such as '%zz'
        // throws IllegalArgumentException and logs 'content decode error'; any other Throwable
        // logs the default 'decode exception'. '+' decodes to a space, so 'a+b%26c' returns 'a
        // b&c', reversing encodeField.
        String message = "decode exception";
        try {
            return URLDecoder.decode(messagebody, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            message = "content decode error";
        } catch (Throwable e) {
        }
        HwsnsLogger.error(TAG, message);
        return "";
    }

    /**
     * 类型是否为已知的消息类型
     *
     * @param type 消息类型
     * @return boolean 已知
     */
    private static boolean isKnownType(String type) {
        // Linear, case-sensitive match against every MessageInfo.Type name. A null type throws
        // NullPointerException at equals.
        MessageInfo.Type[] types = MessageInfo.Type.values();
        for (MessageInfo.Type imType : types) {
            if (type.equals(imType.name())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 消息是否可信
     *
     * @param messageBody com链接
     * @return boolean 可信
     */
    public static boolean isTrustedMessage(String messageBody) {
        // Type and action come from the raw body through CustomMessageManager. The action then
        // passes through BaseChatMessageHandler.stripActionQuery before any filter check.
        String type = CustomMessageManager.getInstance().getType(messageBody);
        String comLink = CustomMessageManager.getInstance().getAction(messageBody);
        comLink = BaseChatMessageHandler.stripActionQuery(comLink);
        // A link message is trusted only in two cases: linkType 1 with MessageTypeFilter accepting
        // the action as a conference link, or linkType 2 with it accepting a multimedia link. Any
        // other linkType returns false. A message of any other type is trusted exactly when its
        // type is a MessageInfo.Type name, such as notification.
        if (type.equals(MessageInfo.Type.link.name())) {
            // 处理link消息
            int linkType = CustomMessageManager.getInstance().getLinkType(messageBody);

            if (linkType == 1) {
                // 会议api消息的可信性判断
                boolean isTrusted = MessageTypeFilter.getInstance().isLinkConferenceMessage(comLink);
                HwsnsLogger.info(TAG, "ConferenceApi is in trustlist : " + isTrusted);
                return isTrusted;
            } else if (linkType == 2) {
                boolean isTrusted = MessageTypeFilter.getInstance().isLinkMultimediaMessage(comLink);
                HwsnsLogger.info(TAG, "MultimediaApi is in trustlist :" + isTrusted);
                return isTrusted;
            }

        } else {
            return isKnownType(type);
        }
        return false;
    }

}

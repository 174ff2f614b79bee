/*
 * Renders one link-card chat message from a JSON message body and handles taps on it. getItemView
 * chooses the right or left layout from the direction, and buildItemView reuses or inflates a row
 * holding a LinkViewHolder2. bindIfLinkMessage parses the body only when its analyzed type is
 * link. parseLinkContent shows the compact old-style card when linkIcon is empty, and otherwise
 * the full card with title, optional three-line conference details, button and icon. Throttled
 * taps re-parse the body, check type and action against an allowlist, then either dispatch an h5
 * card event or sign the action URI with two ids and run it.
 */
package com.huawei.sns.ui.chat.view;

import android.content.ContentResolver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.BitmapDecoder;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.DrawableUtils2;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ImageUtils2;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.secure.android.common.util.SafeBase64;
import com.huawei.sns.logic.chat.MessageInfo;
import com.huawei.sns.logic.chat.manager.MessageItemHelper;
import com.huawei.sns.logic.im.CustomMessageManager;
import com.huawei.sns.logic.im.SNSIMCustomMsgAnalyzer;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.ui.chat.ThrottledClickListener;
import com.huawei.sns.storage.cache.ImageDirectoryManager;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.util.UserUtils;
import com.huawei.welinklite.framework.action.ActionAllowlistManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bind for link message of chat activity.
 *
 */
public class LinkMessageView extends ChatMessageBinder {
    /**
     * Kept as the context for dispatching h5 card events.
     */
    private ChatActivity chatActivity5;

    public LinkMessageView(ChatActivity activity, MessageSelectionHost messageSelectionHost) {
        super(activity, messageSelectionHost);
        this.chatActivity5 = activity;
    }

    /**
     * Reuses a row only when its tag is a LinkViewHolder2, otherwise inflates the side's layout;
     * all fields are then rebound so recycled rows show the current message.
     */
    private View buildItemView(boolean service, View view, MessageItem message, ViewGroup parent) {
        LinkViewHolder2 holder;
        if (view == null || view.getTag() == null || !(view.getTag() instanceof LinkViewHolder2)) {
            int layout = service ? SnsLayoutRes.sns_im_link_right_item : SnsLayoutRes.sns_im_link_left_item;
            view = inflater.inflate(layout, parent, false);
            holder = new LinkViewHolder2();
            view.setTag(holder);
            initViews(view, service);
        } else {
            holder = (LinkViewHolder2) view.getTag();
        }
        bindItem(message, holder);
        // Card width is set before the body is parsed, so it does not depend on which card variant
        // becomes visible.
        setCardWidth(holder.extraLayout, message, holder);
        bindTimeLine(message, holder);
        bindIfLinkMessage(message, holder);
        if (service) {
            updateSendStatus(holder, message);
        } else {
            // Left-side rows skip send-status handling and instead pass the message to
            // removeMessage.
            removeMessage(message);
        }
        bindViewClick(message, view, holder);
        // Both card containers get the long-click handler because parsing decides at bind time
        // which one is visible.
        bindLongClick(message, holder.msgItemView, holder);
        bindLongClick(message, holder.msgItemViewOld, holder);
        bindClickListener(message, holder);
        return view;
    }

    /**
     * Looks up all child views once per inflated row; name text and its container exist only in
     * the left layout.
     */
    private void initViews(View view, boolean service) {
        LinkViewHolder2 holder = (LinkViewHolder2) view.getTag();
        holder.statusIcon = (ImageView) view.findViewById(ResourceIds27.head_pic);
        holder.pictureView = (ImageView) view.findViewById(ResourceIds27.chat_message_repeat_btn);
        holder.progressBar = (ProgressBar) view.findViewById(ResourceIds27.chat_pic_progress);
        if (!service) {
            holder.contentText = (TextView) view.findViewById(ResourceIds27.chat_name);
            holder.contentContainer = view.findViewById(ResourceIds27.head_pic_placeholder);
        }
        holder.selectCheckBox = (CheckBox) view.findViewById(ResourceIds27.checkbox_status_btn);
        holder.translateStub = (ViewStub) view.findViewById(ResourceIds27.time_line_viewstub);
        holder.linkTitle = (TextView) view.findViewById(ResourceIds27.link_title);
        holder.linkMsgTitle = (TextView) view.findViewById(ResourceIds27.link_msg_title);
        holder.linkPic = (ImageView) view.findViewById(ResourceIds27.link_pic);
        holder.linkMsgContent = (TextView) view.findViewById(ResourceIds27.link_msg_content);
        holder.linkMsgTime = (TextView) view.findViewById(ResourceIds27.link_msg_time);
        holder.linkMsgConferenceId = (TextView) view.findViewById(ResourceIds27.link_msg_conference_id);
        holder.linkMsgOwner = (TextView) view.findViewById(ResourceIds27.link_msg_owner);
        holder.linkConference = (LinearLayout) view.findViewById(ResourceIds27.link_conference);
        holder.linkMsgButton = (Button) view.findViewById(ResourceIds27.link_msg_button);
        holder.msgItemView = (RelativeLayout) view.findViewById(ResourceIds27.msg_item_view);
        holder.msgItemViewOld = (LinearLayout) view.findViewById(ResourceIds27.msg_item_view_old);
        holder.linkPicOld = (ImageView) view.findViewById(ResourceIds27.link_pic_old);
        holder.linkMsgTitleOld = (TextView) view.findViewById(ResourceIds27.link_msg_title_old);
        holder.linkMsgContentOld = (TextView) view.findViewById(ResourceIds27.link_msg_content_old);
        holder.extraLayout = (LinearLayout) view.findViewById(ResourceIds27.content_container);
    }

    /**
     * Resolves the icon to a file under the user's image directory named after the last path
     * segment, saves it there first if it is missing, then loads it.
     */
    private void loadImage(ImageView view, String path) {
        String userId = String.valueOf(AccountManager.getInstance().getUserId());
        String rootPath = ImageDirectoryManager.getInstance().getImageFilePath(userId);
        // A path of only slashes splits to an empty array, hence the guard; "a/b/c.png" yields the
        // file name c.png.
        String[] pathList = path.split("/");
        if (pathList.length < 1) {
            return;
        }
        String fileName = pathList[pathList.length - 1];
        String filePath = rootPath + fileName;
        if (!new File(filePath).exists()) {
            saveLinkImage(path, filePath);
        }
        // The http prefix also covers https, so remote URLs load through the image cache, and any
        // other path is decoded from the local file.
        if (path.startsWith("https") || path.startsWith("http")) {
            com.huawei.sns.storage.cache.ImageUtils.loadMoreImage(view, path);
        } else {
            view.setImageBitmap(ImageUtils2.decodeAndFixRotation(filePath));
        }
    }

    private void bindClickListener(final MessageItem item, final LinkViewHolder2 holder) {
        // Direction 2 is the case that takes the first id-assignment branch below.
        boolean service = 2 == item.getDirection();
        final boolean finalIsService = service;
        ThrottledClickListener itemClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View throttledView) {
                // When isNotInSelectMode is false the tap is treated as a selection tap and the
                // link action is not run.
                if (!chatActivity.isNotInSelectMode) {
                    onPicBodyClick(item, holder);
                    return;
                }
                String msgBody = item.getText();
                if (TextUtils.isEmpty(msgBody)) {
                    return;
                }
                try {
                    // The body is parsed again at tap time instead of reusing the bind-time
                    // result; a missing key throws and is only logged below.
                    JSONObject jsonObject = new JSONObject(msgBody);
                    String content = jsonObject.getString("content");
                    String action = new JSONObject(content).getString("action");
                    String type = jsonObject.getString("type");
                    // The allowlist is consulted only when both type and action are non-empty; an
                    // empty one skips the check.
                    if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(action)
                        && !ActionAllowlistManager.getInstance().isLegalMsg(type, action)) {
                        HwsnsLogger.error("LinkMessageView", "CustomMessage Validator: " + type + " action illegal");
                        return;
                    }
                    // h5 links are dispatched as card events; skip the prefix and its separator
                    if (action.startsWith("ui://h5url")) {
                        String url = action.substring(11);
                        url = "html|" + url;
                        BaseCardBean uriMessage = new BaseCardBean();
                        uriMessage.setDetailId_(url);
                        CardEventDispatcher.getInstance().dispatch(chatActivity5, uriMessage);
                        return;
                    }
                    // Any other action is parsed as a URI and classified as API or UI before
                    // signing.
                    Uri parseUri = Uri.parse(action);
                    SNSIMCustomMsgAnalyzer.APIORUI apiOrUi = SNSIMCustomMsgAnalyzer.parseUriType(parseUri);
                    String senderId;
                    String receiverId;
                    // The two ids swap roles with direction, so the signed URI always takes them
                    // in the order the branch picks.
                    if (finalIsService) {
                        senderId = String.valueOf(item.getSenderIdValue());
                        receiverId = item.getServerTimeValue();
                    } else {
                        senderId = String.valueOf(item.getServerTimeValue());
                        receiverId = item.getSenderIdValue();
                    }
                    String actionWithSign = SNSIMCustomMsgAnalyzer.buildSignedUri(parseUri,
                        senderId, String.valueOf(receiverId));
                    // An empty signed URI is only logged; doActionByOnClick still receives it.
                    if (TextUtils.isEmpty(actionWithSign)) {
                        HwsnsLogger.warn("LinkMessageView", "actionWithSign is null");
                    }
                    doActionByOnClick(apiOrUi, actionWithSign);
                } catch (JSONException e) {
                    HwsnsLogger.error("LinkMessageView", "Link Msg json parse exception.");
                }
            }
        };
        // Both containers share one listener, so the throttle covers taps on either card variant.
        holder.msgItemViewOld.setOnClickListener(itemClickListener);
        holder.msgItemView.setOnClickListener(itemClickListener);
    }

    /**
     * Compact card: shows the old-style container and hides the full one; title and imageUrl are
     * required keys and throw JSONException when absent.
     */
    private void bindSimpleLinkContent(LinkViewHolder2 holder, JSONObject jsonObject, String linkDescription)
        throws JSONException {
        holder.msgItemViewOld.setVisibility(View.VISIBLE);
        holder.msgItemView.setVisibility(View.GONE);
        String linkTitle = jsonObject.getString("title");
        String linkIcon = jsonObject.getString("imageUrl");
        if (TextUtils.isEmpty(linkTitle)) {
            holder.linkMsgTitleOld.setVisibility(View.GONE);
        } else {
            holder.linkMsgTitleOld.setVisibility(View.VISIBLE);
            holder.linkMsgTitleOld.setText(linkTitle);
        }
        if (TextUtils.isEmpty(linkDescription)) {
            holder.linkMsgContentOld.setVisibility(View.GONE);
        } else {
            holder.linkMsgContentOld.setVisibility(View.VISIBLE);
            holder.linkMsgContentOld.setText(linkDescription);
        }
        // The icon load is skipped on an empty imageUrl, so a recycled row may keep its previous
        // image.
        if (TextUtils.isEmpty(linkIcon)) {
            return;
        }
        loadImage(holder.linkPicOld, linkIcon);
    }

    /**
     * Full card: linkTitle is the header line passed in, while linkMsgTitle comes from the
     * object's required title key.
     */
    private void bindLinkContent(final LinkViewHolder2 holder, JSONObject jsonObject,
        String linkIcon, String linkTitle, String linkButton, final String linkDescription) throws JSONException {
        holder.msgItemViewOld.setVisibility(View.GONE);
        holder.msgItemView.setVisibility(View.VISIBLE);
        final String linkMsgTitle = jsonObject.getString("title");
        if (TextUtils.isEmpty(linkTitle)) {
            holder.linkTitle.setVisibility(View.GONE);
        } else {
            holder.linkTitle.setVisibility(View.VISIBLE);
            holder.linkTitle.setText(linkTitle);
        }
        if (TextUtils.isEmpty(linkMsgTitle)) {
            holder.linkMsgTitle.setVisibility(View.GONE);
        } else {
            holder.linkMsgTitle.setVisibility(View.VISIBLE);
            holder.linkMsgTitle.setText(linkMsgTitle);
        }
        if (TextUtils.isEmpty(linkDescription)) {
            holder.linkMsgContent.setVisibility(View.GONE);
            holder.linkConference.setVisibility(View.GONE);
        } else {
            // Limit 3 keeps any further newlines in the last part, so "10:00\nOwner\n123\nx" gives
            // time "10:00", owner "Owner" and id "123\nx".
            String[] descriptionArray = linkDescription.split("\n", 3);
            // Fewer than three lines are shown as plain description and the conference block is
            // hidden.
            if (descriptionArray.length < 3) {
                holder.linkConference.setVisibility(View.GONE);
                holder.linkMsgContent.setVisibility(View.VISIBLE);
                holder.linkMsgContent.setText(linkDescription);
            } else {
                String linkTime = descriptionArray[0];
                final String linkOwner = descriptionArray[1];
                String linkMsgConferenceId = descriptionArray[2];
                holder.linkMsgTime.setText(linkTime);
                holder.linkMsgOwner.setText(linkOwner);
                // Posting defers the ellipsizing until the owner view has been measured, so the
                // width it uses is nonzero after layout.
                holder.linkMsgOwner.post(new Runnable() {
                    @Override
                    public void run() {
                        int maxWidth = holder.linkMsgOwner.getMeasuredWidth();
                        UserUtils.setEllipsizedText(holder.linkMsgOwner, linkOwner, maxWidth, TextUtils.TruncateAt.MIDDLE);
                    }
                });
                holder.linkMsgConferenceId.setText(linkMsgConferenceId);
                holder.linkConference.setVisibility(View.VISIBLE);
                holder.linkMsgContent.setVisibility(View.GONE);
            }
        }
        // The button and icon are hidden or skipped on empty input; a skipped icon keeps whatever
        // a recycled row showed.
        if (TextUtils.isEmpty(linkButton)) {
            holder.linkMsgButton.setVisibility(View.GONE);
        } else {
            holder.linkMsgButton.setVisibility(View.VISIBLE);
            holder.linkMsgButton.setText(linkButton);
        }
        if (TextUtils.isEmpty(linkIcon)) {
            return;
        }
        loadLinkIcon(holder.linkPic, linkIcon);
    }

    /**
     * to save link image
     *
     * @param linkContentUrl link content url
     * @param filePath file path to save
     */
    private void saveLinkImage(String linkContentUrl, String filePath) {
        // Copies the content at the URL to filePath after a Base64 decode; an empty URL writes
        // nothing.
        if (TextUtils.isEmpty(linkContentUrl)) {
            return;
        }

        InputStream inputStream = null;

        try {
            ContentResolver contentResolver = AppContext2.getAppContext().getContentResolver();
            // The URL is opened through the content resolver, so any failure is caught below and
            // only logged, leaving no file.
            inputStream = contentResolver.openInputStream(Uri.parse(linkContentUrl));
            // The stream content is treated as Base64 text and decoded with the default flag 0
            // before being written.
            byte[] data = SafeBase64.decode(BitmapDecoder.readStream(inputStream), 0);
            MessageItemHelper.writeBytesToFile(data, filePath);
        } catch (RuntimeException e) {
            HwsnsLogger.error("LinkMessageView", "RuntimeException saveCustomLinkMsgItemImage save fail");
        } catch (Exception e) {
            HwsnsLogger.error("LinkMessageView", "saveCustomLinkMsgItemImage save fail");
        } finally {
            // The stream is closed on every path, including failed opens where it stays null.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    HwsnsLogger.error("LinkMessageView", "saveCustomLinkMsgItemImage close inputStream fail");
                }
            }
        }
    }

    /**
     * Picks the icon by substring in a fixed order, so the first matching name wins over later
     * ones and over the URL check.
     */
    private void loadLinkIcon(ImageView view, String linkIcon) {
        Drawable drawable = null;
        if (linkIcon.contains("group_topic.png")) {
            drawable = chatActivity.getDrawable(DrawableResources7.sns_link_group_of_topic_normal);
        } else if (linkIcon.contains("ic_group_vote.png")) {
            drawable = chatActivity.getDrawable(DrawableResources7.sns_link_group_of_vote_normal);
        } else if (linkIcon.contains("group_of_voice")) {
            drawable = chatActivity.getDrawable(DrawableResources7.sns_link_group_of_voice_normal);
        } else if (linkIcon.contains("group_of_video")) {
            drawable = chatActivity.getDrawable(DrawableResources7.sns_link_group_of_video_normal);
        } else if (linkIcon.contains("link_card_live")) {
            drawable = chatActivity.getDrawable(DrawableResources7.sns_link_group_of_live_normal);
        } else if (linkIcon.startsWith("https") || linkIcon.startsWith("http")) {
            com.huawei.sns.storage.cache.ImageUtils.loadMoreImage(view, linkIcon);
            // Under the default locale together with the system-version check the image is
            // mirrored by rotating it 180 degrees around Y.
            if (LocaleTextUtil.isDefaultLocale(chatActivity) && EmuiHelper.isEmui9OrLater()) {
                view.setRotationY(180f);
            }
            return;
        } else {
            // Other paths are mapped to a bundled drawable by their last path segment.
            String[] pathStr = linkIcon.split("/");
            if (pathStr.length < 1) {
                return;
            }
            String fileName = pathStr[pathStr.length - 1];
            drawable = DrawableUtils2.getDrawable(fileName);
        }
        view.setImageDrawable(drawable);
    }

    /**
     * Only bodies whose analyzed type equals the link type name are parsed; null or empty bodies
     * leave the card untouched.
     */
    private void bindIfLinkMessage(MessageItem message, LinkViewHolder2 holder) {
        if (message == null || TextUtils.isEmpty(message.getText())) {
            return;
        }
        final String bodyStr = message.getText();
        String type = CustomMessageManager.analyzeType(bodyStr);
        if (!MessageInfo.Type.link.name().equals(type)) {
            return;
        }
        parseLinkContent(message, holder);
    }

    private void parseLinkContent(MessageItem message, LinkViewHolder2 holder) {
        String bodyStr = message.getText();
        if (TextUtils.isEmpty(bodyStr)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(bodyStr);
            String content = jsonObject.getString("content");
            JSONObject linkJsonObject = new JSONObject(content);
            // optString yields an empty string for missing optional keys, while content and
            // description are required and a missing one aborts binding through the catch.
            String linkIcon = linkJsonObject.optString("linkIcon");
            String linkTitle = linkJsonObject.optString("linkTitle");
            String linkButton = linkJsonObject.optString("button");
            String linkDescription = linkJsonObject.getString("description");

            // An empty linkIcon selects the compact card, and any icon value selects the full
            // card.
            if (TextUtils.isEmpty(linkIcon)) {
                bindSimpleLinkContent(holder, linkJsonObject, linkDescription);
            } else {
                bindLinkContent(holder, linkJsonObject, linkIcon, linkTitle, linkButton, linkDescription);
            }
        } catch (JSONException e) {
            HwsnsLogger.error("LinkMessageView", "setMsgBody json parse exception");
        }
    }

    public View getItemView(MessageItem message, View view, ViewGroup parent) {
        if (message == null) {
            return null;
        }

        // Direction 2 selects the left layout; any other value selects the right layout with
        // send-status handling.
        boolean service = 2 != message.getDirection();
        return buildItemView(service, view, message, parent);
    }

    /**
     * view holder
     *
     */
    private static class LinkViewHolder2 extends ChatItemViewHolder {
        TextView linkTitle;
        TextView linkMsgTitle;
        ImageView linkPic;
        TextView linkMsgContent;
        TextView linkMsgTime;
        TextView linkMsgConferenceId;
        TextView linkMsgOwner;
        LinearLayout linkConference;
        Button linkMsgButton;
        /**
         * Container of the full card, shown when linkIcon is set.
         */
        RelativeLayout msgItemView;
        /**
         * Container of the compact card, shown when linkIcon is empty; exactly one of the two is
         * visible after a successful parse.
         */
        LinearLayout msgItemViewOld;
        ImageView linkPicOld;
        TextView linkMsgTitleOld;
        TextView linkMsgContentOld;
    }
}

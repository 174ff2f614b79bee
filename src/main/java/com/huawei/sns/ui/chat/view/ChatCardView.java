/*
 * Renders chat rows that show a person's or bot's name and icon for an id stored as text in the
 * item's local path. getItemView sends direction 2 to the incoming layout and any other direction
 * to the outgoing one. Each side either reuses a recycled view whose tag is a CardViewHolder or
 * inflates a new row and fills the holder's fields, then calls bindCard. bindCard runs the shared
 * binder steps and, when an id is present, loads the name and icon asynchronously and attaches
 * click handlers. Users are loaded through UserInfoFetcher into UserInfoHandler, and bots through
 * BotService into BotInfoCallback.
 */
package com.huawei.sns.ui.chat.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.UserInfoFetcher;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.teamservice.api.BotInfoDetailResult;
import com.huawei.appgallery.teamservice.api.BotService;
import com.huawei.appgallery.teamservice.bean.bot.BotInfoDetailBean;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.ui.common.AvatarImageHelper;
import com.huawei.sns.ui.user.UserDetailActivity;
import com.huawei.sns.util.LocaleTextUtil;

import com.huawei.sns.ui.util.UiUtil;

import java.lang.ref.WeakReference;

/**
 * 名片布局
 */
public class ChatCardView extends ChatMessageBinder {
    /**
     * Typed reference to the activity, used for theme, locale and resource lookups; the click code
     * uses the inherited chatActivity field instead.
     */
    private ChatActivity chatActivity7;

    public ChatCardView(final ChatActivity chatActivity, MessageSelectionHost chatReceiver) {
        super(chatActivity, chatReceiver);
        this.chatActivity7 = chatActivity;
    }

    @Override
    public View getItemView(MessageItem item, View itemView, ViewGroup parent) {
        // A null item yields a null row rather than an exception.
        if (item == null) {
            return null;
        }
        // Only direction 2 takes the incoming layout; every other value, including an unexpected
        // one, is drawn as outgoing.
        if (item.getDirection() == 2) {
            return getLeftView(itemView, item, parent);
        } else {
            return getRightView(itemView, item, parent);
        }
    }

    private View getRightView(View view, MessageItem messageItem, ViewGroup viewGroup) {
        View itemView;
        CardViewHolder viewHolder;
        // instanceof already excludes a null tag; a recycled view whose tag is some other holder
        // type falls through to inflation.
        if (view != null && (view.getTag() != null) && (view.getTag() instanceof CardViewHolder)) {
            itemView = view;
            viewHolder = (CardViewHolder) view.getTag();
            // A recycled outgoing row first hides its resend button and progress bar, before
            // updateSendStatus runs for the new item.
            applyAssistantMessage(viewHolder);
        } else {
            itemView = inflater.inflate(SnsLayoutRes.sns_chat_card_right_item, viewGroup, false);
            viewHolder = new CardViewHolder();
            itemView.setTag(viewHolder);
            // Must follow setTag, because initRightViews reads the holder back from the tag.
            initRightViews(itemView);
        }
        // Width is adjusted before bindCard, which calls setCardWidth afterwards.
        adjustCardWidth(viewHolder);
        updateSendStatus(viewHolder, messageItem);
        bindCard(itemView, viewHolder, messageItem);
        return itemView;
    }

    private View getLeftView(View view, MessageItem messageItem, ViewGroup viewGroup) {
        View itemView;
        CardViewHolder viewHolder;
        if (view != null && view.getTag() != null && view.getTag() instanceof CardViewHolder) {
            itemView = view;
            viewHolder = (CardViewHolder) view.getTag();
        } else {
            itemView = inflater.inflate(SnsLayoutRes.sns_chat_card_left_item, viewGroup, false);
            viewHolder = new CardViewHolder();
            itemView.setTag(viewHolder);
            initLeftViews(itemView);
        }
        // Incoming rows skip send status and width adjustment, but call removeMessage with the
        // item before binding.
        removeMessage(messageItem);
        bindCard(itemView, viewHolder, messageItem);
        return itemView;
    }

    /**
     * Looks up BotService in the "TeamService" module; the detail arrives later in
     * BotInfoCallback.
     */
    private void loadBotInfo(long botId, CardViewHolder viewHolder) {
        BotService botService = ServiceManager.getManager().lookup(
                "TeamService").create(BotService.class);
        botService.queryBotInfoDetail(botId).addOnCompleteListener(new BotInfoCallback(viewHolder));
    }

    private static class BotInfoCallback implements CompleteCallback
            <BotInfoDetailResult> {
        /**
         * Strong reference to the holder that is filled when the query completes.
         */
        CardViewHolder holder;

        public BotInfoCallback(CardViewHolder cardViewHolder) {
            holder = cardViewHolder;
        }

        @Override
        public void onComplete(Task<BotInfoDetailResult> task) {
            // A null or failed task leaves the row showing whatever it had before.
            if (task == null || !task.isSuccessful()) {
                return;
            }
            BotInfoDetailResult result = task.getResult();
            BotInfoDetailBean info = result.getBotInfoDetail();
            if (info != null) {
                // Shows the bot's icon URL with the circle_default_icon placeholder, then its
                // name.
                ImageLoader.displayWithPlaceholder(holder.icon, info.getIcon(), "circle_default_icon");
                holder.cardName.setText(info.getName());
            }
        }
    }

    private void initLeftViews(View itemView) {
        // Must run after setTag. Left rows fill contentText and contentContainer, which
        // initRightViews does not set; right rows fill pictureView, progressBar and divider
        // instead.
        CardViewHolder viewHolder = (CardViewHolder) itemView.getTag();
        viewHolder.icon = (ImageView) itemView.findViewById(ResourceIds27.icon_card);
        viewHolder.cardName = (TextView) itemView.findViewById(ResourceIds27.card_name);
        viewHolder.statusIcon = (ImageView) itemView.findViewById(ResourceIds27.head_pic);
        viewHolder.contentText = (TextView) itemView.findViewById(ResourceIds27.chat_name);
        viewHolder.selectCheckBox = (CheckBox) itemView.findViewById(ResourceIds27.checkbox_status_btn);
        viewHolder.translateStub = (ViewStub) itemView.findViewById(ResourceIds27.time_line_viewstub);
        viewHolder.extraLayout = (LinearLayout) itemView.findViewById(ResourceIds27.content_container);
        viewHolder.contentCardView = (LinearLayout) itemView.findViewById(ResourceIds27.content_card_view);
        viewHolder.contentContainer = itemView.findViewById(ResourceIds27.head_pic_placeholder);

        // Background order: Nova theme first, then default locale on EMUI 9 or later, else the
        // plain left selector. The middle branch uses the card_right drawable here, while
        // initRightViews uses the left one in that case.
        if (EmuiHelper.isNovaTheme(chatActivity7)) {
            viewHolder.contentCardView.setBackgroundResource(DrawableResources7.sns_chat_left_nova_selector);
        } else if (LocaleTextUtil.isDefaultLocale(chatActivity7) && EmuiHelper.isEmui9OrLater()) {
            viewHolder.contentCardView.setBackgroundResource(DrawableResources7.sns_chat_card_right_selector);
        } else {
            viewHolder.contentCardView.setBackgroundResource(DrawableResources7.sns_chat_left_selector);
        }
    }

    private void bindCard(View itemView, CardViewHolder holder, MessageItem messageItem) {
        // The shared steps run for every item. The name, icon and click handlers below are set
        // only when the local path is non-empty, so an empty path leaves them as they were on the
        // reused view.
        bindItem(messageItem, holder);
        setCardWidth(holder.contentCardView, messageItem, holder);
        bindTimeLine(messageItem, holder);
        // The local path is expected to hold the id as decimal text. loadUserCard and the click
        // handler both parse it again.
        String cardContent = messageItem.getLocalPath();
        if (!TextUtils.isEmpty(cardContent)) {
            loadUserCard(cardContent, messageItem.getExtraB(), holder, messageItem.getContentType());
            bindClick(holder, messageItem);
            bindViewClick(messageItem, itemView, holder);
            bindLongClick(messageItem, holder.contentCardView, holder);
        }
    }

    private void loadUserCard(String cardContent, String headUrl, CardViewHolder holder, int messageType) {
        // The initial 0 is never used, because a parse failure returns at once.
        long uid = 0;
        try {
            uid = Long.parseLong(cardContent);
        } catch (NumberFormatException e) {
            // A non-numeric path, for example "abc", logs and returns, so no name or icon is
            // loaded.
            HwsnsLogger.error("ChatCardView", "card content not a uid.");
            return;
        }
        // Content type 3 always loads as a user, without checking UserManager2.
        if (messageType == 3) {
            UserInfoFetcher.fetchUserInfo(uid, headUrl, new UserInfoHandler(holder));
            return;
        }
        // For other types, an id that UserManager2 knows is loaded as a user; any other id is
        // treated as a bot id.
        User user = UserManager2.getInstance().getUserWithDetails(uid);
        if (user != null) {
            UserInfoFetcher.fetchUserInfo(uid, headUrl, new UserInfoHandler(holder));
        } else {
            loadBotInfo(uid, holder);
        }
    }

    private static class UserInfoHandler extends Handler {
        /**
         * The weak reference lets the holder be collected while a fetch is pending; a late message
         * is then dropped.
         */
        private WeakReference<CardViewHolder> holderRef;

        public UserInfoHandler(CardViewHolder cardViewHolder) {
            this.holderRef = new WeakReference<>(cardViewHolder);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CardViewHolder holder = this.holderRef.get();
            if (holder == null) {
                return;
            }
            Bundle bundle = msg.getData();
            if (bundle == null) {
                return;
            }
            // Only message code 256 is handled. Its bundle carries a User, a nickname and the id,
            // which defaults to -1 when absent.
            if (msg.what == 256) {
                SafeBundle safeBundle = new SafeBundle(bundle);
                User user = (User) safeBundle.getParcelable("bundleKeyUser");
                String userNick = safeBundle.getString("bundleKeyUserNickName");
                long uid = safeBundle.getLong("bundleKeyUserId", -1L);
                if (user != null) {
                    String nick = user.getNickName();
                    // For an org account a non-empty bundle nickname replaces the user's own. For
                    // example, user nick "A" and bundle nick "B" shows "B"; if both are empty,
                    // sns_no_nickname is shown.
                    if (UserSession.getInstance().isAccountOrg() && !TextUtils.isEmpty(userNick)) {
                        nick = userNick;
                    }
                    if (TextUtils.isEmpty(nick)) {
                        nick = AppContext2.getAppContext()
                                .getString(SnsResource.sns_no_nickname);
                    }
                    holder.cardName.setText(nick);
                    // Name type 28 loads the avatar URL directly through ImageLoader. Other types
                    // go through HeadImageManager with the user id, thumb URL, avatar URL and
                    // phone.
                    if (user.getNameType() == 28) {
                        ImageLoader.displayWithPlaceholder(holder.icon, user.getAvatarUrl(), "circle_default_icon");
                    } else {
                        HeadImageManager.displayHeadImageWithLoad(user.getUserId(), holder.icon,
                                user.getThumbUrl(), user.getAvatarUrl(), user.getPhone());
                    }
                } else {
                    // Without a User, the bundle nickname or the fallback string is shown, and the
                    // avatar is a resource chosen from the id, which is -1 if the bundle lacked
                    // it.
                    String nick = TextUtils.isEmpty(userNick) ? AppContext2.getAppContext()
                            .getString(SnsResource.sns_no_nickname) : userNick;
                    holder.cardName.setText(nick);
                    AvatarImageHelper.loadAvatar(holder.icon, AvatarImageHelper.getAvatarRes(uid));
                    HwsnsLogger.info("ChatCardView", "handleMessage user is null");
                }
            }
        }
    }

    private void bindClick(final CardViewHolder holder, final MessageItem messageItem) {
        holder.contentCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside select mode a tap opens a profile; in select mode it goes to
                // onPicBodyClick.
                if (chatActivity.isNotInSelectMode) {
                    long uId = 0;
                    try {
                        // The id is parsed again from the current item at tap time; a bad value
                        // logs and does nothing.
                        uId = Long.parseLong(messageItem.getLocalPath());
                    } catch (NumberFormatException e) {
                        HwsnsLogger.error("ChatCardView", "setOnClick NumberFormatException");
                        return;
                    }
                    int messageType = messageItem.getContentType();
                    // Content type 26 goes to MessageNavigator with the parsed id; every other
                    // type opens UserDetailActivity.
                    if (messageType == 26) {
                        new MessageNavigator().openBotOrDetail(messageItem, chatActivity, uId);
                        return;
                    } else {
                        Intent intent = new Intent(chatActivity, UserDetailActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP replaces the flags, so only this flag is set on
                        // the intent.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // 显示个人资料页面
                        Bundle bundle = new Bundle();
                        bundle.putLong("bundleKeyUserId", uId);
                        bundle.putInt("bundleKeysrcType", 7);
                        // The extra flag is added only when the card's id equals this chat's id.
                        if (uId == chatActivity.chatId) {
                            bundle.putBoolean("bundleKeyIsNeedGobackToHomeActivity", true);
                        }
                        bundle.putParcelable("sns_frd_origin", new Origin(3));
                        bundle.putParcelable("sns_my_origin", new Origin(3));
                        // Passes the item's extra-H value through to the detail screen under
                        // bundleKeyRcy.
                        bundle.putString("bundleKeyRcy", messageItem.getExtraH()); // card_country column
                        intent.putExtras(bundle);
                        chatActivity.startActivity(intent);
                    }
                } else {
                    onPicBodyClick(messageItem, holder);
                }
            }
        });
    }

    private void applyAssistantMessage(CardViewHolder holder) {
        // Only valid on holders built by initRightViews, because initLeftViews never fills
        // pictureView or progressBar; it is called only from getRightView.
        holder.pictureView.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
    }

    private void initRightViews(View view) {
        CardViewHolder viewHolder = (CardViewHolder) view.getTag();
        viewHolder.icon = (ImageView) view.findViewById(ResourceIds27.icon_card);
        viewHolder.cardName = (TextView) view.findViewById(ResourceIds27.card_name);
        viewHolder.pictureView = (ImageView) view.findViewById(ResourceIds27.chat_message_repeat_btn);
        viewHolder.progressBar = (ProgressBar) view.findViewById(ResourceIds27.chat_pic_progress);
        viewHolder.statusIcon = (ImageView) view.findViewById(ResourceIds27.head_pic);
        viewHolder.selectCheckBox = (CheckBox) view.findViewById(ResourceIds27.checkbox_status_btn);
        viewHolder.translateStub = (ViewStub) view.findViewById(ResourceIds27.time_line_viewstub);
        viewHolder.extraLayout = (LinearLayout) view.findViewById(ResourceIds27.content_container);
        viewHolder.contentCardView = (LinearLayout) view.findViewById(ResourceIds27.content_card_view);
        viewHolder.divider = view.findViewById(ResourceIds27.addition_layout_placeholder);
        if (EmuiHelper.isNovaTheme(chatActivity7)) {
            viewHolder.contentCardView.setBackgroundResource(DrawableResources7.sns_chat_right_nova_selector);
        } else if (LocaleTextUtil.isDefaultLocale(chatActivity7) && EmuiHelper.isEmui9OrLater()) {
            viewHolder.contentCardView.setBackgroundResource(DrawableResources7.sns_chat_left_selector);
        } else {
            viewHolder.contentCardView.setBackgroundResource(DrawableResources7.sns_chat_card_right_selector);
        }
    }

    private void adjustCardWidth(CardViewHolder cardViewHolder) {
        // Outside multi-window mode this method changes nothing, leaving the width from the layout
        // or an earlier bind.
        if (UiUtil.isInMultiWindow(chatActivity7)) {
            int width = (int) chatActivity7.getResources().getDimension(
                    DimenRes.sns_split_chat_card_width);
            // The existing layout params are edited and set again, so their other values are kept.
            ViewGroup.LayoutParams params = cardViewHolder.contentCardView.getLayoutParams();
            params.width = width;
            cardViewHolder.contentCardView.setLayoutParams(params);
        }
    }

    /**
     * Adds the card's icon, name and container to the inherited holder fields, which initLeftViews
     * and initRightViews fill.
     */
    private static class CardViewHolder extends ChatItemViewHolder {
        /**
         * 名片头像
         */
        ImageView icon;

        /**
         * 名片名称
         */
        TextView  cardName;

        /**
         * 名片显示布局
         */
        LinearLayout contentCardView;
    }
}

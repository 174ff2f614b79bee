/*
 * Binds one contact row that offers an add-friend button, for either a search hit or a plain user.
 * bindView must run first, because it caches the views that later calls fill in. bindCard then
 * picks a layout by card type and sets the button or status text through the follow/requested
 * state. A click opens the add-friend dialog with this holder as its callback. buildRequest forms
 * the request from the card's mobile number, and onFriendAdded handles the result code. On success
 * it updates the local user record on a background task and sends refresh message 32 to the
 * handler; codes 1 and 5 show an invitation toast and mark the user as pending.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.manager.TipMessage;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.user.AddFriendRequest;
import com.huawei.sns.server.user.AddFriendV2SnsRequest;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.chat.ChatCommonLogic;
import com.huawei.sns.ui.common.AvatarImageHelper;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.user.viewholder.SearchHighlightHelper;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.util.UserUtils;

import java.util.Locale;

public class ContactInvitationViewHolder extends ContactViewHolder {

    private TextView nicknameView;
    private Button addButton2;
    /**
     * Created only for search-result cards, inside bindCard, before bindSearchResult uses it.
     */
    private SearchHighlightHelper searchCardHelper;

    public ContactInvitationViewHolder(Context context, View view) {
        super(context, view);
    }

    /**
     * Fills the row for a search hit. The avatar is picked from the mobile number, and the title
     * and nickname lines are shown only when the bean has a keyword or display name. The add
     * button is always made visible here; requestAddFriend may hide it again afterwards.
     */
    private void bindSearchResult(final SNSSearchBean sns_search_bean) {
        String mobile = sns_search_bean.getMobile();
        if (TextUtils.isEmpty(mobile)) {
            AvatarImageHelper.loadAvatar(this.iconView, AvatarImageHelper.getDefaultAvatarRes());
        } else {
            ImageView imageView = this.iconView;
            long avatarSeed;
            // The avatar choice is seeded by the number itself when the mobile is numeric, for
            // example 13800000000 becomes that long value. Any other string uses its hashCode.
            // Both seeds go through getAvatarRes, so the same mobile always gets the same avatar.
            if (UserUtils.isNumeric(mobile)) {
                avatarSeed = Long.parseLong(mobile);
            } else {
                avatarSeed = mobile.hashCode();
            }
            AvatarImageHelper.loadAvatar(imageView, AvatarImageHelper.getAvatarRes(avatarSeed));
        }
        CharSequence buildDescriptionSpannable;
        if (!TextUtils.isEmpty(sns_search_bean.getSearchKeyword())) {
            this.titleView.setVisibility(View.VISIBLE);
            buildDescriptionSpannable = this.searchCardHelper.buildDescriptionSpannable();
            this.titleView.setText(buildDescriptionSpannable);
        } else {
            this.titleView.setText("");
            this.titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(sns_search_bean.getDisplayName())) {
            this.nicknameView.setVisibility(View.VISIBLE);
            buildDescriptionSpannable = this.searchCardHelper.buildNameSpannable();
            // Overseas, or with a friend count of 4, the highlighted name is shown bare; otherwise
            // it is placed into the nickname template.
            if (RegionUtils.isOverseas() || sns_search_bean.getFriendCount() == 4) {
                this.nicknameView.setText(buildDescriptionSpannable);
            } else {
                this.nicknameView.setText(formatStyled(Locale.ENGLISH, this.context.getString(SnsResource.sns_search_text_user_nickname), buildDescriptionSpannable));
            }
        } else {
            this.nicknameView.setText("");
            this.nicknameView.setVisibility(View.GONE);
        }
        this.addButton2.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the head image for the user, then shows "added" when followFlag is 1. Any other value
     * defers to checkRequestedState to choose between the requested label and the add button.
     */
    private void requestAddFriend(User sns_user) {
        HeadImageManager.displayHeadImageWithLoad(sns_user.getUserId(), this.iconView, sns_user.getThumbUrl(), sns_user.getAvatarUrl(), sns_user.getPhone());
        if (sns_user.getFollowFlag() == 1) {
            showAddedState();
        } else {
            checkRequestedState(sns_user);
        }
    }

    /**
     * Fills the row for a plain user: the title shows the email, and the nickname line shows the
     * mobile or a gray nickname. The avatar is set here only when the mobile is numeric;
     * requestAddFriend loads the head image afterwards in every case.
     */
    private void bindUserState(final User user) {
        String mobile = user.getMobile();
        if (UserUtils.isNumeric(mobile)) {
            AvatarImageHelper.loadAvatar(this.iconView, AvatarImageHelper.getAvatarRes(Long.parseLong(mobile)));
        }
        this.titleView.setVisibility(View.VISIBLE);
        this.nicknameView.setVisibility(View.VISIBLE);
        this.titleView.setText(user.getEmail());
        // The raw mobile is shown when overseas or when there is no nickname; otherwise the
        // nickname, wrapped in gray HTML, is put into the template.
        if (RegionUtils.isOverseas() || TextUtils.isEmpty(user.getNickName())) {
            this.nicknameView.setText(mobile);
        } else {
            Locale locale = Locale.ENGLISH;
            String string = this.context.getString(SnsResource.sns_search_text_user_nickname);
            Locale locale2 = Locale.ROOT;
            this.nicknameView.setText(formatStyled(locale, string, Html.fromHtml(String.format(locale2, "<font color='#767676'>%1$s</font>", new Object[]{user.getNickName()}))));
        }
        this.addButton2.setVisibility(View.VISIBLE);
    }

    private static CharSequence formatStyled(Locale locale, String template, CharSequence arg) {
        String formatted = String.format(locale, template, new Object[]{"\uFFFC"});
        int index = formatted.indexOf('\uFFFC');
        if (index < 0) {
            return formatted;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(formatted);
        // Only the first placeholder is replaced, so a template that uses the argument twice keeps
        // one U+FFFC.
        builder.replace(index, index + 1, arg);
        return builder;
    }

    /**
     * Builds the background work run after a successful add. For a User card it inserts an
     * add-friend chat message and a tip. It then marks the user as state 1, and only if that
     * succeeds it clears the local flag and the cached user. A negative userId does nothing.
     */
    private Runnable createUpdateUserTask(final long userId) {
        return new Runnable() {
            public void run() {
                if (userId >= 0) {
                    if (ContactInvitationViewHolder.this.card instanceof User) {
                        User user = (User) ContactInvitationViewHolder.this.card;
                        String displayName = user.getDisplayName();
                        MessageItem messageItem = ChatCommonLogic.createAddFriendMessage(ContactInvitationViewHolder.this.context, user, userId, displayName);
                        ChatManager.getInstance().insertMessage(messageItem);
                        new TipMessage().sendAddFriendTip(userId);
                    }
                    boolean updateOk = UserManager2.getInstance().setUserState(userId, 1);
                    HwsnsLogger.info("ContactInvitationViewHolder", "updateUser as friend, ret=" + updateOk);
                    if (updateOk) {
                        UserManager2.getInstance().setLocalFlag(userId, 0);
                        UserManager2.getInstance().clearUserCache(userId);
                    }
                }
            }
        };
    }

    /**
     * Returns null for a null or non-User card. Otherwise the mobile number is the required
     * parameter, the verify note is set only when non-empty, and both origins are 0.
     */
    @Override
    public AddFriendRequest buildRequest(FunctionBaseCardBean card, String verifyMessage) {
        HwsnsLogger.info("ContactInvitationViewHolder", "enter getAddFriendRequest");
        if (card == null || !(card instanceof User)) {
            HwsnsLogger.info("ContactInvitationViewHolder", "type error, return");
            return null;
        }
        User user = (User) card;
        HwsnsLogger.info("ContactInvitationViewHolder", "using account to add friend");
        AddFriendV2SnsRequest addFriendV2Request = new AddFriendV2SnsRequest();
        addFriendV2Request.setMustParam(user.getMobile());
        if (!TextUtils.isEmpty(verifyMessage)) {
            addFriendV2Request.setVerifyNote(verifyMessage);
        }
        addFriendV2Request.setMaxAgeGrpFlag(1);
        addFriendV2Request.setFrdOrigin(new Origin(0));
        addFriendV2Request.setMyOrigin(new Origin(0));
        return addFriendV2Request;
    }

    /**
     * Result code 0 counts as success. The user update runs on TaskExecutor2 off the caller's
     * thread, while the refresh message is sent at once. Codes 1 and 5 show the invitation-sent
     * toast and add the user to the pending list. Every other code goes to the base class.
     */
    @Override
    public void onFriendAdded(long userId, int resultCode) {
        HwsnsLogger.error("ContactInvitationViewHolder", "result:" + resultCode);
        if (resultCode != 0) {
            switch (resultCode) {
                case 1:
                case 5:
                    ToastUtils2.showToast(this.context, this.context.getString(SnsResource.sns_user_not_exist_send_invite_success));
                    addToPendingList(userId);
                    return;
                default:
                    super.onFriendAdded(userId, resultCode);
                    return;
            }
        } else {
            TaskExecutor2.getInstance().execute(createUpdateUserTask(userId));
            sendRefreshMessage();
        }
    }

    /**
     * Looks up every view this holder uses. It must precede bindCard and the state methods, which
     * dereference these fields. The add button's clicks are routed to this holder's onClick.
     */
    @Override
    public void bindView(View view) {
        this.rootLayout = (RelativeLayout) view.findViewById(ResourceIds27.rel_container);
        this.iconView = (ImageView) view.findViewById(ResourceIds27.user_head_imageview);
        this.titleView = (TextView) view.findViewById(ResourceIds27.name_textview);
        this.nicknameView = (TextView) view.findViewById(ResourceIds27.nickname_textview);
        this.addButton2 = (Button) view.findViewById(ResourceIds27.button_add);
        this.addButton2.setOnClickListener(this);
        this.dividerView = view.findViewById(ResourceIds27.sns_list_divider);
        this.stateTextView = (TextView) view.findViewById(ResourceIds27.txt_state);
    }

    /**
     * SNSSearchBean is tested first because it is also a User, as the assignment to sns_user
     * shows; in the other order a search hit would take the plain-user layout. The divider is set
     * on every path, including the unmatched one that returns early.
     */
    @Override
    public void bindCard(FunctionBaseCardBean card) {
        User sns_user = null;
        if (card instanceof SNSSearchBean) {
            SNSSearchBean searchBean = (SNSSearchBean) card;
            sns_user = searchBean;
            this.searchCardHelper = new SearchHighlightHelper(this.context, searchBean);
            bindSearchResult(searchBean);
            requestAddFriend(sns_user);
        } else if (card instanceof User) {
            sns_user = (User) card;
            FunctionBaseCardBean.BACKGROUND background = sns_user.getBackground();
            // The card background is applied only when bindView found the container layout.
            if (this.rootLayout != null) {
                setCardBackground(background);
            }
            bindUserState(sns_user);
            requestAddFriend(sns_user);
        } else {
            HwsnsLogger.info("ContactInvitationViewHolder", "data type not match.");
            setDividerVisible(card.isShowDivider());
            return;
        }
        setDividerVisible(card.isShowDivider());
    }

    /**
     * The three state methods toggle between the add button and the status text; exactly one of
     * them is visible after each call.
     */
    @Override
    protected void showAddedState() {
        this.addButton2.setVisibility(View.GONE);
        this.stateTextView.setVisibility(View.VISIBLE);
        this.stateTextView.setText(SnsResource.sns_btn_added);
    }

    @Override
    protected void showAddButton() {
        HwsnsLogger.info("ContactInvitationViewHolder", "setButtonVisible");
        this.stateTextView.setText("");
        this.addButton2.setVisibility(View.VISIBLE);
        this.stateTextView.setVisibility(View.GONE);
    }

    @Override
    protected void showRequestedState() {
        HwsnsLogger.info("ContactInvitationViewHolder", "setTextVisible");
        this.addButton2.setVisibility(View.GONE);
        this.stateTextView.setVisibility(View.VISIBLE);
        this.stateTextView.setText(SnsResource.sns_btn_requested);
    }

    /**
     * Asks the owning list to refresh with message 32; without a handler this does nothing.
     */
    protected void sendRefreshMessage() {
        if (this.handler != null) {
            Message message = this.handler.obtainMessage();
            message.what = 32;
            this.handler.sendMessage(message);
        }
    }

    /**
     * Only the add button is handled. The BI event is reported on every click of it, even when the
     * card is not a User and no dialog opens.
     */
    @Override
    public void onClick(View view) {
        HwsnsLogger.info("ContactInvitationViewHolder", " click add button ");
        if (view.getId() == ResourceIds27.button_add) {
            if (this.card instanceof User) {
                UiUtil.showAddFriendDialog(this.context, this.card, this);
            } else {
                HwsnsLogger.info("ContactInvitationViewHolder", "add button click, type not match.");
            }
            BiLogSender.getInstance().report(this.context, "661600009", null);
        }
    }
}

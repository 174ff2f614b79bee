/*
 * List row for a user card that shows the name, nickname and avatar, plus either an add-friend
 * button or a state label. bindCard chooses a path by bean type: search beans get highlighted text
 * from a SearchHighlightHelper, and plain users get their email and nickname. Both paths end in
 * bindUserState, which shows "added" when followFlag is 1; otherwise it compares the user's mobile
 * against a "|"-separated list stored in UserPreferences under addPhoneEmailStr. Pressing add
 * opens a dialog with this holder as its callback, and the outcome handling can post handler
 * messages 32 or 33 and append to that stored list. bindView must run before any binding, because
 * the bind steps use the views it looks up.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AddFriendHelper.AddFriendFlowCallback;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.user.AddFriendRequest;
import com.huawei.sns.server.user.AddFriendV2SnsRequest;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.user.ActivityDialogActions;
import com.huawei.sns.ui.user.viewholder.SearchHighlightHelper;
import com.huawei.sns.ui.util.UiUtil;

import java.util.Locale;

public class ContactViewHolder extends FunctionViewHolder implements View.OnClickListener, AddFriendFlowCallback {
    private TextView nicknameTextView;
    private TextView subtipTextView;
    private Button addButton;
    private SearchHighlightHelper cardHolder;
    protected RelativeLayout rootLayout;
    public TextView stateTextView;
    /**
     * Keyed by user id; checkRequestedState fills it on each bind, and addToPendingList reads it
     * to find the mobile for an id reported back by the add-friend flow.
     */
    protected LongSparseArray2<User> userCache = new LongSparseArray2<>();

    public ContactViewHolder(Context param1Context, View param1View) {
        super(param1Context, param1View);
    }

    /**
     * Relies on cardHolder having been created in bindCard just before. Without a keyword the
     * title is cleared, so a reused row does not keep the previous user's text.
     */
    private void bindSearchName(SNSSearchBean paramSNSSearchBean) {
        if (!TextUtils.isEmpty(paramSNSSearchBean.getSearchKeyword())) {
            SpannableStringBuilder spannable = this.cardHolder.buildDescriptionSpannable();
            this.titleView.setText(spannable);
            return;
        }
        this.titleView.setText("");
    }

    /**
     * With no display name, both secondary lines are hidden. Otherwise the highlighted name is
     * always shown, and the nickname line appears only when a nickname exists.
     */
    private void bindSearchResult(SNSSearchBean paramSNSSearchBean) {
        if (TextUtils.isEmpty(paramSNSSearchBean.getDisplayName())) {
            this.subtipTextView.setVisibility(View.GONE);
            this.nicknameTextView.setVisibility(View.GONE);
            return;
        }
        this.nicknameTextView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(paramSNSSearchBean.getNickname())) {
            this.subtipTextView.setVisibility(View.VISIBLE);
            this.subtipTextView.setText(paramSNSSearchBean.getNickname());
        } else {
            this.subtipTextView.setVisibility(View.GONE);
        }
        SpannableStringBuilder spannable = this.cardHolder.buildNameSpannable();
        this.nicknameTextView.setText(spannable);
    }

    /**
     * The title is the email, or empty when there is none. On this path the nickname view is
     * always hidden, and the nickname appears inside the sub-tip line instead.
     */
    private void bindUserInfo(User paramUser) {
        TextView textView;
        String str;
        if (!TextUtils.isEmpty(paramUser.getEmail())) {
            textView = this.titleView;
            str = paramUser.getEmail();
        } else {
            textView = this.titleView;
            str = "";
        }
        textView.setText(str);
        if (!TextUtils.isEmpty(paramUser.getNickName())) {
            Locale locale = Locale.ROOT;
            // The nickname is wrapped in a grey font tag and inserted into the localized template,
            // and Html.fromHtml renders the tag. The fixed locales keep this formatting
            // independent of the device locale.
            String html = String.format(locale, "<font color='#767676'>%1$s</font>", paramUser.getNickName());
            TextView textView1 = this.subtipTextView;
            Context context = this.context;
            textView1.setText(Html.fromHtml(String.format(Locale.ENGLISH, context.getString(R.string.sns_search_text_user_nickname), html)));
            this.subtipTextView.setVisibility(View.VISIBLE);
        } else {
            this.subtipTextView.setVisibility(View.GONE);
        }
        this.nicknameTextView.setVisibility(View.GONE);
    }

    /**
     * The avatar loads in every case. A followFlag of 1 means the user is already added, so the
     * pending-list check and the user caching inside it are both skipped.
     */
    private void bindUserState(User user) {
        HeadImageManager.displayHeadImageWithLoad(user.getUserId(), this.iconView, user.getThumbUrl(),
                user.getAvatarUrl(), user.getPhone());
        if (user.getFollowFlag() == 1) {
            showAddedState();
            return;
        }
        checkRequestedState(user);
    }

    /**
     * Null users and users whose followFlag is 1 get no dialog. This holder is passed as the
     * AddFriendFlowCallback, so buildRequest, onFriendAdded and onAddFriendError belong to this
     * same instance.
     */
    private void requestAddFriend(User param1User) {
        if (param1User != null && param1User.getFollowFlag() != 1)
            UiUtil.showAddFriendDialog(this.context, this.card, this);
    }

    /**
     * Message 33 carries the user id boxed as a Long; nothing is sent when no handler has been
     * set.
     */
    private void sendUserIdMessage(long paramLong) {
        if (this.handler != null) {
            Message message = this.handler.obtainMessage();
            message.what = 33;
            message.obj = Long.valueOf(paramLong);
            this.handler.sendMessage(message);
        }
    }

    /**
     * Only User cards produce a request; any other bean, or null, is logged and yields null. The
     * request is keyed by the user's mobile, and an empty verify note is left unset rather than
     * sent blank.
     */
    @Override
    public AddFriendRequest buildRequest(FunctionBaseCardBean paramBaseCardBean, String paramString) {
        HwsnsLogger.info("ContactViewHolder", "enter getAddFriendRequest");
        if (paramBaseCardBean != null && paramBaseCardBean instanceof User) {
            User user = (User) paramBaseCardBean;
            HwsnsLogger.info("ContactViewHolder", "using account to add friend");
            AddFriendV2SnsRequest addFriendSnsRequest = new AddFriendV2SnsRequest();
            addFriendSnsRequest.setMustParam(user.getMobile());
            if (!TextUtils.isEmpty(paramString))
                addFriendSnsRequest.setVerifyNote(paramString);
            addFriendSnsRequest.setMaxAgeGrpFlag(1);
            addFriendSnsRequest.setFrdOrigin(new Origin(0));
            addFriendSnsRequest.setMyOrigin(new Origin(0));
            return addFriendSnsRequest;
        }
        HwsnsLogger.info("ContactViewHolder", "type error, return");
        return null;
    }

    /**
     * Rebuilds the stored pending list from the existing entries (after transformPrimary) followed
     * by the cached user's mobile. When no user is cached for the id, nothing is saved and no
     * message is sent. When a save happens, message 32 with true follows.
     */
    protected void addToPendingList(long paramLong) {
        String str3 = StringHelper.transformPrimary(getAddPhoneEmail());
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(str3))
            stringBuilder.append(str3).append("|");
        User user = getCachedUser(paramLong);
        if (user != null) {
            stringBuilder.append(user.getMobile()).append("|");
            String str = stringBuilder.toString();
            if (!TextUtils.isEmpty(str)) {
                // Drops the last "|". For example, stored "a|b" plus mobile "c" gives "a|b|c|",
                // which becomes "a|b|c" before transformSecondary and the save.
                String str1 = str.substring(0, str.length() - 1);
                String str2 = StringHelper.transformSecondary(str1);
                saveAddPhoneEmail(str2);
                Handler handler = this.handler;
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = 32;
                    message.obj = true;
                    this.handler.sendMessage(message);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled here. The analytics report fires on every add-button
        // click, even when the card is not a User and no dialog opens.
        if (v.getId() == R.id.button_add) {
            if (this.card instanceof User) {
                requestAddFriend((User) this.card);
            } else {
                HwsnsLogger.info("ContactViewHolder", "add button click, type not match.");
            }
            BiLogSender.getInstance().report(context, "661600009", null);
        }
    }

    /**
     * Lets addToPendingList later recover the User for an id that the friend flow reports back.
     */
    protected void cacheUser(long userId, User user) {
        if (this.userCache != null) {
            this.userCache.put(userId, user);
        }
    }

    @Override
    public void bindView(View view) {
        // Every later bind step dereferences these fields without null checks; rootLayout is the
        // only one bindCard guards.
        this.rootLayout = (RelativeLayout) view.findViewById(R.id.rel_container);
        this.iconView = (ImageView) view.findViewById(R.id.user_head_imageview);
        this.titleView = (TextView) view.findViewById(R.id.name_textview);
        this.nicknameTextView = (TextView) view.findViewById(R.id.nickname_textview);
        this.subtipTextView = (TextView) view.findViewById(R.id.subtip_textview);
        this.addButton = (Button) view.findViewById(R.id.button_add);
        // Registering the holder as listener is what routes add-button taps to onClick.
        this.addButton.setOnClickListener(this);
        this.stateTextView = (TextView) view.findViewById(R.id.txt_state);
        this.dividerView = view.findViewById(R.id.sns_list_divider);
    }

    /**
     * Caches the user first, then shows "requested" if the mobile equals any non-empty entry of
     * the stored list; otherwise it shows the add button. For example, a stored list "111|222" and
     * mobile "222" give "requested". The split pattern escapes "|" because split takes a regex.
     */
    protected void checkRequestedState(User user) {
        cacheUser(user.getUserId(), user);
        String str = StringHelper.transformPrimary(getAddPhoneEmail());
        if (str != null) {
            for (String s : str.split("\\|")) {
                if (!TextUtils.isEmpty(s) && s.equals(user.getMobile())) {
                    showRequestedState();
                    return;
                }
            }
        }
        showAddButton();
    }

    /**
     * ALL, TOP and BOTTOM each get their own drawable, and NONE gets the middle one. Any other
     * value, including null, leaves the current background in place.
     */
    protected void setCardBackground(FunctionBaseCardBean.BACKGROUND paramBACKGROUND) {
        if (paramBACKGROUND == FunctionBaseCardBean.BACKGROUND.ALL) {
            this.rootLayout.setBackgroundResource(R.drawable.sns_list_clickable_card_background);
            return;
        }
        if (paramBACKGROUND == FunctionBaseCardBean.BACKGROUND.TOP) {
            this.rootLayout.setBackgroundResource(R.drawable.sns_list_clickable_card_top_background);
            return;
        }
        if (paramBACKGROUND == FunctionBaseCardBean.BACKGROUND.BOTTOM) {
            this.rootLayout.setBackgroundResource(R.drawable.sns_list_clickable_card_bottom_background);
            return;
        }
        if (paramBACKGROUND == FunctionBaseCardBean.BACKGROUND.NONE)
            this.rootLayout.setBackgroundResource(R.drawable.sns_list_clickable_card_middle_background);
    }

    @Override
    public void bindCard(FunctionBaseCardBean bean) {
        // Tested before User: a search bean is also passed to bindUserState(User), so it is a User
        // too, and checking User first would send search beans down the plain-user path.
        if (bean instanceof SNSSearchBean) {
            SNSSearchBean bean1 = (SNSSearchBean) bean;
            this.cardHolder = new SearchHighlightHelper(this.context, bean1);
            bindSearchName(bean1);
            bindSearchResult(bean1);
            bindUserState(bean1);
        } else if (bean instanceof User) {
            User user = (User) bean;
            FunctionBaseCardBean.BACKGROUND background = user.getBackground();
            // Search beans skip this step; plain users set their background only when bindView
            // found rel_container.
            if (this.rootLayout != null) {
                setCardBackground(background);
            }
            bindUserInfo(user);
            bindUserState(user);
        } else {
            HwsnsLogger.info("ContactViewHolder", "data type not match.");
        }
        // The divider is applied for every bean, including one that matched neither branch.
        setDividerVisible(bean.isShowDivider());
    }

    protected void saveAddPhoneEmail(String str) {
        UserPreferences.getInstance().putString("addPhoneEmailStr", str);
    }

    protected User getCachedUser(long key) {
        return this.userCache != null ? this.userCache.get(key) : null;
    }

    /**
     * checkRequestedState and addToPendingList both read the list through here, and
     * addToPendingList writes it back through saveAddPhoneEmail.
     */
    protected String getAddPhoneEmail() {
        return UserPreferences.getInstance().getString("addPhoneEmailStr", "");
    }

    protected void showAddedState() {
        // The added, requested and add-button states are mutually exclusive: each one hides either
        // the button or the label.
        this.addButton.setVisibility(View.GONE);
        this.stateTextView.setVisibility(View.VISIBLE);
        this.stateTextView.setText(R.string.sns_btn_added);
    }

    /**
     * The context is cast to Activity, so this holder must be built with an Activity context. The
     * added friend (result 0) posts the user id; a refreshed user (result 5) is recorded as
     * pending.
     */
    @Override
    public void onFriendAdded(long paramLong, int result) {
        HwsnsLogger.info("ContactViewHolder", "result:" + result);
        // A new helper is created for each result reported back by the dialog.
        AddFriendHelper addFriendHelper = new AddFriendHelper();
        addFriendHelper.dispatchAction((Activity) this.context, paramLong, result, new ActivityDialogActions((Activity) this.context) {
            @Override
            public void onBlock(long userId) {
                // The base handling runs before message 33 with the id is posted.
                super.onBlock(userId);
                ContactViewHolder.this.sendUserIdMessage(userId);
            }

            @Override
            public void onUpdateUser(long userId) {
                super.onUpdateUser(userId);
                // This only saves something if an earlier bind of this row cached a user under the
                // same id.
                ContactViewHolder.this.addToPendingList(userId);
            }
        });
    }

    @Override
    public void onAddFriendError() {
        // Every failure of the flow shows the same generic server-failure toast.
        ToastUtil.showToast(this.context, R.string.sns_server_failed);
    }

    protected void showAddButton() {
        // The label text is cleared as well as hidden, so no earlier state string remains behind
        // the button.
        this.stateTextView.setText("");
        this.addButton.setVisibility(View.VISIBLE);
        this.stateTextView.setVisibility(View.GONE);
    }

    protected void showRequestedState() {
        this.addButton.setVisibility(View.GONE);
        this.stateTextView.setVisibility(View.VISIBLE);
        this.stateTextView.setText(R.string.sns_btn_requested);
    }
}

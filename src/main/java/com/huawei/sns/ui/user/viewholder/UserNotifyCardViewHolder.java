/*
 * Binds a friend-request notification card to a list row and turns its controls into add, accept
 * or reply flows. bindCard reads a UserNotify to fill the avatar, title and nickname line, and to
 * show one of three controls: the add button, the accept button or a state label. onClick then
 * either starts an add-friend request through AddFriendHelper or hands the notification to
 * UserNotifyHandler, and marks it read. The holder is itself the callback for those flows, so
 * results come back through its listener methods, which show toasts or dialogs, delete the
 * answered notification, or add a greeting tip and refresh the badge. bindView must run before
 * bindCard or onClick, since it assigns the views both of them use.
 */
package com.huawei.sns.ui.user.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AddFriendHelper;
import com.huawei.appgallery.quicknotekit.BadgeManager;
import com.huawei.appgallery.quicknotekit.BroadcastManager;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.DelUserNotifyListTask;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.NotifyManager;
import com.huawei.appgallery.quicknotekit.NotifyMessageHelper;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ReplyAddFriendHelper;
import com.huawei.appgallery.quicknotekit.SnsStrings;
import com.huawei.appgallery.quicknotekit.SnsViewIds;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserNotifyHelper;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.os.usermanager.replyaddfriend.ReplyAddFriendParams;
import com.huawei.sns.server.user.AddFriendRequest;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.user.ActivityDialogActions;
import com.huawei.sns.ui.user.detail.AddFriendRequestFactory;
import com.huawei.sns.util.LocaleTextUtil;

import java.util.ArrayList;
import java.util.Locale;

public class UserNotifyCardViewHolder extends FunctionViewHolder implements View.OnClickListener,
    ReplyAddFriendHelper.ReplyListener, AddFriendHelper.AddFriendFlowCallback {

    /**
     * Background job for TaskExecutor2 that looks up the stored notification for one id; the
     * Cancellable handed in is not consulted.
     */
    private static class NotifyFetcher implements Transformer<UserNotify> {
        long notifyId;

        NotifyFetcher(long notifyId) {
            this.notifyId = notifyId;
        }

        @Override
        public UserNotify transform(Cancellable cancellable) {
            return NotifyManager.getInstance().getNotify(notifyId);
        }
    }

    /**
     * add Button.
     */
    protected Button addButton;

    /**
     * accept Button.
     */
    protected Button acceptButton;

    protected TextView stateTextView;

    protected TextView nicknameTextView;

    /**
     * Raw screen coordinates of the last touch on the row. They are set by the listener installed
     * in bindCard and read through the getters, and both stay 0 until the first touch.
     */
    private int touchRawX = 0;
    private int touchRawY = 0;
    /**
     * Built with this holder; it is used for avatar loading, accepting requests, handling accept
     * taps and applying add-friend results.
     */
    private UserNotifyHandler notifyPresenter;
    private LoadingDialog progressHelper;
    /**
     * Created lazily by getNotifyListHelper and then reused for every later delete made through
     * this holder.
     */
    private DelUserNotifyListTask notifyListHelper;

    /**
     * constructor of UserNotifyCardViewHolder.
     */
    public UserNotifyCardViewHolder(Context context, View itemView) {
        super(context, itemView);
        notifyPresenter = new UserNotifyHandler(context, this);
        // The sending-progress dialog is created once per holder and is shown or hidden by
        // showLoading, hideLoading and hideProgress.
        progressHelper = LoadingDialog.createSendingProgress(context);
    }

    private int getFriendState(UserNotify bean) {
        return bean.getFriendStatus();
    }

    /**
     * Picks the verification text sent with an add-friend request: the contacts wording when
     * RegionUtils reports an overseas region, otherwise the friend wording. A null context yields
     * the empty string.
     */
    public static String getApplyAddFriendText(Context context) {
        String applyAddFriendText = "";
        if (context != null) {
            if (RegionUtils.isOverseas()) {
                applyAddFriendText = context.getString(SnsStrings.sns_apply_add_contacts);
            } else {
                applyAddFriendText = context.getString(SnsStrings.sns_apply_add_friend);
            }
        }
        return applyAddFriendText;
    }

    /**
     * Runs NotifyFetcher on TaskExecutor2 and, when the callback fires, calls onFriendAddSuccess
     * with the same id that was passed in here.
     */
    private void fetchNotifyThenGreet(long notifyId) {
        TaskExecutor2.getInstance().submit(new NotifyFetcher(notifyId), new TaskCallback<UserNotify>() {
            @Override
            public void onResult(TaskFuture<UserNotify> future) {
                onFriendAddSuccess(notifyId);
            }
        });
    }

    private UserNotify.UserNotifyType getNotifyType(UserNotify bean) {
        return bean.getAddState();
    }

    /**
     * Finishes an accepted request. It lets the handler record the acceptance, adds a local
     * greeting tip message for that user, then recomputes the unread total and sets it on the
     * badge registered under the address-book fragment URI.
     */
    private void onFriendAddSuccess(long userId) {
        notifyPresenter.acceptFriendRequest(userId);
        new NotifyMessageHelper().addTipMessage(userId, SnsStrings.sns_greeting_msg);
        int unreadNum = UserNotifyHelper.getUnreadCount();
        BadgeManager.getInstance().setNumber("ui://ModuleSNS/AddressBookFragment", unreadNum);
    }

    private long getNotifyUserId(UserNotify bean) {
        return bean.getUserId();
    }

    /**
     * Chooses which single control a non-friend row shows. Because && binds tighter than ||,
     * NEED_REVERIFY joins the add branch only when notifiedSide is 0, and the accept branch only
     * when it is 1. For example, NEED_REVERIFY with side 1 shows accept, while side 2 or any
     * unlisted type reaches the else branch, which changes no visibility and keeps whatever the
     * row showed before.
     */
    private void updateButtons(UserNotify bean) {
        String updateInfo;
        UserNotify.UserNotifyType type = this.getNotifyType(bean);
        HwsnsLogger.info("UserNotifyCard", "type:"
            + type + ",notifiedSide:" + bean.getNotifiedSide());

        if (type == UserNotify.UserNotifyType.NOT_NEED_VERIFY
            || type == UserNotify.UserNotifyType.AGREE
            || type == UserNotify.UserNotifyType.APP_RECOMMEND
            || type == UserNotify.UserNotifyType.NEED_REVERIFY && bean.getNotifiedSide() == 0) {
            addButton.setVisibility(View.VISIBLE);
            acceptButton.setVisibility(View.GONE);
            stateTextView.setVisibility(View.GONE);
            updateInfo = "add visible";
        } else if (type == UserNotify.UserNotifyType.APP_KEEP_WAIT_VERIFY) {
            addButton.setVisibility(View.GONE);
            acceptButton.setVisibility(View.GONE);
            stateTextView.setVisibility(View.VISIBLE);
            stateTextView.setText(SnsStrings.sns_btn_verify);
            updateInfo = "state visible";
        } else if (type == UserNotify.UserNotifyType.NEED_VERIFY
            || type == UserNotify.UserNotifyType.NEED_REVERIFY && bean.getNotifiedSide() == 1) {
            addButton.setVisibility(View.GONE);
            acceptButton.setVisibility(View.VISIBLE);
            stateTextView.setVisibility(View.GONE);
            updateInfo = "accept visible";
        } else {
            updateInfo = "else";
        }
        HwsnsLogger.info("UserNotifyCard", updateInfo);
    }

    /**
     * Fills the second line of the row. A nickname is shown as is, unless the user is a friend
     * (state 1) and the type is NOT_NEED_VERIFY, which shows the already-added label instead.
     * Without a nickname, a phone number is shown after a contact label. With neither, the view is
     * hidden and the method returns before it could be made visible.
     */
    private void updateNicknameView(UserNotify bean) {
        if (!TextUtils.isEmpty(bean.getNickName())) {
            if (this.getFriendState(bean) == 1
                && this.getNotifyType(bean) == UserNotify.UserNotifyType.NOT_NEED_VERIFY) {
                //friend and doesn't need to verify.
                nicknameTextView.setText(SnsStrings.sns_already_add_friend);
            } else {
                nicknameTextView.setText(bean.getNickName());
            }
        } else if (!TextUtils.isEmpty(bean.getPhoneNumber())) { //phone number
            // The markup uses positional arguments: %1$s is the contact label and %2$s the
            // translated phone number, each in its own colour. Locale.ENGLISH fixes the locale
            // used by String.format.
            String style = "<font color='#B3B3B3'>%1$s</font>  <font color='#767676'>%2$s</font>";
            nicknameTextView.setText(
                Html.fromHtml(
                    String.format(Locale.ENGLISH, style,
                        context.getString(SnsStrings.sns_contact, " "),
                        LocaleTextUtil.translateText(bean.getPhoneNumber()))));
        } else {
            nicknameTextView.setVisibility(View.GONE);
            return;
        }
        nicknameTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Marks an unread notification as read in memory and sends a local broadcast carrying its user
     * id under readNotifyUserId. Null input, as from a click on another view, and already-read
     * notifications do nothing, so repeated clicks broadcast only once.
     */
    private void markNotifyRead(UserNotify bean) {
        if (bean != null && !bean.isRead()) {
            bean.setRead(true);
            HwsnsLogger.info("UserNotifyCard", "notifyList updateUnReadUserNotify");
            Intent successIntent = new Intent("com.huawei.sns.local_action_read_notify");
            successIntent.putExtra("readNotifyUserId", this.getNotifyUserId(bean));
            BroadcastManager.sendLocalBroadcast(successIntent);
        }
    }

    private DelUserNotifyListTask getNotifyListHelper() {
        if (notifyListHelper == null) {
            notifyListHelper = new DelUserNotifyListTask(false);
        }
        return notifyListHelper;
    }

    /**
     * Delegates building the add-friend request, with its verification text, to
     * AddFriendRequestFactory using the notification bean.
     */
    @Override
    public AddFriendRequest buildRequest(FunctionBaseCardBean bean, String text) {
        return (new AddFriendRequestFactory()).buildAddFriendRequestByNotify(bean, text);
    }

    /**
     * Shows the region-specific toast for a target who is already a friend or contact.
     */
    @Override
    public void onAlreadyFriend() {
        Context context;
        int toastText;
        if (RegionUtils.isOverseas()) {
            context = this.context;
            toastText = SnsStrings.sns_other_contact_europe_over;
        } else {
            context = this.context;
            toastText = SnsStrings.sns_other_friend_over;
        }
        ToastUtils2.showToastRes(context, toastText);
    }

    @Override
    public void onError(int errCode, int requestType) {

    }

    /**
     * Lets AddFriendHelper dispatch the follow-up UI for the result status on the hosting
     * Activity. If the bound card is a notification, it then passes the status to the handler as
     * well. context must be an Activity here, or the casts throw.
     */
    @Override
    public void onFriendAdded(long addedUserId, int status) {
        AddFriendHelper friendHandler = new AddFriendHelper();
        friendHandler.dispatchAction((Activity) context, addedUserId, status,
            new ActivityDialogActions((Activity) context));
        if (this.card instanceof UserNotify) {
            notifyPresenter.handleAddFriendResult(status, addedUserId,
                (UserNotify) this.card);
        }
    }

    @Override
    public void bindView(View view) {
        // Looks up each child view once. The add and accept buttons both route to onClick, which
        // tells them apart by view id.
        iconView = (ImageView) view.findViewById(SnsViewIds.user_head_imageview);
        titleView = (TextView) view.findViewById(SnsViewIds.name_textview);
        nicknameTextView = (TextView) view.findViewById(SnsViewIds.nickname_textview);
        addButton = (Button) view.findViewById(SnsViewIds.button_add);
        addButton.setOnClickListener(this);
        acceptButton = (Button) view.findViewById(SnsViewIds.button_accept);
        acceptButton.setOnClickListener(this);
        stateTextView = (TextView) view.findViewById(SnsViewIds.txt_state);
        dividerView = view.findViewById(SnsViewIds.sns_list_divider);
    }

    /**
     * After a reply is sent, finds the stored notification for the replied user id and deletes it
     * through the shared DelUserNotifyListTask; if none is found, an empty list is executed. The
     * uid string must parse as a long, or parseLong throws NumberFormatException.
     */
    @Override
    public void onReplySuccess(ReplyAddFriendParams replyFriendRequest) {
        ArrayList<UserNotify> beanArrayList = new ArrayList<UserNotify>();
        UserNotify notify = NotifyManager.getInstance().getNotify(Long.parseLong(replyFriendRequest.getUid()));
        if (notify != null) {
            beanArrayList.add(notify);
        }
        this.getNotifyListHelper().execute(beanArrayList);
    }

    /**
     * Compares the replied uid with the bound card's user id. A match calls onFriendAddSuccess
     * directly. A mismatch logs and goes through fetchNotifyThenGreet with the replied id, so the
     * greeting and badge work targets the replied user rather than the row's card. For example, a
     * reply for uid 42 arriving while the row shows user 7 runs fetchNotifyThenGreet(42).
     */
    @Override
    public void onAgreeSuccess(ReplyAddFriendParams replyFriendRequest, String attachReason) {
        if (card instanceof UserNotify) {
            long replyUserId = Long.parseLong(replyFriendRequest.getUid());
            UserNotify notify = (UserNotify) card;
            if (replyUserId != notify.getUserId()) {
                HwsnsLogger.debug("UserNotifyCard", "Data mismatch");
                fetchNotifyThenGreet(replyUserId);
                return;
            }
            onFriendAddSuccess(replyUserId);
        } else {
            HwsnsLogger.error("UserNotifyCard", "replyFriendSucc bean not instanceof UserNotify");
        }
    }

    /**
     * Fills the row from a notification; other card types leave the views untouched. A friend
     * state of 1 overrides the notification type and shows the added label, while any other state
     * defers to updateButtons.
     */
    @Override
    public void bindCard(FunctionBaseCardBean baseCard) {
        if (baseCard instanceof UserNotify) {
            UserNotify bean = (UserNotify) baseCard;
            notifyPresenter.loadUserAvatar(bean, iconView);
            titleView.setText(bean.getDisplayName());
            this.updateNicknameView(bean);

            int state = getFriendState(bean);
            if (state == 1) { //friend
                addButton.setVisibility(View.GONE);
                acceptButton.setVisibility(View.GONE);
                stateTextView.setVisibility(View.VISIBLE);
                stateTextView.setText(SnsStrings.sns_btn_added);
                HwsnsLogger.info("UserNotifyCard", "is friend");
            } else {
                HwsnsLogger.info("UserNotifyCard", "is not friend ");
                this.updateButtons(bean);
            }
            // Records raw screen coordinates on every touch, and each bind replaces the previous
            // listener. Returning false leaves the event unconsumed, so click handling still
            // receives it.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent ev) {
                    touchRawX = (int) ev.getRawX();
                    touchRawY = (int) ev.getRawY();
                    return false;
                }
            });
        }
    }

    /**
     * Builds the accept reply from the full user record fetched by the notification's user id,
     * passing 1 and null as the last two arguments. It returns null when the bean is not a
     * notification or no user record is found.
     */
    @Override
    public ReplyAddFriendParams createRequest(FunctionBaseCardBean bean, String msg) {
        if (bean instanceof UserNotify) {
            User user = UserManager2.getInstance().getUserWithDetails(this.getNotifyUserId((UserNotify) bean));

            if (user == null) {
                HwsnsLogger.error("UserNotifyCard", "getReplyFriendRequest User is null");
                return null;
            }
            return new ReplyAddFriendParams(
                String.valueOf(user.getUserId()), user.getSiteId(), user.getNationCode(), 1, null);
        } else {
            HwsnsLogger.error("UserNotifyCard", "getReplyFriendRequest bean not instanceof UserNotify");
            return null;
        }
    }

    /**
     * Shows the region-specific add-friend limit dialog with a single acknowledge button, skipped
     * while the Activity is finishing.
     */
    @Override
    public void onRejected() {
        if (((Activity) context) != null) {
            if (!((Activity) context).isFinishing()) {
                DialogHelper.showSingleButtonDialog((Activity) context, "",
                    RegionUtils.isOverseas() ? context.getString(SnsStrings.sns_add_friend_limit_europe)
                        : context.getString(SnsStrings.sns_add_friend_limit), SnsStrings.sns_know, null);
            }
        }
    }

    @Override
    public void hideLoading() {
        if (progressHelper != null) {
            progressHelper.hide();
        }
    }

    @Override
    public void showLoading() {
        if (null != progressHelper) {
            progressHelper.show();
        }
    }

    @Override
    public void onFriendLimit() {
        ToastUtils2.showToastRes(context, SnsStrings.sns_add_friend_more_req);
    }

    /**
     * Handles an expired request by offering to send a fresh one. Confirming reruns the same add
     * flow as the add button, with this holder as callback, on whichever card is bound at the
     * moment of confirming. Cancel does nothing.
     */
    @Override
    public void onAlreadyAccepted() {
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                DialogHelper.showConfirmCancelDialog(activity,
                    "", context.getString(SnsStrings.sns_add_friend_expire_dialog_content),
                    SnsStrings.sns_cancel, SnsStrings.sns_btn_add,
                    new DialogHelper.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            String text = getApplyAddFriendText(context);
                            AddFriendHelper handler = new AddFriendHelper();
                            handler.addFriend(context, card, UserNotifyCardViewHolder.this,
                                text, false, null);
                        }

                        @Override
                        public void performCancel() {
                        }
                    });
            }

        }
    }

    /**
     * Last raw touch X recorded by the row's touch listener; it is 0 before any touch.
     */
    public int getTouchRawX() {
        return touchRawX;
    }

    public int getTouchRawY() {
        return touchRawY;
    }

    @Override
    public void onAddFriendError() {
        ToastUtils2.showToastRes(context, SnsStrings.sns_server_failed);
    }

    /**
     * Hides the sending-progress dialog created in the constructor.
     */
    public void hideProgress() {
        progressHelper.hide();
    }

    /**
     * Routes taps by view id. The add button requires a notification card and starts an add-friend
     * request with the region text. The accept button hands the notification to the handler. For
     * other ids or non-notification cards, notifyBean stays null, so markNotifyRead then does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        UserNotify notifyBean = null;
        if ((view.getId() == SnsViewIds.button_add) && (card instanceof UserNotify)) {
            HwsnsLogger.info("UserNotifyCard", "notifyList onClick add");
            String text = getApplyAddFriendText(context);
            AddFriendHelper handler = new AddFriendHelper();
            handler.addFriend(context, this.card, this, text, false, null);
            notifyBean = (UserNotify) card;
        } else if (view.getId() == SnsViewIds.button_accept) {
            if (!(card instanceof UserNotify)) {
                return;
            }
            notifyBean = (UserNotify) card;
            HwsnsLogger.info("UserNotifyCard", "notifyList onClick accept");
            notifyPresenter.handleNotify(notifyBean);
        } else {
            HwsnsLogger.debug("sns", "do nothing.");
        }
        markNotifyRead(notifyBean);
    }

}

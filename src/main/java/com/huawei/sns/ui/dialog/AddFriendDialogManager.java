/*
 * Builds and reacts to the add-friend and invitation dialogs for chat, implementing
 * ChatDialogCallback. The create methods pick a title, message and positive button, then open a
 * text-input dialog through DialogHelper; on submit they hand the trimmed text to a new
 * AddFriendHelper. When the input's tag holds a Dialog and the enabled flag was set, the caller's
 * callback is wrapped in ReplyRequestCallback or InviteRequestCallback, which dismiss that dialog
 * before forwarding each result. handleResponseDialog and handleAddFriendResponse later turn
 * server result codes into toasts or inline red warnings, and the accountCallback field set
 * through setAccountManager is passed only to createInviteDialog's helper.
 */
package com.huawei.sns.ui.dialog;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ActionCallback3;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AddFriendHelper;
import com.huawei.appgallery.quicknotekit.Logger2;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.OperationBiReporter;
import com.huawei.appgallery.quicknotekit.OriginSource;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SessionInfo2;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.ToastUtil;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.callback.ChatDialogCallback;
import com.huawei.sns.logic.callback.DismissCallback;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.user.AddFriendRequest;
import com.huawei.sns.ui.chat.ChatCommonLogic;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.user.detail.AddFriendPresenter;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

public class AddFriendDialogManager implements ChatDialogCallback {

    private static final String TAG = "AddFriendDialogManager";

    /**
     * Listener given to the helper in createInviteDialog; stays null until setAccountManager is
     * called.
     */
    private OriginSource accountCallback;

    /**
     * Casts card to User and context to Activity, so a card of another type or a non-Activity
     * context throws ClassCastException.
     */
    @Override
    public AlertDialog createCardDialog(Context context, AddFriendHelper.AddFriendFlowCallback callback,
                                        ActionCallback3 action, FunctionBaseCardBean card,
                                        String origin, String text) {
        AlertDialog dialog;
        User user = (User)card;
        String dialogTitle;
        int positiveButtonId;
        String dialogMessage;
        // Chooses one of three layouts. Example: account status 1 and user site 5 gives the invite
        // title with a four-part message; account status 0, not overseas, site 1 gives the plain
        // add-friend text; anything else gives the invite title with a two-part message.
        if (shouldShowInvite(user)) {
            dialogTitle = context.getString(SnsResource.sns_send_invitation);
            positiveButtonId = SnsResource.sns_continue;
            // The account setting is fetched through the task dispatcher and its result read below
            // with get(), before the dialog is built.
            TaskFuture getSetting = TaskDispatcher.getInstance()
                    .submit(arg -> SettingManager.getInstance().getSetting("addFriendRequestAccount"));
            String defaultName = context.getString(SnsResource.sns_no_nickname);
            if (!TextUtils.isEmpty(user.getNickName())){
                defaultName = user.getNickName();
            }
            // The saved setting wins over the user's account, which wins over the nickname, which
            // wins over the no-nickname string.
            String name = choosePreferredName(user, defaultName, (String) getSetting.get());
            String thirdMessage = context.getString(SnsResource.sns_user_not_exist_send_invite_msg2_europe, name);
            String fourthMessage = context.getString(SnsResource.sns_user_not_exist_send_invite_msg3_europe_new);
            String fifthMessage = context.getString(SnsResource.sns_user_not_exist_send_invite_msg4_europe);
            String sixthMessage = context.getString(SnsResource.sns_user_not_exist_send_invite_msg5_europe);
            dialogMessage = thirdMessage + System.lineSeparator()
                    + fifthMessage + " " + fourthMessage + " " + sixthMessage;
        } else if (!RegionUtils.isOverseas() && "1".equals(String.valueOf(user.getSiteId()))) {
            dialogTitle = context.getString(SnsResource.sns_add_friend);
            positiveButtonId = SnsResource.sns_button_send;
            dialogMessage = context.getString(SnsResource.sns_add_friend_dialog_content);
        } else {
            dialogTitle = context.getString(SnsResource.sns_send_invitation);
            positiveButtonId = SnsResource.sns_continue;
            TaskFuture getSetting = TaskDispatcher.getInstance()
                    .submit(arg -> SettingManager.getInstance().getSetting("addFriendRequestAccount"));
            String defaultName = context.getString(SnsResource.sns_no_nickname);
            if (!TextUtils.isEmpty(user.getNickName())){
                defaultName = user.getNickName();
            }
            String name = choosePreferredName(user, defaultName, (String) getSetting.get());
            String thirdMessage = context.getString(SnsResource.sns_user_not_exist_send_invite_msg2_europe, name);
            String fourthMessage = context.getString(SnsResource.sns_user_not_exist_send_invite_msg3_europe_new);
            dialogMessage = thirdMessage + System.lineSeparator() + fourthMessage;
        }
        dialog = DialogHelper.showTextInputDialogWithHint(
                (Activity)context, dialogTitle, dialogMessage, text, SnsResource.sns_cancel,
                positiveButtonId, new DialogHelper.TextInputCallback() {
                    @Override
                    public void onInputChanged(EditText inputText) {
                    }

                    @Override
                    public void onInputSubmitted(EditText inputText) {
                        String content = inputText.getText().toString();
                        if (callback == null || TextUtils.isEmpty(content)) {
                            return;
                        }
                        // The enabled flag is read before being cleared, so only the first submit
                        // while enabled wraps the callback and gets the tagged dialog dismissed on
                        // result.
                        boolean enabledTemp = getEnabled();
                        AddFriendHelper.AddFriendFlowCallback callbackTemp = callback;
                        setEnabled(false);
                        AddFriendHelper.AddFriendFlowCallback cb;
                        if (enabledTemp && inputText.getTag() != null &&
                                (inputText.getTag() instanceof Dialog)) {
                            cb = new InviteRequestCallback((Dialog)inputText.getTag(), callback);
                        }else {
                            cb = callbackTemp;
                        }
                        AddFriendHelper helper = new AddFriendHelper();
                        // The trailing true and origin pass through to AddFriendHelper.addFriend
                        // unchanged.
                        helper.addFriend(
                                context, card, cb, content.trim(), true, origin);
                        if (action != null) {
                            action.onAction();
                        }
                    }
                });
        // BUTTON_POSITIVE (-1) starts disabled when there is no preset text, so sending needs
        // typed input.
        if (TextUtils.isEmpty(text)) {
            dialog.getButton(-1).setEnabled(false);
        }
        return dialog;
    }

    /**
     * Same dialog shape as the invite branch above, but the message comes from the caller and the
     * request is sent without a card or origin.
     */
    public AlertDialog createInviteDialog(Context context, AddFriendHelper.AddFriendFlowCallback callback, User user,
                                          String secondMessage, String text) {
        String firstMessage = context.getString(SnsResource.sns_send_invitation);
        int positiveButtonId = SnsResource.sns_continue;

        AlertDialog dialog = DialogHelper.showTextInputDialogWithHint(
                (Activity)context, firstMessage, secondMessage, text, SnsResource.sns_cancel,
                positiveButtonId, new DialogHelper.TextInputCallback() {
                    @Override
                    public void onInputChanged(EditText editText) {

                    }

                    @Override
                    public void onInputSubmitted(EditText inputText) {
                        // A null user or site id of -1 toasts a failure and skips the request
                        // entirely.
                        if (user == null || user.getSiteId() == -1) {
                            ToastUtil.showToast(context, SnsResource.sns_user_not_exist_send_invite_fail);
                            return;
                        }
                        String content = inputText.getText().toString();
                        if (callback == null || TextUtils.isEmpty(content)) {
                            return;
                        }
                        setEnabled(false);
                        AddFriendHelper helper = new AddFriendHelper();
                        // Passes the listener stored by setAccountManager, which may still be
                        // null.
                        helper.setListener(accountCallback);
                        helper.addFriend(context, null, callback, content.trim(), true, null);
                    }
                });
        if (TextUtils.isEmpty(text)) {
            dialog.getButton(-1).setEnabled(false);
        }
        return dialog;
    }

    @Override
    public AlertDialog createAddFriendDialog(Context context, AddFriendHelper.AddFriendCallback callback) {
        AlertDialog dialog;
        String secondMessage;
        String dialogFirstMessage = "";
        String dialogSecondMessage = "";
        int dialogFirstButtonId;
        int dialogSecondButtonId;
        secondMessage = context.getString(SnsResource.sns_button_reply);
        dialogSecondButtonId = SnsResource.sns_cancel;
        dialogFirstButtonId = SnsResource.sns_button_send;
        dialog = DialogHelper.showTextInputDialogWithHint(
                (Activity)context, secondMessage, dialogFirstMessage, dialogSecondMessage, dialogSecondButtonId,
                dialogFirstButtonId, buildSendCallback(context, callback));
        return dialog;
    }

    @Override
    public MessageItem buildMessageItem(Context context, User user, long conversationId, String markId) {
        return ChatCommonLogic.createAddFriendMessage(context, user, conversationId, markId);
    }

    @Override
    public DismissCallback createDismissCallback(Context context) {
        final LoadingDialog progressDialog = createSendingProgress(context);
        if (progressDialog != null) {
            progressDialog.show();
        }
        DismissCallback dismissCallback = new DismissCallback() {
            @Override
            public void onDismiss() {
                if (progressDialog != null) {
                    progressDialog.hide();
                }
            }
        };
        return dismissCallback;
    }

    @Override
    public void dismissDialogs(Activity activity) {
        DialogHelper.showSingleButtonDialog(activity, "",
                activity.getString(RegionUtils.isOverseas() ?
                        SnsResource.sns_add_friend_limit_europe : SnsResource.sns_add_friend_limit),
                SnsResource.sns_know, null);
    }

    @Override
    public void dismissDialogsFor(Activity activity, long conversationId) {

        // Falls back to an empty contact name when no user is found for the conversation.
        User user = UserManager2.getInstance().getUserWithDetails(conversationId);
        String contactName = user == null ? "" : user.getDisplayName();

        DialogHelper.showSingleButtonDialog(activity, "",
                activity.getString(SnsResource.sns_add_friend_blocked, contactName),
                SnsResource.sns_know, null);
    }

    @Override
    public void showDialog(AlertDialog dialog) {
        // The showing field is set through DialogHelper before dismiss is called; a null dialog is
        // ignored.
        if (dialog != null) {
            DialogHelper.setShowingField((DialogInterface) dialog, true);
            dialog.dismiss();
        }
    }

    @Override
    public void handleAddFriendResponse(Context context, AddFriendHelper.AddFriendCallback callback,
                                        AddFriendRequest request, ResponseBean response) {
        // Only an AddFriendPresenter can supply the dialog, so other callback types are logged and
        // dropped.
        if (!(callback instanceof AddFriendPresenter)) {
            HwsnsLogger.info(TAG, "type error.");
            return;
        }
        AlertDialog dialog = ((AddFriendPresenter)callback).getDialog();
        // Without a dialog the error goes to a toast chosen by SNSHttpCode from the response and
        // result codes.
        if (dialog == null) {
            HwsnsLogger.info(TAG, "dialog is null.");
            ToastUtil.showToast(context,
                    SNSHttpCode.getErrResId(response.responseCode, response.resultCode_));
            return;
        }
        // The message view is looked up in the dialog and used without a null check, so the dialog
        // layout must contain it.
        TextView messageView =
                (TextView)dialog.findViewById(ResourceIds27.dialog_describe_textview);
        messageView.setVisibility(View.VISIBLE);
        messageView.setTextColor(Color.RED);
        messageView.setText(context.getResources().getString(SnsResource.sns_contain_limited_text));
    }

    @Override
    public void handleResponseDialog(Context context, ResponseBean response, long conversationId,
                                     AlertDialog dialog) {
        // A conversation id of -1 means there is no conversation to notify.
        if (conversationId != -1) {
            AddFriendHelper.notifyFriendResult(conversationId, response.resultCode_);
        }
        // Result code 1026 keeps the dialog open so the user can edit the text; every other code
        // closes it.
        if (dialog != null && 1026 != response.resultCode_) {
            DialogHelper.setShowingField((DialogInterface) dialog, true);
            dialog.dismiss();
        }
        // On 1026 the warning is shown in red and the keyboard is reopened on the username field
        // for another attempt.
        if (1026 == response.resultCode_ && dialog != null) {
            TextView messageView = (TextView)dialog.findViewById(ResourceIds27.dialog_describe_textview);
            messageView.setVisibility(View.VISIBLE);
            messageView.setTextColor(Color.RED);
            messageView.setText(context.getResources().getString(SnsResource.sns_contain_limited_text));
            EditText editText = (EditText)dialog.findViewById(ResourceIds27.username_edit);
            InputMethodManager imm = (InputMethodManager)context.getSystemService("input_method");
            imm.showSoftInput(editText, 0);
        } else {
            // Result code 1005 uses a fixed invite-failure string; other codes are mapped by
            // SNSHttpCode.
            int resId = response.resultCode_ ==
                    1005 ? SnsResource.sns_send_invite_fail : SNSHttpCode.getErrResId(
                    response.responseCode, response.resultCode_);
            ToastUtil.showToast(context, resId);
        }
        // Every response reaching this point is logged and reported to BI with the result code in
        // both type and content.
        HwsnsLogger.error(TAG, "resultCode:" + response.resultCode_);
        String biEvent = "671400015";
        String biType = "AddFriendDialogManager_" + response.resultCode_;
        String biContent = "resultCode:" + response.resultCode_;
        OperationBiReporter.getInstance().reportEvent(biEvent, biType, biContent);
    }

    public void setAccountManager(OriginSource callback) {
        this.accountCallback = callback;
    }

    /**
     * Builds the reply dialog's submit handler, which follows the same guard and wrap steps as
     * createCardDialog but sends through addFriendByCard without a card.
     */
    private DialogHelper.TextInputCallback buildSendCallback(Context context,
                                                             final AddFriendHelper.AddFriendCallback callback) {
        return new DialogHelper.TextInputCallback() {
            @Override
            public void onInputChanged(EditText inputText) {
            }

            @Override
            public void onInputSubmitted(EditText inputText) {
                if (callback == null) {
                    return;
                }
                String content = inputText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                boolean enabledTemp = getEnabled();
                AddFriendHelper.AddFriendCallback callbackTemp = callback;
                setEnabled(false);
                AddFriendHelper.AddFriendCallback cb;
                // Wraps the callback only when enabled and the input is tagged with a Dialog, so
                // that dialog closes on reply or error.
                if (enabledTemp && inputText.getTag() != null &&
                        (inputText.getTag() instanceof Dialog)) {
                    cb = new ReplyRequestCallback((Dialog)inputText.getTag(), callback);
                }else {
                    cb = callbackTemp;
                }
                AddFriendHelper helper = new AddFriendHelper();
                helper.addFriendByCard(context, null, cb, content.trim());
            }
        };
    }

    /**
     * Returns null when the context is not an Activity or that activity is finishing, which
     * callers must check before use.
     */
    private LoadingDialog createSendingProgress(Context context) {
        LoadingDialog progressDialog = null;
        if (context instanceof Activity && !((Activity)context).isFinishing()) {
            progressDialog = new LoadingDialog(context, context.getString(SnsResource.sns_sending), true);
        }
        return progressDialog;
    }

    /**
     * Whether the invitation text is shown: the account status is "1" and the user's site is not "1".
     */
    private boolean shouldShowInvite(User user) {
        // A null account or null user is logged and counts as false, so either missing value turns
        // the invite layout off.
        SessionInfo2 accountInfo = AccountManager.getInstance().getAccountInfo();
        boolean isUserNormal = false;
        boolean isUserInSite = false;

        if (accountInfo != null) {
            isUserNormal = "1".equals(String.valueOf(accountInfo.getStatus()));
        } else {
            HwsnsLogger.error(TAG, "account is null");
        }

        if (user != null) {
            isUserInSite = !"1".equals(String.valueOf(user.getSiteId()));
        } else {
            HwsnsLogger.error(TAG, "user is null");
        }
        return isUserNormal && isUserInSite;
    }

    /**
     * Example: an empty setting with account "abc" returns "abc"; an empty setting and an empty
     * account return defaultName; a null user returns null.
     */
    private String choosePreferredName(User usr, String defaultName, String setting) {
        if (!TextUtils.isEmpty(setting)) {
            return setting;
        } else if (usr == null) {
            return null;
        } else {
            return !TextUtils.isEmpty(usr.getAccount()) ? usr.getAccount() : defaultName;
        }
    }

    /**
     * Wraps a reply callback so the bound dialog is dismissed before each result or error is
     * forwarded to the next callback.
     */
    class ReplyRequestCallback implements AddFriendHelper.AddFriendCallback {
        AddFriendHelper.AddFriendCallback next = null;
        Dialog dialog = null;

        public ReplyRequestCallback(Dialog dialog, AddFriendHelper.AddFriendCallback callBack) {
            this.dialog = dialog;
            this.next = callBack;
        }

        @Override
        public AddFriendRequest buildRequest(FunctionBaseCardBean data, String uniKey) {
            // Request building is only delegated; with no next callback null is returned.
            if (next != null) {
                return next.buildRequest(data, uniKey);
            }
            return null;
        }

        @Override
        public void onReplyResult(AddFriendRequest request, int resultCode, String markId) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (next != null) {
                next.onReplyResult(request, resultCode, markId);
            }
        }

        @Override
        public void onRequestError() {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (next != null) {
                next.onRequestError();
            }
        }

    }

    /**
     * Invite-flow counterpart of ReplyRequestCallback: dismisses the dialog, then forwards
     * friend-added and error events.
     */
    class InviteRequestCallback implements AddFriendHelper.AddFriendFlowCallback {
        AddFriendHelper.AddFriendFlowCallback next = null;
        Dialog dialog = null;

        public InviteRequestCallback(Dialog dialog, AddFriendHelper.AddFriendFlowCallback callBack) {
            this.dialog = dialog;
            this.next = callBack;
        }

        @Override
        public AddFriendRequest buildRequest(FunctionBaseCardBean data, String uniKey) {
            if (next != null) {
                return next.buildRequest(data, uniKey);
            }
            return null;
        }

        @Override
        public void onFriendAdded(long userId, int resultCode) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (next != null) {
                next.onFriendAdded(userId, resultCode);
            }
        }

        @Override
        public void onAddFriendError() {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (next != null) {
                next.onAddFriendError();
            }
        }

    }

}

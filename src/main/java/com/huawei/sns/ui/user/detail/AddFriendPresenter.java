/*
 * Drives the add-friend and reply-to-request flows from a user detail screen and reacts to their
 * server results. startAddFriend either sends the request at once or loads a verify note in the
 * background and opens a verify dialog. AddFriendHelper then calls back into buildRequest, the
 * result callbacks and showLoading or hideLoading. Replies go out through sendAddFriendNotice and
 * ReplyAddFriendHelper, which call createRequest and then onReplyResult, onAgreeSuccess or
 * onReplySuccess. The inherited dialog field holds the current verify or expire dialog, which
 * onError, showLimitText and dismissDialog read. The user must be set through refreshView or
 * setUser before requests are built, because several paths dereference it.
 */
package com.huawei.sns.ui.user.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ActionCallback3;
import com.huawei.appgallery.quicknotekit.AddFriendHelper;
import com.huawei.appgallery.quicknotekit.DelUserNotifyListTask;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.NotifyManager;
import com.huawei.appgallery.quicknotekit.NotifyMessageHelper;
import com.huawei.appgallery.quicknotekit.OriginSource;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ReplyAddFriendHelper;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.UserDetailTask;
import com.huawei.sns.model.user.User;
import com.huawei.sns.model.user.UserNotifyNote;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.os.usermanager.replyaddfriend.ReplyAddFriendParams;
import com.huawei.sns.server.user.AddFriendRequest;
import com.huawei.sns.server.user.AddFriendV1Request;
import com.huawei.sns.server.user.AddFriendV2Request;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.user.ActivityDialogActions;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

import java.util.ArrayList;

/**
 * Handle accept info add or reply friend request
 *
 */

public abstract class AddFriendPresenter extends DetailBaseView
        implements AddFriendHelper.AddFriendFlowCallback, ReplyAddFriendHelper.ReplyListener,
        AddFriendHelper.AddFriendCallback, ReplyAddFriendHelper.ReplyCallback {
    /**
     * Channel of category.
     */
    private int channel = User.Channel.SUGGEST.ordinal();

    /**
     * Created lazily by getUserNotifyPresenter, the first time a reply succeeds.
     */
    private DelUserNotifyListTask notifyPresenter;

    /**
     * Inserts the local chat tip messages after a friend is added or agreed.
     */
    private FriendMessageHelper messageHelper = null;

    /**
     * Passed unchanged to AddFriendHelper for both the direct add and the verify dialog.
     */
    private String sourceTag = null;

    /**
     * Handed to the verify dialog, and told through onAction after a direct add in startAddFriend.
     */
    private ActionCallback3 listener;

    /**
     * Created lazily by getDigestPresenter. It updates remarks and resolves user ids from account
     * digests.
     */
    private UserDetailTask digestPresenter;

    /**
     * Created in the constructor, shown by showLoading and sendAddFriendNotice, and hidden by
     * hideLoading.
     */
    private LoadingDialog progressDialog;

    /**
     * Constructor.
     *
     * @param activity  owner
     * @param handler   the handler of ContactDetailActivity
     * @param callback  sub activity returns result callback
     * @param sourceTag source
     */
    public AddFriendPresenter(Activity activity, Handler handler, OriginSource callback,
            String sourceTag) {
        super(activity, handler, callback);
        this.messageHelper = new FriendMessageHelper();
        this.sourceTag = sourceTag;
        this.progressDialog = LoadingDialog.createSendingProgress(activity);
    }

    /**
     * Uses the callback's origin pair when it has at least two entries and both of the first two
     * are non-null. Otherwise it falls back to defaults for the current channel. Only V1 requests
     * have the friend origin overwritten with the user's site and nation, and the own origin with
     * the current region. Integer.parseInt throws NumberFormatException if the region code is not
     * numeric. The request object is changed in place and also returned.
     */
    private AddFriendRequest attachOrigin(AddFriendRequest request) {
        Origin[] originArray = callback.getOrigin();
        if (originArray == null || originArray.length <= 1 || originArray[0] == null
                || originArray[1] == null) {
            originArray = Origin.obtainOriginByLocalType(channel);
        }
        if (request instanceof AddFriendV1Request) {
            originArray[0].setSiteID(user.getSiteId());
            originArray[0].setrCY(user.getNationCode());
            originArray[1].setSiteID(Integer.parseInt(RegionUtils.getCurrentRegionCode()));
            originArray[1].setrCY(RegionUtils.getCountryCode());
        }
        request.setFrdOrigin(originArray[0]);
        request.setMyOrigin(originArray[1]);
        return request;

    }

    /**
     * get "already applied to add a friend" text in different country
     */
    public static String getAddFriendText(Context context) {
        // Returns an empty string when the context is null, so callers never receive null.
        String ret = "";
        if (context != null) {
            ret = context.getString(
                    RegionUtils.isOverseas() ? SnsResource.sns_apply_add_contacts : SnsResource.sns_apply_add_friend);
        }
        return ret;
    }

    private void sendReply(String replyText, long userId, String remarkName) {
        // An empty reply text skips the remark update entirely.
        if (!TextUtils.isEmpty(replyText)) {
            getDigestPresenter().updateRemark(replyText, userId, remarkName);
        }
    }

    private void handleAddFriendResult(long userId, int resultCode) {
        HwsnsLogger.info("DetailAddOrReply", "doAddFriendResult result:" + resultCode);

        // Every result except 1026 closes the current dialog first, so code 1026 leaves the dialog
        // open.
        if (resultCode != 1026) {
            dismissDialog();
        }
        switch (resultCode) {
            case 0:
                if (callback != null) {
                    callback.reset();
                    // Queues the add-friend tip message only when a callback exists, because it
                    // sits inside the same null check as reset.
                    messageHelper.addFriend(activity, user);
                }
                break;
            case 6:
                String account =
                        user == null ? "" : user.getNickName();
                String text =
                        activity.getString(SnsResource.sns_add_friend_blocked, account);
                DialogHelper
                        .showSingleButtonDialog(activity, "", text,
                                SnsResource.sns_know, null);
                break;
            case 5:
                if (callback != null) {
                    callback.reset();
                }
                break;
            // All other codes go to AddFriendHelper.dispatchAction, which prefers the loaded
            // user's id over the id that was passed in.
            default:
                AddFriendHelper helper = new AddFriendHelper();
                helper.setListener(callback);
                helper.dispatchAction(activity,
                        (null != user) ? user.getUserId() : userId, resultCode,
                        new ActivityDialogActions(activity));
                break;
        }

    }

    private DelUserNotifyListTask getUserNotifyPresenter() {
        if (notifyPresenter == null) {
            notifyPresenter = new DelUserNotifyListTask(handler, false);
        }
        return notifyPresenter;
    }

    private UserDetailTask getDigestPresenter() {
        if (digestPresenter == null) {
            digestPresenter = new UserDetailTask(handler);
        }
        return digestPresenter;
    }

    private void loadInputText() {
        if (user != null) {
            // Reads the verify note off the main thread. The dialog is then built in
            // onPostExecute, which runs on the UI thread. Nothing happens while the user is null.
            new AsyncTask<Object, Void, String>() {
                @Override
                protected String doInBackground(Object[] arg0) {
                    return AddFriendHelper
                            .getVerifyNote(activity, SnsResource.sns_add_friend_input_text);
                }

                @Override
                protected void onPostExecute(String text) {
                    super.onPostExecute(text);
                    AddFriendHelper helper = new AddFriendHelper();
                    AlertDialog tmpDialog = helper.showVerifyDialog(activity,
                            AddFriendPresenter.this, listener,
                            user, sourceTag, text);
                    // Storing the dialog in the inherited field is what lets getDialog, onError,
                    // showLimitText and dismissDialog reach it later.
                    AddFriendPresenter.super.dialog = tmpDialog;
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void showExpireDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String msg = activity
                .getString(SnsResource.sns_add_friend_expire_dialog_content);
        dialog = DialogHelper.showConfirmCancelDialog(activity, null, msg, SnsResource.sns_cancel,
                SnsResource.sns_btn_add, new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void performCancel() {
                        // do nothing
                    }

                    @Override
                    public void onConfirm() {
                        // Confirming restarts the whole add flow, which may open a new verify
                        // dialog.
                        startAddFriend();
                    }
                });
    }

    private void showLimitText() {
        // Writes red limit text into the open verify dialog's describe view and does nothing when
        // no dialog is open.
        AlertDialog dialog = getDialog();
        if (dialog != null) {
            TextView txtlimit = dialog.findViewById(
                    ResourceIds27.dialog_describe_textview);
            txtlimit.setVisibility(View.VISIBLE);
            txtlimit.setTextColor(Color.RED);
            String limitText = activity.getResources()
                    .getString(SnsResource.sns_contain_limited_text);
            txtlimit.setText(limitText);
        }
    }

    @Override
    public AddFriendRequest buildRequest(FunctionBaseCardBean notifyBean, String verifyNote) {
        AddFriendRequest ret;
        // The account or phone path runs only when the user has an account or mobile and the site
        // id is -1 or equals the current region code. Example: site id 5 with region "5" uses the
        // account path, and site id 7 with region "5" falls to the id path. Because that path
        // needs an account or mobile, buildAddFriendRequestByAccount never hits its null return
        // here.
        if ((!TextUtils.isEmpty(user.getAccount()) || !TextUtils
                .isEmpty(user.getMobile())) &&
                (user.getSiteId() == -1 || String.valueOf(user.getSiteId())
                        .equals(RegionUtils.getCurrentRegionCode()))) {
            HwsnsLogger.info("DetailAddOrReply", "using account or phoneNumber to add friend");
            ret = new AddFriendRequestFactory().buildAddFriendRequestByAccount(user, verifyNote);
        } else {
            HwsnsLogger.info("DetailAddOrReply", "using id to add friend");
            ret = new AddFriendRequestFactory().buildAddFriendRequestById(user, verifyNote);
        }

        // attachOrigin reads the callback without a null check, so origins are attached only when
        // a callback exists.
        if (callback != null) {
            attachOrigin(ret);
        }
        return ret;
    }

    @Override
    public void onAlreadyFriend() {
        ToastUtils2.showActivityToastRes(activity,
                RegionUtils.isOverseas() ? SnsResource.sns_other_contact_europe_over :
                        SnsResource.sns_other_friend_over);
    }

    /**
     * Set channel.
     *
     * @param channel channel
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Override
    public void onError(int errorCode, int optCode) {
        // With a dialog open, the limit text is posted through the handler instead of shown as a
        // toast. Without one, the error and operation codes are mapped to a string resource for
        // the toast.
        if (getDialog() != null) {
            handler.post(this::showLimitText);
        } else {
            int error = SNSHttpCode.getErrResId(errorCode, optCode);
            ToastUtils2.showActivityToastRes(activity, error);
        }
    }

    /**
     * send add friend notice
     *
     * @param replyStatus reply status
     */
    protected void sendAddFriendNotice(int replyStatus, String remarkName) {
        // Builds a fresh note that carries only the reply status, and passes this presenter as
        // both the reply listener and the reply callback.
        UserNotifyNote notifyNote = new UserNotifyNote();
        notifyNote.setStatus(replyStatus);
        if (progressDialog != null) {
            progressDialog.show();
        }

        ReplyAddFriendHelper.replyAddFriend(activity, notifyNote, this,
                this, remarkName);
    }

    @Override
    public void onFriendAdded(long userId, int responseCode) {
        handleAddFriendResult(userId, responseCode);
    }

    /**
     * Set the listener callback.
     *
     * @param listener ActionCallback
     */
    public void setListener(ActionCallback3 listener) {
        this.listener = listener;
    }

    @Override
    void refreshView(User user) {
        // Only stores the user, since this presenter has no views of its own to refresh.
        this.user = user;
    }

    @Override
    public void onReplySuccess(ReplyAddFriendParams param) {
        ArrayList<UserNotify> list = new ArrayList<>();
        // Long.parseLong throws NumberFormatException on a non-numeric uid. An unknown notify
        // leaves the list empty, but the delete task still runs.
        UserNotify userNotify = NotifyManager.getInstance()
                .getNotify(Long.parseLong(param.getUid()));
        if (userNotify != null) {
            list.add(userNotify);
        }
        getUserNotifyPresenter().execute(list);
    }

    @Override
    public void onAgreeSuccess(ReplyAddFriendParams param, String remarkName) {
        // Reply 1 resets the callback and adds a greeting tip. Reply 2 saves the note through
        // sendReply. Any other value is only logged.
        if (param.getReply() == 1) {
            if (callback != null) {
                callback.reset();
                new NotifyMessageHelper().addTipMessage(Long.parseLong(param.getUid()),
                        SnsResource.sns_greeting_msg);
            }
        } else if (param.getReply() == 2) {
            sendReply(param.getNote(), Long.parseLong(param.getUid()), remarkName);
        } else {
            HwsnsLogger.debug("sns", "do nothing.");
        }
    }

    @Override
    public void onReplyResult(AddFriendRequest req, int rescode, String remarkName) {
        Long userId;
        // V2 requests resolve the friend id from the account digest and V1 requests carry it
        // directly. Any other request type returns early, without dismissing the dialog.
        if (req instanceof AddFriendV2Request) {
            userId = getDigestPresenter()
                    .getUserId(((AddFriendV2Request) (req)).getAccountDigest());
        } else if (req instanceof AddFriendV1Request) {
            userId = ((AddFriendV1Request) (req)).getFrdUID();
        } else {
            HwsnsLogger.error("DetailAddOrReply", "param error");
            return;
        }

        // -1 marks an unresolved user id, so no follow-up action runs for it. When rescode is 0,
        // handleAddFriendResult then also queues the add-friend tip if a callback exists.
        if (rescode == 1 && userId != -1L) {
            sendReply(req.getVerifyNote(), userId, remarkName);
        } else if (rescode == 0 && userId != -1L) {
            messageHelper.agreeFriend(userId);
        } else {
            HwsnsLogger.info("DetailAddOrReply", "do nothing");
        }

        handleAddFriendResult(userId, rescode);
    }

    @Override
    public ReplyAddFriendParams createRequest(FunctionBaseCardBean notifyBean, String verifyNote) {
        ReplyAddFriendParams sns = null;
        UserNotifyNote notifyNote = new UserNotifyNote();
        // A bean that is not a UserNotifyNote falls back to a new note's default status.
        if (notifyBean instanceof UserNotifyNote) {
            notifyNote = (UserNotifyNote) notifyBean;
        }
        // An empty verify note is sent as a null reason rather than an empty string.
        String reason =
                !TextUtils.isEmpty(verifyNote) ? verifyNote : null;
        sns = new ReplyAddFriendParams(String.valueOf(user.getUserId()), user.getSiteId(),
                user.getNationCode(),
                notifyNote.getStatus(), reason);

        return sns;
    }

    @Override
    public void onRejected() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String resultStr;
        // Picks the overseas or domestic limit text, and skips the dialog when the activity is
        // gone or finishing.
        if (RegionUtils.isOverseas()) {
            resultStr = activity
                    .getString(SnsResource.sns_add_friend_limit_europe);
        } else {
            resultStr = activity
                    .getString(SnsResource.sns_add_friend_limit);
        }
        DialogHelper
                .showSingleButtonDialog(activity, "", resultStr,
                        SnsResource.sns_know, null);
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }

    @Override
    public void showLoading() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void onRequestError() {
        ToastUtils2.showActivityToastRes(activity, SnsResource.sns_server_failed);
    }

    @Override
    public void onFriendLimit() {
        ToastUtils2
                .showActivityToastRes(activity, SnsResource.sns_add_friend_more_req);
    }

    @Override
    public void onAlreadyAccepted() {
        showExpireDialog();
    }

    @Override
    public void onFinished() {
        dismissDialog();
    }

    @Override
    public void onAddFriendError() {
        ToastUtils2.showActivityToastRes(activity, SnsResource.sns_server_failed);
    }

    protected void startAddFriend() {
        // Only a user whose getSex returns 0 is added without a dialog. Any other user, and a null
        // user, go to loadInputText, which does nothing when the user is null.
        if (user != null && user.getSex() == 0) {
            // add friend directly
            String content = getAddFriendText(activity);
            AddFriendHelper helper = new AddFriendHelper();
            helper.addFriend(activity, user, this, content, false, sourceTag);
            if (listener != null) {
                listener.onAction();
            }
        } else {
            loadInputText();
        }
    }
}

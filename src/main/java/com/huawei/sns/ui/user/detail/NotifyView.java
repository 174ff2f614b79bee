/*
 * Shows the exchange of add-friend notes for a profile, together with the reply action.
 * showNoteList rebuilds one text row per note inside the reply layout, and setLayoutVisible shows
 * or hides the whole notify area. A tap on the reply button opens one of two dialogs, chosen from
 * the notify type and source type that DetailViewManager passes in. One is the dialog from the
 * registered task callback. The other is a text input: it hides the area and sends the trimmed
 * text as a notice of type 2.
 */
package com.huawei.sns.ui.user.detail;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.OriginSource;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.model.user.User;
import com.huawei.sns.model.user.UserNotifyNote;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.ui.dialog.DialogHelper;

import java.util.List;

/**
 * Shows the notify notes of a user and the reply button on the detail page.
 */
public class NotifyView extends AddFriendPresenter
{
    /**
     * The whole notify area, shown or hidden as one unit by setLayoutVisible.
     */
    private RelativeLayout notifyLayout;

    /**
     * Container holding one inflated row per note, plus the optional sensitive tip row at the end.
     */
    private LinearLayout replayLayout;

    private TextView replayButton;

    private UserNotify.UserNotifyType notifyType;

    private int sourceType;

    /**
     * The constructor for this class.
     *
     * @param activity activity.
     * @param handler handler.
     * @param source source type.
     */
    public NotifyView(Activity activity, Handler handler, OriginSource source)
    {
        // The widgets are looked up right after the base constructor, so the activity's layout
        // must already be inflated.
        super(activity, handler, source, null);
        loadInputText();
    }

    /**
     * Appends one tip row after the note rows; null or empty text adds nothing.
     */
    private void addSensitiveTip(String sensitiveTip)
    {
        if (!TextUtils.isEmpty(sensitiveTip))
        {
            View sensitiveView = LayoutInflater
                    .from(activity)
                    .inflate(SnsLayoutRes.sns_user_notify_sensitive_tip_node, replayLayout, false);
            TextView sensitiveNodeTextView = (TextView) sensitiveView
                    .findViewById(ResourceIds27.sensitive_tip_textview);
            sensitiveNodeTextView.setText(sensitiveTip);
            replayLayout.addView(sensitiveView);
        }
    }

    private void loadInputText()
    {
        notifyLayout = (RelativeLayout) activity.findViewById(ResourceIds27.notify_relative_layout);
        replayLayout = (LinearLayout) activity.findViewById(ResourceIds27.replay_layout);
        replayButton = (TextView) activity.findViewById(ResourceIds27.notify_replay_button);
        // This view receives the reply taps; see onClick.
        replayButton.setOnClickListener(this);
    }

    private void showExpireDialog()
    {
        // When no task callback is registered, no dialog is created and the tap has no effect.
        if (CallbackRegistry.getInstance().getTaskCallback() != null)
        {
            dialog = CallbackRegistry.getInstance().getTaskCallback().createAddFriendDialog(activity, this);
        }
    }

    private void showLimitText()
    {
        String title = activity.getString(SnsResource.sns_button_reply);
        // The input dialog starts empty; its two buttons are cancel and send.
        dialog = DialogHelper.showTextInputDialogWithHint(activity, title, "", "",
                SnsResource.sns_cancel, SnsResource.sns_button_send,
                new DialogHelper.TextInputCallback()
                {
                    @Override
                    public void onInputChanged(EditText editText)
                    {
                        // leave it empty
                    }

                    @Override
                    public void onInputSubmitted(EditText editText)
                    {
                        Editable text = editText.getText();
                        String msg = text.toString().trim();
                        // Empty text, or text of only spaces, stops here. The check runs after
                        // trim.
                        if (TextUtils.isEmpty(msg)) {
                            return;
                        }
                        // The notify area is hidden before the notice goes out, so the rows
                        // disappear as soon as a reply is submitted.
                        setLayoutVisible(false);
                        sendAddFriendNotice(2, msg.trim());
                    }
                });
    }

    @Override
    void refreshView(User user)
    {
        super.refreshView(user);
    }

    /**
     * Set add friend notify type.
     *
     * @param type add friend notify type
     */
    public void setNotifyType(UserNotify.UserNotifyType type)
    {
        this.notifyType = type;
    }

    /**
     * Public method to Show user Note according to the user Note list.
     *
     * @param list add friend notify list
     * @param sensitiveTip sensitive tip
     */
    public void showNoteList(List<UserNotifyNote> list, String sensitiveTip)
    {
        // A null or empty list hides the area and leaves the earlier rows in the container.
        if (list == null || list.size() <= 0)
        {
            setLayoutVisible(false);
            return;
        }
        HwsnsLogger.info("DetailNotifyView", "shownNoteList.size:" + list.size());
        if (replayLayout != null)
        {
            // Old rows are cleared before rebuilding, so repeated calls do not stack duplicate
            // rows.
            replayLayout.removeAllViews();
        }
        int listSize = list.size();
        if (listSize > 0)
        {
            setLayoutVisible(true);
        }
        // Walks from the last element to the first, so rows appear in reverse list order: notes A,
        // B, C are shown as C, B, A.
        for (int i = listSize - 1; i >= 0; i--)
        {
            View node = null;
            TextView text;
            node = LayoutInflater.from(activity)
                            .inflate(SnsLayoutRes.sns_user_notify_node_item, replayLayout, false);
            text = (TextView) node.findViewById(ResourceIds27.notify_textview);
            UserNotifyNote userNotify = list.get(i);
            // A note with count 0 gets the "me" label, and any other count gets the profile's
            // display name. Both end with a full-width colon (U+FF1A). Example: count 0 with
            // content "hi" shows the me label, the colon, then "hi".
            String prefix =
                    userNotify.getCount() == 0 ? activity.getString(SnsResource.sns_text_me) + "\uff1a"
                            : user.getDisplayName() + "\uff1a";
            text.setText(prefix + userNotify.getContent());
            if (replayLayout != null)
            {
                replayLayout.addView(node);
            }
        }
        addSensitiveTip(sensitiveTip);
    }

    /**
     * Shows or hides the notify layout.
     *
     * @param isShow whether the layout is shown
     */
    public void setLayoutVisible(boolean isShow)
    {
        // The state is recorded in viewShown even when the layout was not found.
        this.viewShown = isShow;
        int notifyVisibility = isShow ? View.VISIBLE : View.GONE;

        if (notifyLayout != null)
        {
            notifyLayout.setVisibility(notifyVisibility);
        }
    }

    public void setSourceType(int sourceType)
    {
        this.sourceType = sourceType;
    }

    public int getUserNotifyPresenter()
    {
        return sourceType;
    }

    @Override
    public void onClick(View view)
    {
        // Same test as DetailViewManager.chooseAcceptOrJoin. APP_KEEP_WAIT_VERIFY, or any source
        // type other than 1, opens the callback dialog. Only source 1 with another notify type
        // lets the user type a reply.
        if (getDigestPresenter() == UserNotify.UserNotifyType.APP_KEEP_WAIT_VERIFY
                || getUserNotifyPresenter() != 1)
        {
            showExpireDialog();
        }
        else
        {
            showLimitText();
        }
    }

    /**
     *  get the add friend notify type
     * @return the add friend notify type
     */
    public UserNotify.UserNotifyType getDigestPresenter()
    {
        return this.notifyType;
    }

}

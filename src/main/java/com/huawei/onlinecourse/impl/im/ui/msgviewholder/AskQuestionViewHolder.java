/*
 * Shows a chat item that carries an invitation from an inviter, and lets the user accept it from
 * an Accept label. The base class's bindData stores an AskQuestionContent in content, then calls
 * setData, which runs setAgreeStatus to set the label's text, color and click handler from the
 * content's status. A click goes through onClick, which may first show a camera-and-audio
 * permission dialog. inviteLinkMicAnswer then asks the live room activity to act on the inviter's
 * id, and its callback writes the new status back into the content and the label. A cancel event
 * on the CANCEL_QUESTION_KEY bus channel closes any dialog this holder opened.
 */
package com.huawei.onlinecourse.impl.im.ui.msgviewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ColorResources;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.StringRes;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.onlinecourse.impl.im.CameraAndAudioPermissionDialog;
import com.huawei.onlinecourse.impl.im.RemindRaiseHandDialogSp;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.AskQuestionContent;
import com.huawei.onlinecourse.impl.liveservice.view.activity.LiveRoomActivity;
import com.huawei.onlinecourse.impl.liveservice.view.api.LiveEventListener;
import com.huawei.onlinecourse.impl.service.liveroom.AgreeCallback;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class AskQuestionViewHolder extends HwMsgViewHolder implements View.OnClickListener {
    /**
     * Values of the AskQuestionContent status. setAgreeStatus treats any value other than
     * STATUS_AGREED or STATUS_CANCELED, null included, as STATUS_CAN_AGREE. onClick ignores clicks
     * only for those two final states.
     */
    public static final String STATUS_CAN_AGREE = "status_can_agree";
    public static final String STATUS_AGREED = "status_agreed";
    public static final String STATUS_CANCELED = "status_canceled";

    /**
     * Channel key on LiveDataEventBus; any value posted to it makes each registered holder dismiss
     * its open permission dialog.
     */
    public static final String CANCEL_QUESTION_KEY = "cancel_question_key";
    private static final String TAG = "AskQuestionViewHolder";

    private HwTextView tvQuestionDescription;

    private HwTextView tvAgree;

    /**
     * Last permission dialog opened by onClick, kept so the bus observer and the dialog callbacks
     * can dismiss it; each click that shows a dialog replaces it.
     */
    private CameraAndAudioPermissionDialog dialog;

    public AskQuestionViewHolder(View itemView) {
        super(itemView);
        tvAgree = itemView.findViewById(ViewIds.tv_accept);

        // The item view's context is cast to LifecycleOwner, so the holder must be built with a
        // lifecycle-owning context such as the activity, or the cast throws. The observer is bound
        // to that lifecycle rather than to the holder.
        LiveDataEventBus.getTypedChannel(CANCEL_QUESTION_KEY, String.class)
            .observe((LifecycleOwner) (itemView.getContext()),
                new Observer<String>() {
                    @Override
                    public void onChanged(String key) {
                        AppLogs.LOG.warn(TAG, "AskQuestionViewHolder key: " + key +
                            ",  dialog: " + dialog);
                        // Stays null until a click opens a dialog, so a cancel event that arrives
                        // before that is only logged.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            );
    }

    @Override
    public void bindData(ImMsgWrapper imMsgWrapper, Object o) {
        super.bindData(imMsgWrapper, o);
    }

    @Override
    protected void createChildLayout(ViewGroup viewGroup) {
        View childView = inflater.inflate(CourseLayoutRes.course_item_ask_question_layout, viewGroup);
        tvQuestionDescription = childView.findViewById(ViewIds.tv_question_description);
    }

    @Override
    public void onClick(View v) {
        // Clicks count only inside a LiveRoomActivity, which is needed both to show the dialog
        // and, as a LiveEventListener, to send the answer.
        if (!(ActivityUtil.findActivity(v.getContext()) instanceof LiveRoomActivity)) {
            return;
        }
        if (!(content instanceof AskQuestionContent)) {
            return;
        }

        // Once the question is agreed or canceled, a click does nothing, even if a listener is
        // still attached to the label.
        if (STATUS_AGREED.equals((((AskQuestionContent) content).getStatus()))
                || STATUS_CANCELED.equals((((AskQuestionContent) content).getStatus()))) {
            AppLogs.LOG.info(TAG, "isAgree clicked but you have deal this question");
            return;
        }

        LiveRoomActivity liveRoomActivity = (LiveRoomActivity) ActivityUtil.findActivity(v.getContext());
        RemindRaiseHandDialogSp remindRaiseHandDialogSp = RemindRaiseHandDialogSp.getInstance();
        AppLogs.LOG.info(TAG, "is agree remind again: " +
                remindRaiseHandDialogSp.getBoolean("IS_AGREE_REMIND_AGAIN_KEY", true));
        // The preference defaults to true, so the permission dialog appears until false is stored
        // under this key.
        if (remindRaiseHandDialogSp.getBoolean("IS_AGREE_REMIND_AGAIN_KEY", true)) {
            // The dialog text comes from getStringAfterCheckWLANConnection. Both buttons close the
            // dialog first; only confirm goes on to the invitation.
            dialog = new CameraAndAudioPermissionDialog(liveRoomActivity, null, null);
            dialog.show(liveRoomActivity, CameraAndAudioPermissionDialog
                    .getStringAfterCheckWLANConnection(liveRoomActivity,
                            StringRes.course_ask_question_dialog_content_new),
                    new AgreeCallBack() {
                        @Override
                        public void performConfirm() {
                            dialog.dismiss();
                            inviteLinkMicAnswer(liveRoomActivity);
                        }

                        @Override
                        public void performCancel() {
                            dialog.dismiss();
                        }
                    });
        } else {
            // With the reminder turned off, the invitation is answered at once.
            inviteLinkMicAnswer(liveRoomActivity);
        }
    }

    /**
     * Does nothing when content is not an AskQuestionContent or has no attr; then no callback
     * fires and the label keeps its state.
     */
    private void inviteLinkMicAnswer(LiveEventListener liveRoomActivity) {
        if (content instanceof AskQuestionContent && ((AskQuestionContent) content).getAttr() != null) {
            final AskQuestionContent askContent = (AskQuestionContent) content;
            // The inviter id from the content's attr picks which invitation is answered. The
            // callback updates the captured content even if the holder has since been rebound, so
            // the status shows the next time that message is bound.
            liveRoomActivity.onLiveEvent(((AskQuestionContent) content).getAttr().getInviterId(), new AgreeCallback() {
                @Override
                public void onAgreeSuccess() {
                    AppLogs.LOG.info(TAG, "onAgreeSuccess callback");
                    askContent.setStatus(STATUS_AGREED);
                    // RecyclerView reuses holders, so the label is redrawn only if this holder
                    // still shows the same content object; otherwise another message's label would
                    // change.
                    if (content == askContent) {
                        setAgreeStatus(STATUS_AGREED);
                    }
                }

                @Override
                public void onAgreeFail() {
                    AppLogs.LOG.info(TAG, "onAgreeFail callback");
                    askContent.setStatus(STATUS_CAN_AGREE);
                    if (content == askContent) {
                        setAgreeStatus(STATUS_CAN_AGREE);
                    }
                }
            });
        }
    }

    @Override
    protected void onUiModeChanage(HwMsgViewHolder holder) {
        if (holder instanceof AskQuestionViewHolder) {
            AskQuestionViewHolder askQuestionViewHolder = (AskQuestionViewHolder) holder;
            if (askQuestionViewHolder.tvQuestionDescription != null && itemView != null) {
                askQuestionViewHolder.tvQuestionDescription.setTextColor(itemView.getResources()
                    .getColor(ColorResources.appgallery_text_color_primary));
            }
        }
    }

    /**
     * Ignores its argument and reads content, which bindData stores before calling setData;
     * without that order the label would show the previous message's state.
     */
    @Override
    public void setData(ImMsgWrapper data) {
        if (content instanceof AskQuestionContent) {
            setAgreeStatus(((AskQuestionContent) content).getStatus());
        }
    }

    /**
     * Returns early when the layout has no tv_accept view. The final states grey out the label and
     * remove its listener; any other status restores the accent color and a debounced listener
     * that routes to onClick.
     */
    private void setAgreeStatus(String status) {
        if (tvAgree == null) {
            return;
        }
        Context context = tvAgree.getContext();
        AppLogs.LOG.info(TAG, "setAgreeStatus: status: " + status);

        if (STATUS_AGREED.equals(status)) {
            tvAgree.setText(context.getResources().getString(StringRes.course_accepted));
            tvAgree.setTextColor(
                    ContextCompat.getColor(context, ColorResources.course_black_alpha_60));
            tvAgree.setOnClickListener(null);
        } else if (STATUS_CANCELED.equals(status)) {
            tvAgree.setText(context.getResources().getString(StringRes.course_cancled));
            tvAgree.setTextColor(
                    ContextCompat.getColor(context, ColorResources.course_black_alpha_60));
            tvAgree.setOnClickListener(null);
        } else {
            tvAgree.setText(context.getResources().getString(StringRes.course_accept));
            tvAgree.setTextColor(
                    ContextCompat.getColor(context, ColorResources.course_online_file_download_color));
            tvAgree.setOnClickListener(new ClickDebounceListener(this));
        }
    }

    /**
     * Button contract for the permission dialog; the implementation in onClick dismisses the
     * dialog in both methods and answers the invitation only in performConfirm.
     */
    public interface AgreeCallBack {
        void performConfirm();

        void performCancel();
    }
}

/*
 * Shows the send status and sender details of chat rows. updateStatusIcon chooses the status icon,
 * the progress bar and the retry handler from the message state, and a tap on the retry handler
 * goes through retryMessage to MessageSendManager, either directly or on a background task. Name
 * lookups run on TaskExecutor2, and their result is sent through HandlerRegistry, not returned.
 * The creator must set chatActivity before a retry of content type 2 is tapped. pendingProgress
 * links each progress bar to its delayed show task, so a later status update can cancel it.
 */
package com.huawei.sns.ui.chat.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.Map;
import java.util.WeakHashMap;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.MessageSendManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.ui.common.AvatarImageHelper;

public class ChatViewHelper {
    protected ChatActivity chatActivity;

    /**
     * Weak keys let a progress bar that is no longer referenced drop out without explicit removal.
     * put replaces an earlier entry, so each bar tracks at most one pending task.
     */
    private final Map<ProgressBar, Runnable> pendingProgress = new WeakHashMap<>();

    /**
     * Removing the callback stops a show posted for an earlier bind from revealing the bar on a
     * row that now shows another message.
     */
    private void cancelPendingProgress(ProgressBar progressBar) {
        if (progressBar != null) {
            Runnable pending = pendingProgress.remove(progressBar);
            if (pending != null) {
                progressBar.removeCallbacks(pending);
            }
        }
    }

    public void loadUserName(long groupId, long userId) {
        Transformer<Boolean> loadTask = buildNameTask(groupId, userId);
        TaskExecutor2.getInstance().execute(loadTask);
    }

    /**
     * The name is the group nickname if non-empty, else the member's nickname. When the id is not
     * found as a group member, it is the user's nickname or null. The result, possibly null, is
     * passed to HandlerRegistry.sendMessage with 2 and 339, and the task always returns true.
     */
    public static Transformer<Boolean> buildNameTask(final long groupId, final long curId) {
        return new Transformer<Boolean>() {

            @Override
            public Boolean transform(Cancellable cancellation) {
                String name;
                GroupMember groupMember = GroupMemberManager.getInstance().getMember(groupId, curId);
                if (groupMember != null) {
                    if (!TextUtils.isEmpty(groupMember.getGroupNickname())) {
                        name = groupMember.getGroupNickname();
                    } else {
                        name = groupMember.getNickname();
                    }
                } else {
                    User user = UserManager2.getInstance().getUserWithDetails(curId);
                    if (user != null) {
                        name = user.getNickName();
                    } else {
                        name = null;
                    }
                }
                HandlerRegistry.sendMessage(2, 339, name);
                return true;
            }
        };
    }

    /**
     * Checks the message state again when it runs, so the bar appears only if the message is still
     * in state 1 after the delay.
     */
    private static class ShowProgressRunnable implements Runnable {
        private ProgressBar progressBar;
        private MessageItem item;

        private ShowProgressRunnable(ProgressBar progressBar, MessageItem item) {
            this.progressBar = progressBar;
            this.item = item;
        }

        @Override
        public void run() {
            if (1 == item.getMessageState()) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideProgress(ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void showProgressDelayed(ProgressBar progressBar, MessageItem item) {
        if (progressBar != null) {
            Runnable showTask = new ShowProgressRunnable(progressBar, item);
            pendingProgress.put(progressBar, showTask);
            // The bar appears only after 1000 ms, so a message that leaves state 1 sooner never
            // flashes a progress bar.
            progressBar.postDelayed(showTask, 1000);
        }
    }

    private static Transformer<Void> buildResendTask(final MessageItem item) {
        return new Transformer<Void>() {
            @Override
            public Void transform(Cancellable cancellation) {
                // The file title must parse as a long. The relation check marks one-way relations
                // as not sendable and the others as sendable, before every resend.
                long userId = Long.parseLong(item.getServerTimeValue());
                if (UserManager2.getInstance().isPromptable(userId, true)) {
                    HwsnsLogger.warn("ChatViewHelper", "resend, user is not two way relation");
                    item.setEnabled(false);
                } else {
                    item.setEnabled(true);
                }
                // sendRetry is called in both cases. The enabled flag set just above is the only
                // difference.
                MessageSendManager.getInstance().sendRetry(item);
                return null;
            }
        };
    }

    private void showProgress(ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * flagA 1 resends on a background task after the relation check. flagA 2 calls sendResend on
     * the calling thread. Any other value does nothing.
     */
    public void retryMessage(MessageItem item) {
        if (1 == item.getFlagA()) {
            Transformer<Void> resendTask = buildResendTask(item);
            TaskExecutor2.getInstance().execute(resendTask);
        } else if (2 == item.getFlagA()) {
            MessageSendManager.getInstance().sendResend(item);
        }
    }

    public void loadAvatar(User user, ImageView imageView) {
        if (user != null) {
            // Users of name type 28 load through ImageLoader with the circle default; all others use
            // HeadImageManager. A null user gets the default avatar.
            if (user.getNameType() == 28) {
                ImageLoader.displayWithPlaceholder(imageView, user.getAvatarUrl(), "circle_default_icon");
            } else {
                HeadImageManager.displayHeadImageWithLoad(user.getUserId(), imageView, user.getThumbUrl(),
                        user.getAvatarUrl(), user.getPhone());
            }
        } else {
            AvatarImageHelper.loadAvatar(imageView, AvatarImageHelper.getDefaultAvatarRes());
        }
    }

    /**
     * The stub can be inflated only once, so a null translateLayout marks that it has not been.
     * Later calls only make it visible. timeText and bubbleLayout are looked up only at inflation.
     */
    public void ensureTimeContainer(ChatItemViewHolder holder) {
        if (holder.translateLayout == null) {
            holder.translateLayout = (LinearLayout) holder.translateStub.inflate();
            holder.timeText = holder.translateLayout.findViewById(ResourceIds27.chat_time_text);
            holder.bubbleLayout = holder.translateLayout.findViewById(ResourceIds27.sns_time_line_container);
        } else {
            holder.translateLayout.setVisibility(View.VISIBLE);
        }
    }

    public void bindRetryButton(ChatItemViewHolder holder, MessageItem messageItem, boolean isAssistanted) {
        // The progress is reset whenever the retry button is bound. The view is re-enabled because
        // showForbidBtn disables it.
        messageItem.setPriority(0);
        holder.pictureView.setEnabled(true);
        View.OnClickListener onClicker = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap hides the retry icon, sets the read count to 1 in assistant chats and 0
                // otherwise, and starts the retry. Content type 2 also sets the activity's
                // friendMessageResent flag, which needs chatActivity set.
                holder.pictureView.setVisibility(View.GONE);
                messageItem.setReadCount(isAssistanted ? 1 : 0);
                retryMessage(messageItem);
                if (2 == messageItem.getContentType()) {
                    chatActivity.friendMessageResent = true;
                }
            }
        };
        holder.pictureView.setOnClickListener(onClicker);
    }

    public void removeMessage(MessageItem messageItem) {
        MessageSendManager.getInstance().removeMessage(messageItem);
    }

    /**
     * Sets the status of the sending failure
     */
    public void setFailedIcon(ChatItemViewHolder holder) {
        if (holder.pictureView != null) {
            holder.pictureView.setImageResource(DrawableResources7.sns_list_sms_failed);
        }
    }

    /**
     * The failed icon is set and any pending delayed progress is cancelled before the switch, so
     * each state starts from the same base. State 1 shows progress after a delay. States 3 and 9
     * show a clickable retry icon. States 4 and 11 show a disabled error icon. States 7 and 10
     * show the error icon, then bind retry, which enables it again. State 8 shows progress at
     * once. Any other state hides both.
     */
    public void updateStatusIcon(ChatItemViewHolder holder, MessageItem messageItem, boolean isAssistanted) {
        setFailedIcon(holder);
        cancelPendingProgress(holder.progressBar);
        int status = messageItem.getMessageState();
        switch (status) {
            case 1: {
                holder.pictureView.setVisibility(View.GONE);
                showProgressDelayed(holder.progressBar, messageItem);
                break;
            }
            case 3:
            case 9: {
                holder.pictureView.setVisibility(View.VISIBLE);
                hideProgress(holder.progressBar);
                bindRetryButton(holder, messageItem, isAssistanted);
                break;
            }
            case 4:
            case 11: {
                showForbidBtn(holder);
                break;
            }
            case 7:
            case 10: {
                showForbidBtn(holder);
                bindRetryButton(holder, messageItem, isAssistanted);
                break;
            }
            case 8: {
                holder.pictureView.setVisibility(View.GONE);
                showProgress(holder.progressBar);
                break;
            }
            default: {
                holder.pictureView.setVisibility(View.GONE);
                hideProgress(holder.progressBar);
                break;
            }
        }
    }

    /**
     * The icon is disabled so that a tap does nothing until bindRetryButton enables it again. The
     * progress bar is hidden even when pictureView is null.
     */
    public void showForbidBtn(ChatItemViewHolder holder) {
        if (holder.pictureView != null) {
            HwsnsLogger.info("", "showForbidBtn.");
            holder.pictureView.setImageResource(DrawableResources7.sns_ic_public_error);
            holder.pictureView.setVisibility(View.VISIBLE);
            holder.pictureView.setEnabled(false);
        }
        hideProgress(holder.progressBar);
    }

}

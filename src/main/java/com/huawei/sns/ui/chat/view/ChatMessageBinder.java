/*
 * Binds the views of one chat message row. bindItem sets the selection state, the sender's name
 * and avatar, and the avatar's tap handlers. bindTimeLine shows or hides the time header and sets
 * the top margins. Other helpers size voice and card bubbles from the screen width. Selection goes
 * through the shared MessageSelectionHost. Avatars, name lookups and send status go to a
 * ChatViewHelper that each binder creates for itself. Most listeners capture the item and holder
 * of the bind that created them, and each later bind of a recycled row replaces them.
 */
package com.huawei.sns.ui.chat.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.ChatPreReadTask;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.KeyValueGetter;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.SnsDimenResource;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.ui.chat.MessageDisplayState;
import com.huawei.sns.logic.im.SNSIMCustomMsgAnalyzer;
import com.huawei.sns.model.chat.AssistantMessage2;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.chat.AssistantChatActivity;
import com.huawei.sns.ui.chat.AssistantDetailActivity;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.ui.util.TimeFormatUtils;

/**
 * Binds one chat row to a MessageItem. In normal mode taps open details or close the input panel.
 * In selection mode taps toggle the row's checkbox and the controller's selected set. Both modes
 * are read from chatActivity.isNotInSelectMode each time a listener fires, not when it is bound.
 */
public class ChatMessageBinder {
    private static final String LOG_TAG = "hwsns_ChatView";
    protected ChatActivity chatActivity;
    public MessageSelectionHost chatListController;
    protected LayoutInflater inflater;
    /**
     * Created in the constructor and given the same activity, so that its retry handler can set
     * flags on that activity.
     */
    private ChatViewHelper chatViewHelper;
    /**
     * One listener shared by every UI jump made in doActionByOnClick. It only logs the result.
     */
    private StartActivityListener startCallback = new StartActivityListener();
    /**
     * Pixel size of the real spacing dimension, read once. bindTimeLine uses it as the time
     * header's top margin.
     */
    private int spacingHeightReal;
    /**
     * Pixel size of the message spacing dimension. It is the extraLayout top margin, and it is
     * added to half of spacingHeightReal for assistant rows below the top message.
     */
    private int spacingHeight;

    public ChatMessageBinder(ChatActivity activity, MessageSelectionHost chatListController) {
        this.chatActivity = activity;
        this.inflater = LayoutInflater.from(chatActivity);
        this.chatListController = chatListController;
        this.chatViewHelper = new ChatViewHelper();
        // ChatViewHelper takes no constructor argument, so its activity field must be set here
        // before any bind or retry uses it.
        chatViewHelper.chatActivity = activity;
        // getDimension returns pixels as a float, and the cast truncates toward zero.
        spacingHeightReal = (int) chatActivity.getResources().getDimension(SnsDimenResource.sns_chat_message_spacing_height_real_16);
        spacingHeight = (int) chatActivity.getResources().getDimension(SnsDimenResource.sns_chat_message_spacing_height);
    }

    /**
     * The row of a message. Every message view overrides this or getView (the two names of the
     * same step), so each delegates to the other.
     */
    public View getItemView(MessageItem item, View convertView, ViewGroup parent) {
        return getView(item, convertView, parent);
    }

    public View getView(MessageItem item, View convertView, ViewGroup parent) {
        return getItemView(item, convertView, parent);
    }

    private void loadUserName(long groupId, long userId) {
        chatViewHelper.loadUserName(groupId, userId);
    }

    /**
     * The label is shown only when flagA is 2, the activity shows member names and the name is
     * non-empty. Otherwise it is hidden, so a recycled row never keeps a previous sender's name.
     */
    private void setNameText(MessageItem messageItem, ChatItemViewHolder holder, String userName) {
        if (holder.contentText != null) {
            if (messageItem.getFlagA() == 2 && chatActivity.isShowMemberName() && !TextUtils.isEmpty(userName)) {
                holder.contentText.setText(userName);
                holder.contentText.setVisibility(View.VISIBLE);
            } else {
                holder.contentText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the controller's set is changed here. The caller flips the checkbox itself, so both
     * stay in step.
     */
    private void updateSelection(MessageItem messageItem, boolean added) {
        if (added) {
            chatListController.addSelectedItem(messageItem);
        } else {
            chatListController.removeSelectedItem(messageItem);
        }
    }

    private void loadAvatar(User user, ImageView imageView) {
        chatViewHelper.loadAvatar(user, imageView);
    }

    /**
     * adjustTopMargin uses this to compare this message's content type with the previous message's
     * content type.
     */
    private boolean isTypeSupported(int type) {
        return MessageItem.isCallType(type);
    }

    /**
     * A null item is ignored. In an assistant chat, a direction 2 message opens
     * AssistantDetailActivity for the sender. Every other message goes to
     * MessageNavigator.openUserDetail.
     */
    private void openDetail(MessageItem messageItem) {
        if (messageItem == null) {
            return;
        }
        // Long.parseLong throws NumberFormatException if the sender id is not a decimal number;
        // nothing here catches it.
        if (chatActivity instanceof AssistantChatActivity && messageItem.getDirection() == 2) {
            AssistantDetailActivity.openDetail(chatActivity, Long.parseLong(messageItem.getSenderIdValue()));
            return;
        }
        new MessageNavigator().openUserDetail(chatActivity, messageItem);
    }

    /**
     * Disabled checkboxes are ignored. For example, with 100 items selected, tapping an unchecked
     * row shows the max toast and changes nothing, while tapping a checked row unchecks it and
     * removes it, bringing the count to 99.
     */
    private void toggleSelection(MessageItem messageItem, ChatItemViewHolder holder) {
        CheckBox checkBox = holder.selectCheckBox;
        if (!checkBox.isEnabled()) {
            return;
        }
        boolean isChecked = checkBox.isChecked();
        // Only additions are checked against the cap of 100, so unchecking is always allowed.
        if (!isChecked && chatListController.getSelectedItemNum() >= 100) {
            ToastUtils2.showToast(AppContext2.getAppContext(), AppContext2.getAppContext().getString(SnsResource.sns_message_select_max, String.valueOf(100)));
            HwsnsLogger.info(LOG_TAG, "selected message than max num. ");
            return;
        }
        checkBox.setChecked(!isChecked);
        updateSelection(messageItem, !isChecked);
    }

    /**
     * The mode is read when the tap happens, so a listener bound in one mode still behaves
     * correctly after the mode changes.
     */
    private void onItemClick(MessageItem messageItem, ChatItemViewHolder holder) {
        if (chatActivity.isNotInSelectMode) {
            openDetail(messageItem);
        } else {
            toggleSelection(messageItem, holder);
        }
    }

    /**
     * Both listeners go on the avatar view that loadAvatar fills.
     */
    private void bindClickListeners(MessageItem messageItem, ChatItemViewHolder holder) {
        holder.statusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onItemClick(messageItem, holder);
            }
        });
        holder.statusIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                // The name lookup runs only when direction and flagA are both 2. It passes the
                // message timestamp as loadUserName's group id argument. Returning false in the
                // other case leaves the long press unconsumed.
                if (messageItem.getDirection() == 2 && 2 == messageItem.getFlagA()) {
                    loadUserName(messageItem.getMessageTimestamp(), Long.parseLong(messageItem.getSenderIdValue()));
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Does nothing for a null holder or message, a null extraLayout, or layout params that are
     * neither Linear nor Relative.
     */
    private void adjustTopMargin(MessageItem messageItem, ChatItemViewHolder holder) {
        if (holder == null || messageItem == null) {
            return;
        }
        View view;
        ViewGroup.LayoutParams layoutParams;
        // This branch applies when the time is hidden, this message is not a call type and the
        // previous one is. The else branch covers every other row that has an extraLayout. Both
        // set the top margin to spacingHeight.
        if (!MessageDisplayState.isTimeShown(messageItem) && !isTypeSupported(messageItem.getContentType()) && isTypeSupported(MessageDisplayState.getPreviousContentType(messageItem)) && holder.extraLayout != null) {
            layoutParams = holder.extraLayout.getLayoutParams();
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                // Set the distance of extraLayout top.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                params.topMargin = spacingHeight;
                view = holder.extraLayout;
                layoutParams = params;
            } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                // Set the distance of extraLayout top.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                params.topMargin = spacingHeight;
                view = holder.extraLayout;
                layoutParams = params;
            } else {
                return;
            }
        } else if (holder.extraLayout != null) {
            layoutParams = holder.extraLayout.getLayoutParams();
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                // Set the distance of extraLayout top.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                params.topMargin = spacingHeight;
                view = holder.extraLayout;
                layoutParams = params;
            } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                params.topMargin = spacingHeight;
                view = holder.extraLayout;
                layoutParams = params;
            } else {
                return;
            }
        } else {
            return;
        }
        // The params object was changed in place. Setting it again makes the view request a new
        // layout with the new margin.
        view.setLayoutParams(layoutParams);
    }

    /**
     * setCardWidth uses this to narrow the card when the selection checkbox takes room.
     */
    protected int subtractCardMargin(int screenWidth) {
        return screenWidth - (int) chatActivity.getResources().getDimension(SnsDimenResource.sns_card_decrease_margin);
    }

    /**
     * The width is a fixed part plus the duration label's width plus duration/60 of the space
     * left. The space left is the smaller of the card max width and the screen width minus the end
     * margin, less the fixed part and the label. For example, fixed 210, label 40, smaller bound
     * 750, duration 30 gives 500 left and 210+40+250 = 500 px.
     */
    protected void setVoiceDurationWidth(View view, int duration) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        chatActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        float itemMaxWidth = chatActivity.getResources().getDimension(SnsDimenResource.sns_card_max_width);
        float endMargin = chatActivity.getResources().getDimension(SnsDimenResource.sns_card_margin_end);
        float widthDiffer = width - endMargin;
        // Multiplying by density converts 70 dp to pixels.
        float totalOffset = displayMetrics.density * 70.0F;

        TextView voiceDuration = view.findViewById(ResourceIds27.voice_duration);
        // measureText measures the label's current text, so the label should already show this
        // message's duration.
        float textLeft = voiceDuration.getPaint().measureText(voiceDuration.getText().toString());
        float max = Math.min(itemMaxWidth, widthDiffer) - textLeft - totalOffset;

        // compute the voice length appropriate in view
        layoutParams.width = (int) (totalOffset + textLeft + max * duration / 60.0F);
        view.setLayoutParams(layoutParams);
    }

    /**
     * A null view is ignored. For example, a 1080 px screen, 120 px end margin and 900 px max
     * width give min(900, 960) = 900. When the extra reduction applies with a 100 px decrease
     * margin, the result is min(900, 860) = 860.
     */
    protected void setCardWidth(View view, MessageItem messageItem, ChatItemViewHolder holder) {
        if (view != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            chatActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int dimens120width = (int) chatActivity.getResources().getDimension(SnsDimenResource.sns_card_max_width);
            int dimens40 = (int) chatActivity.getResources().getDimension(SnsDimenResource.sns_card_margin_end);
            int maxWidth = width - dimens40;
            int cardMaxWidth = Math.min(dimens120width, maxWidth);
            // The extra reduction applies only to direction 1 rows that are not content type 14 or
            // state 2 and whose selection checkbox is visible.
            if (messageItem.getContentType() != 14
                    && messageItem.getDirection() == 1
                    && messageItem.getMessageState() != 2
                    && holder.selectCheckBox.getVisibility() == View.VISIBLE) {
                cardMaxWidth = Math.min(dimens120width, subtractCardMargin(maxWidth));
            }
            layoutParams.width = cardMaxWidth;
            view.setLayoutParams(layoutParams);
        }
    }

    protected void showMessageMenu(MessageItem messageItem, View contentLayout) {
        new ChatViewLongClickHelper().showLongClickMenu(chatActivity, messageItem, contentLayout);
    }

    /**
     * In normal mode a tap on the content closes the input panel and input mode. In selection mode
     * it toggles the row, the same as an avatar tap.
     */
    protected void bindViewClick(MessageItem messageItem, View contentLayout, ChatItemViewHolder holder) {
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatActivity.isNotInSelectMode) {
                    chatActivity.hideInputPanel();
                    chatActivity.hideInputMod();
                } else {
                    toggleSelection(messageItem, holder);
                }
            }
        });
    }

    /**
     * Acts only in selection mode. In normal mode it only logs.
     */
    protected void onPicBodyClick(MessageItem messageItem, ChatItemViewHolder holder) {
        HwsnsLogger.info(LOG_TAG, "onPicBodyClick");
        if (!chatActivity.isNotInSelectMode) {
            toggleSelection(messageItem, holder);
        }
    }

    /**
     * api actions dispatch the URI directly and log whether the result reports success. ui actions
     * dispatch with the application context and hand the task to startCallback. Any other action
     * type only logs an error.
     */
    protected void doActionByOnClick(SNSIMCustomMsgAnalyzer.APIORUI actionType, String curUri) {
        HwsnsLogger.info(LOG_TAG, "doActionByOnClick " + actionType.name());
        if (SNSIMCustomMsgAnalyzer.APIORUI.api == actionType) {
            if (JumpDispatcher.getInstance().dispatch(curUri).isSuccess()) {
                HwsnsLogger.info(LOG_TAG, "msg call api successfully");
            } else {
                HwsnsLogger.error(LOG_TAG, "msg call api failed");
            }
        } else if (SNSIMCustomMsgAnalyzer.APIORUI.ui == actionType) {
            Context context = AppContext2.getAppContext();
            // A missing application context is logged, and the tap does nothing.
            if (context == null) {
                HwsnsLogger.error(LOG_TAG, "msg null context");
            } else {
                try {
                    // An ActivityNotFoundException thrown while dispatching is caught and logged,
                    // so a URI with no matching screen does not crash the tap.
                    JumpDispatcher.getInstance().dispatch(context, curUri).addOnCompleteListener(startCallback);
                } catch (ActivityNotFoundException e) {
                    HwsnsLogger.info(LOG_TAG, " ActivityNotFoundException ");
                }
            }
        } else {
            HwsnsLogger.error(LOG_TAG, "Msg with unknown action type.");
        }
    }

    /**
     * Outside an assistant chat this does nothing.
     */
    protected void applyAssistantMessage(AssistantMessage2 message) {
        if (chatActivity instanceof AssistantChatActivity) {
            ((AssistantChatActivity) chatActivity).onAssistantAction(message.getUrl());
        }
    }

    protected void showForbidBtn(ChatItemViewHolder holder) {
        chatViewHelper.showForbidBtn(holder);
    }

    protected void showTimeContainer(ChatItemViewHolder holder) {
        chatViewHelper.ensureTimeContainer(holder);
    }

    protected void updateSendStatus(ChatItemViewHolder holder, MessageItem messageItem) {
        // The assistant flag is read at bind time and passed through to the helper. The helper's
        // retry handler uses it to choose the read count.
        boolean isAssistanted = chatListController.isAssistantChat();
        chatViewHelper.updateStatusIcon(holder, messageItem, isAssistanted);
    }

    protected void removeMessage(MessageItem messageItem) {
        chatViewHelper.removeMessage(messageItem);
    }

    /**
     * The long press is always consumed. In normal mode it opens the message menu anchored on the
     * content view. In selection mode it toggles the row like a tap.
     */
    protected void bindLongClick(MessageItem messageItem, View contentLayout, ChatItemViewHolder holder) {
        contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                if (chatActivity.isNotInSelectMode) {
                    showMessageMenu(messageItem, contentLayout);
                } else {
                    onPicBodyClick(messageItem, holder);
                }
                return true;
            }
        });
    }

    protected void bindSelectionState(MessageItem messageItem, ChatItemViewHolder holder) {
        if (chatActivity.isNotInSelectMode) {
            // In normal mode the box is unchecked and then hidden 10 ms later by a posted
            // runnable, not at once.
            holder.selectCheckBox.setChecked(false);
            ChatMessageBinder.HideViewRunnable hideRunnable;
            // The runnable is cached in the checkbox tag, so repeated binds of a recycled row
            // reuse one instance instead of creating a new one each time.
            if (holder.selectCheckBox.getTag() instanceof ChatMessageBinder.HideViewRunnable) {
                hideRunnable = (ChatMessageBinder.HideViewRunnable) holder.selectCheckBox.getTag();
            } else {
                hideRunnable = new ChatMessageBinder.HideViewRunnable(holder.selectCheckBox);
                holder.selectCheckBox.setTag(hideRunnable);
            }
            holder.selectCheckBox.postDelayed(hideRunnable, 10);
            if (holder.contentContainer != null) {
                holder.contentContainer.setVisibility(View.VISIBLE);
            }
            if (holder.divider != null) {
                holder.divider.setVisibility(View.VISIBLE);
            }
        } else {
            // Selection mode shows the box at once and checks it from the controller's set, so
            // rows scrolled back into view keep their state. contentContainer and divider are
            // hidden while selecting.
            holder.selectCheckBox.setVisibility(View.VISIBLE);
            holder.selectCheckBox.setChecked(chatListController.containsSelectedItem(messageItem));
            if (holder.contentContainer != null) {
                holder.contentContainer.setVisibility(View.GONE);
            }
            if (holder.divider != null) {
                holder.divider.setVisibility(View.GONE);
            }
        }

        // The listener consumes every touch and reacts only to ACTION_DOWN, so the CheckBox never
        // toggles itself. Its state changes only through onItemClick.
        holder.selectCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    onItemClick(messageItem, holder);
                }
                return true;
            }
        });
    }

    /**
     * Selection state is bound first. The sender then comes from the activity's ChatPreReadTask.
     * With no task or no known user, the name stays null, the avatar uses the default image, and
     * no content description is set.
     */
    protected void bindItem(MessageItem messageItem, ChatItemViewHolder holder) {
        bindSelectionState(messageItem, holder);
        String userName = null;
        User user;
        ChatPreReadTask loadTask = chatActivity.getEncryptTipHelper();
        if (loadTask != null) {
            user = loadTask.getUser(messageItem);
            if (user != null) {
                userName = user.getDisplayName();
            }
        } else {
            user = null;
        }

        // The name label is updated only for direction 2 rows.
        if (2 == messageItem.getDirection()) {
            setNameText(messageItem, holder, userName);
        }
        loadAvatar(user, holder.statusIcon);
        if (userName != null) {
            holder.statusIcon.setContentDescription(userName);
        }

        bindClickListeners(messageItem, holder);
    }

    protected void bindTimeLine(MessageItem messageItem, ChatItemViewHolder holder) {
        // Null messages, messages not showing their time, and message type -5852 get no time line. The
        // margin is zeroed and the container hidden. The cast requires translateLayout to sit in a
        // LinearLayout.
        if (messageItem == null || !MessageDisplayState.isTimeShown(messageItem) || messageItem.getMessageType() == -5852) {
            if (holder.translateLayout != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.translateLayout.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                holder.translateLayout.setVisibility(View.GONE);
            }
        } else {
            // ensureTimeContainer inflates the stub on first use, so translateLayout and timeText
            // are non-null below.
            chatViewHelper.ensureTimeContainer(holder);

            holder.translateLayout.setVisibility(View.VISIBLE);
            String timeText = TimeFormatUtils.formatTimestamp(chatActivity, messageItem.getExpireTime());
            holder.timeText.setText(timeText);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.translateLayout.getLayoutParams();
            // The default top margin is spacingHeightReal. In an assistant chat, rows other than
            // the top message use half of it plus spacingHeight instead. For example, 33 and 12 px
            // give 16 + 12 = 28 px, because of integer division.
            layoutParams.setMargins(0, spacingHeightReal, 0, 0);
            if (chatActivity instanceof AssistantChatActivity && !chatActivity.isTopMessage(messageItem)) {
                layoutParams.topMargin = spacingHeightReal / 2 + spacingHeight;
            }
            holder.translateLayout.setLayoutParams(layoutParams);
        }
        // Runs for every row, including rows without a time line.
        adjustTopMargin(messageItem, holder);
    }


    /**
     * Keeps the view to hide, so one instance can live in the view's tag and be posted again on
     * later binds.
     */
    private static class HideViewRunnable implements Runnable {
        private final View view;

        HideViewRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so it holds no reference to the binder. It only logs the task result, and the result
     * does not change the chat view.
     */
    private static class StartActivityListener implements CompleteCallback<KeyValueGetter> {

        @Override
        public void onComplete(Task<KeyValueGetter> task) {
            HwsnsLogger.info(LOG_TAG, "=chat startActivity=======" + task.getResult());
        }
    }
}

package com.huawei.appgallery.quicknotekit;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.im.api.internal.message.CombinedMsgItem;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.cache.ImageWorker;
import com.huawei.sns.ui.chat.MergeChatActivity;
import com.huawei.sns.ui.chat.view.ChatViewHelper;
import com.huawei.sns.ui.util.TimeFormatUtils;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Base adapter for a combined message list. It binds avatar, time and sender name, and subclasses
 * bind the message body in bindContent.
 */
public abstract class MergeChatDelegate extends ListItemAdapter<CombinedMsgItem, CombinedMsgItem, MergeChatDelegate.MergeChatViewHolder> {

    protected MergeChatActivity activity;

    protected List<CombinedMsgItem> messages;

    /**
     * Static, so a single ChatViewHelper serves every delegate and every avatar task.
     */
    protected static final ChatViewHelper avatarBinder = new ChatViewHelper();

    public MergeChatDelegate(MergeChatActivity mergeChatActivity) {
        this.activity = mergeChatActivity;
    }

    protected abstract void bindContent(CombinedMsgItem combinedMsgItem, MergeChatViewHolder mergeChatViewHolder);

    @Override
    protected void bindItem(List<CombinedMsgItem> list, int i, MergeChatViewHolder mergeChatViewHolder) {
        // A null list, an index past the end or a null item leaves the holder untouched, keeping
        // whatever it showed before.
        if (list != null) {
            if (list.size() <= i) {
                return;
            }
            CombinedMsgItem combinedMsgItem = list.get(i);
            if (combinedMsgItem == null) {
                return;
            }
            this.messages = list;
            loadAvatar(list, i, mergeChatViewHolder);
            bindTime(mergeChatViewHolder, combinedMsgItem);
            mergeChatViewHolder.nameView.setText(combinedMsgItem.getSenderNameValue());
            bindContent(combinedMsgItem, mergeChatViewHolder);
        }
    }

    private void bindTime(MergeChatViewHolder mergeChatViewHolder, CombinedMsgItem combinedMsgItem) {
        long time;
        // A zero send time falls back to parsing the source title as "yyyy-MM-dd HH:mm:ss". If
        // that fails, time stays 0 and the raw title is shown.
        if (combinedMsgItem.getExpireTime() != 0) {
            time = combinedMsgItem.getExpireTime();
        } else {
            // A new formatter is made per call because SimpleDateFormat is not thread-safe. It
            // uses the default locale and time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                time = simpleDateFormat.parse(combinedMsgItem.getSourceTitle()).getTime();
            } catch (ParseException unused) {
                HwsnsLogger.info("MergeChatDelegate", "setTime parse fail");
                time = 0;
            }
        }
        mergeChatViewHolder.timeView.setText(time != 0 ? TimeFormatUtils.formatTimestamp(this.activity, time) : combinedMsgItem.getSourceTitle());
    }

    // Shows the avatar only when the sender differs from the previous item's sender.
    private void loadAvatar(List<CombinedMsgItem> list, int i, MergeChatViewHolder mergeChatViewHolder) {
        CombinedMsgItem combinedMsgItem = list.get(i);
        if (mergeChatViewHolder.avatarTask != null) {
            mergeChatViewHolder.avatarTask.cancel(false);
            mergeChatViewHolder.avatarTask = null;
        }
        int i2 = i - 1;
        // The first item always loads its avatar, through execute() rather than
        // ImageWorker.TRIPLE_EXECUTOR.
        if (i2 < 0) {
            mergeChatViewHolder.avatarTask = new AvatarLoadTask(mergeChatViewHolder.avatarView);
            mergeChatViewHolder.avatarTask.execute(new CombinedMsgItem[]{combinedMsgItem});
        } else if (list.get(i2).getSenderIdValue().equals(combinedMsgItem.getSenderIdValue())) {
            // View.INVISIBLE keeps the avatar's space so rows stay aligned.
            mergeChatViewHolder.avatarView.setVisibility(View.INVISIBLE);
        } else {
            mergeChatViewHolder.avatarTask = new AvatarLoadTask(mergeChatViewHolder.avatarView);
            mergeChatViewHolder.avatarTask.executeOnExecutor(ImageWorker.TRIPLE_EXECUTOR, new CombinedMsgItem[]{combinedMsgItem});
        }
    }

    /**
     * Holds the ImageView weakly so a pending lookup does not keep a recycled view alive.
     */
    static class AvatarLoadTask extends AsyncTask<CombinedMsgItem, Void, User> {

        private final WeakReference<ImageView> avatarRef;

        public AvatarLoadTask(ImageView imageView) {
            this.avatarRef = new WeakReference<>(imageView);
        }

        @Override
        protected User doInBackground(CombinedMsgItem... combinedMsgItemArr) {
            MessageItem messageItem = combinedMsgItemArr[0];
            // The sender id must parse as a long, or NumberFormatException is thrown on the
            // background thread.
            return MessageUtils.getUser(Long.parseLong(messageItem.getSenderIdValue()), messageItem.getMessageTimestamp(), messageItem.getFlagA());
        }

        @Override
        protected void onPostExecute(User user) {
            ImageView imageView = this.avatarRef.get();
            // Skips binding when the task was cancelled or the view has been collected.
            if (!isCancelled() && imageView != null) {
                MergeChatDelegate.avatarBinder.loadAvatar(user, imageView);
                // Shown again because a recycled holder may have been made
                // invisible.
                imageView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    public class MergeChatViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        TextView timeView;

        ImageView avatarView;

        AvatarLoadTask avatarTask;

        public MergeChatViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(ResourceIds.merge_chat_friend_name);
            this.timeView = (TextView) view.findViewById(ResourceIds.merge_chat_time);
            this.avatarView = (ImageView) view.findViewById(ResourceIds.merge_chat_friend_images);
        }
    }
}

/*
 * Renders combined-message cards in the chat list, using the left layout when the item's direction
 * is 2 and the right layout for any other value. Each side reuses a recycled view whose tag is a
 * MergeItemViewHolder, or inflates a new one, then fills the holder's view references and picks a
 * background from the theme and locale. bindMessage then binds the shared parts, parses the
 * combined content and fills the title plus up to three preview rows. Tapping the card opens
 * MergeChatActivity for the item outside select mode and otherwise passes the tap to
 * onPicBodyClick. The right side updates the send status before binding; the left side calls
 * removeMessage after it.
 */
package com.huawei.sns.ui.chat.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.SnsDrawables;
import com.huawei.appgallery.quicknotekit.SnsLayouts;
import com.huawei.appgallery.quicknotekit.SnsViewIds;
import com.huawei.hms.im.api.internal.message.CombinedMsgItem;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.model.chat.CombinedMsgContent;
import com.huawei.sns.model.chat.CombinedMsgItemUtil;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.ui.chat.MergeChatActivity;
import com.huawei.sns.ui.chat.ThrottledClickListener;
import com.huawei.sns.util.LocaleTextUtil;

import java.util.List;

public class MergeTransmitItemRenderer extends ChatMessageBinder {
    /**
     * Cap on preview rows; an item holding five combined messages shows three rows.
     */
    private static final int MAX_ITEMS = 3;

    /**
     * Kept for the theme and locale checks in initLeftViews and initRightViews.
     */
    private ChatActivity hostActivity;

    public MergeTransmitItemRenderer(ChatActivity context, MessageSelectionHost messageSelectionHost) {
        super(context, messageSelectionHost);
        this.hostActivity = context;
    }

    private View buildLeftView(View convertView, final MessageItem item, ViewGroup parent) {
        MergeItemViewHolder holder;
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof MergeItemViewHolder)) {
            convertView = inflater.inflate(SnsLayouts.sns_merge_transmit_left_item, parent, false);
            holder = new MergeItemViewHolder();
            // The tag goes on before initLeftViews, which reads the holder back from it.
            convertView.setTag(holder);
            initLeftViews(convertView);
        } else {
            holder = (MergeItemViewHolder) convertView.getTag();
        }

        bindMessage(convertView, holder, item);
        removeMessage(item);
        return convertView;
    }

    private void bindMessage(View convertView, final MergeItemViewHolder holder, final MessageItem item) {
        // The base-class binders run first, and the click listener set further down on itemView is
        // assigned after them, so it replaces any click listener they put on itemView.
        bindTimeLine(item, holder);
        bindItem(item, holder);
        bindViewClick(item, convertView, holder);
        bindLongClick(item, holder.itemView, holder);

        // When parsing yields null, or titleView is missing, the title and rows are left as they
        // were, which on a recycled view means the previous item's.
        CombinedMsgContent msgContent = CombinedMsgItemUtil.parseCombinedContent(item);
        if (msgContent != null && holder.titleView != null) {
            holder.titleView.setText(msgContent.getHistoryTitle());
            List<CombinedMsgItem> items = msgContent.getItems();
            int count = items.size();
            if (count > 0) {
                bindMergeRows(holder, items);
            }
        }

        ThrottledClickListener clk = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The flag is read at tap time, so the card follows select mode as it stands when
                // tapped, not when bound.
                if (chatActivity.isNotInSelectMode) {
                    MergeChatActivity.start(chatActivity, item);
                } else {
                    onPicBodyClick(item, holder);
                }
            }
        };
        if (null != holder.itemView) {
            holder.itemView.setOnClickListener(clk);
            // setCardWidth runs only when itemView was found in the layout.
            setCardWidth(holder.extraLayout, item, holder);
        }
    }

    /**
     * Each row shows the sender name and the text that CombinedMsgItemUtil derives for display.
     */
    private void bindMergeRow(LinearLayout rowLayout, CombinedMsgItem combinedMsgItem) {
        TextView nickName = rowLayout.findViewById(SnsViewIds.merge_chat_msg_nick_name);
        TextView content = rowLayout.findViewById(SnsViewIds.merge_chat_msg_content);

        nickName.setText(combinedMsgItem.getSenderNameValue());
        String msg = CombinedMsgItemUtil.getDisplayContent(combinedMsgItem);
        content.setText(msg);
    }

    private void bindMergeRows(MergeItemViewHolder holder, List<CombinedMsgItem> items) {
        int count = items.size();
        if (null != holder.mergeContainer) {
            // Clearing first keeps a recycled card from gathering rows from earlier binds.
            holder.mergeContainer.removeAllViews();
        }
        // Builds min(count, MAX_ITEMS) rows: a count of 2 gives rows 0 and 1, and a count of 7
        // gives rows 0 to 2.
        for (int j = 0; j < MAX_ITEMS; j++) {
            if (count > j) {
                LinearLayout mergeLayout = (LinearLayout) LinearLayout.inflate(chatActivity,
                        SnsLayouts.sns_merge_chat_msg_item, null);
                // Row ids and insertion indexes both follow j, so the rows keep list order and
                // carry ids 0, 1 and 2.
                mergeLayout.setId(j);
                bindMergeRow(mergeLayout, items.get(j));
                if (null != holder.mergeContainer) {
                    holder.mergeContainer.addView(mergeLayout, j);
                }
            }
        }
    }

    private View buildRightView(View convertView, MessageItem item, ViewGroup parent) {
        MergeItemViewHolder holder;
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof MergeItemViewHolder)) {
            convertView = inflater.inflate(SnsLayouts.sns_merge_transmit_right_item, parent, false);
            holder = new MergeItemViewHolder();
            convertView.setTag(holder);
            initRightViews(convertView);
        } else {
            holder = (MergeItemViewHolder) convertView.getTag();
        }

        // Send status is updated before the shared binding; the left side has no such step.
        updateSendStatus(holder, item);
        bindMessage(convertView, holder, item);
        return convertView;
    }

    @Override
    public View getItemView(MessageItem item, View convertView, ViewGroup parent) {
        if (item == null) {
            return null;
        }

        // Direction 2 picks the left layout; every other value, including unexpected ones, falls
        // to the right layout.
        if (item.getDirection() == 2) {
            return buildLeftView(convertView, item, parent);
        } else {
            return buildRightView(convertView, item, parent);
        }
    }

    /**
     * Requires the view's tag to already hold a MergeItemViewHolder. The background is chosen in
     * order: Nova theme first, then default locale on EMUI 9 or later, otherwise the fallback
     * selector.
     */
    public void initLeftViews(View convertView) {
        MergeItemViewHolder holder = (MergeItemViewHolder) convertView.getTag();
        holder.itemView = convertView.findViewById(SnsViewIds.msg_item_view);
        holder.titleView = convertView.findViewById(SnsViewIds.merge_msg_title);
        holder.mergeContainer = convertView.findViewById(SnsViewIds.merge_chat_msg_content_container);
        holder.statusIcon = convertView.findViewById(SnsViewIds.head_pic);
        holder.contentContainer = convertView.findViewById(SnsViewIds.head_pic_placeholder);
        holder.contentText = convertView.findViewById(SnsViewIds.chat_name);
        holder.selectCheckBox = convertView.findViewById(SnsViewIds.checkbox_status_btn);
        holder.translateStub = convertView.findViewById(SnsViewIds.time_line_viewstub);
        holder.extraLayout = convertView.findViewById(SnsViewIds.content_container);

        if (EmuiHelper.isNovaTheme(hostActivity)) {
            holder.itemView.setBackgroundResource(SnsDrawables.sns_chat_left_nova_selector);
        } else if (LocaleTextUtil.isDefaultLocale(hostActivity) && EmuiHelper.isEmui9OrLater()) {
            holder.itemView.setBackgroundResource(SnsDrawables.sns_chat_card_right_selector);
        } else {
            holder.itemView.setBackgroundResource(SnsDrawables.sns_chat_left_selector);
        }
    }

    /**
     * Like initLeftViews, but also looks up the repeat button, progress bar and divider, and
     * leaves contentContainer and contentText unset. The background checks run in the same order
     * as initLeftViews, with their own drawables.
     */
    public void initRightViews(View convertView) {
        MergeItemViewHolder holder = (MergeItemViewHolder) convertView.getTag();
        holder.itemView = convertView.findViewById(SnsViewIds.msg_item_view);
        holder.titleView = convertView.findViewById(SnsViewIds.merge_msg_title);
        holder.mergeContainer = convertView.findViewById(SnsViewIds.merge_chat_msg_content_container);
        holder.pictureView = convertView.findViewById(SnsViewIds.chat_message_repeat_btn);
        holder.progressBar = convertView.findViewById(SnsViewIds.chat_pic_progress);

        holder.statusIcon = convertView.findViewById(SnsViewIds.head_pic);
        holder.selectCheckBox = convertView.findViewById(SnsViewIds.checkbox_status_btn);
        holder.translateStub = convertView.findViewById(SnsViewIds.time_line_viewstub);
        holder.extraLayout = convertView.findViewById(SnsViewIds.content_container);
        holder.divider = convertView.findViewById(SnsViewIds.addition_layout_placeholder);

        if (EmuiHelper.isNovaTheme(hostActivity)) {
            holder.itemView.setBackgroundResource(SnsDrawables.sns_chat_right_nova_selector);
        } else if (LocaleTextUtil.isDefaultLocale(hostActivity) && EmuiHelper.isEmui9OrLater()) {
            holder.itemView.setBackgroundResource(SnsDrawables.sns_chat_left_selector);
        } else {
            holder.itemView.setBackgroundResource(SnsDrawables.sns_chat_card_right_selector);
        }
    }

    /**
     * Adds the card's title, preview-row container and clickable card body to the base holder's
     * fields.
     */
    static public class MergeItemViewHolder extends ChatItemViewHolder {
        TextView titleView;
        LinearLayout mergeContainer;
        LinearLayout itemView;
    }
}

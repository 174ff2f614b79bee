/*
 * Backs a chat ListView with an in-memory list of MessageItem, and keeps a separate list of
 * selected items for the MessageSelectionHost interface. getItemViewType maps each item's content
 * type, and for some types its direction, to one of 19 recyclable view types. Row building goes
 * through a MessageViewFactory: getView tries the content-type branches of getView2, then
 * getView3, then a few tip types, and finally an update-hint view. Most list and selection changes
 * end in notifyDataSetChanged, which first recomputes timestamp visibility over the whole list.
 * Audio progress and picture updates instead patch the visible child row in place through the
 * attached BlurredListView.
 */
package com.huawei.sns.ui.chat;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.huawei.appgallery.quicknotekit.ElapsedTimeFormatter;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.im.api.internal.message.P2PLinkMsg;
import com.huawei.sns.logic.im.SNSIMCustomMsgAnalyzer;
import com.huawei.sns.model.chat.CombinedMsgItemUtil;
import com.huawei.sns.ui.chat.photo.view.BlurredListView;
import com.huawei.sns.ui.chat.view.AudioMessageView;
import com.huawei.sns.ui.chat.view.ChatPicView;
import com.huawei.sns.ui.chat.view.MessageSelectionHost;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表适配器,负责绑定消息数据和消息视图.
 */
public class MessageListAdapter extends BaseAdapter implements MessageSelectionHost {
    private static final String TAG = "MessageListAdapter";

    /**
     * Highlight term passed to every text row view. It is read on each bind, so a new value shows
     * only once rows are rebound.
     */
    private String searchKey;

    /**
     * List position of the current search hit. Only the text row bound at exactly this position
     * gets hitCurrentTextMessage true; the value defaults to 0 until it is set.
     */
    private int messagePosition;

    /**
     * Rows in display order, with index 0 at the top. setMessageList can replace this with the
     * caller's own list object, after which both share every change.
     */
    private ArrayList<MessageItem> mMessageList = null;

    /**
     * Builds every row view. It is constructed with this adapter as its host, so row views can
     * reach the activity and the selection state.
     */
    private MessageViewFactory messageViewManager;

    private ChatActivity chatActivity;

    private boolean isAssistantChat = false;

    /**
     * Used only for scrolling and in-place row updates. While it is null, those calls do nothing.
     */
    private BlurredListView chatMessageListView;

    /**
     * Selected items, kept apart from the message list and matched by equals. Removing a message
     * from the list does not remove it from here.
     */
    private ArrayList<MessageItem> selectedList = new ArrayList<MessageItem>();

    public MessageListAdapter(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
        mMessageList = new ArrayList<MessageItem>();
        messageViewManager = new MessageViewFactory(this);
    }

    /**
     * This helper and the other direction-based helpers below each return a pair of view types.
     * Direction 2 gets the lower number and any other direction the next one; for example, a card
     * maps to 4 or 5.
     */
    private int getCardViewType(MessageItem messageItem) {
        int viewType;
        if (messageItem.getDirection() == 2) {
            viewType = 4;
        } else {
            viewType = 5;
        }

        return viewType;
    }

    private int getFastAppViewType(MessageItem mMessageItem) {
        int viewType;

        if (mMessageItem.getDirection() == 2) {
            viewType = 13;
        } else {
            viewType = 14;
        }

        return viewType;
    }

    private int getGrpInviteViewType(MessageItem mMessageItem) {
        int viewType;

        if (mMessageItem.getDirection() == 2) {
            viewType = 11;
        } else {
            viewType = 12;
        }

        return viewType;
    }

    private int getImageViewType(MessageItem mMessageItem) {
        int viewType;

        if (mMessageItem.getDirection() == 2) {
            viewType = 2;
        } else {
            viewType = 3;
        }

        return viewType;
    }

    /**
     * Takes a content type despite the parameter name. Content types 4, 13, 18 and 11 all map to
     * 6, 6 maps to 7, 7 maps to 8, and 9 and 10 keep their value. Anything else returns -1 so the
     * caller can try the direction-based mappings.
     */
    private int getItemViewType2(int viewType) {
        int type = viewType;
        if (type != 4 && type != 13 && type != 18) {
            if (type == 6) {
                type = 7;
            } else if (type == 7) {
                type = 8;
            } else {
                switch (type) {
                    case 9:
                        type = 9;
                        break;
                    case 10:
                        type = 10;
                        break;
                    case 11:
                        type = 6;
                        break;
                    default:
                        type = -1;
                        break;
                }
            }
        } else {
            type = 6;
        }

        return type;
    }

    private int getShareLinkViewType(MessageItem mMessageItem) {
        int viewType;
        if (mMessageItem.getDirection() == 2) {
            viewType = 15;
        } else {
            viewType = 16;
        }

        return viewType;
    }

    private int getTextViewType(MessageItem mMessageItem) {
        int viewType;
        if (mMessageItem.getDirection() == 2) {
            viewType = 0;
        } else {
            viewType = 1;
        }

        return viewType;
    }

    /**
     * Order matters: getView2 and getView3 cover disjoint content types and return null for
     * anything else. The remaining types are then checked here, and anything still unmatched gets
     * the update-hint view.
     */
    private View getView(MessageItem item, View convertView, ViewGroup parent, int position) {
        if (item == null) {
            return null;
        }
        View result = getView2(item, convertView, parent, position);

        if (result != null) {
            return result;
        }

        result = getView3(item, convertView, parent, position);

        if (result != null) {
            return result;
        }

        // Also reached for content type 16 when handleCustomizedMsgView returned null because the
        // text was not valid JSON.
        int type = item.getContentType();
        if (type == 20) {
            return messageViewManager.getEncryptTipView(item, convertView, parent);
        } else if (type == 27) {
            return messageViewManager.getGlobalTipView(item, convertView, parent);
        } else if (type == 29) {
            return messageViewManager.getRevokeTipView(item, convertView, parent);
        }
        return messageViewManager.getUpdateHintView(item, convertView, parent);
    }

    private View getView2(MessageItem item, View convertView, ViewGroup parent, int position) {
        View result = null;

        if (item == null) {
            return null;
        }

        int type = item.getContentType();
        // For a text that is merge JSON, handleMergeMessage rewrites the content type to 16 and
        // returns null. getView then falls through to getView3, which rereads the type and renders
        // the item as a customized message.
        if (type == 1) {
            result = handleMergeMessage(item, convertView, parent, position);
        } else if (type == 2) {
            result = messageViewManager.getPicView(item, convertView, parent);
        } else if (type == 3 || type == 26) {
            result = messageViewManager.getCardView(item, convertView, parent);
        } else if (type == 4 || type == 11 || type == 13) {
            result = messageViewManager.getTipView(item, convertView, parent);
        } else if (type == 15) {
            result = messageViewManager.getFastAppView(item, convertView, parent);
        } else if (type == 18) {
            result = messageViewManager.getTipView(item, convertView, parent);
        } else if (type == 34) {
            result = messageViewManager.getChatAddFriendView(item, convertView, parent);
        } else {
            switch (type) {
                case 22:
                case 23:
                case 24:
                    result = messageViewManager.getFileView(item, convertView, parent);
                    break;
                case 21:
                    // Items without a positive duration fall back to the file view.
                    result = item.getVoiceDuration() > 0 ? messageViewManager.getAudioView(item, convertView, parent) :
                            messageViewManager.getFileView(item, convertView, parent);
                    break;
                case 25:
                    result = messageViewManager.getBotCardView(item, convertView, parent, this);
                    break;
                default:
                    break;
            }
        }

        return result;
    }

    private View getView3(MessageItem item, View convertView, ViewGroup parent, int position) {
        View result;

        int type = item.getContentType();
        if (type == 14) {
            result = messageViewManager.getGroupInviteView(item, convertView, parent);
        } else if (type == 6) {
            result = messageViewManager.getHeadLineView(item, convertView, parent);
        } else if (type == 7) {
            result = messageViewManager.getAssistantTextView(item, convertView, parent);
        } else if (type == 8) {
            result = messageViewManager.getShareLinkView(item, convertView, parent);
        } else if (type == 9) {
            result = messageViewManager.getSensitiveTipView(item, convertView, parent);
        } else if (type == 10) {
            result = messageViewManager.getAddFriendMessageView(item, convertView, parent);
        } else if (type == 16) {
            result = handleCustomizedMsgView(item, convertView, parent);
        } else if (type == 19) {
            result = messageViewManager.getDecryptFailedView(item, convertView, parent);
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Parses the item text as JSON and branches on its "type" value. Forward messages are handled
     * before any trust check. Every other type must pass isTrustedMessage or it gets the
     * update-hint view. Trusted non-notification payloads become a P2P chat view or a generic
     * custom view.
     */
    private View handleCustomizedMsgView(MessageItem item, View convertView, ViewGroup parent) {
        View result;
        try {
            JSONObject mJson = new JSONObject(item.getText());

            String type = mJson.getString("type");

            if ("forward".equalsIgnoreCase(type)) {
                result = messageViewManager.getMergeTransmitView(item, convertView, parent);
            } else {
                if (!SNSIMCustomMsgAnalyzer.isTrustedMessage(item.getText())) {
                    result = messageViewManager.getUpdateHintView(item, convertView, parent);
                } else {
                    if ("notification".equalsIgnoreCase(type)) {
                        // Rewriting the type to 13 means later binds go straight to the tip branch
                        // of getView2, and getItemViewType maps the row to view type 6.
                        item.setContentType(13);
                        result = messageViewManager.getTipView(item, convertView, parent);
                    } else {
                        P2PLinkMsg linkMsg = P2PLinkMsg.fromJson(item.getText());
                        if (linkMsg.isP2PLink()) {
                            item.setExtraObject(linkMsg); // read back by P2pChatView
                            // Direction 3 is stored as sender flag 12; any other direction is
                            // copied unchanged.
                            item.setSenderFlag(item.getDirection() == 3 ? 12 : item.getDirection());
                            result = messageViewManager.getP2pChatView(item, convertView, parent);
                        } else {
                            result = messageViewManager.getCustomView(item, convertView, parent);
                        }
                    }
                }
            }
            return result;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Returns a text view unless the text is merge JSON. In that case it only retypes the item and
     * returns null, so the caller keeps dispatching.
     */
    private View handleMergeMessage(MessageItem item, View convertView, ViewGroup parent,
            int position) {
        View result = null;
        if (CombinedMsgItemUtil.isMergeJson(item.getText())) {
            item.setContentType(16);
        } else {
            boolean hitCurrentTextMessage = messagePosition == position;
            View view = messageViewManager.getTextView(item, convertView, parent, searchKey, hitCurrentTextMessage);
            result = view;
        }
        return result;
    }

    /**
     * Walks the whole list on every call, so the cost grows with list length.
     */
    private void setMsgTimelineStatus() {
        MessageTimeFlagger flagger = new MessageTimeFlagger();
        flagger.updateTimeVisibility(mMessageList);
    }

    /**
     * Prepends a batch of older messages while keeping a leading content-type-20 item pinned at
     * index 0. When both the list and the batch start with such an item, the batch copy is removed
     * from the caller's list first, so only one stays. A null batch changes nothing but still
     * triggers a notify.
     */
    public void addAllMessageToFirst(ArrayList<MessageItem> items) {
        int index = 0;
        if (mMessageList.size() > 0) {
            MessageItem item = mMessageList.get(0);
            if (item != null && 20 == item.getContentType()) {
                index = 1;
                if (items != null && !items.isEmpty() && 20 == items.get(0).getContentType()) {
                    items.remove(0);
                }
            }
        }

        if (items != null) {
            mMessageList.addAll(index, items);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true only when the item is non-null, not already present by equals, and added. A
     * duplicate or null item returns false without notifying.
     */
    public boolean addItem(MessageItem item) {
        boolean flag = false;
        if (item != null) {
            if (!mMessageList.contains(item)) {
                flag = mMessageList.add(item);

                notifyDataSetChanged();
            }
        }

        return flag;
    }

    /**
     * The position must be at most the current size, or ArrayList.add throws
     * IndexOutOfBoundsException. Unlike addItem, there is no duplicate check.
     */
    public void addItemToPosition(MessageItem item, int position) {
        if (item != null && position >= 0) {
            mMessageList.add(position, item);
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts unconditionally at the top, with no null or duplicate check.
     */
    public void addMessageToFirst(MessageItem item) {
        mMessageList.add(0, item);
        notifyDataSetChanged();
    }

    /**
     * Adds the item at most once, but notifies in every case so rows rebind.
     */
    @Override
    public void addSelectedItem(MessageItem item) {
        if (!containsSelectedItem(item)) {
            selectedList.add(item);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mMessageList.clear();
        notifyDataSetChanged();
    }

    public void clearSelectedList() {
        selectedList.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean containsSelectedItem(MessageItem item) {
        return selectedList.contains(item);
    }

    @Override
    public ChatActivity getChatActivity() {
        return chatActivity;
    }

    @Override
    public int getCount() {
        return mMessageList.size();
    }

    @Override
    public MessageItem getItem(int position) {

        // Positions out of range return null instead of throwing; on an empty list every position
        // does.
        if ((position < 0) || (position > mMessageList.size() - 1)) {
            return null;
        }

        return mMessageList.get(position);
    }

    /**
     * Linear scan that returns the first item whose id matches. The id must be non-null because
     * equals is called on it.
     */
    public MessageItem getItemById(String id) {
        for (MessageItem item : mMessageList) {
            if (id.equals(item.getMessageId())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Ids are just positions, so they shift whenever rows are inserted above.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Tries getItemViewType2 first, then the direction-based helpers. For example, content type 2
     * with direction 2 gives 2, and with any other direction gives 3. Types with no mapping, such
     * as 16, 19 or 21, stay -1, which Android treats as an ignored type and does not recycle.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = -1;

        MessageItem item = getItem(position);
        if (item != null) {
            int nType = item.getContentType();

            viewType = getItemViewType2(nType);
            if (viewType != -1) {
                return viewType;
            }

            if (nType == 1) {
                viewType = getTextViewType(item);
            } else if (nType == 2) {
                viewType = getImageViewType(item);
            } else if (nType == 3 || nType == 26) {
                viewType = getCardViewType(item);
            } else if (nType == 8) {
                viewType = getShareLinkViewType(item);
            } else if (nType == 14) {
                viewType = getGrpInviteViewType(item);
            } else if (nType == 15) {
                viewType = getFastAppViewType(item);
            } else if (nType == 25) {
                viewType = 18;
            } else if (nType == 5) {
                viewType = 17;
            }
        }

        return viewType;
    }

    public ArrayList<MessageItem> getMessageList() {
        return mMessageList;
    }

    @Override
    public MessageListAdapter getMessageListAdapter() {
        return this;
    }

    public int getSelectedCount() {
        return selectedList.size();
    }

    /**
     * Returns the same value as getSelectedCount.
     */
    @Override
    public int getSelectedItemNum() {
        return selectedList.size();
    }

    public ArrayList<MessageItem> getSelectedList() {
        return selectedList;
    }

    public MessageItem getTopMessageItem() {
        if (mMessageList.size() != 0) {
            return mMessageList.get(0);
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageItem item = getItem(position);
        if (item == null) {
            return convertView;
        }

        return getView(item, convertView, parent, position);
    }

    /**
     * Must stay above the largest type getItemViewType returns, which is 18.
     */
    @Override
    public int getViewTypeCount() {
        return 19;
    }

    @Override
    public boolean isAssistantChat() {
        return isAssistantChat;
    }

    /**
     * Re-appends the item only if it was in the list. Its expire time is set to now in every
     * non-null case. No notify is sent, so the caller must refresh the view.
     */
    public void moveItemToEnd(MessageItem item) {
        if (item == null) {
            return;
        }

        if (mMessageList.remove(item)) {
            mMessageList.add(item);
        }

        item.setExpireTime(System.currentTimeMillis());
    }

    /**
     * Timestamp flags are recomputed before the base call so that rows bound afterwards see the
     * new flags.
     */
    @Override
    public void notifyDataSetChanged() {
        setMsgTimelineStatus();
        super.notifyDataSetChanged();
    }

    /**
     * Notifies even when nothing was removed.
     */
    public boolean removeItem(MessageItem item) {
        boolean flag = mMessageList.remove(item);

        notifyDataSetChanged();

        return flag;
    }

    public boolean removeItem(String msgId) {
        boolean hasRemoved = false;
        for (MessageItem item : mMessageList) {
            if (item != null && StringUtil2.equalsNullable(item.getMessageId(), msgId)) {
                // Breaking right after the removal stops the for-each iterator from advancing over
                // the modified list, which would throw ConcurrentModificationException. Only the
                // first match is removed.
                hasRemoved = mMessageList.remove(item);
                break;
            }
        }
        notifyDataSetChanged();

        return hasRemoved;
    }

    @Override
    public void removeSelectedItem(MessageItem item) {
        if (containsSelectedItem(item)) {
            selectedList.remove(item);
        }
        notifyDataSetChanged();
    }

    public void scrollToBottom() {
        if (this.chatMessageListView != null) {
            // The ListView count includes header and footer rows, so this selects the very last
            // row.
            this.chatMessageListView.setSelection(this.chatMessageListView.getCount() - 1);
        }
    }

    public void setAssistantChat(boolean isAssistantChat) {
        this.isAssistantChat = isAssistantChat;
    }

    public void setChatMessageListView(BlurredListView chatMessageListView) {
        this.chatMessageListView = chatMessageListView;
    }

    /**
     * Null empties the current list in place. Any other list is adopted by reference, not copied.
     */
    public void setMessageList(ArrayList<MessageItem> messageList) {
        if (messageList == null) {
            mMessageList.clear();
        } else {
            mMessageList = messageList;
        }
        notifyDataSetChanged();
    }

    public void setMessagePosition(int messagePosition) {
        this.messagePosition = messagePosition;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * 更新音频播放中的当前播放位置.
     *
     * @param audioItem 正在播放的音频消息项
     */
    public void updateAudioItemSeekBar(MessageItem audioItem) {
        // Scans from the bottom, where recent messages sit, and swaps in the given item object.
        // The item must be non-null because equals is called on it. If no match is found, position
        // stays -1.
        int position = -1;
        for (int i = mMessageList.size() - 1; i >= 0; i--) {
            MessageItem item = mMessageList.get(i);
            if (audioItem.equals(item)) {
                position = i;
                mMessageList.set(position, audioItem);
                break;
            }
        }

        ListView listView = this.chatMessageListView;
        if (listView == null) {
            return;
        }

        // 更新audioItem的视图
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = this.chatMessageListView.getLastVisiblePosition();

        // Scans visible children from the item's own row down to the last visible one. For
        // example, with position 12, first visible 10 and last visible 15, children 2 to 5 are
        // checked. A position above the screen, or -1, gives a negative start and no iterations.
        for (int childPosition = position - firstPosition;
                childPosition >= 0 && childPosition <= lastPosition - firstPosition; childPosition++) {
            final View view = this.chatMessageListView.getChildAt(childPosition);
            Object tag = null;
            if (view != null) {
                tag = view.getTag();
            }
            if (tag instanceof AudioMessageView.AudioViewHolder) {
                AudioMessageView.AudioViewHolder holder = (AudioMessageView.AudioViewHolder) tag;
                // 只处理当前正在播放的view
                if (holder.playButton.getVisibility() == View.GONE) {
                    holder.seekBar.setProgress(audioItem.getProgressValue());
                    // Integer division by 1000 before formatting; for example, 65432 becomes 65.
                    holder.durationView.setText(ElapsedTimeFormatter.formatDuration(audioItem.getProgressValue() / 1000));
                    // Stops at the first playing audio row, so at most one row is updated.
                    return;
                }
            }
        }
    }

    /**
     * Replaces the stored entry equal to item and returns its index, or -1 if none matched. The
     * scan runs from the bottom. When the item carries a merge id, every row whose message id
     * matches it case-insensitively receives forwardCombinedMsg, and the scan continues past those
     * rows.
     */
    public int updateItem(MessageItem item) {
        int position = -1;
        if (item == null) {
            return position;
        }

        boolean isFileItem = !TextUtils.isEmpty(item.getMergeMsgId());
        for (int i = mMessageList.size() - 1; i >= 0; i--) {
            MessageItem currentItem = mMessageList.get(i);

            if (isFileItem && currentItem.getMessageId().equalsIgnoreCase(item.getMergeMsgId())) {
                CombinedMsgItemUtil.forwardCombinedMsg(item, currentItem);
            } else if (item.equals(currentItem)) {
                position = i;
                // A row's delayed sending circle checks the entry it was bound with: it takes the new state.
                currentItem.setMessageState(item.getMessageState());
                mMessageList.set(position, item);
                break;
            }
        }

        if (item.getContentType() == 2) {
            // 发送的图片刷新时，需刷新它以及它下面的消息时间戳。
            setMsgTimelineStatus();
            // A -1 position is ignored there, so an unmatched picture item only updates the
            // timestamp flags.
            updatePicView(item, position);
        } else {
            notifyDataSetChanged();
        }
        return position;
    }

    /**
     * 更新图片显示.
     */
    public void updatePicView(MessageItem imageItem, int position) {
        // Rebinds one picture row in place instead of notifying the whole list. It does nothing
        // without a list view, for an item that was not found, or for a row above the screen.
        if (chatMessageListView == null || position < 0) {
            return;
        }

        int firstPosition = chatMessageListView.getFirstVisiblePosition();
        // 如果要更新的定位在当前屏幕之上，则不必更新
        if (position < firstPosition) {
            return;
        }

        // The child index counts header views. For example, with 1 header, position 12 and first
        // visible 10, child 3 is used. A row below the screen yields a null child and so reaches
        // the warning.
        final View view = this.chatMessageListView
                .getChildAt(chatMessageListView.getHeaderViewsCount() + position - firstPosition);
        Object tag = null;
        if (view != null) {
            tag = view.getTag();
        }
        if (tag instanceof ChatPicView.PicViewHolder) {
            // Passing the existing row as convertView lets the factory refresh that view directly;
            // the returned view is not needed.
            getView(imageItem, view, this.chatMessageListView, position);
        } else {
            HwsnsLogger.warn(TAG, "The tag is not PicViewHolder. the position:" + position);
        }
    }
}

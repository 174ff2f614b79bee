/*
 * Renders an assistant chat message as a card. The item's extra payload is parsed into assistant
 * entries, which are split into one headline and a list of subheadings. The card then shows either
 * a single text block or a picture headline above a list. getItemView records ids from the item,
 * and bindItemView reuses or inflates the layout with a HeadlineHolder, binds the time line,
 * parses the payload and attaches listeners. Each of the four click and long-click listeners first
 * checks the activity's select mode and, while selecting, hands the event to onPicBodyClick
 * instead. The long-press listeners store the pressed entry and chat id in the shared
 * CacheMessageHolder before the message menu opens.
 */
package com.huawei.sns.ui.chat.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsAnalytics;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.CacheMessageHolder;
import com.huawei.sns.model.chat.AssistantMessage;
import com.huawei.sns.model.chat.AssistantMessage2;
import com.huawei.sns.storage.cache.AssistImageUtils;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.widget.AssistantSubtitleTextView;

import java.util.ArrayList;

public class AssistantChatHeadLineView extends ChatMessageBinder {

    /**
     * Typed reference to the hosting activity, used for the theme check in bindViews; the same
     * activity is also handed to the base constructor.
     */
    private ChatActivity chatActivity2;

    /**
     * These three fields are overwritten on every getItemView. Click reports take the chat and
     * message ids from the clicked item itself.
     */
    private long chatId;

    /**
     * The current account's user id, read from AccountManager in getItemView and sent as the
     * second argument of both click reports below.
     */
    private long sessionId;

    private String messageId;

    public AssistantChatHeadLineView(ChatActivity chatActivity, MessageSelectionHost selectionHost) {
        super(chatActivity, selectionHost);
        this.chatActivity2 = chatActivity;
    }

    /**
     * get item view
     *
     * @param messageItem MessageItem
     * @param view        View
     * @param parent      ViewGroup
     * @return View
     */
    public View getItemView(MessageItem messageItem, View view, ViewGroup parent) {
        // A null item yields a null view rather than a bound card.
        if (null == messageItem) {
            return null;
        }

        // ids reported with the click statistics of this card
        chatId = messageItem.getMessageTimestamp();
        sessionId = AccountManager.getInstance().getUserId();
        messageId = messageItem.getMessageId();

        return bindItemView(view, messageItem, parent);
    }

    /**
     * 长按事件
     *
     * @param messageItem MessageItem
     * @param view        View
     */
    @Override
    protected void showMessageMenu(MessageItem messageItem, View view) {
        // Delegates to the base binder; both long-press listeners call it only after caching the
        // pressed entry in CacheMessageHolder.
        super.showMessageMenu(messageItem, view);
    }

    /**
     * bindViewClick
     *
     * @param messageItem    MessageItem
     * @param view          View
     * @param holder   ChatItemViewHolder
     */
    @Override
    protected void bindViewClick(MessageItem messageItem, View view,
                                 ChatItemViewHolder holder) {
        // Delegates to the base binder; bindItemView calls it last, after parseMessages has set
        // listeners on the inner views.
        super.bindViewClick(messageItem, view, holder);
    }

    /**
     * 卡片点击事件回调接口
     *
     * @param assistantMessage AssistantMessage
     */
    @Override
    protected void applyAssistantMessage(AssistantMessage2 assistantMessage) {
        // Reached from the headline and subheading tap listeners with the entry that was tapped;
        // the behaviour comes from the base binder.
        super.applyAssistantMessage(assistantMessage);
    }

    /**
     * bindTimeLine
     *
     * @param messageItem MessageItem
     * @param holder    ChatItemViewHolder
     */
    @Override
    protected void bindTimeLine(MessageItem messageItem, ChatItemViewHolder holder) {
        // Delegates to the base binder; bindItemView calls it first for every bound item.
        super.bindTimeLine(messageItem, holder);
    }

    /**
     * Reuses the recycled view only when its tag is a HeadlineHolder. With any other tag, or none,
     * a fresh layout is inflated and tagged, and then bindViews fills it. bindViews reads the
     * holder back from the tag, so setTag must come before it.
     */
    private View bindItemView(View view, MessageItem messageItem, ViewGroup parent) {
        HeadlineHolder holder;
        View contentView = view;
        if (null == contentView || null == contentView.getTag() || !(contentView
                .getTag() instanceof HeadlineHolder)) {
            contentView = inflater.inflate(
                    SnsLayoutRes.sns_assistant_headline_view_layout, parent, false);
            holder = new HeadlineHolder();
            contentView.setTag(holder);
            bindViews(contentView);
        } else {
            holder = (HeadlineHolder) contentView.getTag();
        }

        // bind time line
        bindTimeLine(messageItem, holder);
        // removeMessage is inherited and runs before parsing on every bind, for reused and newly
        // inflated views alike.
        removeMessage(messageItem);
        parseMessages(holder, messageItem);
        bindViewClick(messageItem, contentView, holder);
        return contentView;
    }

    /**
     * Looks up each child view once per inflation and stores it in the holder already set as the
     * view's tag. This includes translateStub and selectCheckBox, which HeadlineHolder inherits
     * from its base holder.
     */
    private void bindViews(View view) {
        HeadlineHolder holder = (HeadlineHolder) view.getTag();
        holder.mainLayout = (LinearLayout) view.findViewById(ResourceIds27.lin_main);
        holder.headlineImage = (ImageView) view.findViewById(ResourceIds27.img_headline);
        holder.headlineText = (TextView) view.findViewById(ResourceIds27.txt_headline);
        holder.subheadingList = (ListView) view.findViewById(ResourceIds27.listview_subheading);
        holder.picTypeLayout = (RelativeLayout) view.findViewById(ResourceIds27.layout_pic_type);
        holder.translateStub = (ViewStub) view.findViewById(ResourceIds27.time_line_viewstub);
        holder.extraLayout = (LinearLayout) view.findViewById(ResourceIds27.content_container);
        holder.singleContainer = (LinearLayout) view.findViewById(ResourceIds27.single_container);
        holder.singleTitle = (TextView) view.findViewById(ResourceIds27.assistant_single_title);
        holder.singleTime = (TextView) view.findViewById(ResourceIds27.assistant_single_time);
        holder.singleImage = (ImageView) view.findViewById(ResourceIds27.assistant_single_img);
        holder.singleContent = (TextView) view.findViewById(ResourceIds27.assistant_single_content);
        holder.fullTextView = (TextView) view.findViewById(ResourceIds27.view_full_text_tv);
        holder.selectCheckBox = (CheckBox) view.findViewById(ResourceIds27.checkbox_status_btn);

        // single text type layout background set
        if (EmuiHelper.isNovaTheme(chatActivity2)) {
            holder.singleContainer.setBackgroundResource(DrawableResources7
                    .sns_assist_text_layout_nova_bg);

            // extra type layout blank background set
            holder.mainLayout.setBackgroundResource(DrawableResources7
                    .sns_assist_text_layout_nova_bg);
        } else {
            holder.singleContainer.setBackgroundResource(DrawableResources7
                    .sns_assist_text_layout_bg);

            // extra type layout background set
            holder.mainLayout.setBackgroundResource(DrawableResources7
                    .sns_assist_text_layout_bg);
        }
    }

    /**
     * Builds an AssistantMessage from the item's extra payload string and sorts its entries by
     * type. Entries typed subheading are collected in order, and any other type is logged and
     * dropped.
     */
    private void parseMessages(HeadlineHolder holder, MessageItem messageItem) {
        String content = messageItem.getExtraA();
        final AssistantMessage msg = new AssistantMessage(content);
        ArrayList<AssistantMessage2> allMsgs = msg.getMessages();
        // A null or empty list hides the picture headline, the list and the single container, then
        // returns before any listeners or message state are bound.
        if (null == allMsgs || allMsgs.isEmpty()) {
            HwsnsLogger.warn("AssistantChatHeadLineView", "allMsgs == null or allMsgs is Empty");
            holder.singleContainer.setVisibility(View.GONE);
            holder.picTypeLayout.setVisibility(View.GONE);
            holder.subheadingList.setVisibility(View.GONE);
            return;
        }

        AssistantMessage2 headline = null;
        final ArrayList<AssistantMessage2> subheadings = new ArrayList<AssistantMessage2>();
        for (AssistantMessage2 tmpMsg : allMsgs) {
            if ("headline"
                    .equals(tmpMsg.getType())) {
                // Each headline entry overwrites the previous one, so with two headline entries
                // the second is shown.
                headline = tmpMsg;
            } else if ("subheading"
                    .equals(tmpMsg.getType())) {
                subheadings.add(tmpMsg);
            } else {
                HwsnsLogger.debug("sns", "do nothing.");
            }
        }
        bindHeadlineContent(headline, subheadings, holder, messageItem);
    }

    /**
     * Chooses one of three layouts. With no subheadings and no headline, everything is hidden and
     * the method returns before bindSelectionState. With no subheadings but a headline, the single
     * text card is filled. With any subheading, the extra layout shows, with the picture headline
     * above the list only when a headline exists. For example, one headline and three subheadings
     * give the picture headline plus a three-row list.
     */
    private void bindHeadlineContent(AssistantMessage2 headline,
                                     ArrayList<AssistantMessage2> subheadings, final HeadlineHolder holder, final MessageItem messageItem) {
        if (subheadings.isEmpty()) {
            holder.extraLayout.setVisibility(View.GONE);
            if (null == headline) {
                holder.singleContainer.setVisibility(View.GONE);
                return;
            } else {
                holder.singleContainer.setVisibility(View.VISIBLE);
                holder.singleTitle.setText(headline.getContent());
                holder.singleTime.setText(TimeFormatUtils.formatDate(messageItem.getExpireTime()));
                holder.singleContent.setText(headline.getAbstract());
                // When the headline's button text is empty or blank per StringUtil2, the default
                // view-full label is shown instead.
                if (!StringUtil2.isEmptyOrBlank(headline.getButton(), true)) {
                    holder.fullTextView.setText(headline.getButton());
                } else {
                    holder.fullTextView.setText(SnsResource.sns_assistant_view_full);
                }
                // The message timestamp serves as the image uid here, the same uid given to the
                // subheading adapter.
                loadImage(holder.singleImage, headline.getImage(), messageItem.getMessageTimestamp());
                bindClick(holder.singleContainer, headline, holder, messageItem);
                bindLongClick(messageItem, headline, holder.singleContainer, holder);
            }
        } else {
            holder.extraLayout.setVisibility(View.VISIBLE);
            holder.singleContainer.setVisibility(View.GONE);
            if (null == headline) {
                holder.picTypeLayout.setVisibility(View.GONE);
            } else {
                holder.picTypeLayout.setVisibility(View.VISIBLE);
                holder.headlineText.setText(headline.getContent());
                loadImage(holder.headlineImage, headline.getImage(), messageItem.getMessageTimestamp());
                bindClick(holder.picTypeLayout, headline, holder, messageItem);
                bindLongClick(messageItem, headline, holder.picTypeLayout, holder);
            }
            holder.subheadingList.setVisibility(View.VISIBLE);
            // The adapter receives the activity's isNotInSelectMode as its single-selected flag
            // and passes it to every row's title view.
            SubheadingAdapter adapter = new SubheadingAdapter(
                    chatActivity, subheadings, messageItem.getMessageTimestamp(), chatActivity.isNotInSelectMode);
            holder.subheadingList.setAdapter(adapter);
            // Fixes the list height to its measured rows plus dividers, so all rows, at most ten,
            // are laid out at full height inside the card.
            adjustListViewHeight(adapter, holder.subheadingList);
            bindItemClick(holder.subheadingList, adapter, holder, messageItem);
            bindItemLongClick(holder.subheadingList, messageItem, adapter, holder);
        }
        // Reached by both populated layouts, after all listeners are bound.
        bindSelectionState(messageItem, holder);
    }

    /**
     * In select mode, a headline tap goes to onPicBodyClick. Otherwise it reports a click with
     * index 0, the headline's slot, and then opens the headline through applyAssistantMessage.
     */
    private void bindClick(View targetView, final AssistantMessage2 headline,
                           final ChatItemViewHolder holder, final MessageItem messageItem) {
        targetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!chatActivity.isNotInSelectMode) {
                    onPicBodyClick(messageItem, holder);
                    return;
                }
                HwsnsLogger.debug("AssistantChatHeadLineView", "AssistantChatHeadLineView HeadLine onClick");
                // report the headline click
                SnsAnalytics.reportClickSync(messageItem.getMessageTimestamp(), sessionId, messageItem.getMessageId(), 0,
                        chatActivity.getDraftText());
                applyAssistantMessage(headline);
            }
        });
    }

    /**
     * Returns true in both branches, so the long press is always consumed. Outside select mode the
     * cache is cleared first, so the menu sees only this headline and this chat id.
     */
    private void bindLongClick(final MessageItem messageItem, final AssistantMessage2 headline,
                               final View targetView, final ChatItemViewHolder holder) {
        targetView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View listView) {
                if (!chatActivity.isNotInSelectMode) {
                    onPicBodyClick(messageItem, holder);
                    return true;
                }
                CacheMessageHolder.getInstance().clear();
                CacheMessageHolder.getInstance().setCachedMessage(headline);
                CacheMessageHolder.getInstance().setCachedChatId(messageItem.getMessageTimestamp());
                showMessageMenu(messageItem, targetView);
                return true;
            }
        });
    }

    /**
     * Row taps mirror the headline listener. For example, the third row, position 2, is reported
     * with index 3 before its entry is applied.
     */
    private void bindItemClick(ListView listView, final SubheadingAdapter adapter,
                               final ChatItemViewHolder holder, final MessageItem messageItem) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View listView, int position, long id) {
                if (!chatActivity.isNotInSelectMode) {
                    onPicBodyClick(messageItem, holder);
                    return;
                }
                HwsnsLogger.debug("AssistantChatHeadLineView", "AssistantChatHeadLineView onItemClick position: " + position);
                // report the subheading click, positions after the headline start at 1
                SnsAnalytics.reportClickSync(messageItem.getMessageTimestamp(), sessionId, messageItem.getMessageId(), position + 1,
                        chatActivity.getDraftText());
                // Positions index straight into the adapter's list, which keeps the order in which
                // the subheadings were parsed.
                AssistantMessage2 message = adapter.getItem(position);
                applyAssistantMessage(message);
            }
        });
    }

    /**
     * Works like the headline long press but caches the pressed row's entry; the menu is anchored
     * on the whole list view, not on the row.
     */
    private void bindItemLongClick(final ListView listView, final MessageItem messageItem,
                                   final SubheadingAdapter adapter, final ChatItemViewHolder holder) {
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!chatActivity.isNotInSelectMode) {
                    onPicBodyClick(messageItem, holder);
                    return true;
                }
                CacheMessageHolder.getInstance().clear();
                AssistantMessage2 message = adapter.getItem(position);
                CacheMessageHolder.getInstance().setCachedMessage(message);
                CacheMessageHolder.getInstance().setCachedChatId(messageItem.getMessageTimestamp());
                showMessageMenu(messageItem, listView);
                return true;
            }
        });
    }

    /**
     * Measures each row with unspecified specs (0, 0), sums the heights and adds one divider
     * between each pair of rows. For example, three 60px rows with a 2px divider give 60*3 + 2*2 =
     * 184px, and an empty adapter gives 0. The width is always set to MATCH_PARENT.
     */
    private void adjustListViewHeight(BaseAdapter adapter, ListView listView) {
        int totalHeight = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // A throwaway row is built for each position just for measuring; the rows the list
            // displays come from its own getView calls.
            View listItem = adapter.getView(i, null, listView);
            if (listItem != null) {
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = totalHeight + listView.getDividerHeight() * (count != 0 ? count - 1 : 0);
        listView.setLayoutParams(params);
    }

    private void loadImage(ImageView imageView, String iconUrl, long uid) {
        AssistImageUtils.loadAssistImage(imageView, iconUrl, uid);
    }

    /**
     * Holder of the headline card views
     */
    private static class HeadlineHolder extends ChatItemViewHolder {
        LinearLayout mainLayout;

        /**
         * Picture headline area shown above the subheading list when there are subheadings.
         */
        RelativeLayout picTypeLayout;

        ImageView headlineImage;

        TextView headlineText;

        ListView subheadingList;

        /**
         * Text-only card used when there are no subheadings.
         */
        LinearLayout singleContainer;

        TextView singleTitle;

        TextView singleTime;

        ImageView singleImage;

        TextView singleContent;

        TextView fullTextView;
    }

    /**
     * Supplies subheading rows to the card's list, capped at the first ten entries.
     */
    private static class SubheadingAdapter extends BaseAdapter {
        private Context context;

        private ArrayList<AssistantMessage2> subheadings = new ArrayList<AssistantMessage2>();

        private long uid;

        private boolean isSingleSelected;

        public SubheadingAdapter(Context context,
                                 ArrayList<AssistantMessage2> subheadings,
                                 long uid, boolean isSingleSelected) {
            this.context = context;
            this.subheadings = subheadings;
            this.uid = uid;
            this.isSingleSelected = isSingleSelected;
        }

        @Override
        public int getCount() {
            // Caps the row count at 10: four subheadings show four rows, and fifteen show only the
            // first ten.
            int maxCount;
            if (subheadings.size() <= 10) {
                maxCount = subheadings.size();
            } else {
                maxCount = 10;
            }
            return maxCount;
        }

        @Override
        public AssistantMessage2 getItem(int position) {
            return subheadings.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the positions themselves.
            return position;
        }

        /**
         * Recycles rows through the SubheadingHolder tag. The last counted row hides its divider
         * with INVISIBLE, which keeps its space, and uses the last-item background selector. Every
         * other row shows its divider and the normal selector. With 15 subheadings the last row is
         * position 9, not 14.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SubheadingHolder holder;
            View view = convertView;
            if (view == null) {
                holder = new SubheadingHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(SnsLayoutRes.sns_assist_subheading_list_item, null);
                holder.titleView = (AssistantSubtitleTextView) view.findViewById(ResourceIds27.text_subheading_title);
                holder.pictureView = (ImageView) view.findViewById(ResourceIds27.img_subheading_pic);
                holder.dividerView = (ImageView) view.findViewById(ResourceIds27.list_diliver);
                view.setTag(holder);
            } else {
                holder = (SubheadingHolder) view.getTag();
            }
            int resID;
            if (position == this.getCount() - 1) {
                holder.dividerView.setVisibility(View.INVISIBLE);
                resID = DrawableResources7.sns_selector_assist_subheading_list_lastitem;
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
                resID = DrawableResources7.sns_assist_subheading_list_seletor;
            }
            view.setBackgroundResource(resID);
            AssistantMessage2 subheading = getItem(position);

            holder.titleView.setSingleSelectedFlag(isSingleSelected);
            holder.titleView.setText(subheading.getContent());
            AssistImageUtils.loadAssistImage(holder.pictureView, subheading.getImage(), uid);
            return view;
        }

        /**
         * Replaces the list without notifying observers, so an attached list does not redraw on
         * its own.
         */
        public void setSubheadings(ArrayList<AssistantMessage2> subheadings) {
            this.subheadings = subheadings;
        }

        public void setUID(long uid) {
            this.uid = uid;
        }
    }

    private static class SubheadingHolder {
        AssistantSubtitleTextView titleView;

        ImageView pictureView;

        ImageView dividerView;
    }
}

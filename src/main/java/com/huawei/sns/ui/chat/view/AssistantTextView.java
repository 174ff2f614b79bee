/*
 * Renders an assistant chat message as HTML content, with an optional "view details" link that
 * opens the message's URL action. buildView inflates or reuses the row, binds the timeline,
 * removes the message through removeMessage, renders the first assistant entry parsed from the
 * item's extra JSON, and then applies the shared click, long-click and selection bindings. A tap
 * in selection mode goes to onPicBodyClick. Otherwise a tap reports the click to analytics and
 * calls applyAssistantMessage, but only when the entry has a URL.
 */
package com.huawei.sns.ui.chat.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HtmlContentRenderer;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsAnalytics;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.model.chat.AssistantMessage;
import com.huawei.sns.model.chat.AssistantMessage2;
import com.huawei.sns.ui.chat.ChatActivity;

import java.util.ArrayList;

public class AssistantTextView extends ChatMessageBinder {
    /**
     * The same activity passed to the super constructor, kept here for theme checks when views are
     * bound.
     */
    private ChatActivity chatActivity4;

    public AssistantTextView(ChatActivity panel, MessageSelectionHost selectionHost) {
        super(panel, selectionHost);
        this.chatActivity4 = panel;
    }

    @Override
    public View getItemView(MessageItem item, View convertView, ViewGroup parent) {
        if (item == null) {
            return null;
        }
        return buildView(convertView, item, parent);
    }

    private View buildView(View convertView, MessageItem item, ViewGroup parent) {
        AssistantViewHolder holder;
        // A view is reused only when its tag is already an AssistantViewHolder. Otherwise a new
        // row is inflated.
        if (convertView == null || convertView.getTag() == null
            || !(convertView.getTag() instanceof AssistantViewHolder)) {
            convertView =
                inflater.inflate(SnsLayoutRes.sns_assistant_text_view_layout, parent, false);
            holder = new AssistantViewHolder();
            convertView.setTag(holder);
            // setTag has to come before this call, because bindViews gets the holder from the
            // view's tag.
            bindViews(convertView);
        } else {
            holder = (AssistantViewHolder) convertView.getTag();
        }
        bindTimeLine(item, holder);
        removeMessage(item);
        bindContent(holder, item);
        bindViewClick(item, convertView, holder);
        bindLongClick(item, holder.extraLayout, holder);
        bindSelectionState(item, holder);
        return convertView;
    }

    /**
     * Finds the row's child views and picks the content background: the Nova drawable under the
     * Nova theme, the standard one otherwise.
     */
    private void bindViews(View convertView) {
        AssistantViewHolder holder = (AssistantViewHolder) convertView.getTag();
        holder.htmlContainer = convertView.findViewById(ResourceIds27.html_content_linearlayout);
        holder.detailContainer = convertView.findViewById(ResourceIds27.detail_click_container);
        holder.translateStub = convertView.findViewById(ResourceIds27.time_line_viewstub);
        holder.selectCheckBox = convertView.findViewById(ResourceIds27.checkbox_status_btn);
        holder.extraLayout = convertView.findViewById(ResourceIds27.content_container);
        holder.detailText = convertView.findViewById(ResourceIds27.view_detail_tv);
        if (EmuiHelper.isNovaTheme(chatActivity4)) {
            holder.extraLayout.setBackgroundResource(DrawableResources7.sns_assist_text_layout_nova_bg);
        } else {
            holder.extraLayout.setBackgroundResource(DrawableResources7.sns_assist_text_layout_bg);
        }
    }

    /**
     * Parses getExtraA into an AssistantMessage and uses only the first entry. If the list is null
     * or empty, or the first entry is null, the method returns before touching the views or
     * setting the click listener.
     */
    private void bindContent(AssistantViewHolder holder, MessageItem item) {
        String contentJson = item.getExtraA();
        AssistantMessage msg = new AssistantMessage(contentJson);
        ArrayList<AssistantMessage2> assistantMessages = msg.getMessages();
        if (assistantMessages == null || assistantMessages.isEmpty()) {
            return;
        }

        final AssistantMessage2 message = assistantMessages.get(0);
        if (message == null) {
            return;
        }

        // Clears HTML views left from an earlier binding of a recycled row, so rendered content
        // does not pile up.
        holder.htmlContainer.removeAllViews();
        String html = message.getContent();
        HtmlContentRenderer htmlContentRenderer = new HtmlContentRenderer(html);
        View view = htmlContentRenderer.render(chatActivity);
        // When the renderer returns null, the container stays empty but the detail link and click
        // handling are still set up below.
        if (view != null) {
            LinearLayout.LayoutParams htmlViewLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.htmlContainer.addView(view, htmlViewLayoutParams);
        }

        // The detail link shows only for a non-blank URL. Its label is the entry's button text
        // when that is non-blank, and the default "view detail" string otherwise.
        if (!StringUtil2.isEmptyOrBlank(message.getUrl(), true)) {
            holder.detailText.setVisibility(View.VISIBLE);
            holder.detailContainer.setVisibility(View.VISIBLE);
            if (!StringUtil2.isEmptyOrBlank(message.getButton(), true)) {
                holder.detailText.setText(message.getButton());
            } else {
                holder.detailText.setText(SnsResource.sns_assist_view_msg_detail);
            }
        } else {
            holder.detailText.setVisibility(View.GONE);
            holder.detailContainer.setVisibility(View.GONE);
        }

        holder.extraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection mode takes priority. The URL action runs only outside selection mode,
                // and taps on entries without a URL do nothing.
                if (!chatActivity.isNotInSelectMode) {
                    onPicBodyClick(item, holder);
                } else if (!StringUtil2.isEmptyOrBlank(message.getUrl(), true)) {
                    HwsnsLogger.debug("AssistantChatTextView", "AssistantChatTextView onClick");
                    // The report sends the item's getMessageTimestamp value, the current user id,
                    // the message id, a fixed 0 and the activity's draft text, and it runs before
                    // the action is applied.
                    SnsAnalytics.reportClickSync(item.getMessageTimestamp(),
                        AccountManager.getInstance().getUserId(), item.getMessageId(), 0, chatActivity.getDraftText());
                    applyAssistantMessage(message);
                } else {
                    HwsnsLogger.debug("sns", "do nothing.");
                }
            }
        });
    }

    private static class AssistantViewHolder extends ChatItemViewHolder {
        android.widget.LinearLayout htmlContainer;

        android.widget.RelativeLayout detailContainer;

        android.widget.TextView detailText;
    }
}

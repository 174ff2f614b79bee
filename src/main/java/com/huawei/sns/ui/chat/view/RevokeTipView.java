/*
 * Renders a single-text tip row, reusing a view tagged with TipViewHolder or inflating the tip
 * layout. The text comes from a MessageLoginSession built from the activity and the item. When its
 * isLoggedIn check passes, an accent-colored, clickable, upper-cased sns_reedit label is appended,
 * and tapping it calls reset on that session.
 */
package com.huawei.sns.ui.chat.view;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.LoginSession;
import com.huawei.appgallery.quicknotekit.MessageLoginSession;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.util.LocaleTextUtil;

import java.util.Locale;

public class RevokeTipView extends ChatMessageBinder {
    public RevokeTipView(ChatActivity chatActivity, MessageSelectionHost chatReceiver) {
        super(chatActivity, chatReceiver);
    }

    private View getTipView(View view, MessageItem messageItem, ViewGroup viewGroup) {
        View itemView;
        TipViewHolder viewHolder;
        if (view != null && view.getTag() != null && view.getTag() instanceof TipViewHolder) {
            itemView = view;
            viewHolder = (TipViewHolder) view.getTag();
        } else {
            itemView = inflater.inflate(SnsLayoutRes.sns_chat_tip, viewGroup, false);
            viewHolder = new TipViewHolder();
            itemView.setTag(viewHolder);
            initViews(itemView);
        }
        bindTip(messageItem, viewHolder);
        return itemView;
    }

    /**
     * A new session object is built on every bind, and its getAccountName value is the tip text.
     */
    private void bindTip(MessageItem item, TipViewHolder viewHolder) {
        LoginSession action = new MessageLoginSession(chatActivity, item);
        String content = action.getAccountName();
        if (action.isLoggedIn()) {
            HwsnsLogger.debug("RevokeChatView", "show edit");
            setRevokeText(content, viewHolder, action);
        } else {
            // The plain branch shows the text without translateString, unlike setRevokeText.
            viewHolder.tipContent.setText(content);
        }
    }

    private void setRevokeText(String text, TipViewHolder holder, LoginSession action) {
        SpannableStringBuilder builder = new SpannableStringBuilder(
                LocaleTextUtil.translateString(text));
        String reedit = AppContext2.getAppContext().getString(SnsResource
                .sns_reedit).toUpperCase(Locale.ENGLISH);
        builder.append(" ").append(reedit);

        // The span covers the last reedit.length() characters. For example, "Hi" plus label "EDIT"
        // gives "Hi EDIT" of length 7, so the span runs from 3 to 7.
        builder.setSpan(new ForegroundColorSpan(AppContext2.getAppContext()
                .getColor(ColorRes3.appgallery_color_accent)),
                builder.length() - reedit.length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; it stays set on the
        // reused TextView afterwards.
        holder.tipContent.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setSpan(new RevokeSpan(action), builder.length() - reedit.length(), builder.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tipContent.setText(builder);
    }

    private static class RevokeSpan extends ClickableSpan {
        private LoginSession action;

        private RevokeSpan(LoginSession action) {
            this.action = action;
        }

        @Override
        public void onClick(View widget) {
            // Tapping the label delegates to the session built for that item.
            action.reset();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the default link styling except the underline.
            ds.setUnderlineText(false);
        }
    }

    private void initViews(View view) {
        // Must run after setTag, because the holder is read back from the tag.
        TipViewHolder viewHolder = (TipViewHolder) view.getTag();
        viewHolder.tipContent = (TextView) view.findViewById(ResourceIds27.sns_tip_content);
    }

    @Override
    public View getItemView(MessageItem item, View view, ViewGroup parent) {
        if (item == null) {
            // A null item yields a null row.
            return null;
        }
        return getTipView(view, item, parent);
    }

    private static class TipViewHolder extends ChatItemViewHolder {
        TextView tipContent;
    }
}

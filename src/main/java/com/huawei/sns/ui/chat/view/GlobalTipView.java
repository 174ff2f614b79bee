/*
 * Renders a chat tip row that shows the message's own text followed by a tappable "learn more"
 * label and an arrow icon. getView reuses or inflates the tip layout and hides the row when the
 * text is empty. Otherwise it builds a spanned string whose label is a GlobalLearnMoreSpan.
 * Tapping the label opens ChatLearnMoreView with tipType "globalTip".
 */
package com.huawei.sns.ui.chat.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.util.LocaleTextUtil;

/**
 * chat global item tip view
 */
public class GlobalTipView extends ChatMessageBinder
{
    public GlobalTipView(ChatActivity chatActivity, MessageSelectionHost selectionHost)
    {
        super(chatActivity, selectionHost);
    }

    /**
     * Must run after the holder has been stored as the view's tag, since it reads the holder back
     * from there.
     */
    private void bindViews(View convertView)
    {
        GlobalTipHolder holder = (GlobalTipHolder)convertView.getTag();
        holder.content = (TextView)convertView.findViewById(ResourceIds27.sns_tip_content);
        holder.layout = convertView.findViewById(ResourceIds27.sns_tip_layout);
    }

    @Override
    public View getView(MessageItem item, View view, ViewGroup viewGroup)
    {
        // A null item yields a null view instead of a row.
        if (null == item)
        {
            return null;
        }
        GlobalTipHolder holder;
        // A recycled row is reused only when its tag is a GlobalTipHolder; any other tag causes a
        // fresh inflation of the tip layout.
        if (view != null && view.getTag() != null && view.getTag() instanceof GlobalTipHolder)
        {
            holder = (GlobalTipHolder)view.getTag();
        }
        else
        {
            view = inflater.inflate(SnsLayoutRes.sns_chat_tip, viewGroup, false);
            holder = new GlobalTipHolder();
            view.setTag(holder);
            bindViews(view);
        }
        // Empty or null text hides the whole row, so no spans are built for it.
        if (TextUtils.isEmpty(item.getText()))
        {
            holder.layout.setVisibility(View.GONE);
        }
        else
        {
            holder.layout.setVisibility(View.VISIBLE);
            Drawable drawable;
            final String learnMore = chatActivity.getString(SnsResource.sns_learn_more);
            // Unlike the encryption tip, the visible sentence is the message text itself, plus a
            // space, the label and two trailing spaces. The last space is later replaced by the
            // arrow image.
            final String content = item.getText() + " " + learnMore + "  ";
            drawable = view.getResources().getDrawable(DrawableResources7.sns_learn_more_arrow_right);
            // The left arrow is used when isDefaultLocale holds; auto-mirroring then lets it flip
            // under right-to-left layout.
            if (LocaleTextUtil.isDefaultLocale(chatActivity))
            {
                drawable = view.getResources().getDrawable(DrawableResources7.sns_learn_more_arrow_left);
            }
            drawable.setAutoMirrored(true);
            // The bounds give the ImageSpan a size; without them the arrow would not be laid out.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            SpannableStringBuilder builder = new SpannableStringBuilder(LocaleTextUtil.translateString(content));

            // lastIndexOf picks the appended label even when the message text also contains it.
            // Example: a 12-character text and a 10-character label give length 25 and start 13,
            // so the click range is 13 to 24 and the arrow occupies 24 to 25.
            int textStart = content.lastIndexOf(learnMore);
            int end = content.length();
            ClickableSpan clickableSpan = new GlobalLearnMoreSpan();
            builder.setSpan(clickableSpan, textStart, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(span, end - 1, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.content.setText(builder);
            // The movement method routes touches to the ClickableSpan; without it the label would
            // not react.
            holder.content.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return view;
    }

    private static class GlobalTipHolder extends ChatItemViewHolder
    {
        TextView content;

        View layout;
    }

    private class GlobalLearnMoreSpan extends ClickableSpan
    {
        @Override
        public void onClick(View widget)
        {
            if (widget == null)
            {
                return;
            }
            // Taps within the 500 ms throttle window of TimeFormatUtils.isThrottled are ignored,
            // which avoids duplicate launches.
            if (TimeFormatUtils.isThrottled(500L))
            {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(chatActivity, ChatLearnMoreView.class);
            intent.putExtra("tipType", "globalTip");
            IntentUtils.safeStartActivity(chatActivity, intent);

        }

        @Override
        public void updateDrawState(TextPaint ds)
        {
            // Draws the label in the button text color without an underline.
            ds.setColor(AppContext2.getAppContext().getResources().getColor(ColorRes3.sns_button_text_nomal, null));
            ds.setUnderlineText(false);
        }
    }
}

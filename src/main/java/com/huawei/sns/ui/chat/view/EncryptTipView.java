/*
 * Renders a chat tip row showing a fixed resource sentence about peer-to-peer encryption, followed
 * by a tappable "learn more" label and an arrow icon. getView rejects a null item and hands off to
 * createView, which reuses or inflates the row and hides it when the message text is empty.
 * Otherwise createView builds a spanned string whose label part is an EncryptLearnMoreSpan that
 * opens ChatLearnMoreView.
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
 * The inflater and chatActivity used below are not declared here and are inherited from
 * ChatMessageBinder.
 */
public class EncryptTipView extends ChatMessageBinder
{
    public EncryptTipView(ChatActivity chatActivity, MessageSelectionHost selectionHost)
    {
        super(chatActivity, selectionHost);
    }

    @Override
    public View getView(MessageItem item, View view, ViewGroup parent)
    {
        // A null item yields a null view rather than an empty row, so callers must handle null.
        if (null == item)
        {
            return null;
        }
        View convertView = createView(view, item, parent);
        return convertView;
    }

    private View createView(View view, MessageItem item, ViewGroup parent)
    {
        EncryptTipHolder holder = null;
        // Only a view whose tag is this binder's own holder is reused; a recycled row carrying
        // another holder type is replaced by a fresh inflation.
        if (view != null && view.getTag() != null && view.getTag() instanceof EncryptTipHolder)
        {
            holder = (EncryptTipHolder)view.getTag();
        }
        else
        {
            view = inflater.inflate(SnsLayoutRes.sns_chat_tip, parent, false);
            holder = new EncryptTipHolder();
            // The tag has to be set before bindViews, because bindViews reads the holder back from
            // the tag.
            view.setTag(holder);
            bindViews(view);
        }

        // The item's text only decides visibility; the sentence shown comes from resources, not
        // from the message.
        if (TextUtils.isEmpty(item.getText()))
        {
            holder.layout.setVisibility(View.GONE);
        }
        else
        {
            holder.layout.setVisibility(View.VISIBLE);
            String learnMore = chatActivity.getString(SnsResource.sns_learn_more);
            // The two trailing spaces matter: the first stays inside the clickable range and the
            // last one is covered by the arrow image. Example: a 20-character sentence and a
            // 10-character label give a 33-character string, so the label starts at 21, the
            // clickable span covers 21 to 32 and the image covers 32 to 33.
            String content =
                chatActivity.getString(SnsResource.sns_peer_to_peer_encrypted) + " " + learnMore + "  ";
            SpannableStringBuilder builder = new SpannableStringBuilder(LocaleTextUtil.translateString(content));
            // lastIndexOf finds the appended label even if the sentence itself contains the same
            // words.
            int textStart = content.lastIndexOf(learnMore);
            int end = content.length();

            Drawable drawable = view.getResources().getDrawable(DrawableResources7.sns_learn_more_arrow_right);
            // The left-pointing arrow is chosen when isDefaultLocale holds, the right one
            // otherwise; setAutoMirrored lets the drawable flip under a right-to-left layout
            // direction.
            if (LocaleTextUtil.isDefaultLocale(chatActivity))
            {
                drawable = view.getResources().getDrawable(DrawableResources7.sns_learn_more_arrow_left);
            }
            drawable.setAutoMirrored(true);
            // An ImageSpan draws nothing useful without bounds, so they are set to the drawable's
            // intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);

            ClickableSpan clickableSpan = new EncryptLearnMoreSpan();
            builder.setSpan(clickableSpan, textStart, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(span, end - 1, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
            holder.content.setMovementMethod(LinkMovementMethod.getInstance());
            holder.content.setText(builder);
        }
        return view;
    }

    private void bindViews(View convertView)
    {
        EncryptTipHolder holder = (EncryptTipHolder)convertView.getTag();
        holder.content = (TextView)convertView.findViewById(ResourceIds27.sns_tip_content);
        holder.layout = convertView.findViewById(ResourceIds27.sns_tip_layout);
    }

    private static class EncryptTipHolder extends ChatItemViewHolder
    {
        View layout;

        TextView content;
    }

    private class EncryptLearnMoreSpan extends ClickableSpan
    {
        @Override
        public void onClick(View widget)
        {
            if (widget == null)
            {
                return;
            }
            // Repeated taps are filtered through TimeFormatUtils.isThrottled with a 500 ms window,
            // so a quick double tap does not launch the screen twice.
            if (TimeFormatUtils.isThrottled(500L))
            {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(chatActivity, ChatLearnMoreView.class);
            // The "encryptTip" extra tells this launch apart from the global tip, which sends
            // "globalTip".
            intent.putExtra("tipType", "encryptTip");
            IntentUtils.safeStartActivity(chatActivity, intent);
        }

        @Override
        public void updateDrawState(TextPaint ds)
        {
            // Paints the label in the button text color with no underline, replacing the default
            // link look.
            ds.setColor(AppContext2.getAppContext().getResources().getColor(ColorRes3.sns_button_text_nomal, null));
            ds.setUnderlineText(false);
        }
    }
}

package com.huawei.sns.ui.selector.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.sns.ui.face.FaceManager;
import com.huawei.sns.ui.widget.CountFormatter;
import com.huawei.sns.util.UserUtils;

import java.util.ArrayList;

/**
 * Preview panel for forwarded content. One text sequence is laid out over two text views, and an
 * optional info line warns when a single text is over the length limit.
 */
public class TransmitTextPanel extends TransmitContentView {

    private TextView contentText = null;
    private TextView secondContentText = null;
    private Context context = null;

    private TextView infoText = null;

    /**
     * Both views go to UserUtils.ellipsizeAcrossViews, with contentText passed first, so one
     * sequence spans the pair.
     */
    private void applyText(CharSequence sequence) {
        TextView[] views = new TextView[] {contentText, secondContentText};
        UserUtils.ellipsizeAcrossViews(contentText, sequence, views);
    }

    @Override
    View createView(Context context, ViewGroup rootView) {
        // Kept so that bindItems can load quantity strings later.
        this.context = context;
        View view = LayoutInflater.from(context).inflate(SnsLayoutRes.sns_transmit_text, rootView, true);
        contentText = (TextView) view.findViewById(ResourceIds27.sns_content_txt);
        secondContentText = (TextView) view.findViewById(ResourceIds27.sns_content_txt_sec);
        infoText = (TextView) view.findViewById(ResourceIds27.sns_transmit_info);

        return view;
    }

    public void setText(String text) {
        applyText(text);
    }

    @Override
    void bindItems(ArrayList<TransmitItem> items) {
        // Before createView has run, the views are null, so binding is skipped.
        if (contentText == null || items == null) {
            return;
        }

        int itemsSize = items.size();
        // With no items, only contentText is hidden. applyText is not called, so secondContentText
        // keeps whatever it showed before.
        if (itemsSize == 0) {
            contentText.setVisibility(View.GONE);
            return;
        }

        String msgCount = CountFormatter.format(itemsSize);

        CharSequence textToSend;
        // A single item shows its own content with faces applied. Several items show a count
        // message instead; for example, 3 items pick the plural form for 3 and fill it with the
        // formatted "3".
        if (itemsSize == 1) {
            String forwardingText = items.get(0).getContent();
            int maxLength = ParamManager.getInstance().getLimit();
            String maxCount = CountFormatter.format(maxLength);
            if (!TextUtils.isEmpty(forwardingText)) {
                // Over-limit text is still shown in full; only the warning becomes visible.
                // maxLength picks the plural form and maxCount fills its placeholder.
                if (forwardingText.length() > maxLength) {
                    infoText.setVisibility(View.VISIBLE);

                    String txtCountSize = context.getResources().getQuantityString(
                            SnsStringResIds.sns_transmit_txt_too_long, maxLength, maxCount);

                    infoText.setText(txtCountSize);
                }
            }
            SpannableStringBuilder spannable = (SpannableStringBuilder) FaceManager.getInstance()
                    .formatTextToFace(forwardingText, FaceManager.FaceType.CHAT_MESSAGE);
            textToSend = spannable;
        } else {
            textToSend = context.getResources().getQuantityString(
                    SnsStringResIds.sns_transmit_multi_msg, itemsSize, msgCount);
        }

        applyText(textToSend);
    }
}

/*
 * Fills the text views of a DeleteGroupMemberActivity.ViewHolder row from a search bean, using
 * highlighted text built by a SearchHighlightHelper.
 */
package com.huawei.sns.ui.chat;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.ui.user.viewholder.SearchHighlightHelper;

public class SearchResultTextBinder {
    protected void bindSearchName(DeleteGroupMemberActivity.ViewHolder holder, SNSSearchBean bean,
        SearchHighlightHelper highlighter) {
        // With no display name, both the extra and subtip texts are hidden. Otherwise the extra
        // text shows the highlighter's name spannable, and the subtip shows the nickname only if
        // there is one.
        if (!TextUtils.isEmpty(bean.getDisplayName())) {
            holder.extraText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getNickname())) {
                holder.subtipText.setVisibility(View.VISIBLE);
                holder.subtipText.setText(bean.getNickname());
            } else {
                holder.subtipText.setVisibility(View.GONE);
            }
            SpannableStringBuilder title = highlighter.buildNameSpannable();
            holder.extraText.setText(title);
        } else {
            holder.subtipText.setVisibility(View.GONE);
            holder.extraText.setVisibility(View.GONE);
        }
    }

    protected void bindSearchDetail(DeleteGroupMemberActivity.ViewHolder holder, SNSSearchBean bean,
        SearchHighlightHelper highlighter) {
        CharSequence text;
        TextView target;
        // The name text is always set: to the highlighted description when there is a keyword but
        // no display name, to the plain keyword when both exist, and otherwise to an empty string,
        // so a recycled row loses its old text.
        if (!TextUtils.isEmpty(bean.getSearchKeyword()) && TextUtils.isEmpty(bean.getDisplayName())) {
            text = highlighter.buildDescriptionSpannable();
            target = holder.nameText;
        } else if (!TextUtils.isEmpty(bean.getSearchKeyword()) && !TextUtils.isEmpty(bean.getDisplayName())) {
            target = holder.nameText;
            text = bean.getSearchKeyword();
        } else {
            target = holder.nameText;
            text = "";
        }
        target.setText(text);
    }
}

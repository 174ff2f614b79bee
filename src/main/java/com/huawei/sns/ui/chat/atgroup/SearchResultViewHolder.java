/*
 * Binds a search-result row in the mention picker from an SNSSearchBean. bindCard builds a fresh
 * SearchHighlightHelper for the bean and hands it to bindNameText and bindSubtipAndExtra. Those
 * two methods decide from the bean's keyword, display name and nickname what each of the three
 * text lines shows. Both are protected, so a subclass can change either line without redoing the
 * avatar or the divider.
 */
package com.huawei.sns.ui.chat.atgroup;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.user.viewholder.SearchHighlightHelper;

public class SearchResultViewHolder extends FunctionViewHolder {
    ImageView avatarView;

    TextView nameView;

    TextView subtipView;

    TextView extraView;

    /**
     * Recreated on every bindCard, so the highlighting always reflects the bean just bound.
     */
    private SearchHighlightHelper userHolder = null;

    public SearchResultViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindView(View view) {
        avatarView = view.findViewById(ResourceIds27.image_head);
        nameView = view.findViewById(ResourceIds27.txt_name);
        subtipView = view.findViewById(ResourceIds27.txt_subtip);
        extraView = view.findViewById(ResourceIds27.txt_extra);
        dividerView = view.findViewById(ResourceIds27.sns_list_divider);
    }

    protected void bindSubtipAndExtra(SNSSearchBean searchBean, SearchHighlightHelper userHolder) {
        // With a display name, the extra line shows the highlighted name spannable and the sub-tip
        // shows the nickname when there is one. Without a display name, both lines are hidden.
        if (!TextUtils.isEmpty(searchBean.getDisplayName())) {
            extraView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(searchBean.getNickname())) {
                subtipView.setVisibility(View.VISIBLE);
                subtipView.setText(searchBean.getNickname());
            } else {
                subtipView.setVisibility(View.GONE);
            }
            SpannableStringBuilder ssb = userHolder.buildNameSpannable();
            extraView.setText(ssb);
        } else {
            subtipView.setVisibility(View.GONE);
            extraView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindCard(FunctionBaseCardBean sources) {
        if (!(sources instanceof SNSSearchBean)) {
            return;
        }
        SNSSearchBean searchBean = (SNSSearchBean) sources;
        userHolder = new SearchHighlightHelper(context, searchBean);
        HeadImageManager.displayHeadImageWithLoad(searchBean.getUserId(), avatarView, searchBean.getThumbUrl(),
            searchBean.getAvatarUrl(), searchBean.getPhone());
        bindNameText(searchBean, userHolder);
        bindSubtipAndExtra(searchBean, userHolder);
        setDividerVisible(sources.isShowDivider());
    }

    protected void bindNameText(SNSSearchBean searchBean, SearchHighlightHelper userHolder) {
        // Three cases apply. A keyword with no display name shows the highlighted description. A
        // keyword with a display name shows the keyword as plain text. No keyword clears the name.
        if (!TextUtils.isEmpty(searchBean.getSearchKeyword()) && TextUtils.isEmpty(searchBean.getDisplayName())) {
            nameView.setText(userHolder.buildDescriptionSpannable());
        } else if (!TextUtils.isEmpty(searchBean.getSearchKeyword()) && !TextUtils.isEmpty(searchBean.getDisplayName())) {
            nameView.setText(searchBean.getSearchKeyword());
        } else {
            nameView.setText("");
        }
    }
}

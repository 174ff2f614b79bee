/*
 * Fills selector rows for phone contacts. A search-result bean gets a highlighted title and
 * subtitle built by one SearchHighlightHelper. A plain User gets its email, or else its display
 * name, as the title, and its mobile number as the subtitle, with an avatar picked from the
 * number.
 */
package com.huawei.sns.ui.selector;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.AvatarImageHelper;
import com.huawei.sns.ui.user.viewholder.SearchHighlightHelper;

/**
 * 从通讯录导入页面适配器
 *
 */
public class ImportPhoneContactsAdpter extends SelectorAdapter {

    /**
     * The base gets null and true; single selection comes from the caller, which passes true when
     * its selectMode is 0.
     */
    public ImportPhoneContactsAdpter(Context context, boolean isSingleSelect) {
        super(context, null, true);
        setSingleSelect(isSingleSelect);
    }

    /**
     * 设置副标题高亮显示
     *
     * @param holder 选中用list列表holder
     * @param bean 好友信息
     * @param helper 搜索高亮数据
     */
    private void setSubTitleSpan(ViewHolder holder, SNSSearchBean bean, SearchHighlightHelper helper) {
        // With a display name, the desc view shows the highlighted name and the subtitle shows the
        // nickname only if there is one. Without a display name, both lines are hidden.
        if (!TextUtils.isEmpty(bean.getDisplayName())) {
            holder.descView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getNickname())) {
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.subtitleView.setText(bean.getNickname());
            } else {
                holder.subtitleView.setVisibility(View.GONE);
            }
            SpannableStringBuilder subTitle = helper.buildNameSpannable();
            holder.descView.setText(subTitle);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
            holder.descView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题高亮显示
     *
     * @param holder 选中用list列表holder
     * @param bean 好友信息
     * @param helper 搜索高亮数据
     */
    private void setTitleSpan(ViewHolder holder, SNSSearchBean bean, SearchHighlightHelper helper) {
        CharSequence title;
        // Without a search keyword the title is set to empty text, so a reused row does not keep
        // an older title.
        if (!TextUtils.isEmpty(bean.getSearchKeyword())) {
            title = helper.buildDescriptionSpannable();
        } else {
            title = "";
        }
        holder.titleView.setText(title);
    }

    @Override
    protected void setSearchTitleAndSubTitle(ViewHolder holder, SNSSearchBean bean) {

        // 设置不同高亮搜索结果
        SearchHighlightHelper helper = new SearchHighlightHelper(mContext, bean);
        // Title and subtitle share one helper built from the bean.
        setTitleSpan(holder, bean, helper);
        setSubTitleSpan(holder, bean, helper);
    }

    private void setCommonData(ViewHolder holder, User user) {
        String title = user.getDisplayName();

        // 优先显示邮箱地址
        if (!TextUtils.isEmpty(user.getEmail())) {
            title = user.getEmail();
        }

        if (!TextUtils.isEmpty(user.getMobile())) {
            holder.subtitleView.setText(user.getMobile());
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.descView.setVisibility(View.GONE);

            // 根据手机号设置头像
            if (holder.avatar != null) {
                String mobile = user.getMobile();
                // The same mobile always gives the same hash and so the same avatar resource, so a
                // contact keeps its avatar each time the row is rebound.
                int userHash = mobile.hashCode();
                int avatarResId = AvatarImageHelper.getAvatarRes(userHash);
                AvatarImageHelper.loadAvatar(holder.avatar, avatarResId);
            }
        } else {
            holder.subtitleView.setVisibility(View.GONE);
            holder.descView.setVisibility(View.GONE);
        }

        // An empty or null title is set as empty text rather than skipped, clearing any title left
        // on a reused row.
        if (!TextUtils.isEmpty(title)) {
            holder.titleView.setText(title);
        } else {
            holder.titleView.setText("");
        }
    }

    @Override
    protected void setTitle(ViewHolder holder, User user) {
        // A null user leaves the row as it was.
        if (user == null) {
            return;
        }

        if (user instanceof SNSSearchBean) {
            setSearchTitleAndSubTitle(holder, (SNSSearchBean) user);
        } else {
            setCommonData(holder, user);
        }
    }
}

/*
 * Row offering a local search for the entered text. bindData puts the formatted find-item string
 * in the title, sets the bean's title as the subtitle and makes the row visible. bindData needs
 * initView to have found all three views and needs a non-null bean.
 */
package com.huawei.sns.ui.user.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionBaseViewHolder;
import com.huawei.sns.ui.widget.CustomFontTextView;

import java.util.Locale;

/**
 * 本地搜索显示布局
 */
public class SearchViewHolder extends FunctionBaseViewHolder {
    /**
     * Used as the log tag for the creation and view lookup messages below.
     */
    private static final String TAG = "m";

    /**
     * 搜索跳转布局对象
     */
    private RelativeLayout searchItemLayout;

    /**
     * 搜索结果显示字符
     */
    private CustomFontTextView titleText;

    /**
     * 搜索结果详情
     */
    private CustomFontTextView subtitleText;

    /**
     * 构造方法
     *
     * @param context     调用上下文
     * @param contentView item视图
     */
    public SearchViewHolder(Context context, View contentView) {
        super(context, contentView);
        HwsnsLogger.info(TAG, "SearchViewHolder");
    }

    @Override
    public void initView(View view) {
        HwsnsLogger.info(TAG, "onCreateViewHolder");
        searchItemLayout = (RelativeLayout) view.findViewById(ResourceIds.sns_search_item);
        titleText = (CustomFontTextView) view.findViewById(ResourceIds.sns_tv_search);
        subtitleText = (CustomFontTextView) view.findViewById(ResourceIds.sns_tv_search_text);
    }

    @Override
    public void bindData(FunctionBaseCardBean content) {
        // The format string's placeholder is filled with an empty string, so only the surrounding
        // template text shows. Locale.ROOT keeps the formatting independent of the device locale.
        titleText.setText(String.format(Locale.ROOT, context.getString(SnsResource.sns_local_find_item), ""));
        subtitleText.setText(content.getTitle());
        // The row is made visible on each bind, so the layout may start it hidden.
        searchItemLayout.setVisibility(View.VISIBLE);
    }
}

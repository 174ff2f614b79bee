/*
 * Binds one series search result row: the title is always highlighted against the query, and the
 * display ID row is shown only when there is an ID to show. The keyword is upper-cased once in the
 * constructor and reused for every bind, and highlight colouring is done by a KeywordHighlighter
 * built with the accent colour.
 */
package com.huawei.onlinecourse.impl.service.search;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.service.common.KeywordHighlighter;
import com.huawei.onlinecourse.impl.service.entrance.bean.QuerySeriesListResponse;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.Locale;

class SearchResultViewHolder extends RecyclerView.ViewHolder {
    private HwTextView titleView;

    private HwTextView courseIdDescView;

    private HwTextView publicCourseIdView;

    private KeywordHighlighter highlighter;

    /**
     * The keyword upper-cased with the default locale. For example, "java" becomes the characters
     * J, A, V, A. It is null when no keyword was given.
     */
    private char[] highlightChars;

    LinearLayout itemLayout;

    View dividerView;

    /**
     * 搜索结果的item
     *
     * @param itemView 页面的一行
     * @param key      关键词
     */
    SearchResultViewHolder(View itemView, Context context, String key) {
        super(itemView);
        highlighter = new KeywordHighlighter(context.getResources()
            .getColor(ColorResources6.emui_accent));
        setHighlightKeyword(key);
        titleView = itemView.findViewById(ViewIds8.course_title);
        itemLayout = itemView.findViewById(ViewIds8.item_course);
        publicCourseIdView = itemView.findViewById(ViewIds8.public_course_id);
        courseIdDescView = itemView.findViewById(ViewIds8.course_id_des);
        dividerView = itemView.findViewById(ViewIds8.line_horizontal);
    }

    private void setHighlightKeyword(String keyword) {
        if (keyword == null) {
            highlightChars = null;
        } else {
            // Upper-casing happens once here instead of on each bind.
            highlightChars = keyword.toUpperCase(Locale.getDefault()).toCharArray();
        }
    }

    void bind(QuerySeriesListResponse.SeriesDetail detail) {
        bindDetail(this, detail);
    }

    private void bindDetail(final SearchResultViewHolder holder, final
    QuerySeriesListResponse.SeriesDetail mseriesData) {
        if (holder.titleView != null) {
            // The series name is passed to the highlighter along with the keyword characters.
            highlighter.highlightView(holder.titleView, mseriesData.getName(),
                highlightChars);
        }
        if (holder.publicCourseIdView != null) {
            // The ID and its label are hidden together when displayId is null or empty, or when
            // the series type is 1.
            if (mseriesData.getDisplayId() == null || mseriesData
                .getDisplayId()
                .isEmpty() || mseriesData.getType() == 1) {
                holder.publicCourseIdView.setVisibility(View.GONE);
                holder.courseIdDescView.setVisibility(View.GONE);
            } else {
                holder.publicCourseIdView.setVisibility(View.VISIBLE);
                holder.courseIdDescView.setVisibility(View.VISIBLE);
                // The label is formatted with an empty argument through the application context's
                // resources. The ID itself is then highlighted with the same keyword characters as
                // the title.
                holder.courseIdDescView.setText(
                    ApplicationWrapper.getInstance().getContext().getResources().getString(StringRes2.course_id_des, ""));
                highlighter.highlightView(holder.publicCourseIdView,
                    mseriesData.getDisplayId(), highlightChars);
            }
        }
    }
}

/*
 * Shows series search results in the activity's recycler, below its header view. The activity
 * creates one adapter per query, fills it through setSeriesList when the response arrives, and
 * each row opens that series' detail screen.
 */
package com.huawei.onlinecourse.impl.service.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.service.entrance.bean.QuerySeriesListResponse;
import com.huawei.onlinecourse.impl.service.series.protocol.CourseSeriesDetailActivityProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程搜索结果
 *
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultViewHolder> {
    private Context context;

    /**
     * Owned list, never null. It is replaced in place rather than reassigned.
     */
    private List<QuerySeriesListResponse.SeriesDetail> seriesList = new ArrayList<>();

    // 查询关键词
    private String keyword;

    /**
     * The keyword is fixed for this adapter's lifetime. A new query needs a new adapter.
     */
    SearchResultAdapter(CourseOrClassSearchActivity context, String key) {
        this.context = context;
        keyword = key;
    }

    void setSeriesList(List<QuerySeriesListResponse.SeriesDetail> responseList) {
        // Clearing first means a null or empty response leaves zero items. The whole list is
        // redrawn after each update.
        seriesList.clear();
        if (responseList != null && responseList.size() != 0) {
            seriesList.addAll(responseList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(CourseLayoutRes.item_search_course, parent, false);
        // Every holder gets the same keyword, so all rows highlight the same query.
        return new SearchResultViewHolder(view, context, keyword);
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, int position) {
        final QuerySeriesListResponse.SeriesDetail seriesDetail = seriesList.get(position);
        holder.bind(seriesDetail);
        // Chooses rounded corners by position. With one item, the row has full rounding and no
        // divider. With three items, row 0 gets top rounding plus a divider, row 1 a plain white
        // background plus a divider, and row 2 bottom rounding without a divider.
        if (seriesList.size() == 1) {
            holder.dividerView.setVisibility(View.GONE);
            holder.itemLayout.setBackgroundResource(DrawableRes.course_bg_white_btn);
        } else if (seriesList.size() > 1 && position == seriesList.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
            holder.itemLayout.setBackgroundResource(DrawableRes.course_bg_white_btn_bottom);
        } else if (seriesList.size() > 1 && position == 0) {
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.itemLayout.setBackgroundResource(DrawableRes.course_bg_white_btn_top);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.itemLayout
                .setBackgroundColor(context.getResources().getColor(ColorResources6.emui_white));
        }

        // The listener is set on every bind because holders are reused for different positions.
        holder.itemLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The item is captured at bind time, so the click opens the series that is shown.
                if (seriesDetail != null) {
                    long seriesId = seriesDetail.getId();
                    CourseSeriesDetailActivityProtocol protocol = new CourseSeriesDetailActivityProtocol();
                    CourseSeriesDetailActivityProtocol.Request request = new CourseSeriesDetailActivityProtocol.Request();
                    request.setSeriesId(seriesId);
                    protocol.setRequest(request);
                    // Opens the series detail screen by its registered route, with the series ID
                    // in the protocol request.
                    ActivityUtil.startActivity("course.series.detail.activity",
                            context, protocol);
                }
            }
        });
    }
}

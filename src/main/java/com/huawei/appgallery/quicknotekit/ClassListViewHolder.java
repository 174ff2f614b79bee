package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.onlinecourse.impl.edu.courselist.bindinglistener.LogicClassListItemListener;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.edu.server.response.SectionInfoWithRole;

public class ClassListViewHolder extends RecyclerView.ViewHolder {
    private LogicClassListItemBinding item;

    public ClassListViewHolder(LogicClassListItemBinding item) {
        super(item.getRoot());
        this.item = item;
    }

    /**
     * Binds one section row. A new click listener is created on every bind.
     */
    public void bind(final Context context, final SectionInfoWithRole data, final SectionInfoWithRole nextData, final LogicDetailInfo detailInfo) {
        this.item.setSectionInfo(data);
        this.item.setDetailInfo(detailInfo);
        this.item.setListener(new LogicClassListItemListener(context));
        // The divide line shows unless the next row has the same id, so in a run of equal ids only
        // the last row shows it; the final row (nextData null) always shows.
        if (data == null || nextData == null || data.getId() != nextData.getId()) {
            this.item.divideLine.setVisibility(View.VISIBLE);
        } else {
            this.item.divideLine.setVisibility(View.GONE);
        }
    }
}

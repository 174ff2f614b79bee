/*
 * Inflates the filter header layout, binds a FilterHeaderCard to it, registers the card and adds
 * its view to the first given group; the card shows nothing until its setData is called.
 */
package com.huawei.onlinecourse.impl.service.entrance.livecourselistcard.filtercard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;

public class FilterHeaderNode extends ContextualComponent {
    public FilterHeaderNode(Context context) {
        super(context, 1);
    }

    @Override
    public boolean createChildNode(ViewGroup viewGroup, ViewGroup viewGroup1) {
        LayoutInflater inflater = LayoutInflater.from(context);
        FilterHeaderCard filterHeaderCard = new FilterHeaderCard(context);
        // bindCard must run before setData, because setData writes to the views that bindCard
        // looks up.
        View view = inflater.inflate(CourseLayoutRes.course_filter_header_card_item_layout, null);
        filterHeaderCard.bindCard(view);
        addCard(filterHeaderCard);
        viewGroup.addView(view);
        return true;
    }
}

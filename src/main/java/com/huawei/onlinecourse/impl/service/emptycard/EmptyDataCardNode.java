/*
 * Builds one empty-state card: it inflates the card layout, binds an EmptyDataCard to it,
 * registers the card and appends its view to the first container.
 */
package com.huawei.onlinecourse.impl.service.emptycard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;

public class EmptyDataCardNode extends ContextualComponent {

    public EmptyDataCardNode(Context context) {
        super(context, 1);
    }

    @Override
    public boolean createChildNode(ViewGroup viewGroup, ViewGroup viewGroup2) {
        // Inflating with a null parent leaves the root without layout params until addView
        // supplies the container's defaults, which EmptyDataCard.setData later overwrites.
        View view = LayoutInflater.from(this.context).inflate(CourseLayoutRes.course_empty_data_card_layout, null);
        EmptyDataCard emptyDataCard = new EmptyDataCard(this.context);
        emptyDataCard.bindCard(view);
        addCard(emptyDataCard);
        viewGroup.addView(view);
        return true;
    }
}

/*
 * Base class for a data binding over a course detail layout. It hands the binding component, root
 * view and local field count to ViewDataBinding, and it keeps the content layout and two text
 * views as public fields. Subclasses supply setLogicDetail and setItem, which bind a
 * LogicDetailInfo and a CourseListAdapter item listener.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.service.homepage.CourseListAdapter;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class CourseDetailBinding2 extends ViewDataBinding {

    /**
     * Binding variables left for subclasses; nothing in this class assigns them.
     */
    protected CourseListAdapter.CourseItemListener item;
    protected LogicDetailInfo logicDetail;
    public final RelativeLayout contentLayout;
    public final HwTextView titleView;
    public final HwTextView subtitleView;

    protected CourseDetailBinding2(Object bindingComponent, View root, int localFieldCount,
                                   HwImageView firstImage, HwImageView secondImage, HwAdvancedCardView cardView,
                                   RelativeLayout outerLayout, RelativeLayout contentLayout, HwTextView titleView,
                                   HwTextView subtitleView) {
        // ViewDataBinding uses localFieldCount to size its tracking of observable fields, so it
        // must match what the subclass binds.
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setLogicDetail(LogicDetailInfo data);

    public abstract void setItem(CourseListAdapter.CourseItemListener data);

}

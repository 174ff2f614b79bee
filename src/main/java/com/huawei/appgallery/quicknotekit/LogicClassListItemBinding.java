/*
 * Data-binding base for one class-list row. It keeps references to the row's views and declares
 * setters for three bound values: detail info, section info and a listener, all implemented by
 * subclasses. The protected fields hold those bound values for the subclass, while the views are
 * exposed as public final fields.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.onlinecourse.impl.edu.courselist.bindinglistener.LogicClassListItemListener;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.edu.server.response.SectionInfoWithRole;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class LogicClassListItemBinding extends ViewDataBinding {

    protected LogicDetailInfo detailInfo;
    protected SectionInfoWithRole sectionInfo;
    protected LogicClassListItemListener listener;
    public final View divideLine;
    public final HwButton firstBtn;
    public final HwButton secondBtn;
    public final HwTextView title;
    public final HwTextView status;
    public final HwTextView time;
    public final HwTextView classSection;

    /**
     * bindingComponent, root and localFieldCount go unchanged to ViewDataBinding. Each view
     * argument that has a matching field is stored there once, so the row's views are reachable
     * directly from the binding.
     */
    protected LogicClassListItemBinding(Object bindingComponent, View root,
                                        int localFieldCount, View divideLine, HwButton firstBtn, RelativeLayout firstBtnLayout, HwButton secondBtn, HwTextView title, HwTextView status, HwTextView time, HwTextView classSection) {
        super(bindingComponent, root, localFieldCount);
        this.divideLine = divideLine;
        this.firstBtn = firstBtn;
        this.secondBtn = secondBtn;
        this.title = title;
        this.status = status;
        this.time = time;
        this.classSection = classSection;
    }

    public abstract void setListener(LogicClassListItemListener listener);
    public abstract void setDetailInfo(LogicDetailInfo logicDetailInfo);
    public abstract void setSectionInfo(SectionInfoWithRole sectionInfoWithRole);

}

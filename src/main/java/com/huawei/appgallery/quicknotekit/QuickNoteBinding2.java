/*
 * Declares a data-binding base for a screen with a list, back and more icons and an action bar,
 * plus two bindable models whose setters subclasses implement.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.welinklite.service.accountmanage.handler.AccountManageHandler;

public abstract class QuickNoteBinding2 extends ViewDataBinding {
    public final RecyclerView   recyclerView;
    public final ImageView   backImage;
    public final CourseCustomActionBar actionBar;
    public final ImageView moreImage;

    /**
     * Protected so that subclass implementations of the abstract setters can store the models
     * here.
     */
    protected UserSessionViewModel listModel;
    protected AccountManageHandler detailModel;

    /**
     * container and toggle are accepted but not stored, so this class exposes no field for either
     * view.
     */
    protected QuickNoteBinding2(Object bindingComponent, View root, int localFieldCount,
       RecyclerView recyclerView,ImageView backImage,LinearLayout container,  CourseCustomActionBar actionBar, ImageView moreImage, Switch toggle) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView=recyclerView;
        this.backImage=backImage;
        this.actionBar=actionBar;
        this.moreImage=moreImage;
    }

    public abstract void setListModel(UserSessionViewModel listModel);
    public abstract void setDetailModel(AccountManageHandler detailModel);

}

/*
 * Holds the views of a conference room list layout as a data binding: the recycler, two buttons
 * and a scrollbar are fixed at construction, while the click presenter is supplied later through
 * setPresenter, which subclasses implement.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom.UserListClickListener;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;

public abstract class ConferenceRoomListBinding extends ViewDataBinding {

    /**
     * Protected so the subclass's setPresenter can keep it.
     */
    protected UserListClickListener presenter;
    public final HwRecyclerView recyclerView;
    public final HwButton positiveButton;
    public final HwButton negativeButton;
    public final HwScrollbarView scrollbarView;

    /**
     * The LinearLayout argument is not stored; obj, view and i go straight to ViewDataBinding.
     */
    protected ConferenceRoomListBinding(Object obj, View view, int i, LinearLayout linearLayout, HwRecyclerView hwRecyclerView, HwButton hwButton, HwButton hwButton2, HwScrollbarView hwScrollbarView) {
        super(obj, view, i);
        this.recyclerView = hwRecyclerView;
        this.positiveButton = hwButton;
        this.negativeButton = hwButton2;
        this.scrollbarView = hwScrollbarView;
    }

    public abstract void setPresenter(UserListClickListener userListClickListener);
}

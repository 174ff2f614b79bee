/*
 * Holds the views of a conference room list layout for data binding. A subclass passes the root
 * view and each child view to the protected constructor, which keeps them in final public fields
 * so callers reach the views without lookups. The one changeable piece is roomListModel, a
 * UserListActionListener. setRoomListModel is abstract, so how the listener is stored and applied
 * to the layout is left to the subclass.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom.UserListActionListener;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;

public abstract class ConferenceRoomListBinding2 extends ViewDataBinding {

    /**
     * contentContainer
     */
    public final LinearLayout contentContainer;

    /**
     * emptyContainer
     */
    public final LinearLayout emptyContainer;

    /**
     * cancelButton
     */
    public final HwButton cancelButton;

    /**
     * roomRecyclerView
     */
    public final HwRecyclerView roomRecyclerView;

    /**
     * joinButton
     */
    public final HwButton joinButton;

    /**
     * createButton
     */
    public final HwButton createButton;

    /**
     * scrollbarView
     */
    public final HwScrollbarView scrollbarView;

    /**
     * refreshButton
     */
    public final HwButton refreshButton;

    /**
     * roomListModel
     */
    protected UserListActionListener roomListModel;


    /**
     *  constructor
     *
     * @param dataBindingComponent dataBindingComponent
     * @param root root
     * @param localFieldId localFieldId
     * @param contentContainer contentContainer
     * @param emptyContainer emptyContainer
     * @param cancelButton cancelButton
     * @param roomRecyclerView roomRecyclerView
     * @param joinButton joinButton
     * @param createButton createButton
     * @param scrollbarView scrollbarView
     * @param refreshButton refreshButton
     */
     protected ConferenceRoomListBinding2(Object dataBindingComponent, View root, int localFieldId,
                                          LinearLayout contentContainer, LinearLayout emptyContainer,
                                          HwButton cancelButton, HwRecyclerView roomRecyclerView,
                                          HwButton joinButton, HwButton createButton,
                                          HwScrollbarView scrollbarView, HwButton refreshButton) {
         // ViewDataBinding must be set up first with the binding component, root view and
         // localFieldId; the child views are stored only afterwards and are not checked for null
         // here.
         super(dataBindingComponent, root, localFieldId);
         // The view fields are final, so once built a binding stays tied to these exact views for
         // its whole lifetime.
         this.contentContainer = contentContainer;
         this.emptyContainer = emptyContainer;
         this.cancelButton = cancelButton;
         this.roomRecyclerView = roomRecyclerView;
         this.joinButton = joinButton;
         this.createButton = createButton;
         this.scrollbarView = scrollbarView;
         this.refreshButton = refreshButton;
    }

    /**
     * The protected roomListModel field is the slot a subclass can use to hold the value it
     * receives here.
     */
    public abstract void setRoomListModel(UserListActionListener roomListModel);
}

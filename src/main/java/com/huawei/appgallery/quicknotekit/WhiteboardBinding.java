/*
 * Declares the data-binding base for a whiteboard screen. It keeps final references to the back
 * and tool buttons, the participant and thumbnail lists, and the toolbar and content layouts.
 * Binding the view model and the annotation-action listener is left to a subclass.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.fragment.WhiteboardFragment;
import com.huawei.uikit.hwimagebutton.widget.HwImageButton;

public abstract class WhiteboardBinding extends ViewDataBinding {

    public final HwImageButton backButton;
    public final RecyclerView participantList;
    public final HwImageButton toolButton;
    public final RelativeLayout toolbarLayout;
    public final RecyclerView thumbnailList;
    public final LinearLayout contentLayout;
    /**
     * Protected so a subclass can read and write them; nothing in this class sets either field.
     */
    protected WhiteboardViewModel item;
    protected WhiteboardFragment.AnnotationActions listener;

    protected WhiteboardBinding(
            Object parentVdb,
            View view,
            int content,
            HwImageButton backBtn,
            RecyclerView list,
            HwImageButton toolBtn,
            RelativeLayout toolLy,
            RecyclerView rv,
            LinearLayout layout
    ) {
        // parentVdb, view and content go to ViewDataBinding unchanged; the other arguments only
        // fill the public view fields.
        super(parentVdb, view, content);
        backButton = backBtn;
        participantList = list;
        toolButton = toolBtn;
        toolbarLayout = toolLy;
        thumbnailList = rv;
        contentLayout = layout;
    }

    /**
     * Left to the subclass; this class neither stores nor uses the argument.
     */
    public abstract void setItem(WhiteboardViewModel item);

    public abstract void setListener(WhiteboardFragment.AnnotationActions listener);
}

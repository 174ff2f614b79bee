/*
 * Data binding for a room list layout: the constructor takes nine views from the inflated root by
 * binding index, and executeBindings wires four buttons to click listeners that forward to the
 * bound UserListActionListener. dirtyFlags carries pending work: value 1 is set by
 * setRoomListModel and value 2 by invalidateAll, and executeBindings takes and clears them under
 * the object lock before touching views. Each listener object is created once and reused, with
 * only its model swapped on later rebinds; a null model leaves every button with a null listener.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom.UserListActionListener;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;

public class ConferenceListRoomBinding extends ConferenceRoomListBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final LinearLayout rootView;

    private HostClickListener hostListener;
    private BottomClickListener bottomListener;
    private HangUpClickListener hangUpListener;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id land at binding indexes 5 to 8; indexes 1 to 4 are found by tag and 0
        // is the root, which makes the nine slots passed to mapBindings.
        sViewsWithIds.put(QuickNoteViewIds2.hiconf_attendee_list, 5);
        sViewsWithIds.put(QuickNoteViewIds2.scrollbar, 6);
        sViewsWithIds.put(QuickNoteViewIds2.bottombar_host, 7);
        sViewsWithIds.put(QuickNoteViewIds2.bottombar_attendee, 8);
    }

    public ConferenceListRoomBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes,
                sViewsWithIds));
    }

    private ConferenceListRoomBinding(DataBindingComponent bindingComponent, View root, Object[] object) {
        super(bindingComponent, root, 0,
                (LinearLayout) object[8],
                (LinearLayout) object[7],
                (HwButton) object[4],
                (HwRecyclerView) object[5],
                (HwButton) object[2],
                (HwButton) object[3],
                (HwScrollbarView) object[6],
                (HwButton) object[1]);
        // The initial -1 is replaced by 2 in invalidateAll below, so the first executeBindings
        // still runs the listener branch.
        dirtyFlags = -1L;
        // Views found by tag have that tag cleared once they are captured.
        cancelButton.setTag(null);
        joinButton.setTag(null);
        createButton.setTag(null);
        rootView = (LinearLayout) object[0];
        rootView.setTag(null);
        refreshButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsTemp;
        synchronized (this) {
            dirtyFlagsTemp = dirtyFlags;
            dirtyFlags = 0L;
        }
        UserListActionListener model = roomListModel;


        HostClickListener hostLocalListener = null;
        BottomClickListener bottomLocalListener = null;
        HangUpClickListener hangUpLocalListener = null;

        // Either a new model (1) or a full invalidation (2) rebuilds the listeners; with flags 0
        // the buttons are left as they are.
        if ((dirtyFlagsTemp & 3L) != 0L) {
            // A null model leaves all three locals null, which removes the buttons' listeners
            // below.
            if (model != null) {
                hostLocalListener = this.hostListener;
                if (hostLocalListener == null)
                {
                    hostLocalListener = new HostClickListener();
                    this.hostListener = hostLocalListener;
                }
                hostLocalListener = hostLocalListener.setModel(model);

                bottomLocalListener = this.bottomListener;
                if (bottomLocalListener == null)
                {
                    bottomLocalListener = new BottomClickListener();
                    this.bottomListener = bottomLocalListener;
                }
                bottomLocalListener = bottomLocalListener.setModel(model);

                hangUpLocalListener = this.hangUpListener;
                if (hangUpLocalListener == null)
                {
                    hangUpLocalListener = new HangUpClickListener();
                    this.hangUpListener = hangUpLocalListener;
                }

                hangUpLocalListener = hangUpLocalListener.setModel(model);
            }
        }

        if ((dirtyFlagsTemp & 3L) != 0L) {
            // Cancel and join share one listener, so both open the options menu; create raises a
            // hand and refresh mutes all, per each listener's onClick.
            cancelButton.setOnClickListener(bottomLocalListener);
            joinButton.setOnClickListener(bottomLocalListener);
            createButton.setOnClickListener(hostLocalListener);
            refreshButton.setOnClickListener(hangUpLocalListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so a pending model bit is dropped, but value 2 already
            // triggers the same listener rebuild.
            dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public void setRoomListModel(UserListActionListener model) {
        roomListModel = model;
        synchronized (this) {
            // Flagged under the lock because executeBindings reads and clears dirtyFlags in the
            // same synchronized block.
            dirtyFlags |= 1L;
        }

        notifyPropertyChanged(BindingVariableIds.roomListModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never mark this binding dirty.
        return false;
    }

    public static class BottomClickListener implements View.OnClickListener {
        private UserListActionListener model;

        public BottomClickListener setModel(UserListActionListener viewModel) {
            this.model = viewModel;
            // Returns itself only when a model is set; with null it keeps no model and returns
            // null.
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            model.showAllOptionsMenu(view);
        }
    }

    public static class HostClickListener implements View.OnClickListener {
        private UserListActionListener model;

        public HostClickListener setModel(UserListActionListener model) {
            this.model = model;
            return model == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            model.toggleRaiseHand(view);
        }
    }

    public static class HangUpClickListener implements View.OnClickListener {
        private UserListActionListener model;

        public HangUpClickListener setModel(UserListActionListener model) {
            this.model = model;
            return model == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            model.muteAll(view);
        }
    }
}

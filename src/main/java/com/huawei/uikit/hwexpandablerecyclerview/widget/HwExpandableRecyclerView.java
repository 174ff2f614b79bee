package com.huawei.uikit.hwexpandablerecyclerview.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.uikit.hwexpandablerecyclerview.R;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwresources.utils.HwWidgetCompat;
import com.huawei.uikit.hwresources.utils.HwWidgetInstantiator;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable recyclerview
 *
 */
public class HwExpandableRecyclerView extends HwRecyclerView {
    /**
     * Bit mask with bits 0 and 3 set, value 9, passed to the instantiator with 1 as the fallback
     * type.
     */
    private static final int SUPPORTED_TYPES = 0b01 << 0 | 0b01 << 3;

    private static final String TAG = "HwExpandableRecyclerView";

    private HwExpandableAdapter mAdapter = null;

    private final LinearLayoutManager layoutManager;

    private OnGroupStateChangeListener listener;

    /**
     * Constructor.
     *
     */
    public HwExpandableRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * Constructor.
     *
     */
    public HwExpandableRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor.
     *
     */
    public HwExpandableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped before super so the widget's theme applies while the base class
        // reads its attributes.
        super(wrapContext(context, defStyleAttr), attrs, defStyleAttr);
        // A vertical LinearLayoutManager and this animator are installed on every construction,
        // replacing any defaults.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        setItemAnimator(new HwExpandableItemAnimator());
        setExtendedMultiChoiceEnabled(false, false);
        setExtendedMultiChoiceEnabled(true, false);
    }

    /**
     * Creates an HwExpandableRecyclerView Instance by device type.
     *
     */
    public static HwExpandableRecyclerView instantiate(Context context) {
        int currentType = HwWidgetInstantiator.getCurrentType(context,
                SUPPORTED_TYPES, 1);
        String className = HwWidgetInstantiator.getDeviceClassName(context, HwExpandableRecyclerView.class,
                currentType);
        Object obj = HwWidgetInstantiator.instantiate(context, className, HwExpandableRecyclerView.class);
        // Returns null when the instantiated object is not an HwExpandableRecyclerView.
        if (!(obj instanceof HwExpandableRecyclerView)) {
            return null;
        }
        return (HwExpandableRecyclerView) obj;
    }

    private static Context wrapContext(Context context, int defStyleAttr) {
        int resourcesId = R.style.Theme_Emui_HwExpandableRecyclerView;
        return HwWidgetCompat.wrapContext(context, defStyleAttr, resourcesId);
    }

    protected void collapseGroup(int groupPosition) {
        if (null == mAdapter) {
            return;
        }
        // The listener fires only when the adapter actually changed state, so unknown or empty
        // groups produce no callback.
        if (mAdapter.isFinishedCollapseGroup(groupPosition) && null != listener) {
            listener.onGroupCollapsed(groupPosition);
        }
    }

    protected void expandedGroup(int groupPosition) {
        if (null == mAdapter) {
            return;
        }

        if (mAdapter.isFinishedExpandedGroup(groupPosition) && null != listener) {
            listener.onGroupExpanded(groupPosition);
        }
    }

    /**
     * ExpandableAdapter getter.
     *
     * @return ExpandableAdapter instance.
     */
    public HwExpandableAdapter getExpandableAdapter() {
        return mAdapter;
    }

    /**
     * Toggles by the current state; a group with no items never changes because the adapter
     * rejects it.
     */
    public void onGroupClicked(int groupPosition) {
        if (null == mAdapter) {
            return;
        }

        if (mAdapter.isExpanded(groupPosition)) {
            collapseGroup(groupPosition);
        } else {
            expandedGroup(groupPosition);
        }
    }

    /**
     * Restores this widget's state from a parcelable.
     *
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States of any other type go straight to the superclass.
        if (!(state instanceof ExpandableSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        ExpandableSavedState savedState = (ExpandableSavedState) state;

        super.onRestoreInstanceState(savedState.getSuperState());

        // Expansion is restored only if an expandable adapter is already set when this runs;
        // otherwise the saved groups are dropped.
        if (null != mAdapter && null != savedState.groups) { // Need to restore adapter.
            mAdapter.restoreExpandedGroups(savedState.groups);
        }
    }

    /**
     * Pack the widget state into a parcelable.
     *
     * @return Returns a new instance containing the saved state.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        // Stays null when no expandable adapter is set.
        List<HwExpandableAdapter.InventoryGroup> expandedGroups = null;

        // Get the expanded groups state.
        if (null != mAdapter) {
            expandedGroups = mAdapter.getExpandedGroups();
        }

        return new ExpandableSavedState(superState, expandedGroups);
    }

    /**
     * This function should return whether or not the view performed any click handling.
     *
     * @return always false.
     */
    @Override
    public boolean performItemClick(View view, int groupPosition, long id) {
        return false;
    }

    /**
     * Sets the data behind this HwExpandableRecyclerView.
     *
     */
    @Override
    public void setAdapter(final RecyclerView.Adapter adapter) {
        // Any adapter is handed to super, but mAdapter is updated only for an HwExpandableAdapter.
        if (adapter instanceof HwExpandableAdapter) {
            mAdapter = (HwExpandableAdapter) adapter;
        }

        super.setAdapter(adapter);
    }

    /**
     * This method should be called when the group state changed.
     *
     */
    public void setOnGroupStateChangeListener(OnGroupStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * This class is a saving expandable.
     *
     */
    static class ExpandableSavedState extends BaseSavedState {
        private List<HwExpandableAdapter.InventoryGroup> groups;

        /**
         * Constructor used when reading the state from a parcel.
         *
         */
        ExpandableSavedState(Parcel superState) {
            super(superState);
            groups = new ArrayList<>();
            // Read after the super state, matching writeToParcel's order. The adapter's class
            // loader resolves the InventoryGroup entries.
            superState.readList(groups, HwExpandableAdapter.class.getClassLoader());
        }

        /**
         * Constructor called from {@link HwExpandableRecyclerView#onSaveInstanceState()}.
         *
         */
        private ExpandableSavedState(Parcelable superState, List<HwExpandableAdapter.InventoryGroup> expandedGroups) {
            super(superState);
            groups = expandedGroups;
        }

        /**
         * Flatten this object in to a Parcel.
         *
         * @param dest received parcel
         * @param flags additional flags about how the object should be written
         *              may also be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (null == dest) {
                return;
            }

            // Super state first, then the group list; the reading constructor depends on this
            // order.
            super.writeToParcel(dest, flags);
            dest.writeList(groups);
        }

        /**
         * Implement as a internal creator.
         */
        public static final Creator<ExpandableSavedState> CREATOR = new ExpandableSavedStateCreator();
    }

    /**
     * Listener notified when a group is expanded or collapsed.
     */
    public interface OnGroupStateChangeListener {
        /**
         * This method should be called when the group is collapsed.
         */
        void onGroupCollapsed(int groupPosition);

        /**
         * This method should be called when the group is expanded.
         */
        void onGroupExpanded(int groupPosition);
    }
}

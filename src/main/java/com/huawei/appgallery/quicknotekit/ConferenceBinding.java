/*
 * Binds a conference screen layout to a SearchActionListener fragment through Android data
 * binding. A static table maps view ids to slots of a 15-entry bindings array, and the constructor
 * passes the typed views to the base class, clears binding tags and invalidates everything.
 * Setting the fragment raises a dirty bit and requests a rebind; executeBindings takes and clears
 * the bits under the object lock, then points four lazily made, reused click adapters at the
 * fragment and attaches them to four layouts. Each adapter forwards clicks to one listener method.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.SearchActionListener;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.MarqueeTextView;
import com.huawei.uikit.hwsubtab.widget.HwSubTabWidget;

public class ConferenceBinding extends BaseConferenceBinding {

    /**
     * No included layouts, so mapBindings resolves only views of this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Maps each view id to its slot in the bindings array; slots 0 to 4 have no entry here and are
     * found by mapBindings through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(QuickNoteViewIds2.title_bar, 5);
        sViewsWithIds.put(QuickNoteViewIds2.iv_title_bar_back, 6);
        sViewsWithIds.put(QuickNoteViewIds2.tv_title_bar_title, 7);
        sViewsWithIds.put(QuickNoteViewIds2.iv_title_right_search, 8);
        sViewsWithIds.put(QuickNoteViewIds2.iv_title_right, 9);
        sViewsWithIds.put(QuickNoteViewIds2.iv_title_share, 10);
        sViewsWithIds.put(QuickNoteViewIds2.iv_conf_speaker, 11);
        sViewsWithIds.put(QuickNoteViewIds2.hiconf_speaking_state_tv, 12);
        sViewsWithIds.put(QuickNoteViewIds2.hw_sub_tab, 13);
        sViewsWithIds.put(QuickNoteViewIds2.list_container, 14);
    }

    private BackClickListener backListener;
    private EndClickListener endListener;
    private final LinearLayout rootLayout;
    private ShareClickListener shareListener;
    private SpeakerClickListener speakerListener;
    /**
     * Bit 0x1 marks a fragment change and bit 0x2 a full invalidation; the starting value is
     * replaced by 0x2 in the constructor.
     */
    private long dirtyFlags = -1L;

    public ConferenceBinding(DataBindingComponent bindingComponent,
                             View root) {
        // 15 is the slot count, covering indices 0 to 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15,
                sIncludes, sViewsWithIds));
    }

    private ConferenceBinding(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[12],
                (HwSubTabWidget) bindings[13], (ImageView) bindings[11], (ImageView) bindings[6],
                (ImageView) bindings[9], (ImageView) bindings[8], (ImageView) bindings[10],
                (ViewPager) bindings[14], (LinearLayout) bindings[1], (RelativeLayout) bindings[3],
                (RelativeLayout) bindings[2], (RelativeLayout) bindings[4],
                (LinearLayout) bindings[5], (MarqueeTextView) bindings[7]);
        // setTag(null) clears the binding tags once the views are mapped.
        toolbarLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        shareLayout.setTag(null);
        annotateLayout.setTag(null);
        controlLayout.setTag(null);
        setRootTag(root);
        // Queues a first pass so the listeners get attached.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Flags are read and zeroed under the lock, so bits set by a concurrent
        // setConferenceFragment land in the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The fragment is read once so every adapter targets the same instance.
        SearchActionListener fragmentConference = conferenceFragment;

        BackClickListener fragmentConferenceOnBackClickAndroidViewViewAndroidViewView = null;
        SpeakerClickListener fragmentConferenceOnMenuClickAndroidViewViewAndroidViewView = null;
        EndClickListener fragmentConferenceOnSearchClickAndroidViewViewAndroidViewView = null;
        ShareClickListener fragmentConferenceOnClearClickAndroidViewViewAndroidViewView = null;

        // Mask 0x3 matches either dirty bit.
        if ((dirtyFlags & 0x3L) != 0) {

            boolean conferenceFragmentJavaLangObjectNull =
                    (fragmentConference) != (null);
            // With no fragment all four listeners stay null, and the views below get null
            // listeners, removing any earlier click handling.
            if (conferenceFragmentJavaLangObjectNull) {

                // Each adapter is created on first use and kept, so rebinding reuses it;
                // setFragment returns the adapter only for a non-null fragment.
                BackClickListener conferenceOnBackClick = backListener;
                if (conferenceOnBackClick == null) {
                    conferenceOnBackClick = new BackClickListener();
                    backListener = conferenceOnBackClick;
                }
                fragmentConferenceOnBackClickAndroidViewViewAndroidViewView =
                        conferenceOnBackClick.setFragment(fragmentConference);

                ShareClickListener conferenceOnClearClick = shareListener;
                if (conferenceOnClearClick == null) {
                    conferenceOnClearClick = new ShareClickListener();
                    shareListener = conferenceOnClearClick;
                }
                fragmentConferenceOnClearClickAndroidViewViewAndroidViewView =
                        conferenceOnClearClick.setFragment(fragmentConference);

                SpeakerClickListener conferenceOnMenuClick = speakerListener;
                if (conferenceOnMenuClick == null) {
                    conferenceOnMenuClick = new SpeakerClickListener();
                    speakerListener = conferenceOnMenuClick;
                }
                fragmentConferenceOnMenuClickAndroidViewViewAndroidViewView =
                        conferenceOnMenuClick.setFragment(fragmentConference);

                EndClickListener conferenceOnSearchClick = endListener;
                if (conferenceOnSearchClick == null) {
                    conferenceOnSearchClick = new EndClickListener();
                    endListener = conferenceOnSearchClick;
                }
                fragmentConferenceOnSearchClickAndroidViewViewAndroidViewView =
                        conferenceOnSearchClick.setFragment(fragmentConference);


            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Pairing: toolbarLayout gets BackClickListener, shareLayout gets SpeakerClickListener
            // (onMenuClick), annotateLayout gets EndClickListener (onSearchClick), controlLayout
            // gets ShareClickListener (onClearClick).
            toolbarLayout.setOnClickListener(fragmentConferenceOnBackClickAndroidViewViewAndroidViewView);
            shareLayout.setOnClickListener(fragmentConferenceOnMenuClickAndroidViewViewAndroidViewView);
            annotateLayout.setOnClickListener(fragmentConferenceOnSearchClickAndroidViewViewAndroidViewView);
            controlLayout.setOnClickListener(fragmentConferenceOnClearClickAndroidViewViewAndroidViewView);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so field changes never mark bindings dirty.
        return false;
    }

    @Override
    public void setConferenceFragment(SearchActionListener conferenceFragment) {
        // The field is set before the bit and the rebind request, so the pass they trigger sees
        // the new fragment.
        this.conferenceFragment = conferenceFragment;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.conferenceFragment);
        super.requestRebind();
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
            // Assigns rather than ORs, dropping bit 0x1; either bit triggers the same work.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * An adapter is attached only when setFragment returned it, which needs a non-null value, so
     * onClick has a target while attached.
     */
    public static class BackClickListener implements View.OnClickListener {

        private SearchActionListener value;

        public BackClickListener setFragment(SearchActionListener value) {
            this.value = value;
            return value == null
                    ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            value.onBackClick(arg0);
        }
    }

    public static class EndClickListener implements View.OnClickListener {

        private SearchActionListener value;

        public EndClickListener setFragment(SearchActionListener value) {
            this.value = value;
            return value == null
                    ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            value.onSearchClick(arg0);
        }
    }

    public static class ShareClickListener implements View.OnClickListener {

        private SearchActionListener value;

        public ShareClickListener setFragment(SearchActionListener value) {
            this.value = value;
            return value == null
                    ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            value.onClearClick(arg0);
        }
    }

    public static class SpeakerClickListener implements View.OnClickListener {

        private SearchActionListener value;

        public SpeakerClickListener setFragment(SearchActionListener value) {
            this.value = value;
            return value == null
                    ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            value.onMenuClick(arg0);
        }
    }
}

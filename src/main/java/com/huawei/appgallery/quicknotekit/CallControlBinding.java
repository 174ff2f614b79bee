/*
 * Binds a call-control row layout to a MediaCallViewModel and a CallingPageClickHandler presenter.
 * The constructor maps the 14 inflated views, including an included signal_text binding, and
 * forces a full bind. Setters mark bits in dirtyFlags and request a rebind. executeBindings later
 * reads and clears those bits and updates only the views whose inputs changed. Changes inside the
 * view model arrive through observer slot 1, where a text change refreshes only the title. Four
 * small OnClickListener classes forward clicks from four views to different presenter callbacks
 * and are reused across rebinds.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.huawei.appgallery.mediacallui.BR;
import com.huawei.appgallery.mediacallui.MediaCallIds;
import com.huawei.appgallery.mediacallui.MediaCallLayouts;
import com.huawei.appgallery.mediacallui.navigation.BaseCallingPage;

public class CallControlBinding extends QuickNoteItemBinding {
    /**
     * Slot table for mapBindings: the view at index 2 hosts the included signal_text layout, whose
     * binding is stored at index 7. 14 is the total number of slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id rather than by binding tag, each sent to the given slot (8 to 13) of the
     * bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * These four listeners are created on the first bind that has a presenter and are then only
     * retargeted, so later rebinds allocate no new listeners.
     */
    private LoudspeakerClickHandler loudspeakerListener;
    private SilenceClickHandler silenceListener;
    private SoundClickHandler soundListener;
    private MuteClickHandler muteListener;
    /**
     * Bit set of pending work: 1 is the included signal binding, 2 a replaced view model, 4 a
     * replaced presenter, 8 a changed view model text, and 16 a full rebind. It starts with every
     * bit set, but the constructor's invalidateAll replaces it with 16.
     */
    private long dirtyFlags = -1L;
    /**
     * The view at slot 2, which hosts the included layout; the superclass constructor is not given
     * this slot, so it is kept here.
     */
    private final LinearLayout rootLayout4;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(2, new String[]{"signal_text"}, new int[]{7}, new int[]{MediaCallLayouts.signal_text});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(MediaCallIds.text, 8);
        sViewsWithIds.put(MediaCallIds.sound, 9);
        sViewsWithIds.put(MediaCallIds.ic_silence, 10);
        sViewsWithIds.put(MediaCallIds.tv_silence, 11);
        sViewsWithIds.put(MediaCallIds.ic_loudspeaker, 12);
        sViewsWithIds.put(MediaCallIds.tv_loudspeaker, 13);
    }

    public CallControlBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private CallControlBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed slots, matching cases 0 and 1 in onFieldChange; each cast
        // must match the view type at that index or construction throws ClassCastException.
        super(bindingComponent, root, 2, (RelativeLayout) bindings[0], (ImageView) bindings[12],
                (ImageView) bindings[10], (ImageView) bindings[1], (ImageView) bindings[6],
                (LinearLayout) bindings[5], (LinearLayout) bindings[4], (SignalBinding) bindings[7],
                (LinearLayout) bindings[9], (FrameLayout) bindings[8], (TextView) bindings[3],
                (TextView) bindings[13], (TextView) bindings[11]);
        // mapBindings located these views through their tags, so the tags are cleared once the
        // views are captured; setRootTag then links the root view back to this binding.
        rootLayout.setTag(null);
        topIcon.setTag(null);
        bottomIcon.setTag(null);
        headerLayout.setTag(null);
        contentLayout.setTag(null);
        rootLayout4 = (LinearLayout) bindings[2];
        rootLayout4.setTag(null);
        titleText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // The flags are taken and reset under the lock, so a setter that runs during this pass
        // marks its bit for the next pass instead of having it wiped.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        CallingPageClickHandler presenter = itemPresenter;
        MediaCallViewModel viewModel = itemViewModel;

        LoudspeakerClickHandler loudHandler = null;
        SilenceClickHandler silenceHandler = null;
        SoundClickHandler soundHandler = null;
        MuteClickHandler muteHandler = null;
        String text = null;

        // 20 is 4|16, so listeners are rebuilt only when the presenter is replaced or on a full
        // rebind. After setItemPresenter, dirty is 4: 4 & 20 = 4, so this block runs, while 4 & 26
        // = 0 leaves the title untouched.
        if ((dirty & 20L) != 0 && presenter != null) {
            if (loudspeakerListener == null) {
                loudspeakerListener = new LoudspeakerClickHandler();
            }
            loudHandler = loudspeakerListener.bindTarget(presenter);
            if (silenceListener == null) {
                silenceListener = new SilenceClickHandler();
            }
            silenceHandler = silenceListener.bindTarget(presenter);
            if (soundListener == null) {
                soundListener = new SoundClickHandler();
            }
            soundHandler = soundListener.bindTarget(presenter);
            if (muteListener == null) {
                muteListener = new MuteClickHandler();
            }
            muteHandler = muteListener.bindTarget(presenter);
        }
        // 26 is 2|8|16, so the text is read again when the model is replaced, when its text
        // property fires, or on a full rebind.
        if ((dirty & 26L) != 0 && viewModel != null) {
            text = viewModel.getText();
        }
        // With a null presenter the handlers stay null, so these calls remove any earlier click
        // listeners.
        if ((dirty & 20L) != 0) {
            // Each view gets a different callback: topIcon calls onMessageClick, bottomIcon
            // onToggleAudioClick, headerLayout onHangUpClick and contentLayout onShowPageClick.
            topIcon.setOnClickListener(muteHandler);
            bottomIcon.setOnClickListener(silenceHandler);
            headerLayout.setOnClickListener(loudHandler);
            contentLayout.setOnClickListener(soundHandler);
        }
        // 18 is 2|16, so a text-only change (bit 8) does not push the model into headerView again.
        if ((dirty & 18L) != 0) {
            headerView.setViewModel(viewModel);
        }
        if ((dirty & 26L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, text);
        }
        // Runs headerView's own pending work in the same pass, whatever the flags were.
        ViewDataBinding.executeBindingsOn(headerView);
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so headerView observes under the same lifecycle owner as this binding.
        headerView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setItemViewModel(MediaCallViewModel viewModel) {
        // Moves observer slot 1 to the new model, so that model's property changes arrive in
        // onFieldChange as index 1.
        updateRegistration(1, viewModel);
        itemViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }

    @Override
    public void setListener(BaseCallingPage listener) {
        // No binding expression reads the page, so it is only kept.
        this.listener = listener;
    }

    @Override
    public void setItemPresenter(CallingPageClickHandler presenter) {
        // The presenter is not observed, so only replacing it triggers a rebind; changes inside it
        // do not.
        itemPresenter = presenter;
        synchronized (this) {
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.itemPresenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localObject,
                                        int mode) {
        // Returns true only when the change dirtied this binding; any other index is ignored.
        switch (index) {
            case 0:
                return onSignalTextChanged((SignalBinding) localObject,
                        mode);
            case 1:
                return onViewModelChanged((MediaCallViewModel) localObject,
                        mode);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in headerView also counts as pending here.
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (headerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because bit 16 alone is in every mask that
            // executeBindings checks.
            dirtyFlags = 16L;
        }
        headerView.invalidateAll();
        requestRebind();
    }

    private boolean onSignalTextChanged(SignalBinding binding, int mode) {
        // Bit 1 is in none of executeBindings' masks, so it only marks this binding as pending;
        // headerView refreshes itself through executeBindingsOn.
        if (mode == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelChanged(MediaCallViewModel viewModel, int mode) {
        if (mode == BR._all) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        } else if (mode == BR.text) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * All four handlers follow one pattern: bindTarget stores the presenter and returns null for a
     * null presenter, so the view then gets no listener, and onClick hands the clicked view to a
     * single presenter method.
     */
    public static class SoundClickHandler implements View.OnClickListener {
        private CallingPageClickHandler target;

        public SoundClickHandler bindTarget(
                CallingPageClickHandler target) {
            this.target = target;
            return target == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            target.onShowPageClick(view);
        }
    }

    public static class SilenceClickHandler implements View.OnClickListener {
        private CallingPageClickHandler target;

        public SilenceClickHandler bindTarget(
                CallingPageClickHandler target) {
            this.target = target;
            return target == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            target.onToggleAudioClick(view);
        }
    }

    public static class LoudspeakerClickHandler implements View.OnClickListener {
        private CallingPageClickHandler target;

        public LoudspeakerClickHandler bindTarget(
                CallingPageClickHandler target) {
            this.target = target;
            return target == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            target.onHangUpClick(view);
        }
    }

    public static class MuteClickHandler implements View.OnClickListener {
        private CallingPageClickHandler target;

        public MuteClickHandler bindTarget(
                CallingPageClickHandler target) {
            this.target = target;
            return target == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            target.onMessageClick(view);
        }
    }
}

/*
 * Keeps a call screen's views in step with two models: an observable view model supplying an icon
 * and a line of text, and an action handler whose methods become click listeners. Setters and
 * observed field changes only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the lock and writes only the views whose bits are set. Only
 * firstModel is registered for change events; the handler is read again only when it is replaced
 * or everything is invalidated.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.appgallery.mediacallui.BR;
import com.huawei.appgallery.mediacallui.MediaCallIds;
import com.huawei.appgallery.mediacallui.navigation.ReceiveCallPage;

/**
 * Binds a VideoAnswerViewModel (firstModel) and a CallActionHandler (secondModel) to the call
 * layout. mDirtyFlags bits: 1 means firstModel was replaced or all its fields changed, 2 means
 * secondModel was replaced, 4 means the text changed, 8 means the icon (textResId) changed, and 16
 * means a full invalidation.
 */
public class MediaCallBinding extends PageItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps four view ids to binding slots 7 to 10 of the 11 that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The four listener objects are created on first bind and reused; each rebind only retargets
     * them at the current handler.
     */
    private CallClickListener mCallClickListener;
    private SecondClickListener mSecondClickListener;
    private MuteClickListener mMuteClickListener;
    private EncryptionClickListener mEncryptionClickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll at once replaces that with 16.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(MediaCallIds.tv_call_to, 7);
        sViewsWithIds.put(MediaCallIds.tv_mediacll_encryption, 8);
        sViewsWithIds.put(MediaCallIds.tx_conf_encryption_state, 9);
        sViewsWithIds.put(MediaCallIds.conf_encryption_state, 10);
    }

    public MediaCallBinding(DataBindingComponent compile, View root) {
        this(compile, root, ViewDataBinding.mapBindings(compile, root, 11, sIncludes, sViewsWithIds));
    }

    private MediaCallBinding(DataBindingComponent compile, View root, Object[] bindings) {
        // The 1 is the number of observed model slots, matching slot 0 used for firstModel. The
        // indices fix which slot feeds which view, so they must match the slot numbers in
        // sViewsWithIds.
        super(compile, root, 1, (ConstraintLayout) bindings[0], (ImageView) bindings[10], (TextView) bindings[6], (ImageView) bindings[5], (TextView) bindings[4], (ImageView) bindings[1], (TextView) bindings[7], (TextView) bindings[2], (LinearLayout) bindings[8], (TextView) bindings[9], (TextView) bindings[3]);
        // Binding tags are cleared on these seven views once they are mapped; setRootTag then
        // links the root view to this binding.
        this.rootLayout.setTag(null);
        this.firstTitle.setTag(null);
        this.secondIcon.setTag(null);
        this.secondTitle.setTag(null);
        this.thirdIcon.setTag(null);
        this.fourthTitle.setTag(null);
        this.sixthTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Turns a changed firstModel field into its dirty bit; true asks the framework to rebind,
     * while an unrelated field id returns false and nothing is redrawn.
     */
    private boolean onItemChanged(VideoAnswerViewModel newModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR.text) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId != BR.textResId) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock means a change arriving during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CallActionHandler secondModel = this.secondModel;
        int i = 0;
        VideoAnswerViewModel firstModel = this.firstModel;
        // 18 is bits 2 and 16: listeners are rebuilt only when the handler is replaced or on a
        // full rebind.
        long handlerDirtyFlags = 18 & dirtyFlags;
        String stringFourthTitle = null;
        CallClickListener callClickListener;
        SecondClickListener secondClickListener;
        MuteClickListener muteClickListener;
        EncryptionClickListener encryptionClickListener;
        // With a null handler all four listeners stay null, so the views lose their click
        // handlers.
        if (handlerDirtyFlags != 0 && secondModel != null) {
            if (this.mCallClickListener == null) {
                this.mCallClickListener = new CallClickListener();
            }
            callClickListener = this.mCallClickListener.bindListener(secondModel);
            if (this.mSecondClickListener == null) {
                this.mSecondClickListener = new SecondClickListener();
            }
            secondClickListener = this.mSecondClickListener.bindListener(secondModel);
            if (this.mMuteClickListener == null) {
                this.mMuteClickListener = new MuteClickListener();
            }
            muteClickListener = this.mMuteClickListener.bindListener(secondModel);
            if (this.mEncryptionClickListener == null) {
                this.mEncryptionClickListener = new EncryptionClickListener();
            }
            encryptionClickListener = this.mEncryptionClickListener.bindListener(secondModel);
        } else {
            encryptionClickListener = null;
            callClickListener = null;
            secondClickListener = null;
            muteClickListener = null;
        }
        Drawable drawableSecondIcon;
        // 29 is bits 1, 4, 8 and 16, anything touching firstModel's output. A text-only change
        // sets 4: 4 & 29 enters, 4 & 25 is 0 so no drawable loads, 4 & 21 reads the text.
        if ((dirtyFlags & 29) != 0) {
            // 25 is 1, 8 and 16: firstModel, the icon or a full rebind.
            if ((dirtyFlags & 25) != 0) {
                int iconRes = firstModel != null ? firstModel.getTextResId() : i;
                drawableSecondIcon = ContextCompat.getDrawable(getRoot().getContext(), iconRes);
            } else {
                drawableSecondIcon = null;
            }
            // 21 is bits 1, 4 and 16; with no firstModel the text stays null and the view is
            // cleared.
            if ((dirtyFlags & 21) != 0 && firstModel != null) {
                stringFourthTitle = firstModel.getText();
            }
        } else {
            drawableSecondIcon = null;
        }
        if (handlerDirtyFlags != 0) {
            // firstTitle and secondIcon share one listener that calls acceptAudioCall; secondTitle
            // calls endCall, thirdIcon rejectCall and sixthTitle acceptVideoCall.
            this.firstTitle.setOnClickListener(muteClickListener);
            this.secondIcon.setOnClickListener(muteClickListener);
            this.secondTitle.setOnClickListener(secondClickListener);
            this.thirdIcon.setOnClickListener(callClickListener);
            this.sixthTitle.setOnClickListener(encryptionClickListener);
        }
        // Gated by the same masks as the reads above, so a view is written only when its value was
        // recomputed and a text-only pass leaves the icon alone.
        if ((dirtyFlags & 25) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.secondIcon, drawableSecondIcon);
        }
        if ((dirtyFlags & 21) != 0) {
            TextViewBindingAdapter.setText(this.fourthTitle, stringFourthTitle);
        }
    }

    @Override
    public void setFirstModel(VideoAnswerViewModel firstModel) {
        // Re-registers slot 0 so the new model's change events reach onFieldChange and the old
        // model's stop.
        updateRegistration(0, firstModel);
        this.firstModel = firstModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.firstModel);
        super.requestRebind();
    }

    @Override
    public void setFragment(ReceiveCallPage fragment) {
        // No binding expression reads the page, so it is only kept.
        this.fragment = fragment;
    }

    @Override
    public void setSecondModel(CallActionHandler secondModel) {
        // The handler is not observed, so only calling this setter again refreshes the listeners.
        this.secondModel = secondModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.secondModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, firstModel, is the only observed slot.
        if (localFieldId != 0) {
            return false;
        }
        return onItemChanged((VideoAnswerViewModel) object, fieldId);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than or-ing is enough because 16 is in every mask executeBindings
            // tests: 18, 29, 25 and 21.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    public static class EncryptionClickListener implements View.OnClickListener {
        private CallActionHandler mCallbacks;

        /**
         * Returns this only for a non-null handler, so the view gets a null listener rather than
         * one with nothing to call.
         */
        public EncryptionClickListener bindListener(CallActionHandler callbacks) {
            this.mCallbacks = callbacks;
            return callbacks == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to acceptVideoCall on the bound handler.
            this.mCallbacks.acceptVideoCall(arg0);
        }
    }

    public static class MuteClickListener implements View.OnClickListener {
        private CallActionHandler mCallbacks;

        public MuteClickListener bindListener(CallActionHandler callbacks) {
            this.mCallbacks = callbacks;
            return callbacks == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.mCallbacks.acceptAudioCall(arg0);
        }
    }

    public static class SecondClickListener implements View.OnClickListener {
        private CallActionHandler mCallbacks;

        public SecondClickListener bindListener(CallActionHandler callbacks) {
            this.mCallbacks = callbacks;
            return callbacks == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.mCallbacks.endCall(arg0);
        }
    }

    public static class CallClickListener implements View.OnClickListener {
        private CallActionHandler mCallbacks;

        public CallClickListener bindListener(CallActionHandler callbacks) {
            this.mCallbacks = callbacks;
            return callbacks == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.mCallbacks.rejectCall(arg0);
        }
    }
}

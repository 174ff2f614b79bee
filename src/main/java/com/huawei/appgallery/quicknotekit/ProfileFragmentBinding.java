/*
 * Data-binding class that shows a ProfileViewModel's LiveData profile state in text views and
 * routes two clickable views to a BotActionHandler. Setters and the LiveData observer only set
 * bits in mDirtyFlags and request a rebind; executeBindings later takes and clears those bits
 * under the same lock. Bit 1 marks a LiveData change, 2 a new header handler, 4 a new content view
 * model and 8 a full refresh. Text is rewritten for any of 1, 4 or 8 (mask 0xd); click listeners
 * are set only for 8.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.huawei.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.welinknow.R;

public class ProfileFragmentBinding extends com.huawei.appgallery.quicknotekit.CardActionBinding
        implements com.huawei.appgallery.quicknotekit.PositionClickListener.ItemClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to binding slots 11 to 16. mapBindings fills a 17-slot array; slots 0
     * to 9 become fields of this class and slots 10 to 16 go to the superclass constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bot, 11);
        sViewsWithIds.put(R.id.mm, 12);
        sViewsWithIds.put(R.id.cq0, 13);
        sViewsWithIds.put(R.id.cpz, 14);
        sViewsWithIds.put(R.id.g1, 15);
        sViewsWithIds.put(R.id.ml, 16);
    }

    private final android.widget.LinearLayout mBoundView1;
    private final android.widget.RelativeLayout mBoundView0;
    private final android.widget.LinearLayout mBoundView8;

    private final HwTextView staffCodeView;
    private final HwTextView organDomainEmailView;
    private final HwTextView statusView;
    private final HwTextView titleView;
    private final HwTextView emailView;
    private final HwTextView phoneView;
    private final HwTextView nameView;

    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;

    /**
     * Starts at -1 so every bit reads as dirty until invalidateAll in the constructor replaces it
     * with 8.
     */
    private long mDirtyFlags = -1L;

    public ProfileFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ProfileFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                   android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (android.widget.ImageView) bindings[15],
                (com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView) bindings[16],
                (com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView) bindings[12],
                (com.huawei.uikit.phone.hwbutton.widget.HwButton) bindings[10],
                (com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar) bindings[11],
                (HwTextView) bindings[14],
                (HwTextView) bindings[13]);

        // Clearing each view's tag removes the binding tag the layout used to locate the view.
        this.actionButton.setTag(null);
        this.mBoundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mBoundView0.setTag(null);
        this.mBoundView1 = (android.widget.LinearLayout) bindings[1];
        this.mBoundView1.setTag(null);
        this.emailView = (HwTextView) bindings[2];
        this.emailView.setTag(null);
        this.organDomainEmailView = (HwTextView) bindings[3];
        this.organDomainEmailView.setTag(null);
        this.phoneView = (HwTextView) bindings[4];
        this.phoneView.setTag(null);
        this.staffCodeView = (HwTextView) bindings[5];
        this.staffCodeView.setTag(null);
        this.nameView = (HwTextView) bindings[6];
        this.nameView.setTag(null);
        this.titleView = (HwTextView) bindings[7];
        this.titleView.setTag(null);
        this.mBoundView8 = (android.widget.LinearLayout) bindings[8];
        this.mBoundView8.setTag(null);
        this.statusView = (HwTextView) bindings[9];
        this.statusView.setTag(null);

        setRootTag(root);
        // Each PositionClickListener reports its fixed position to onItemClick; executeBindings
        // attaches 2 to the action button and 1 to mBoundView1.
        this.mCallback2 = new com.huawei.appgallery.quicknotekit.PositionClickListener(this, 2);
        this.mCallback1 = new com.huawei.appgallery.quicknotekit.PositionClickListener(this, 1);
        // Sets the full-refresh bit and requests the first bind, which installs the click
        // listeners.
        invalidateAll();
    }

    /**
     * Local field 0 is the profile LiveData registered in executeBindings. Returning true tells
     * the data-binding framework to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelData((androidx.lifecycle.MutableLiveData) observable, fieldId);
        }
        return false;
    }

    /**
     * Only change notifications with field id 0 count. They set bit 1, which falls inside the 0xd
     * text mask.
     */
    private boolean onChangeViewModelData(androidx.lifecycle.MutableLiveData viewModelData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Assigns rather than ORs, so any pending bits are replaced by 8. The next pass still rewrites
     * the text and also reinstalls the click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * After a LiveData change, dirty is 1: 1 & 0xd rewrites the text, but 1 & 8 is 0, so the
     * listeners stay as they are. After only setHeaderViewModel, dirty is 2 and neither block
     * runs.
     */
    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        java.lang.String viewModelDataName = null;
        java.lang.String viewModelDataEmail = null;
        java.lang.String viewModelDataStaffCode = null;
        java.lang.String viewModelDataPhone = null;
        java.lang.String viewModelDataDomainEmail = null;
        java.lang.String viewModelDataJobTitle = null;
        int nameViewVisibility = 0;
        java.lang.String viewModelDataJobStatus = null;
        java.lang.String jobTitleJavaLangStringZeroLong = null;

        ProfileViewModel localViewModel = this.contentViewModel;

        if ((dirty & 0xdL) != 0) {

            LiveData viewModelData = null;
            if (localViewModel != null) {
                viewModelData = localViewModel.getProfileData();
            }
            // Registers slot 0 on whatever LiveData the current view model returns, so a replaced
            // view model is observed from now on. With no view model the registration is cleared
            // and every text below becomes null.
            updateLiveDataRegistration(0, viewModelData);

            ProfileState viewModelProfileState = null;
            ContactItem viewModelDataContactItem = null;
            if (viewModelData != null) {
                viewModelProfileState = (ProfileState) viewModelData.getValue();
            }

            if (viewModelProfileState != null) {
                viewModelDataName = viewModelProfileState.getName();
                viewModelDataJobStatus = viewModelProfileState.getJobStatus();
                viewModelDataContactItem = viewModelProfileState.getContactItem();
                viewModelDataJobTitle = viewModelProfileState.getJobTitle();
            }

            boolean jobTitleJavaLangStringZero = TextUtils.isEmpty(viewModelDataName);
            if ((dirty & 0xdL) != 0) {
                if (jobTitleJavaLangStringZero) {
                    dirty |= 32L;
                } else {
                    dirty |= 16L;
                }
            }

            // A null state or contact item leaves the matching strings null, so those views are
            // cleared rather than keeping their old text.
            if (viewModelDataContactItem != null) {
                viewModelDataEmail = viewModelDataContactItem.getEmail();
                viewModelDataStaffCode = viewModelDataContactItem.getStaffCode();
                viewModelDataPhone = viewModelDataContactItem.getPhone();
                viewModelDataDomainEmail = viewModelDataContactItem.getOrganDomainEmail();
            }

            // An empty or null name hides mBoundView8 with GONE; any other name shows it.
            nameViewVisibility = jobTitleJavaLangStringZero ? View.GONE : View.VISIBLE;

            jobTitleJavaLangStringZeroLong = viewModelDataEmail;
        }

        // Listeners are attached only on a full refresh, which the constructor guarantees for the
        // first pass.
        if ((dirty & 8L) != 0) {
            this.actionButton.setOnClickListener(this.mCallback2);
            this.mBoundView1.setOnClickListener(this.mCallback1);
        }

        if ((dirty & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailView, viewModelDataJobStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.organDomainEmailView, viewModelDataDomainEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneView, viewModelDataPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.staffCodeView, jobTitleJavaLangStringZeroLong);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, viewModelDataStaffCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelDataJobTitle);
            this.mBoundView8.setVisibility(nameViewVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, viewModelDataName);
        }
    }

    /**
     * Bit 2 is outside both masks in executeBindings, so this setter redraws nothing. The handler
     * is read from the field at click time, so a new one takes effect on the next click.
     */
    @Override
    public void setHeaderViewModel(com.huawei.appgallery.quicknotekit.BotActionHandler headerViewModel) {
        this.headerViewModel = headerViewModel;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Position 1 goes to onProfileClick and 2 to onActionClick; a null handler or any other
     * position is ignored.
     */
    @Override
    public void onItemClick(int position, View v) {
        switch (position) {
            case 1:
                BotActionHandler callHandler = this.headerViewModel;
                if (callHandler != null) {
                    callHandler.onProfileClick();
                }
                break;
            case 2:
                BotActionHandler actionHandler = this.headerViewModel;
                if (actionHandler != null) {
                    actionHandler.onActionClick();
                }
                break;
        }
    }

    @Override
    public void setContentViewModel(ProfileViewModel contentViewModel) {
        // Bit 4 makes the next pass call getProfileData() again and register on whatever LiveData it returns.
        this.contentViewModel = contentViewModel;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
}

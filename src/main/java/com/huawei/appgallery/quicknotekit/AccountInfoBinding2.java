/*
 * Data-binding class that shows an account's display name and an arrow in a clickable row, and
 * passes row clicks on to the model. Setters record which input changed as a bit in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the object lock,
 * then updates only the views whose bits are set. The model is read only at click time, in
 * onItemClick.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.appgallery.accountservice.api.AccountBean;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.welinknow.R;

public class AccountInfoBinding2 extends AccountDataBinding implements PositionClickListener.ItemClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the view id R.id.atn to slot 4 of the bound-views array, which the private constructor
     * passes to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ImageView mArrowImage;
    private final View.OnClickListener mClickCallback;
    private final LinearLayout mClickLayout;
    private final LinearLayout mContainer;
    private final HwTextView mNameText;
    /**
     * Bit 1 means the model was set, 2 the account was set and 4 a full invalidation; bits 8 and
     * 16 are only ever added to the local copy during a bind.
     */
    private long mDirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.atn, 4);
    }

    public AccountInfoBinding2(DataBindingComponent fVar, View view) {
        this(fVar, view, ViewDataBinding.mapBindings(fVar, view, 5, sIncludes, sViewsWithIds));
    }

    private AccountInfoBinding2(DataBindingComponent fVar, View view, Object[] objArr) {
        // mapBindings fills five slots. Slots 0 to 3 are the tagged layout views kept here, and
        // slot 4 is the id-mapped image passed up.
        super(fVar, view, 0, (ImageView) objArr[4]);
        this.mContainer = (LinearLayout) objArr[0];
        this.mContainer.setTag(null);
        this.mClickLayout = (LinearLayout) objArr[1];
        this.mClickLayout.setTag(null);
        this.mNameText = (HwTextView) objArr[2];
        this.mNameText.setTag(null);
        this.mArrowImage = (ImageView) objArr[3];
        this.mArrowImage.setTag(null);
        setRootTag(view);
        this.mClickCallback = new PositionClickListener(this, 1);
        // Sets bit 4 so the first bind attaches the click listener as well as the text and arrow.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means a setter that runs during the
            // bind is not lost: its bit stays set for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String displayName = null;
        AccountBean accountBean = this.account;
        // Mask 6 covers an account change (2) or a full invalidation (4). For example, after only
        // setAccount the flags are 2, so the name and arrow update but the listener is not
        // attached again.
        long accountDirty = dirtyFlags & 6L;
        int arrowVisibility = 0;
        if (accountDirty != 0L) {
            boolean isSign;
            if (accountBean != null) {
                displayName = accountBean.getDisplayName();
                isSign = accountBean.isSign();
            } else {
                isSign = false;
            }
            if (accountDirty != 0L) {
                dirtyFlags |= isSign ? 16L : 8L;
            }
            // A null account counts as not signed in, so the arrow is hidden and the name text is
            // set to null.
            if (!isSign) {
                // View.GONE
                arrowVisibility = 8;
            }
        }
        // Only a full invalidation attaches the listener; the listener object itself is created
        // once, in the constructor.
        if ((dirtyFlags & 4L) != 0L) {
            this.mClickLayout.setOnClickListener(this.mClickCallback);
        }
        if ((dirtyFlags & 6L) != 0L) {
            TextViewBindingAdapter.setText(this.mNameText, displayName);
            this.mArrowImage.setVisibility(arrowVisibility);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // com.huawei.appgallery.quicknotekit.AccountDataBinding
    public void setAccount(AccountBean accountBean) {
        this.account = accountBean;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override // com.huawei.appgallery.quicknotekit.AccountDataBinding
    public void setModel(AccountModel accountModel) {
        this.model = accountModel;
        synchronized (this) {
            // No bind step tests bit 1; the model matters only when the row is clicked.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override // com.huawei.appgallery.quicknotekit.PositionClickListener.ItemClickCallback
    public final void onItemClick(int i, View view) {
        AccountModel accountModel = this.model;
        AccountBean accountBean = this.account;
        boolean z = accountModel != null;
        boolean z2 = accountBean != null;
        // Clicks are ignored until both the model and the account are set; the account's user id
        // is what reaches the model.
        if (z && z2) {
            accountModel.onAccountClick(accountBean.getUserId());
        }
    }
}

/*
 * Binds an account-summary layout to two models: an account handler that takes clicks and a
 * session view model that supplies flags and a LiveData of the user state. Setters and LiveData
 * changes mark bits in mDirtyFlags and request a rebind. executeBindings takes and clears those
 * bits under a lock, derives colors, visibilities and the name text, and writes only the view
 * groups whose bits are set. Clicks on three layouts reach onItemClick through
 * PositionClickListener with positions 1 to 3, which forward to the account handler.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.accountservice.api.AccountBean;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.welinklite.service.accountmanage.handler.AccountManageHandler;
import com.huawei.welinknow.R;

public class AccountInfoBinding extends QuickNoteBinding2 implements PositionClickListener.ItemClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no binding expressions: ids cam and kp map to slots 14 and 15 of the
     * array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final HwTextView accentText;
    private final RelativeLayout headImage;
    private final LinearLayout loggedInLayout;
    // Bit 1: user state data, bit 2: detail model, bit 4: list model, bit 8: full rebind.
    private long mDirtyFlags;
    private final LinearLayout myCourseLayout;
    private final TextView nameText;
    private final LinearLayout proxyMask;
    private final LinearLayout quietMask;
    private final TextView recyclerView;
    private final ImageView resourceManager;
    private final View.OnClickListener statusBarHeightView;
    private final View.OnClickListener swipeProgress;
    private final View.OnClickListener viewPager;
    private final LinearLayout webView;

    static {
        sViewsWithIds.put(R.id.cam, 14);
        sViewsWithIds.put(R.id.kp, 15);
    }

    public AccountInfoBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings collects the 16 views of the layout into an array; each constructor cast
        // below depends on these slot indexes.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, sIncludes, sViewsWithIds));
    }

    private AccountInfoBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 1 is the number of observed local fields, which is the single LiveData slot 0
        // registered in executeBindings.
        super(bindingComponent, view, 1, (RecyclerView) objArr[10], (ImageView) objArr[9], (LinearLayout) objArr[15], (CourseCustomActionBar) objArr[1], (ImageView) objArr[5], (Switch) objArr[14]);
        // All bits set for now; invalidateAll at the end of the constructor replaces this with the
        // full-rebind bit alone.
        this.mDirtyFlags = -1;
        // Clears the binding tags that mapBindings used to locate each view.
        super.recyclerView.setTag(null);
        this.backImage.setTag(null);
        this.actionBar.setTag(null);
        this.moreImage.setTag(null);
        this.headImage = (RelativeLayout) objArr[0];
        this.headImage.setTag(null);
        this.loggedInLayout = (LinearLayout) objArr[11];
        this.loggedInLayout.setTag(null);
        this.accentText = (HwTextView) objArr[12];
        this.accentText.setTag(null);
        this.quietMask = (LinearLayout) objArr[13];
        this.quietMask.setTag(null);
        this.myCourseLayout = (LinearLayout) objArr[2];
        this.myCourseLayout.setTag(null);
        this.webView = (LinearLayout) objArr[3];
        this.webView.setTag(null);
        this.proxyMask = (LinearLayout) objArr[4];
        this.proxyMask.setTag(null);
        this.nameText = (TextView) objArr[6];
        this.nameText.setTag(null);
        this.recyclerView = (TextView) objArr[7];
        this.recyclerView.setTag(null);
        this.resourceManager = (ImageView) objArr[8];
        this.resourceManager.setTag(null);
        setRootTag(view);
        // Each position matches a branch in onItemClick: 1 (viewPager, on proxyMask) reports an
        // account click, 2 (statusBarHeightView, on loggedInLayout) the second option, 3
        // (swipeProgress, on quietMask) the third option.
        this.swipeProgress = new PositionClickListener(this, 3);
        this.viewPager = new PositionClickListener(this, 1);
        this.statusBarHeightView = new PositionClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Only fieldId 0, a change of the whole LiveData value, counts; it sets bit 1 so the next pass
     * recomputes the account views.
     */
    private boolean onChangeAccountLiveData(MutableLiveData<UserState> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Slot 0 is the only registered local field, the user-state LiveData from
        // updateLiveDataRegistration(0, ...).
        if (localFieldId != 0) {
            return false;
        }
        return onChangeAccountLiveData((MutableLiveData) obj, fieldId);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a flag set while this pass runs stays pending for
        // the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AccountManageHandler detailModel = this.detailModel;
        UserSessionViewModel listModel = this.listModel;
        int optionVisibility;
        int accentColor;
        AccountBean accountBean;
        int nameTextColor;
        boolean loggedIn;
        int signVisibility;
        int guestVisibility;
        float nameTextSize;
        int defaultVisibility;
        // Mask 13 is bits 1, 4 and 8: user state changed, list model changed, or full rebind.
        if ((dirtyFlags & 13) != 0) {
            // Mask 12 is bits 4 and 8, the cases where the list model's flags must be read again.
            long modelDirtyFlags = dirtyFlags & 12;
            int hiddenVisibility = 8;
            if (modelDirtyFlags != 0) {
                boolean alternateShown;
                boolean secondaryAccent;
                if (listModel != null) {
                    alternateShown = listModel.isLoginCheckFlow();
                    secondaryAccent = listModel.isAccountLimitReached();
                } else {
                    alternateShown = false;
                    secondaryAccent = false;
                }
                // The bits from 256 upward record which branch each conditional value took; of
                // these, only 32768 is read later, when the name text is chosen.
                if (modelDirtyFlags != 0) {
                    long shownFlags;
                    long extraFlag;
                    if (alternateShown) {
                        shownFlags = dirtyFlags | 2048;
                        extraFlag = 8192;
                    } else {
                        shownFlags = dirtyFlags | 1024;
                        extraFlag = 4096;
                    }
                    dirtyFlags = shownFlags | extraFlag;
                }
                if ((dirtyFlags & 12) != 0) {
                    dirtyFlags = secondaryAccent ? dirtyFlags | 512 : dirtyFlags | 256;
                }
                // In the login-check flow the webView layout shows and myCourseLayout hides (0 is
                // VISIBLE, 8 is GONE); otherwise the reverse.
                optionVisibility = alternateShown ? 0 : 8;
                defaultVisibility = alternateShown ? 8 : 0;
                accentColor = secondaryAccent ? ViewDataBinding.getColorFromResource(this.accentText, R.color.hwbottomnavigationview_emui_accent2) : ViewDataBinding.getColorFromResource(this.accentText, R.color.hwbottomnavigationview_emui_accent);
            } else {
                // When only the user state changed, these zeros are never applied, because the
                // block that uses them also needs mask 12.
                optionVisibility = 0;
                accentColor = 0;
                defaultVisibility = 0;
            }
            LiveData<UserState> userStateData = listModel != null ? listModel.getSessionState() : null;
            // Registering in slot 0 on each pass makes later value changes of the current list
            // model's LiveData call onFieldChange.
            updateLiveDataRegistration(0, userStateData);
            UserState userState = userStateData != null ? userStateData.getValue() : null;
            if (userState != null) {
                accountBean = userState.getAccountBean();
            } else {
                accountBean = null;
            }
            // Logged-in state depends only on whether the user state holds an AccountBean; a null
            // LiveData or null value counts as logged out.
            boolean loggedOut = accountBean == null;
            loggedIn = accountBean != null;
            if ((dirtyFlags & 13) != 0) {
                dirtyFlags = loggedOut ? dirtyFlags | 32 : dirtyFlags | 16;
            }
            if ((dirtyFlags & 13) != 0) {
                long accountFlags;
                long extraFlag;
                if (loggedIn) {
                    // Bit 32768 is set only for a logged-in account, and it lets the display name
                    // be read below.
                    accountFlags = dirtyFlags | 128 | 32768;
                    extraFlag = 131072;
                } else {
                    accountFlags = dirtyFlags | 64 | 16384;
                    extraFlag = 65536;
                }
                dirtyFlags = accountFlags | extraFlag;
            }
            boolean signed;
            if (accountBean != null) {
                signed = accountBean.isSign();
            } else {
                signed = false;
            }
            if ((dirtyFlags & 13) != 0) {
                dirtyFlags = signed ? dirtyFlags | 524288 : dirtyFlags | 262144;
            }
            // The guest views, backImage and the recyclerView text, show only when logged out; the
            // name's size and color switch between two resources on the same condition.
            guestVisibility = loggedOut ? 0 : 8;
            nameTextSize = this.nameText.getResources().getDimension(loggedIn ? R.dimen.a4m : R.dimen.a4n);
            nameTextColor = ViewDataBinding.getColorFromResource(this.nameText, loggedIn ? R.color.emui_color_text_primary : R.color.emui_color_text_secondary);
            // A signed account shows the resourceManager image (0); otherwise it is GONE (8).
            signVisibility = signed ? 0 : hiddenVisibility;
        } else {
            defaultVisibility = 0;
            nameTextSize = 0.0f;
            nameTextColor = 0;
            signVisibility = 0;
            optionVisibility = 0;
            accentColor = 0;
            guestVisibility = 0;
            accountBean = null;
            loggedIn = false;
        }
        // Logged in gives accountBean.getDisplayName(); logged out gives the bdb string resource
        // instead.
        String userName = (dirtyFlags & 32768) != 0 && accountBean != null ? accountBean.getDisplayName() : null;
        long accountDirtyFlags = dirtyFlags & 13;
        if (accountDirtyFlags != 0) {
            if (!loggedIn) {
                userName = this.nameText.getResources().getString(R.string.bdb);
            }
        } else {
            // With no account-related bit set the name is not written at all, so it is left null.
            userName = null;
        }
        // The list model's views and colors are written only when the list model changed or on a
        // full rebind.
        if ((dirtyFlags & 12) != 0) {
            DataBindingUtils.bind(super.recyclerView, listModel);
            DataBindingUtils.bind(this.moreImage, listModel);
            this.accentText.setTextColor(accentColor);
            this.myCourseLayout.setVisibility(defaultVisibility);
            this.webView.setVisibility(optionVisibility);
        }
        if (accountDirtyFlags != 0) {
            this.backImage.setVisibility(guestVisibility);
            TextViewBindingAdapter.setText(this.nameText, userName);
            this.nameText.setTextColor(nameTextColor);
            TextViewBindingAdapter.setTextSize(this.nameText, nameTextSize);
            this.recyclerView.setVisibility(guestVisibility);
            this.resourceManager.setVisibility(signVisibility);
        }
        // Mask 10 is bits 2 and 8: the detail model changed or a full rebind.
        if ((dirtyFlags & 10) != 0) {
            DataBindingUtils.bind(this.actionBar, detailModel);
        }
        // The click listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 8) != 0) {
            this.loggedInLayout.setOnClickListener(this.statusBarHeightView);
            this.quietMask.setOnClickListener(this.swipeProgress);
            this.proxyMask.setOnClickListener(this.viewPager);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Positions 2 and 3 need only the detail model; position 1 also needs the list model and a
        // non-null user state, and a logged-out state passes an empty user id.
        if (position != 1) {
            if (position != 2) {
                if (position == 3) {
                    AccountManageHandler detailModel = this.detailModel;
                    if (detailModel != null) {
                        detailModel.onThirdOptionClick();
                    }
                }
                return;
            }
            AccountManageHandler detailModel = this.detailModel;
            if (detailModel != null) {
                detailModel.onSecondOptionClick();
            }
            return;
        }
        AccountManageHandler detailModel = this.detailModel;
        UserSessionViewModel listModel = this.listModel;
        if (detailModel != null && listModel != null) {
            LiveData<UserState> userStateData = listModel.getSessionState();
            if (userStateData != null) {
                UserState userState = userStateData.getValue();
                if (userState != null) {
                    AccountBean accountBean = userState.getAccountBean();
                    String userId;
                    if (accountBean == null) {
                        userId = "";
                    } else {
                        userId = accountBean.getUserId();
                    }
                    detailModel.onAccountClick(userId);
                }
            }
        }
    }

    @Override
    public void setDetailModel(AccountManageHandler detailModel) {
        this.detailModel = detailModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Sets bit 2, notifies property observers and schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setListModel(UserSessionViewModel listModel) {
        this.listModel = listModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any pending bit, including one set by a LiveData change, means bindings are still
            // due.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in every mask that executeBindings checks (13, 12, 10 and 8), so one pass
            // refreshes every view and listener.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }
}

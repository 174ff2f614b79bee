package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.huawei.appgallery.accountservice.api.AccountBean;

/**
 * Data binding base for a row of the account list: the account it shows and the model its taps go
 * to.
 */
public abstract class AccountDataBinding extends ViewDataBinding {
    public final ImageView accountImage;

    protected AccountBean account;

    protected AccountModel model;

    protected AccountDataBinding(Object bindingComponent, View root, int localFieldCount, ImageView accountImage) {
        super(bindingComponent, root, localFieldCount);
        this.accountImage = accountImage;
    }

    public abstract void setAccount(AccountBean account);

    public abstract void setModel(AccountModel model);
}

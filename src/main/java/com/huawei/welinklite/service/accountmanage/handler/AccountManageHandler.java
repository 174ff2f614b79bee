package com.huawei.welinklite.service.accountmanage.handler;

import com.huawei.appgallery.quicknotekit.AccountModel;
import com.huawei.appgallery.quicknotekit.UserSessionViewModel;
import com.huawei.onlinecourse.impl.mvvm.base.MVVMBinder;

/**
 * Takes the taps of the account list screen, once bound to its view model.
 */
public class AccountManageHandler extends MVVMBinder implements AccountModel {
    @Override
    public void onAccountClick(String userId) {
        ((UserSessionViewModel) viewModel).switchUser(userId);
    }
}

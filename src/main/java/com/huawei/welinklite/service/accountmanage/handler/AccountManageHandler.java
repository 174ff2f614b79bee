package com.huawei.welinklite.service.accountmanage.handler;

import android.content.Intent;

import com.huawei.appgallery.quicknotekit.AccountModel;
import com.huawei.appgallery.quicknotekit.UserSessionViewModel;
import com.huawei.onlinecourse.impl.mvvm.base.MVVMBinder;
import com.huawei.welinklite.service.accountmanage.view.CreateOrganizationActivity;

/**
 * Takes the taps of the account list screen, once bound to its view model.
 */
public class AccountManageHandler extends MVVMBinder implements AccountModel {
    @Override
    public void onAccountClick(String userId) {
        ((UserSessionViewModel) viewModel).switchUser(userId);
    }

    /**
     * Adds an account: the user in use is signed out so that another one signs in, unless the
     * list already holds the most accounts allowed.
     */
    public void onSecondOptionClick() {
        UserSessionViewModel sessionViewModel = (UserSessionViewModel) viewModel;
        if (sessionViewModel.isAccountLimitReached()) {
            return;
        }
        sessionViewModel.refreshUserSession();
    }

    /**
     * Opens the page that creates an organization.
     */
    public void onThirdOptionClick() {
        activity.startActivity(new Intent(activity, CreateOrganizationActivity.class));
    }
}

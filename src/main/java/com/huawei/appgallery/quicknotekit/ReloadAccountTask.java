package com.huawei.appgallery.quicknotekit;

import androidx.lifecycle.MutableLiveData;

import com.huawei.appgallery.accountservice.api.AccountBean;
import com.huawei.onlinecourse.impl.mvvm.base.ViewModelOwner;

import java.util.ArrayList;

/**
 * Loads the signed-in accounts of the multi-user cache into the account list screen: its state
 * and the shared list adapter.
 */
public class ReloadAccountTask implements ViewModelOwner<UserSessionViewModel> {
    public void reload(UserSessionViewModel viewModel) {
        ArrayList<AccountBean> accounts = AccountListUtils.getUserInfoList();
        MutableLiveData<UserState> sessionState = viewModel.getSessionState();
        UserState userState = sessionState.getValue();
        userState.setAccounts(accounts);
        // The account in use is the one flagged as signed in; none is flagged when its session is
        // not in the cache.
        userState.setAccountBean(null);
        for (AccountBean account : accounts) {
            if (account.isSign()) {
                userState.setAccountBean(account);
            }
        }
        sessionState.postValue(userState);
        AccountManageAdapter.instance.setAccounts(accounts);
    }
}

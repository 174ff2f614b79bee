package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.ActivityDelegate;
import com.huawei.onlinecourse.impl.mvvm.base.CallbackRegistry;
import com.huawei.onlinecourse.impl.mvvm.base.ComponentProvider;
import com.huawei.onlinecourse.impl.mvvm.base.ViewModelOwner;

/**
 * Repository of the account list screen: the provider resolves the screen's request and the owner
 * loads the accounts, both as registered by the view model.
 */
public class RequestRepository extends CallbackRegistry {
    public void register(ComponentProvider componentProvider) {
        setProvider(componentProvider);
    }

    public void register(ViewModelOwner viewModelOwner) {
        setOwner(viewModelOwner);
    }

    /**
     * The owner must be a ReloadAccountTask, registered before this call.
     */
    public void register(UserSessionViewModel viewModel) {
        ((ReloadAccountTask) this.owner).reload(viewModel);
    }

    public AccountManageProtocol getRequestHolder(ActivityDelegate activityDelegate) {
        return (AccountManageProtocol) provider.resolve(activityDelegate);
    }
}

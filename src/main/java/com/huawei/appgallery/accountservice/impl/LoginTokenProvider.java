/*
 * Exposes token requests as a Task: it creates a TaskCompletion, lets TokenManager complete it
 * with the silent-login hint and login type passed through unchanged, and returns the pending
 * Task.
 */
package com.huawei.appgallery.accountservice.impl;

import com.huawei.appgallery.accountservice.api.ILoginTokenProvider;
import com.huawei.appgallery.accountservice.api.IToken;
import com.huawei.appgallery.quicknotekit.ApiBinding;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskCompletion;

@ApiBinding(uri = ILoginTokenProvider.class)
public class LoginTokenProvider implements ILoginTokenProvider {

    @Override
    public Task<IToken> getToken(boolean adviceSilentLogin, int loginType) {
        TaskCompletion<IToken> callback = new TaskCompletion<>();
        TokenManager.getInstance().requestToken(callback, adviceSilentLogin, loginType);
        return callback.getTask();
    }

}

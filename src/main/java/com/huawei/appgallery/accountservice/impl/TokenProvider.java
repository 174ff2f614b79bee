/*
 * Exposes token access and listener registration: listener calls go straight to
 * TokenListenerManager, and getToken asks TokenManager to complete a new TaskCompletion and
 * returns its Task.
 */
package com.huawei.appgallery.accountservice.impl;

import com.huawei.appgallery.accountservice.api.IToken;
import com.huawei.appgallery.accountservice.api.ITokenProvider;
import com.huawei.appgallery.accountservice.api.OnTokenListener;
import com.huawei.appgallery.quicknotekit.ApiBinding;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskCompletion;

@ApiBinding(uri = ITokenProvider.class)
public class TokenProvider implements ITokenProvider {

    @Override
    public void addTokenListener(OnTokenListener listener) {
        TokenListenerManager.getInstance().addListener(listener);
    }

    @Override
    public Task<IToken> getToken(boolean adviceSilentLogin) {
        TaskCompletion<IToken> callback = new TaskCompletion<>();
        // Always passes login type 0, while LoginTokenProvider lets callers choose the type.
        TokenManager.getInstance().requestToken(callback, adviceSilentLogin, 0);
        return callback.getTask();
    }

    @Override
    public void removeTokenListener(OnTokenListener listener) {
        TokenListenerManager.getInstance().removeListener(listener);
    }
}

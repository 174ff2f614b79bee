/*
 * Supplies an IToken asynchronously, with a refresh flag, and manages OnTokenListener
 * registrations for token changes.
 */
package com.huawei.appgallery.accountservice.api;

import com.huawei.appgallery.quicknotekit.Task;

public interface ITokenProvider {

    Task<IToken> getToken(boolean refresh);

    void addTokenListener(OnTokenListener listener);

    void removeTokenListener(OnTokenListener listener);
}

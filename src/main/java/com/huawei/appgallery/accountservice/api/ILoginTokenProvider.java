/*
 * Supplies an IToken asynchronously for a slot ID, with a refresh flag.
 */
package com.huawei.appgallery.accountservice.api;

import com.huawei.appgallery.quicknotekit.Task;

public interface ILoginTokenProvider {

    Task<IToken> getToken(boolean refresh, int slotID);
}

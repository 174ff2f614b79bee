/*
 * Callback interface that receives an AccountResultBean for an account business result.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.account.bean.AccountResultBean;

public interface AccountResultListener {
    void onAccountBusinessResult(AccountResultBean resultBean);
}

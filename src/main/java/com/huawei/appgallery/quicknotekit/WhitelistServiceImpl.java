/*
 * Implements WhitelistTaskExecutor by starting a domain whitelist request on a new
 * DomainWhiteListTask for each call: plain, by request reason type, or with a listener given to
 * the task.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.agwebview.api.WhitelistTaskExecutor;
import com.huawei.appgallery.agwebview.whitelist.DomainWhiteListTask;

@ApiBinding(uri = WhitelistTaskExecutor.class)
public class WhitelistServiceImpl implements WhitelistTaskExecutor {
    @Override // com.huawei.appgallery.agwebview.api.WhitelistTaskExecutor
    public void executeWhitelistTask() {
        new DomainWhiteListTask().requestDomainList();
    }

    @Override // com.huawei.appgallery.agwebview.api.WhitelistTaskExecutor
    public void executeWhitelistTask(int requestReason) {
        new DomainWhiteListTask().requestDomainListByType(requestReason);
    }

    @Override // com.huawei.appgallery.agwebview.api.WhitelistTaskExecutor
    public void executeWhitelistTask(DomainListListener listener) {
        // Only this overload gives the task a listener; the others use the no-argument
        // constructor.
        new DomainWhiteListTask(listener).requestDomainList();
    }
}

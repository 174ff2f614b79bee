/*
 * Gives every cached row an expirationTime, fixed when the bean is constructed to the current time
 * plus getExpirationDelay(), so a row built at time T expires at T + 300000 ms.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.database.bean;

import com.huawei.appgallery.datastorage.database.ProcessField;
import com.huawei.appgallery.datastorage.database.RecordBean;

public class BaseBean extends RecordBean {
    @ProcessField
    private long expirationTime = System.currentTimeMillis() + getExpirationDelay();

    // Cached rows are considered stale after five minutes.
    protected long getExpirationDelay() {
        // An override runs during BaseBean's field initialization, before any subclass field is
        // assigned, so it must not read subclass state.
        return 5 * 60 * 1000;
    }
}

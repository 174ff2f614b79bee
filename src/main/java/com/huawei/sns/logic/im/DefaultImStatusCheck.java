/*
 * ImStatusCheck whose check passes only while StatusManager reports itself not enabled.
 */
package com.huawei.sns.logic.im;

import com.huawei.appgallery.quicknotekit.StatusManager;

public class DefaultImStatusCheck implements ImStatusCheck {
    @Override
    public boolean check() {
        return !StatusManager.getInstance().isEnabled();
    }
}

/*
 * Boolean status check, implemented by DefaultImStatusCheck using StatusManager.
 */
package com.huawei.sns.logic.im;

public interface ImStatusCheck {
    boolean check();
}

/*
 * Declares a single yes-or-no check of whether something is enabled.
 */
package com.huawei.appgallery.quicknotekit;

public interface AvailabilityChecker {
    boolean isEnabled();
}

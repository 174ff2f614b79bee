/*
 * Answers whether a service, given by its integer id, is supported.
 */
package com.huawei.appgallery.quicknotekit;

public interface SupportChecker {
    boolean supports(int serviceId);
}

/*
 * Adds no members of its own to AvailabilityChecker; it only gives that contract a separate type.
 */
package com.huawei.appgallery.quicknotekit;

public interface AvailableServerAgent extends AvailabilityChecker {
}

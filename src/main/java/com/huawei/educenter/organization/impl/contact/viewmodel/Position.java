/*
 * Positions an ItemState can take; every ItemState starts at MIDDLE.
 */
package com.huawei.educenter.organization.impl.contact.viewmodel;

public enum Position {
    TOP,
    MIDDLE,
    BOTTOM,
    TOP_BOTTOM
}

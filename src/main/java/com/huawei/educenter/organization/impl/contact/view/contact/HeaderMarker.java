/*
 * Row marker without data, whose class alone selects the header row type.
 */
package com.huawei.educenter.organization.impl.contact.view.contact;

/**
 * 占位符
 */
public class HeaderMarker {

    public HeaderMarker() {
    }
}

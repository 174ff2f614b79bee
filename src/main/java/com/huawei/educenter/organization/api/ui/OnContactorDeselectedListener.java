package com.huawei.educenter.organization.api.ui;

import com.huawei.appgallery.quicknotekit.ContactItem;

import java.util.List;

/**
 * Told when members are deselected in the organisation contacts.
 */
public interface OnContactorDeselectedListener {
    void onDeselected(List<ContactItem> contactors);
}

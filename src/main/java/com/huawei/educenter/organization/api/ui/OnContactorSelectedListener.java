package com.huawei.educenter.organization.api.ui;

import com.huawei.appgallery.quicknotekit.ContactItem;

import java.util.List;

/**
 * Told when members are selected in the organisation contacts.
 */
public interface OnContactorSelectedListener {
    void onSelected(List<ContactItem> contactors);
}

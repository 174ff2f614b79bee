package com.huawei.educenter.organization.api.ui;

import com.huawei.appgallery.quicknotekit.ContactItem;

/**
 * Told when a member is tapped in the organisation contacts.
 */
public interface OnContactorClickListener {
    void onClick(ContactItem contactor);
}

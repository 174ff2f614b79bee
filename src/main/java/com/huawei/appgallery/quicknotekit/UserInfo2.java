/*
 * Declares only getters: session, account, country, name, token, phone and email strings, a list
 * of TreeNode subtypes for addresses, and an int site id.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.List;

public interface UserInfo2 {
    String getSessionId();

    String getAccountId();

    String getCountryCode();

    String getDisplayName();

    String getAuthToken();

    String getLastName();

    String getFirstName();

    String getPhoneNumber();

    String getEmail();

    List<? extends TreeNode> getAddressList();

    int getSiteId();
}

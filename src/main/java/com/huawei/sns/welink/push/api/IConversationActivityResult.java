/*
 * Declares a getter and setter pair for an integer result type.
 */
package com.huawei.sns.welink.push.api;

import com.huawei.hmf.services.ui.g;

public interface IConversationActivityResult extends g {
    void setType(int type);

    int getType();
}

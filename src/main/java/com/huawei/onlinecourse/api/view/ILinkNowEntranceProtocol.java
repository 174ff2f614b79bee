/*
 * UI contract carrying an int from-type and a URI string, both read-write.
 */
package com.huawei.onlinecourse.api.view;

import com.huawei.hmf.services.ui.UIContract;

public interface ILinkNowEntranceProtocol extends UIContract {
    int getFromType();

    String getUri();

    void setFromType(int fromType);

    void setUri(String uri);
}

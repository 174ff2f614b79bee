/*
 * Concrete SNSTask with no behaviour of its own; the constructor passes the request bean and
 * callback to the parent.
 */
package com.huawei.sns.util.protocol.snskit;

import com.huawei.sns.util.protocol.snskit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snskit.bean.RequestBean;

public class SNSDefaultTask extends SNSTask {

    public SNSDefaultTask(RequestBean requestBean, ISNSCallBack callBack) {
        super(requestBean, callBack);
    }
}

package com.huawei.sns.logic.complain;

import com.huawei.sns.util.protocol.snskit.bean.AssistResponseBean;

/**
 * Answer to a complaint ("/complain"): only the error code.
 */
public class ComplainResponse extends AssistResponseBean {
    @Override
    public String getRespLog() {
        return "ComplainResponse errcode_:" + errcode_;
    }
}

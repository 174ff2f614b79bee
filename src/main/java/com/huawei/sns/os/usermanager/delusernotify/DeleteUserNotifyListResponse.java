/*
 * Holds the reply to the delete-notification request. The nested payload declares no fields, so
 * callers judge the outcome only by the inherited result code.
 */
package com.huawei.sns.os.usermanager.delusernotify;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

public class DeleteUserNotifyListResponse extends SNSResponseBean {

    public DelFrdNotifyListRsp DelFrdNotifyListRsp_;

    @Override
    public String getRespLog() {
        // Puts the class name in front of the parent's response log.
        return "DeleteUserNotifyListResponse " + super.getRespLog();
    }

    public static class DelFrdNotifyListRsp extends JsonBean {

    }
}

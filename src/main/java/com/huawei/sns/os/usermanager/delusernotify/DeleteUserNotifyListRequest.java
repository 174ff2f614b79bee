/*
 * Builds the request that asks the IFriend module's /delFrdNotifyList method to delete a list of
 * friend-add notifications, and records the current account's user ID when it is constructed. Each
 * DelFrdAddNotify entry is copied from a UserNotifySnapshot, and createResponse supplies the bean
 * that the reply is parsed into.
 */
package com.huawei.sns.os.usermanager.delusernotify;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.List;

public class DeleteUserNotifyListRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/delFrdNotifyList";


    public List<DelFrdAddNotify> delFrdAddNotifyList_;


    private long userID_;

    public DeleteUserNotifyListRequest() {
        method = APIMETHOD;
        module = "IFriend";
        userID_ = AccountManager.getInstance().getUserId();
    }


    /**
     * Create a new {@link ResponseBean} for parse response message to it.
     *
     * @return the object
     */
    @Override
    public ResponseBean createResponse() {
        return new DeleteUserNotifyListResponse();
    }


    @Override
    public String getLog() {
        // Logs only the entry count, and shows 0 while the list is still unset.
        return "DeleteUserNotifyListRequest size:"
                + (delFrdAddNotifyList_ != null
                ? delFrdAddNotifyList_.size() : 0);
    }


    public static class DelFrdAddNotify extends JsonBean {
        /**
         * User ID that notify to delete.
         */
        public long frdUID_;

        public int notifiedSide_;

        public int deleteBySelf_ = 0;

        public DelFrdAddNotify() {

        }

        public DelFrdAddNotify(UserNotifySnapshot notify) {
            // Parsing succeeds for snapshots, because UserNotifySnapshot builds frdUid with
            // String.valueOf of a long user ID.
            frdUID_ = Long.parseLong(notify.getFrdUid());
            notifiedSide_ = notify.getNotifiedSide();
            deleteBySelf_ = notify.getDeleteBySelf();
        }

    }

}

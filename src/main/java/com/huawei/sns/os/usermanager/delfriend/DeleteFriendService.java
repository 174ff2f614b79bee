/*
 * Wraps a friend deletion as a deferred Transformer: nothing runs until it is invoked. It then
 * looks up the user's details, builds the request and returns the raw response without an
 * ExceptionCodeUtil check.
 */
package com.huawei.sns.os.usermanager.delfriend;

import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.user.User;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * delete service
 */
public class DeleteFriendService {
    /**
     * Method description of deleting friends
     *
     * @param cloudID cloudID
     * @return Task
     */
    public static Transformer<ResponseBean> deleteFriend(final long cloudID) {
        return cancellationToken -> {
            // The lookup runs on each invocation, so the user details are read at run time, not
            // when deleteFriend is called.
            User user = UserManager2.getInstance().getUserWithDetails(cloudID);
            DeleteFriendRequest deleteFriendRequest = new DeleteFriendRequest(user);
            // 发送删除好友请求
            return SNSAgent.runSNSRequestSimple(deleteFriendRequest);
        };
    }
}

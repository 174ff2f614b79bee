/*
 * Removes a user from the SNS blacklist as a task. request checks the parameter, deletes the entry
 * by blocked UID and site ID, and then returns that UID in a Bundle under "resultAddData", or
 * hands an SNSException to handleException.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;

import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.usermanager.delblacklist.DelBlackListParams;
import com.huawei.sns.os.usermanager.delblacklist.DelBlackListService;

/**
 * 删除黑名单操作任务
 **/
public class DelBlacklistTask extends BlacklistBaseTask {

    @Override
    protected Void request(Object eventId, Object parameter, int flag) {
        // A null or wrongly typed parameter ends the task quietly, and neither a result nor an
        // error is delivered.
        if (parameter == null || !(parameter instanceof DelBlackListParams)) {
            return null;
        }

        DelBlackListParams params = (DelBlackListParams) parameter;
        try {
            DelBlackListService.delBlackList(params.getBlkUID(), params.getSiteID());
            Bundle bundle = new Bundle();
            bundle.putString("resultAddData", params.getBlkUID());
            deliverResult(bundle, eventId, flag);
        } catch (SNSException e) {
            handleException(e, eventId, flag);
        }

        return null;
    }


}

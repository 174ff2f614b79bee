package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;

import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.usermanager.queryblacklist.QueryBlackListHelper;

/**
 * Fetches the block list from the server; the helper stores it, so the target only learns that
 * the list is fresh.
 */
public class BlockListFetchTask extends BlacklistBaseTask {
    @Override
    protected Void request(Object target, Object request, int requestId) {
        try {
            QueryBlackListHelper.getBlackList();
            deliverResult(new Bundle(), target, requestId);
        } catch (SNSException e) {
            handleException(e, target, requestId);
        }
        return null;
    }
}

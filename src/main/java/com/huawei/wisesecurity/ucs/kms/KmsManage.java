package com.huawei.wisesecurity.ucs.kms;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.kms.request.KmsClientCtx;

/**
 * Static factory of key service clients.
 */
public final class KmsManage {
    private KmsManage() {
    }

    /**
     * A client for the caller and context in kmsClientCtx; a missing context or caller fails
     * with 1001.
     */
    public static KmsManageClient getClient(KmsClientCtx kmsClientCtx) throws UcsException {
        if (kmsClientCtx == null || kmsClientCtx.getContext() == null || kmsClientCtx.getCaller() == null) {
            throw new UcsException(1001L, "KmsClient init fail : param error");
        }
        return new KmsManageClient(kmsClientCtx);
    }
}

package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.api.IMException;
import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.im.util.log.LogX;
import com.huawei.wisesecurity.keyindex.exception.KiException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs the calls of a module to the key services: key index calls once the key index SDK has
 * finished initialising, chat key service requests as they come.
 */
public final class RequestExecutor {
    private static final long INIT_WAIT_SECONDS = 10L;

    private RequestExecutor() {
    }

    /**
     * Waits up to 10 seconds for a running key index initialisation, then calls; a KiException
     * comes back as an IMException carrying its code.
     */
    public static <T> T execute(ThrowingSupplier<T, KiException> request, ModuleHandler handler) throws IMException {
        CountDownLatch initLatch = KeyIndexManager.getInstance().initLatch;
        if (initLatch != null) {
            try {
                if (!initLatch.await(INIT_WAIT_SECONDS, TimeUnit.SECONDS)) {
                    LogX.warn("RequestExecutor", "keyindex init not finished, call anyway");
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IMException("interrupted while waiting for keyindex init", e);
            }
        }
        try {
            return request.call();
        } catch (KiException e) {
            LogX.errorFormat("RequestExecutor", "keyindex call failed for %s", handler == null ? null : handler.getUserId());
            throw new IMException("keyindex call failed", e);
        }
    }

    public static <T> T execute(CallableRequest<T> request, ModuleHandler handler) {
        LogX.debugFormat("RequestExecutor", "ckm request for %s", handler == null ? null : handler.getUserId());
        return request.call();
    }
}

/*
 * Hands out one process-wide KeyIndexClient, creating it on the first call; later calls return
 * that client, whatever context they pass.
 */
package com.huawei.wisesecurity.keyindex.service;

import android.content.Context;

import com.huawei.wisesecurity.keyindex.exception.KiException;

/**
 * 对外入口类
 *
 */
public class KeyIndex {
    private static KeyIndexClient client;

    /**
     * 获取KeyIndexClient,KI sdk的各api接口调用都需要通过该函数获取的client调用
     *
     * @param context 上下文
     * @return KeyIndexClient
     * @throws KiException 异常
     */
    public static synchronized KeyIndexClient getClient(Context context) throws KiException {
        // Synchronized so that concurrent first calls cannot create two clients.
        if (client == null) {
            client = new DefaultKeyIndexClient(context);
        }
        return client;
    }
}

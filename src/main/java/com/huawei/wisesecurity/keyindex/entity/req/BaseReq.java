/*
 * Base request that supplies a transaction id to every request subclass. Parameter checking comes
 * from ParamCheckEntity.
 */
package com.huawei.wisesecurity.keyindex.entity.req;

import android.text.TextUtils;

import com.huawei.wisesecurity.keyindex.entity.ParamCheckEntity;

import java.util.UUID;

/**
 * @Description 基础入参 适合该实体时继承该类
 */
public class BaseReq extends ParamCheckEntity {
    /**交易号*/
    String transId;

    /**
     * 获取交易号, 如果为空，系统自动获取
     *
     * @return 交易号
     */
    public String getTransId() {
        // A null or empty id gives a new random UUID on each call, and that UUID is not stored.
        // Repeated calls therefore return different ids until setTransId sets one.
        if (TextUtils.isEmpty(transId)) {
            return UUID.randomUUID().toString();
        }

        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}

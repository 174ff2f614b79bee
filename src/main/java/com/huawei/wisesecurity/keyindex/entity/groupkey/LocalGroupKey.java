/*
 * Holds the form of a group key that is saved on the device: its encrypted bytes as a string, the
 * crypto version, device id, algorithm code and a wkAlias. These entries are limited to 1024, 128
 * and 64 characters.
 */
package com.huawei.wisesecurity.keyindex.entity.groupkey;

import com.huawei.wisesecurity.keyindex.entity.ParamCheckEntity;
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.utils.JSONUtil;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringNotEmpty;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringRange;

import lombok.Getter;
import lombok.Setter;

/**
 * 本地群组密钥数据
 */
@Getter
@Setter
public class LocalGroupKey extends ParamCheckEntity {
    @KfsStringNotEmpty
    @KfsStringRange(max = 1024)
    private String cryptoVersion;

    @KfsStringNotEmpty
    @KfsStringRange(max = 128)
    private String deviceId;

    private int encAlg;

    @KfsStringNotEmpty
    @KfsStringRange(max = 128)
    private String groupKeyEnc;

    @KfsStringNotEmpty
    @KfsStringRange(max = 64)
    private String wkAlias;

    /**
     * Delegates parsing to JSONUtil and does not call checkParam, so callers get an unvalidated
     * object.
     */
    public static LocalGroupKey fromJson(String jsonStr) throws KiException {
        return JSONUtil.fromJson(jsonStr, LocalGroupKey.class);
    }
}

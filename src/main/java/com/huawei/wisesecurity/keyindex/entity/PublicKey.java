/*
 * Holds a public key record: app id, device id, user id, optional country code and a nested
 * PublicKeyInfo. String lengths and non-empty rules are declared as Kfs annotations and are
 * checked when the inherited checkParam runs.
 */
package com.huawei.wisesecurity.keyindex.entity;

import com.huawei.wisesecurity.kfs.validation.constrains.KfsNotNull;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringNotEmpty;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringRange;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsValid;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PublicKey extends ParamCheckEntity {
    @KfsStringNotEmpty
    @KfsStringRange(max = 64)
    private String appId;

    @KfsStringNotEmpty
    @KfsStringRange(max = 128)
    private String deviceId;

    // 国家码
    private String countryCode;

    @KfsNotNull
    @KfsValid
    private PublicKeyInfo publicKeyInfo;

    // 用户标识
    @KfsStringNotEmpty
    @KfsStringRange(max = 64)
    private String uid;
}

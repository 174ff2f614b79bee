/*
 * Describes who sent a group key: app id, user id, the sender's temporary and own public keys, and
 * a crypto version. Every field is required and length-limited.
 */
package com.huawei.wisesecurity.keyindex.entity.groupkey;

import com.huawei.wisesecurity.keyindex.entity.ParamCheckEntity;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringNotEmpty;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringRange;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Sender extends ParamCheckEntity {
    @KfsStringNotEmpty
    @KfsStringRange(max = 64)
    String appId;

    // 用户标识
    @KfsStringNotEmpty
    @KfsStringRange(max = 64)
    String uid;

    // 本端临时公钥
    @KfsStringNotEmpty
    @KfsStringRange(max = 128)
    String epk;

    // 本端公钥
    @KfsStringNotEmpty
    @KfsStringRange(max = 128)
    String lpk;

    @KfsStringNotEmpty
    @KfsStringRange(max = 1024)
    String cryptoVersion;
}

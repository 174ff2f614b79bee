/*
 * Holds one recipient's encrypted group key entry: app id, user id, lpk, optional country code and
 * the nested GroupKeyInfo content. Fields are package-private, so the Lombok accessors and
 * same-package code share them.
 */
package com.huawei.wisesecurity.keyindex.entity.groupkey;

import com.huawei.wisesecurity.keyindex.entity.ParamCheckEntity;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsNotNull;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringNotEmpty;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringRange;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsValid;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GroupKey extends ParamCheckEntity {
    @KfsStringNotEmpty
    @KfsStringRange(max = 64)
    String appId;

    /**
     * Unannotated, unlike the other fields.
     */
    String countryCode;

    /**
     * Must be non-null.
     */
    @KfsNotNull
    @KfsValid
    GroupKeyInfo content;

    // 用户标识
    @KfsStringNotEmpty
    @KfsStringRange(max = 64)
    String uid;

    @KfsStringNotEmpty
    @KfsStringRange(max = 128)
    String lpk;
}

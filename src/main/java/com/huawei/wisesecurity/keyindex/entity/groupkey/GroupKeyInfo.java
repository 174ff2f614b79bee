/*
 * Holds an encrypted group key string together with mpkIdx and opkIdx; only groupKeyEnc carries
 * constraints.
 */
package com.huawei.wisesecurity.keyindex.entity.groupkey;

import com.huawei.wisesecurity.keyindex.entity.ParamCheckEntity;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringNotEmpty;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsStringRange;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GroupKeyInfo extends ParamCheckEntity {
    /**
     * Primitive ints default to 0 when never set.
     */
    int mpkIdx;

    int opkIdx;

    @KfsStringNotEmpty
    @KfsStringRange(max = 128)
    String groupKeyEnc;
}

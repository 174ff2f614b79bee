/*
 * Wraps one Sender with one GroupKey. Both must be non-null, and each is also marked @KfsValid.
 */
package com.huawei.wisesecurity.keyindex.entity.groupkey;

import com.huawei.wisesecurity.keyindex.entity.ParamCheckEntity;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsNotNull;
import com.huawei.wisesecurity.kfs.validation.constrains.KfsValid;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WrappedGroupKey extends ParamCheckEntity {
    @KfsNotNull
    @KfsValid
    Sender sender;

    @KfsNotNull
    @KfsValid
    GroupKey groupKey;
}

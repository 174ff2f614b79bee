package com.huawei.wisesecurity.keyindex.entity.rsp;

import com.huawei.wisesecurity.keyindex.entity.groupkey.FailInfo;
import com.huawei.wisesecurity.keyindex.entity.groupkey.WrappedGroupKeys;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * Represents the response of a wrap group key operation.
 * It contains 2 fields.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class WrapGroupKeyRsp {
    private WrappedGroupKeys wrappedGroupKeys;
    /**
     * Reordering these fields changes the generated all-args constructor's parameter order; the
     * list is stored without copying.
     */
    private List<FailInfo> failInfo;
}

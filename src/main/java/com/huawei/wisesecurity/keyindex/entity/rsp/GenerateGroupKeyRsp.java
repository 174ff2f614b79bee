package com.huawei.wisesecurity.keyindex.entity.rsp;

import com.huawei.wisesecurity.keyindex.entity.groupkey.FailInfo;
import com.huawei.wisesecurity.keyindex.entity.groupkey.WrappedGroupKeys;

import lombok.Data;

import java.util.List;

/**
 * Data class that represents the response of a generate group key operation.
 * It contains 3 fields.
 */
@Data
public class GenerateGroupKeyRsp {
    private WrappedGroupKeys wrappedGroupKeys;
    private String localGroupKey;

    /**
     * Lombok's generated getter and setter pass this list through without copying it.
     */
    private List<FailInfo> failInfo;
}

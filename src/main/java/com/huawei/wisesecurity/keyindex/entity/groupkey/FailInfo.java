package com.huawei.wisesecurity.keyindex.entity.groupkey;

import lombok.Getter;
import lombok.Setter;

/**
 * One receiver for whom a group key could not be encrypted, and why.
 */
@Getter
@Setter
public class FailInfo {
    String uid;

    String deviceId;

    String appId;

    int errCode;

    String errMsg;
}

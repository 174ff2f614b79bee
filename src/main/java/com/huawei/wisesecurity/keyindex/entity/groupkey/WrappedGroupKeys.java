/*
 * Holds one sender with many group keys; it has no checkParam.
 */
package com.huawei.wisesecurity.keyindex.entity.groupkey;

import java.util.List;

import lombok.Data;

@Data
public class WrappedGroupKeys {
    Sender sender;
    List<GroupKey> groupKeys;
}

/*
 * Pairs a type code (1, 2 or -1 in SSAIDDeviceInfo) with its identifier value.
 */
package com.huawei.wisesecurity.keyindex.device;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class UniqueId {
    private int deviceIdType;
    private String deviceId;
}

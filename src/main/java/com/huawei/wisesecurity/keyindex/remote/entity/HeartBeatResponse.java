/*
 * Holds a heartbeat reply: a config string and a set of available OTP integers.
 */
package com.huawei.wisesecurity.keyindex.remote.entity;

import lombok.Data;

import java.util.Set;

@Data
public class HeartBeatResponse {
    private String cfg;
    private Set<Integer> availableOTPs;
}

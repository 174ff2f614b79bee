/*
 * Carries a numeric result code and message from an error reply, with Lombok accessors.
 */
package com.huawei.wisesecurity.keyindex.remote.entity;

import lombok.Data;

@Data
public class ErrorResponse {

    /**
     * code
     */
    private int resultCode;

    /**
     * errmsg
     */
    private String resultMsg;

}

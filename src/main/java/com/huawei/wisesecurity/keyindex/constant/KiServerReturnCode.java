/*
 * Integer return codes: 200 for success, 400 for a bad request, and two public-key codes in the
 * 4000 range.
 */
package com.huawei.wisesecurity.keyindex.constant;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Constants definition
 */
@EqualsAndHashCode
@ToString
public class KiServerReturnCode {
    public static final int OK = 200;
    public static final int PUB_KEY_MISMATCH = 4011;   // 公钥被篡改
    public static final int RE_REGISTER_PUB_KEY = 4002;   // 公钥未注册
    public static final int BAD_REQUEST = 400;  // 请求错误
}

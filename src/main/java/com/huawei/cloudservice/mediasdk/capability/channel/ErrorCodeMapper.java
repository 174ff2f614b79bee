/*
 * Translates error codes through a fixed lookup table. A code that has an entry is replaced by its
 * mapped value, and any other code passes through unchanged. The table is filled once in the
 * static initializer and only read afterwards.
 */
package com.huawei.cloudservice.mediasdk.capability.channel;

import java.util.HashMap;
import java.util.Map;

/**
 * 错误码映射器
 *
 */
public final class ErrorCodeMapper {

    /**
     * Written only during class initialization, then only read by mapErrorCode.
     */
    private static final Map<Integer, Integer> codeMap;

    static {
        // 以下两张映射表创建后未被引用
        new HashMap<Integer, Integer>() {
            {
                put(0, 30000);
                put(504, 30001);
                put(140, 30002);
                put(105, 30004);
                put(157, 30005);
                put(156, 30007);
                put(103, 30008);
                put(104, 30008);
                put(133, 30008);
                put(132, 30008);
                put(131, 30008);
                put(122, 30008);
                put(123, 30008);
                put(136, 30008);
                put(146, 30008);
                put(109, 30009);
                put(120, 30010);
                put(101, 30011);
                put(1003, 30011);
                put(113, 30012);
                put(124, 30015);
                put(154, 30017);
                put(116, 30017);
            }
        };
        new HashMap<Integer, Integer>() {
            {
                put(0, 30000);
                put(1, 30001);
                put(3, 30002);
                put(101, 30003);
                put(2, 30004);
                put(4, 30005);
                put(9, 30006);
                put(1027, 30006);
                put(5, 30007);
                put(7, 30009);
                put(120, 30010);
                put(112, 30011);
                put(111, 30011);
                put(1005, 30012);
                put(1008, 30012);
                put(1009, 30012);
                put(1010, 30012);
                put(1011, 30012);
                put(1012, 30012);
                put(1013, 30012);
                put(1015, 30012);
                put(1018, 30012);
                put(103, 30013);
                put(17, 30014);
                put(102, 30015);
                put(109, 30016);
            }
        };
        codeMap = new HashMap<Integer, Integer>() {
            {
                // Several source codes can share one target; 90000029 and 90000018 both become
                // 30011.
                put(90000029, 30011);
                put(200017, 2009);
                put(90000018, 30011);
                put(90000019, 30019);
                put(90000020, 30018);
                put(90000021, 30020);
                put(90000022, 30021);
                put(90000023, 30022);
                put(90000024, 30023);
                put(90000025, 30024);
            }
        };
    }

    public static int mapErrorCode(int errorCode) {
        // The int is boxed for the lookup. For example, 90000019 yields 30019, while 5 has no
        // entry and is returned as 5.
        Integer mappedErrorCode = codeMap.get(errorCode);
        return mappedErrorCode != null ? mappedErrorCode : errorCode;
    }
}

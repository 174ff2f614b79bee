/*
 * Encodes error codes by putting a two-digit type tag in front of the decimal digits and decodes
 * them again. It also turns failing responses into an SNSException carrying such a code.
 */
package com.huawei.sns.os.exception;

import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.EnumMap;
import java.util.Objects;

/**
 * Description: 异常code辅助工具类
 */
public class ExceptionCodeUtil {

    /**
     * Maps each ExceptionType to its prefix; the static block fills in all four constants, so a
     * lookup by any type finds a value.
     */
    private static final EnumMap<ExceptionType, String> codeMap = new EnumMap<>(ExceptionType.class);

    static {
        codeMap.put(ExceptionType.INNER, "10");
        codeMap.put(ExceptionType.IM, "20");
        codeMap.put(ExceptionType.SNS, "30");
        codeMap.put(ExceptionType.HTTP, "40");
    }

    public enum ExceptionType {
        INNER,
        IM,
        SNS,
        HTTP
    }

    /**
     * 去掉两位类型前缀，取出原始错误码
     *
     * @param sdkCode 带类型前缀的错误码
     * @return 原始错误码
     */
    public static int extractCode(int sdkCode) {
        // Drops the first two digits: 40404 becomes 404, and 300 becomes 0.
        String str = String.valueOf(sdkCode);
        return Integer.parseInt(str.substring(2));
    }

    /**
     * 构造错误码
     *
     * @param selfCode 原始错误码
     * @param type 错误类型
     * @return 带类型前缀的错误码
     */
    public static int buildCode(int selfCode, ExceptionType type) {
        // Joins prefix and code as text, then parses the result: 404 with HTTP gives "40404", then
        // 40404; 0 with SNS gives 300.
        return Integer.parseInt(codeMap.get(type) + selfCode);
    }

    /**
     * 检查http响应的合法性
     *
     * @param responseBean 响应
     * @throws SNSException 响应码或结果码不为0时抛出
     */
    public static void checkResponse(ResponseBean responseBean) throws SNSException {
        // The transport code is checked before the result code, so when both are nonzero the
        // thrown code carries the HTTP prefix.
        int httpCode = responseBean.responseCode;
        if (httpCode != 0) {
            throw new SNSException(ExceptionCodeUtil.buildCode(httpCode, ExceptionCodeUtil.ExceptionType.HTTP));
        }
        int selfCode = responseBean.resultCode_;
        if (selfCode != 0) {
            throw new SNSException(ExceptionCodeUtil.buildCode(selfCode, ExceptionCodeUtil.ExceptionType.SNS));
        }
    }

    /**
     * 判断错误码是否带有指定类型的前缀
     */
    public static boolean matchesType(int code, ExceptionType type) {
        // Compares by text prefix, so 30500 matches SNS.
        return String.valueOf(code).startsWith(Objects.requireNonNull(codeMap.get(type)));
    }
}

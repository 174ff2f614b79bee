/*
 * Integer error codes carried by KiException. ExceptionHandler switches on them, and only
 * DEVICE_ID_MISMATCH triggers recovery there; every other value falls through to a single log
 * line.
 */
package com.huawei.wisesecurity.keyindex.exception;

/**
 * Holds only constants. They must stay compile-time constants because ExceptionHandler uses
 * DEVICE_ID_MISMATCH as a switch case label, and a duplicate value there would not compile.
 */
public class KiErrorCode {

    /**
     * 参数错误
     */
    public static final int PARAM_ERROR = 7458000;

    /**
     * 加密错误
     */
    public static final int CRYPTO_ERROR = 7458001;

    /**
     * native错误
     */
    public static final int NATIVE_ERROR = 7458002;

    /**
     * 内部接口错误
     */
    public static final int INNER_ERROR = 7458003;

    /**
     * json 序列化或反序列化错误
     */
    public static final int JSON_ERROR = 7458004;

    /**
     * keystore相关错误
     */
    public static final int KEY_STORE_ERROR = 7458005;

    /**
     * keyindex的server端返回错误
     */
    public static final int SERVER_ERROR = 7458006;

    /**
     * grs服务相关错误
     */
    public static final int GRS_ERROR = 7458007;

    /**
     * kiContext 未初始化
     */
    public static final int INIT_NOT_CALLED = 7458008;

    /**
     * 未做key注册
     */
    public static final int REGISTER_NOT_CALLED = 7458009;

    /**
     * 密钥本地存储数据处理错误
     */
    public static final int DATA_ERROR = 7458010;

    /**
     * 设备信息不匹配，需要重新走注册流程
     */
    public static final int DEVICE_ID_MISMATCH = 7460001;

    /**
     * 已存储密钥索引不存在
     */
    public static final int KEY_OF_INDEX_NOT_EXIST = 7460002;

    /**
     * 解密群密钥错误
     */
    public static final int DECRYPT_GROUP_KEY_FAIL = 7460003;

    /**
     * native中的加密版本不支持
     */
    public static final int CRYPTO_VERSION_NOT_SUPPORT = 7460004;

}

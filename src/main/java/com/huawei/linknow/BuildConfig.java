package com.huawei.linknow;

public final class BuildConfig {
    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = ("release");
    /**
     * 应用ID
     */
    public static final String APPLICATION_ID = ("com.huawei.welinknow");
    /**
     * debug模式
     */
    public static final boolean DEBUG =  false;
    /**
     * 应用版本号
     */
    public static final int VERSION_CODE = 20001301;
    /**
     * 应用版本名称
     */
    public static final String VERSION_NAME = ("2.0.1.301");
    
    /**
     * 环境变体
     */
    public static final String FLAVOR_env = ("online");
    /**
     * 场景选择
     */
    public static final String FLAVOR_solution = ("phone");
    
    /**
     * 构建变体
     */
    public static final String FLAVOR = ("onlinePhone");
}

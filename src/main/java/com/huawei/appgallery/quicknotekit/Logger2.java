package com.huawei.appgallery.quicknotekit;

/**
 * 日志输出接口
 */
public interface Logger2 {

    /**
     * 打印日志
     *
     * @param tag - 标签
     * @param packageName - 包名
     * @param loggingMsg - 日志内容
     */
    void info(String tag, String packageName, String loggingMsg);

    /**
     * 打印日志
     *
     * @param tag - 标签
     * @param packageName - 应用包名
     * @param loggingMsg - 日志内容
     */
    void warn(String tag, String packageName, String loggingMsg);

    /**
     * 打印日志
     *
     * @param tag - 标签
     * @param packageName - 应用包名
     * @param loggingMsg - 日志内容
     */
    void error(String tag, String packageName, String loggingMsg);
}

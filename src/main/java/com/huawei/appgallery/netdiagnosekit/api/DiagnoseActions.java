package com.huawei.appgallery.netdiagnosekit.api;

/**
 * Operations of a diagnose run: start or stop everything, or start one test.
 */
public interface DiagnoseActions {
    // 停止所有诊断项目
    void stopAll();

    // 开始所有诊断项目
    void startAll();

    // 测试登录
    void testLogin();

    // 测试业务
    void testBusiness();

    // 测试CDN IP
    void testCDNIP();

    // 本机上报到store的源IP
    void testDeviceIP();

    // 设备信息
    void testDeviceInfo();

    // 测试域名列表
    void testDomainList();

    // 测试下载速度
    void testDownload();
}

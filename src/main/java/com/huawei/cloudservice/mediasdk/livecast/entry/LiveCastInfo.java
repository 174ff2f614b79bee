/*
 * Configuration supplied when setting up a live session. It holds a scene value; room and user
 * identity (business role, token, room id, country code, site id and a combined global id); custom
 * parameters; IM and preload app ids; a trace id; and a group of boolean switches that choose
 * which feature modules are initialized. Each accessor reads or writes its field with no
 * validation, so any value never set keeps its initializer. Most switches default to true, while
 * danmu, screen share and video beauty default to false.
 */
package com.huawei.cloudservice.mediasdk.livecast.entry;

import java.util.List;

public class LiveCastInfo {

    /**
     * 场景值
     */
    private int scene = 0;

    /**
     * 是否放开IM、弹幕请求 false表示放开，true表示不放开
     */
    private boolean preImOrDanmuLogin = true;

    /**
     * Defaults to true, like most of the module switches in this class.
     */
    private boolean configLinkMicBySelfAuth = true;

    /**
     * IM、弹幕APPId
     */
    private String preLoadAppId = "";
    /**
     * Defaults to -1 and keeps that value until setPreLoadProvider is called.
     */
    private int preLoadProvider = -1;

    /**
     * im sdk 服务初始化
     */
    private boolean configIM = true;

    /**
     * 弹幕外呼服务
     */
    private boolean configDanMu = false;

    /**
     * 公开课连麦、互动白板连麦、属性接口
     */
    private boolean configWhiteBroad = true;

    /**
     * 跨站点模板
     */
    private boolean configCrossSite = true;

    /**
     * PK连麦
     */
    private boolean configPK = true;

    /**
     * CDN推流
     */
    private boolean configCDN = true;

    /**
     * 用户属性
     */
    private boolean configUserAttr = true;

    /**
     * 桌面共享
     */
    private boolean configScreenShare = false;

    /**
     * 视频修饰
     */
    private boolean configVideoBeauty = false;

    /**
     * 模块名
     */
    private String moduleName = "MediaService";

    /**
     * 业务角色
     */
    private int businessRole;

    /**
     * 用户token
     */
    private String businessToken;

    /**
     * 直播间id
     */
    private String liveRoomId;

    /**
     * 国家码
     */
    private String countryCode;

    /**
     * Stored separately from global; setting countryCode or siteId does not change global.
     */
    private String siteId;

    /**
     * 国家码+站点id
     */
    private String global;

    /**
     * 业务自定义参数
     */
    private List<String> parameters;

    /**
     * Defaults to an empty string rather than null.
     */
    private String imAppId = "";

    /**
     * Backing field for getClientTraceId and setClientTraceId; it starts as an empty string, not
     * null.
     */
    private String mClientTraceId = "";

    /**
     * 业务角色
     */
    public int getBusinessRole() {
        // Returns 0 until setBusinessRole is called.
        return businessRole;
    }

    /**
     * 业务角色
     */
    public void setBusinessRole(int businessRole) {
        this.businessRole = businessRole;
    }

    /**
     * 用户token
     */
    public String getBusinessToken() {
        // Null until setBusinessToken is called, because this field has no initializer.
        return businessToken;
    }

    /**
     * 用户token
     */
    public void setBusinessToken(String businessToken) {
        this.businessToken = businessToken;
    }

    /**
     * 直播间id
     */
    public String getLiveRoomId() {
        // Null until setLiveRoomId is called.
        return liveRoomId;
    }

    /**
     * 直播间id
     */
    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    /**
     * 国家码
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * 国家码
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /**
     * 国家码+站点id
     */
    public String getGlobal() {
        // Returned exactly as stored and never built here from countryCode and siteId, so the
        // three values can disagree if they are set separately.
        return global;
    }
    /**
     * 国家码+站点id
     */
    public void setGlobal(String global) {
        this.global = global;
    }

    /**
     * 业务自定义参数
     */
    public List<String> getParameters() {
        // Returns the stored list itself, not a copy, so a caller's later changes to it show
        // through; the value is null until set.
        return parameters;
    }

    /**
     * 业务自定义参数
     */
    public void setParameters(List<String> parameters) {
        // Keeps the caller's list reference as given; passing null clears the value.
        this.parameters = parameters;
    }

    /**
     * 是否放开IM、弹幕请求 false 表示放开，true 表示不放开
     * @return 是否支持放开IM、弹幕请求
     */
    public boolean isPreImOrDanmuLogin() {
        // Defaults to true, which per the comment means IM and danmu requests are not opened.
        return preImOrDanmuLogin;
    }
    /**
     * 是否放开IM、弹幕请求 false 表示放开，true 表示不放开
     * @param preImOrDanmuLogin 是否放开IM、弹幕请求
     */
    public void setPreImOrDanmuLogin(boolean preImOrDanmuLogin) {
        this.preImOrDanmuLogin = preImOrDanmuLogin;
    }

    /**
     * IM、弹幕APPId
     * @return IM、弹幕APPId
     */
    public String getPreLoadAppId() {
        // Returns an empty string until setPreLoadAppId is called.
        return preLoadAppId;
    }

    /**
     * IM、弹幕APPId
     * @param preLoadAppId IM、弹幕APPId
     */
    public void setPreLoadAppId(String preLoadAppId) {
        this.preLoadAppId = preLoadAppId;
    }

    /**
     * 子类型供应商类型
     */
    public int getPreLoadProvider() {
        // Returns -1 until setPreLoadProvider assigns a value.
        return preLoadProvider;
    }

    /**
     * 子类型供应商类型
     * @param preLoadProvider 类型
     */
    public void setPreLoadProvider(int preLoadProvider) {
        this.preLoadProvider = preLoadProvider;
    }

    public boolean isConfigLinkMicBySelfAuth() {
        return configLinkMicBySelfAuth;
    }

    public void setConfigLinkMicBySelfAuth(boolean configLinkMicBySelfAuth) {
        this.configLinkMicBySelfAuth = configLinkMicBySelfAuth;
    }

    /**
     * IM服务是否初始化
     * @return IM服务是否初始化
     */
    public boolean isConfigIM() {
        // Defaults to true, so IM initialization is on unless it is turned off.
        return configIM;
    }

    /**
     * IM服务是否初始化
     * @param configIM IM服务是否初始化
     */
    public void setConfigIM(boolean configIM) {
        this.configIM = configIM;
    }

    /**
     * 弹幕外呼服务是否初始化
     * @return 弹幕外呼服务是否初始化
     */
    public boolean isConfigDanMu() {
        // Defaults to false, so the danmu service is off unless setConfigDanMu(true) is called.
        return configDanMu;
    }

    /**
     * 弹幕外呼服务是否初始化
     * @param configDanMu 弹幕外呼服务是否初始化
     */
    public void setConfigDanMu(boolean configDanMu) {
        this.configDanMu = configDanMu;
    }

    /**
     * 公开课连麦、互动白板连麦、属性接口是否初始化
     * @return 公开课连麦、互动白板连麦、属性接口是否初始化
     */
    public boolean isConfigWhiteBroad() {
        // Defaults to true.
        return configWhiteBroad;
    }

    /**
     * 设置公开课连麦、互动白板连麦、属性接口是否初始化
     * @param configWhiteBroad 公开课连麦、互动白板连麦、属性接口是否初始化
     */
    public void setConfigWhiteBroad(boolean configWhiteBroad) {
        this.configWhiteBroad = configWhiteBroad;
    }

    /**
     * PK连麦是否初始化
     * @return PK连麦是否初始化
     */
    public boolean isConfigPK() {
        // Defaults to true.
        return configPK;
    }

    /**
     * PK连麦是否初始化
     * @param PK PK连麦是否初始化
     */
    public void setConfigPK(boolean PK) {
        configPK = PK;
    }

    /**
     * 启动跨站点模板
     * @return 是否启动跨站点模板
     */
    public boolean isConfigCrossSite() {
        // Defaults to true.
        return configCrossSite;
    }

    /**
     * 启动跨站点模板
     * @param crossSite 启动跨站点模板
     */
    public void setConfigCrossSite(boolean crossSite) {
        configCrossSite = crossSite;
    }


    /**
     * 用户属性接口是否配置
     * @param configUserAttr 用户属性接口是否配置
     */
    public void setConfigUserAttr(boolean configUserAttr) {
        this.configUserAttr = configUserAttr;
    }

    /**
     * 用户属性接口是否配置
     * @return 用户属性接口是否配置
     */
    public boolean isConfigUserAttr() {
        // Defaults to true.
        return configUserAttr;
    }

    /**
     * 桌面共享接口是否配置
     * @return 桌面共享接口是否配置
     */
    public boolean isConfigScreenShare() {
        // Defaults to false, so screen sharing is off unless it is enabled.
        return configScreenShare;
    }
    /**
     * 桌面共享接口是否配置
     * @param configScreenShare 桌面共享接口是否配置
     */
    public void setConfigScreenShare(boolean configScreenShare) {
        this.configScreenShare = configScreenShare;
    }

    /**
     * 视频修饰接口是否配置
     * @return 视频修饰接口是否配置
     */
    public boolean isConfigVideoBeauty() {
        // Defaults to false, so video beauty is off unless it is enabled.
        return configVideoBeauty;
    }

    /**
     * 视频修饰接口是否配置
     * @param configVideoBeauty 视频修饰接口是否配置
     */
    public void setConfigVideoBeauty(boolean configVideoBeauty) {
        this.configVideoBeauty = configVideoBeauty;
    }

    /**
     * CDN推流模块是否配置
     * @return CDN推流模块是否配置
     */
    public boolean isConfigCDN() {
        // Defaults to true, so CDN push is on unless setConfigCDN(false) is called.
        return configCDN;
    }

    /**
     * CDN推流模块是否配置
     * @param configCDN CDN推流模块是否配置
     */
    public void setConfigCDN(boolean configCDN) {
        this.configCDN = configCDN;
    }

    /**
     * 模块名称
     * @return 模块名称
     */
    public String getModuleName() {
        // Returns MediaService unless setModuleName replaces it.
        return moduleName;
    }
    /**
     * 模块名称
     * @param moduleName 模块名称
     */
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * 场景值
     * @return 场景值
     */
    public int getScene() {
        // Returns 0 until setScene is called.
        return scene;
    }

    /**
     * @param state: 场景值
     */
    public  void setScene(int state) {
        scene = state;
    }

    public String getImAppId() {
        // Returns an empty string until setImAppId is called.
        return imAppId;
    }

    public void setImAppId(String imAppId) {
        this.imAppId = imAppId;
    }

    /**
     * 直播traceid, 用于链路监控
     * @return ClientTraceId
     */
    public String getClientTraceId() {
        // Returns an empty string until setClientTraceId is called.
        return mClientTraceId;
    }

    /**
     *  直播traceid, 用于链路监控
     * @param clientTraceId 直播traceid
     */
    public void setClientTraceId(String clientTraceId) {
        mClientTraceId = clientTraceId;
    }
}

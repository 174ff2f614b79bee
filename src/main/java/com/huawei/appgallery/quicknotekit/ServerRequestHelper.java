package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

public class ServerRequestHelper {

    /**
     * 发送请求的方法
     * @param responseListener 用于请求结果监听
     */
    public static StoreRequestTask sendRequest(BaseRequestBean request, ServerResultListener responseListener){
        // Returns the task from invokeServer so the caller can keep track of it.
        return ServerRequestAgent.getInstance().invokeServer(request, responseListener);
    }

    /**
     * Only clears the agent's cache.
     */
    public static void clearHttpCache(){
        ServerRequestAgent.getInstance().clearCache();
    }


    /**
     * 返回值注册
     */
    public static void registerType(String key,Class cls){
        // Responses registered under key are parsed as cls.
        ResponseBeanRegistry.registerResponseBean(key,cls);
    }
}

package com.huawei.appgallery.quicknotekit;

//继承标记接口
public interface MethodApi{};

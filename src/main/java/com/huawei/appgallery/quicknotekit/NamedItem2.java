package com.huawei.appgallery.quicknotekit;

public interface NamedItem2 {
    String name();
}

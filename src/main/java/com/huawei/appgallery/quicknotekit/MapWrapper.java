package com.huawei.appgallery.quicknotekit;

public class MapWrapper extends BaseMap {
}

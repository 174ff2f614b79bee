package com.huawei.appgallery.quicknotekit;

public class EmptyCallback2 implements JsHostCallback {
}

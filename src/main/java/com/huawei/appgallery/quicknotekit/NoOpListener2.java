/*
 * Media callback whose setStringParamPair override ignores its arguments and does nothing.
 */
package com.huawei.appgallery.quicknotekit;

public class NoOpListener2 extends DefaultMediaCallback {
    @Override // com.huawei.appgallery.quicknotekit.MediaCallback
    public void setStringParamPair(String str, int i, int i2) {
    }
}

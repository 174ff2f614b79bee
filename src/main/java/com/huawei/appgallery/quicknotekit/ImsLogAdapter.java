package com.huawei.appgallery.quicknotekit;

public class ImsLogAdapter implements com.huawei.hms.imsnssdk.api.h {
    @Override
    public void d(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Logger2.error(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        Logger2.warn(tag, msg);
    }
}

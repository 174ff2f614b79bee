package com.huawei.appgallery.quicknotekit;

public class ImsLogAdapter implements com.huawei.hms.imsnssdk.api.h {
    @Override
    public void d(String tag, String msg) {
        HwsnsLogger.debug(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        HwsnsLogger.error(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        HwsnsLogger.info(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        HwsnsLogger.warn(tag, msg);
    }
}
